package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.DnsContext;
import com.syrinix.dnseditor.NamedFileActions;
import com.syrinix.dnseditor.actions.NamedActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.openide.util.NbBundle;

/**
 * Start page shown on the right at start-up: the header of the root panel, links to open a named
 * file or to create one with the wizard, and the recently opened files.
 */
public class ContentPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public ContentPanel(final NamedFileActions fileActions) {
		final DnsContext session = fileActions.getSession();
		setName("contentPanel"); // NOI18N
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(new RootPanel());

		JXHyperlink openLink = createLink("ContentPanel.openNamed.text", "openNamedLink");
		openLink.addActionListener(fileActions.getOpenListener());
		JXHyperlink wizardLink = createLink("ContentPanel.namedWizard.text", "namedWizardLink");
		wizardLink.addActionListener(NamedActions.addNamedWizardListener(session.getDomain(), this));

		add(new JLabel(NbBundle.getMessage(ContentPanel.class, "ContentPanel.recentFiles.text")));
		for (final File namedFile : session.getLruCache().valueList()) {
			JXHyperlink recentLink = createLink(null, "recentFileLink");
			recentLink.setText(namedFile.getAbsolutePath());
			recentLink.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (fileActions.canProceed()) {
						fileActions.loadNamed(session.getDomain(), session.getRepository(), fileActions.getTreeManager(),
								session.getLruCache(), namedFile);
					}
				}
			});
		}
		add(Box.createVerticalGlue());
	}

	private JXHyperlink createLink(String key, String name) {
		JXHyperlink link = new JXHyperlink();
		if (key != null) {
			link.setText(NbBundle.getMessage(ContentPanel.class, key));
		}
		link.setName(name);
		add(link);
		return link;
	}
}
