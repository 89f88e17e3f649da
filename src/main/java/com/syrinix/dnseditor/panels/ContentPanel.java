/*
 * Builds a start page of hyperlinks stacked top to bottom in a bordered panel pinned to the top of
 * this panel. The first link opens a named file through the shared open listener and the second
 * starts the named-file wizard. Below a label, each file in the session's LRU cache gets its own
 * link that reloads that file.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.DnsContext;
import com.syrinix.dnseditor.NamedFileActions;
import com.syrinix.dnseditor.actions.NamedActions;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXHyperlink;
import org.openide.util.NbBundle;

/**
 * Start page shown on the right at start-up: links to open a named file or to create one with the
 * wizard, and the recently opened files.
 */
public class ContentPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel linksPanel = new JPanel();

	public ContentPanel(final NamedFileActions fileActions) {
		final DnsContext session = fileActions.getSession();
		setName("contentPanel"); // NOI18N
		setLayout(new BorderLayout());
		linksPanel.setLayout(new BoxLayout(linksPanel, BoxLayout.Y_AXIS));
		linksPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(linksPanel, BorderLayout.NORTH);

		JXHyperlink openLink = createLink(NbBundle.getMessage(ContentPanel.class, "ContentPanel.openNamed.text"), "openNamedLink");
		openLink.addActionListener(fileActions.getOpenListener());
		JXHyperlink wizardLink = createLink(NbBundle.getMessage(ContentPanel.class, "ContentPanel.namedWizard.text"), "namedWizardLink");
		wizardLink.addActionListener(NamedActions.addNamedWizardListener(session.getDomain(), this));

		linksPanel.add(new JLabel(NbBundle.getMessage(ContentPanel.class, "ContentPanel.recentFiles.text")));
		// The recent-file list is read only once, here in the constructor, so these links show the
		// cache as it stood when the panel was built.
		for (final File namedFile : session.getLruCache().valueList()) {
			JXHyperlink recentLink = createLink(namedFile.getAbsolutePath(), "recentFileLink");
			recentLink.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// canProceed is asked first, and a load happens only when it returns true; the
					// session's domain and repository are read at click time, while the file is
					// the one captured for this link.
					if (fileActions.canProceed()) {
						fileActions.loadNamed(session.getDomain(), session.getRepository(), fileActions.getTreeManager(),
								session.getLruCache(), namedFile);
					}
				}
			});
		}
	}

	/**
	 * Adding the link to linksPanel here sets the order on screen: open, wizard, the label, then
	 * the recent files.
	 */
	private JXHyperlink createLink(String text, String name) {
		JXHyperlink link = new JXHyperlink();
		link.setText(text);
		link.setName(name);
		linksPanel.add(link);
		return link;
	}
}
