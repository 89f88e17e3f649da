/*
 * Builds the start page: a coloured header with a title, a version line and a hyperlink that opens
 * a web page in the desktop browser. The version shown comes from the version class and replaces
 * the bundle text set during layout. The hyperlink's action is looked up by name in the Swing
 * Application Framework action map, which exposes the @Action method doPress. That method reads
 * the target address back from the link's tooltip, so the tooltip text must form a valid URI.
 */
package com.syrinix.dnseditor.panels;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.io.IOException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;
import org.jdesktop.swingx.JXHyperlink;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class RootPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Created when the class loads. The public constructor still allows further, separate
	 * instances.
	 */
	private static RootPanel instance = new RootPanel();

	public static RootPanel getInstance() {
		return instance;
	}

	/**
	 * Creates new form rootPanel
	 */
	public RootPanel() {
		initComponents();
		// Runs after initComponents, so it overwrites the bundle text placed in versionLabel with
		// the real version string.
		versionLabel.setText(com.syrinix.version.Version.getFullVersion());
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		spacerPanel = new JPanel();
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		versionTitleLabel = new JLabel();
		versionLabel = new JLabel();
		goToWebsiteLink = new JXHyperlink();

		spacerPanel.setName("jPanel1");

		GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
		spacerPanel.setLayout(spacerPanelLayout);
		spacerPanelLayout.setHorizontalGroup(
				spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE)
				);
		spacerPanelLayout.setVerticalGroup(
				spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE)
				);

		this.setName("rootPanel"); // NOI18N

		headerPanel.setBackground(new Color(153, 153, 255)); // NOI18N
		headerPanel.setBorder(BorderFactory.createEtchedBorder());
		headerPanel.setName("pnlStartPageHeader"); // NOI18N

		// Style 1 is Font.BOLD; the 0 used for the version title is Font.PLAIN.
		titleLabel.setFont(new Font("Verdana", 1, 24)); // NOI18N
		titleLabel.setText(NbBundle.getMessage(RootPanel.class, "RootPanel.lblTitle.text")); // NOI18N
		titleLabel.setName("lblTitle"); // NOI18N

		versionTitleLabel.setFont(new Font("Verdana", 0, 12)); // NOI18N
		versionTitleLabel.setText(NbBundle.getMessage(RootPanel.class, "RootPanel.lblVersionTitle.text")); // NOI18N
		versionTitleLabel.setName("lblVersionTitle"); // NOI18N

		versionLabel.setFont(new Font("Verdana", 1, 12));
		versionLabel.setForeground(new Color(0, 0, 102));
		versionLabel.setText(NbBundle.getMessage(RootPanel.class, "RootPanel.lblVersion.text")); // NOI18N
		versionLabel.setName("lblVersion"); // NOI18N

		// The framework builds this map from the @Action methods of RootPanel, bound to this
		// instance. The key "doPress" must therefore match the method name below.
		ActionMap actionMap = org.jdesktop.application.Application.getInstance().getContext().getActionMap(RootPanel.class, this);
		goToWebsiteLink.setAction(actionMap.get("doPress"));
		// Set after setAction, so these texts replace any name and description the action
		// supplied.
		goToWebsiteLink.setText(NbBundle.getMessage(RootPanel.class, "RootPanel.goToWebsite.text"));
		goToWebsiteLink.setToolTipText(NbBundle.getMessage(RootPanel.class, "RootPanel.goToWebsite.toolTipText"));
		goToWebsiteLink.setName("goToWebsite");

		GroupLayout pnlStartPageHeaderLayout = new GroupLayout(headerPanel);
		headerPanel.setLayout(pnlStartPageHeaderLayout);
		// The title, the version row and the link are stacked at the leading edge. A trailing gap
		// of at least 481 pixels lets the header stretch across the panel's width.
		pnlStartPageHeaderLayout.setHorizontalGroup(
				pnlStartPageHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlStartPageHeaderLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlStartPageHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(titleLabel)
								.addGroup(pnlStartPageHeaderLayout.createSequentialGroup()
										.addComponent(versionTitleLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(versionLabel))
										.addComponent(goToWebsiteLink, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(481, Short.MAX_VALUE))
				);
		pnlStartPageHeaderLayout.setVerticalGroup(
				pnlStartPageHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlStartPageHeaderLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(titleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(pnlStartPageHeaderLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(versionTitleLabel)
								.addComponent(versionLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(goToWebsiteLink, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(-1, Short.MAX_VALUE))
				);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		// The header keeps its preferred height. The trailing gap of at least 442 pixels grows to
		// fill the rest of the panel's height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(442, Short.MAX_VALUE))
				);
	}// </editor-fold>                        

	@Action
	public void doPress() {
		Desktop desktop = null;
		// When the platform offers no Desktop support, clicking the link does nothing at all.
		if (Desktop.isDesktopSupported()) {
			try {
				desktop = Desktop.getDesktop();
				// The tooltip doubles as the target address. URI.create rejects a malformed string
				// with an unchecked IllegalArgumentException, which this method does not catch.
				desktop.browse(java.net.URI.create(goToWebsiteLink.getToolTipText()));
			} catch (IOException ex) {
				// I/O failures from launching the browser go to the NetBeans Exceptions utility
				// instead of being rethrown to the caller.
				Exceptions.printStackTrace(ex);
			}

		}
	}

	private JXHyperlink goToWebsiteLink;
	private JPanel spacerPanel;
	private JLabel titleLabel;
	private JLabel versionLabel;
	private JLabel versionTitleLabel;
	private JPanel headerPanel;
}
