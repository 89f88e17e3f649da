/*
 * Base class for zone nodes that builds the standard zone menu items. Each item is wired to a
 * listener from ZoneActions or, for renaming, to a listener defined here. Subclasses call these
 * factories from createPopupMenu, which initialize runs after construction, so the context is read
 * once, when the menu is built. The rename listener asks for a new name, checks it with the view's
 * resolver, rebuilds the zone's named object under that name and swaps the new object into the
 * view.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.Zone;
import com.syrinix.ZoneRuntimeException;
import com.syrinix.config.model.ZoneBuilder;
import com.syrinix.config.model.ZoneConfig;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.actions.ZoneActions;
import com.syrinix.dnseditor.panels.ZoneRenameDialog;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.domain.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Abstract tree node representing a zone
 * 
 * @see ZoneNode
 *
 */
public abstract class ZoneTreeNode extends ContextTreeNode  {

	private static final long serialVersionUID = 1L;


	public ZoneTreeNode(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {
		super(znoContext, guiConfig,panelToDisplay);
	}

	protected JMenuItem createImportItem() {
		JMenuItem menuItem = new JMenuItem("Import ZoneFile into Zone");
		menuItem.setName("menuItemImportZone");
		// Without a context no listener is attached, so the item still appears but does nothing.
		if (getContext() != null)
			menuItem.addActionListener(ZoneActions.zoneWizardListener(getContext().getNamedView()));
		return menuItem;
	}

	protected JMenuItem createDeleteItem() {
		JMenuItem menuItem = new JMenuItem("Delete Zone");
		menuItem.setName("menuItemDeleteZone");
		// The context is bound when the menu is built, and the delete action works on that
		// captured context.
		menuItem.addActionListener(ZoneActions.deleteZoneListener(getContext()));
		return menuItem;
	}

	protected JMenuItem createExportItem() {
		JMenuItem menuItem = new JMenuItem("Export Test Copy");
		menuItem.setName("menuItemExportZone");
		menuItem.addActionListener(ZoneActions.exportZoneListener(getContext()));
		return menuItem;
	}

	protected JMenuItem createRenameItem() {
		JMenuItem menuItem = new JMenuItem("Rename Zone");
		menuItem.setName("menuItemRenameZone");
		menuItem.addActionListener(createRenameListener(getContext(),getGuiConfig()));
		return menuItem;
	}

	/**
	 * The listener keeps the context and GUI configuration passed here, not whatever the node
	 * holds when the item is clicked.
	 */
	protected ActionListener createRenameListener(final ZnoContext context, final GuiConfig guiConfiguration) {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ZoneRenameDialog dialog = new ZoneRenameDialog(DnsEditorApp.getApp().getMainFrame(), true);
				Zone zone = context.getZoneConfig();
				String currentZoneName = zone.getName().getName();
				dialog.setCurrentZoneName(currentZoneName);
				// The new-name field starts out as the current name, so pressing OK without
				// editing fails the check below and nothing changes.
				dialog.setNewZoneName(currentZoneName);
				dialog.setLocationRelativeTo(guiConfiguration.getSplitPane());
				dialog.selectNewZoneName();
				dialog.setVisible(true);
				if (dialog.getResult() == ZoneRenameDialog.APPROVE_OPTION) {
					String newZoneName = dialog.getNewZoneName();
					// For example, renaming a.test to a.test or to an empty string does nothing.
					// Only a different, non-empty name goes on.
					if (newZoneName != null && !newZoneName.equals("") && !newZoneName.equals(currentZoneName)) {
						// The view takes the zone back under its new name, so the name in named.conf,
						// the view's resolver and the tree (a new node, selected) all follow.
						View view = context.getNamedView();
						try {
							// A rejected name is shown as an error and the listener returns before
							// the view is touched, so the zone stays as it was.
							view.getResolver().checkZoneName(newZoneName);
						} catch (ZoneRuntimeException ex) {
							ZoneActions.showError(ex.getMessage());
							return;
						}
						ZoneBuilder builder = new ZoneBuilder();
						// The old named object's statement entries are copied into the builder, so
						// the new object carries the same settings under the new name.
						builder.getStatements().putAll(context.getZone().getStatements());
						ZoneNamedObject renamed = new ZoneConfig(newZoneName, builder).getZone();
						// The old named object leaves the view before the Zone is renamed. The new
						// object is then attached, given the repository info of the context's
						// zone, registered, and finally selected in the tree.
						view.removeZone(context.getZone());
						zone.renameZone(newZoneName);
						view.attachZone(renamed);
						renamed.setRepositoryInfo(context.getZone().getRepositoryInfo());
						view.registerZone(renamed);
						DnsTreeManager.getInstance().selectZoneNode(renamed);
					}
				}
			}
		};
	}
	
	/**
	 * Convenience accessor for the zone of this node's context.
	 * @return the zone
	 */
	public Zone getZone() {
		// Unlike getConfig, this has no null check on the context, so the node needs a context
		// before it is called.
		return getContext().getZoneConfig();
	}

}
