/*
 * A tree node for a single zone, created through the static factory so that initialize builds the
 * popup after construction. The popup combines the import, rename, delete and export items
 * inherited from ZoneTreeNode with an SPF wizard item and a Properties item defined here. The
 * Properties action shows the zone file path from the context in a dialog and, on approval, writes
 * the newly resolved absolute path into the zone's named object. Selecting the node shows its
 * panel and hands the context to it.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.Zone;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.dialog.SpfWizardDialog;
import com.syrinix.dnseditor.panels.ReverseZonePanel;
import com.syrinix.dnseditor.panels.ZonePropertiesDialog;
import com.syrinix.domain.Domain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Tree node representing a zone
 * 
 * 
 */
public class ZoneNode extends ZoneTreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Our context is the user data
	 * 
	 * @param znoContext
	 * @param guiConfig
	 * @param panelToDisplay
	 * @return the initialized node
	 */
	public static ZoneTreeNode create(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {

		ZoneTreeNode node = new ZoneNode(znoContext, guiConfig, panelToDisplay);
		node.initialize();
		return node;
	}

	private ZoneNode(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {
		super(znoContext, guiConfig, panelToDisplay);
	}

	/**
	 * The order of the add calls is the menu order, and the separator sets Properties apart from
	 * the zone actions. setPopupMenu is what installs the menu, since initialize ignores the
	 * return value.
	 */
	@Override
    protected JPopupMenu createPopupMenu() {

        JPopupMenu menu = new JPopupMenu();
        menu.add(createImportItem());
        menu.add(createRenameItem());
        menu.add(createDeleteItem());
        menu.add(createExportItem());
        menu.add(createSpfWizardItem());
        menu.add(new JPopupMenu.Separator());
        menu.add(createPropertiesItem());
        setPopupMenu(menu);
		return menu;

    }

    private JMenuItem createPropertiesItem() {
        JMenuItem propertiesItem = new JMenuItem("Properties");
        propertiesItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
            	ZoneNode node = ZoneNode.this;
            	// The values read after setVisible are taken as the user's final choices, which
            	// holds only while the dialog blocks until it is closed.
            	ZonePropertiesDialog dialog = new ZonePropertiesDialog(DnsEditorApp.getApp().getMainFrame(), true,false,null);

                ZnoContext znoContext = node.getContext();
                ZoneNamedObject zno = node.getConfig();
                Zone zone = node.getZone();
                // The new file name entered by the user is resolved against this view's Domain
                // further down.
                Domain named = znoContext.getNamedView().getDomain();
                String zoneName = zone.getName().getName();
				dialog.setZoneName(zoneName);
                File zoneFile = znoContext.resolveZoneFile();
                // resolveZoneFile may give null. zoneFilename then stays null and the dialog's
                // file name field is not set here.
                String zoneFilename = zoneFile != null ? zoneFile.getAbsolutePath() : null;
                if (zoneFile != null) dialog.setZoneFileName(zoneFilename);
                dialog.setLocationRelativeTo(node.getGuiConfig().getSplitPane());
                dialog.setVisible(true);
                // With no current file, zoneFilename is null, so equals(null) is false and any
                // non-empty entry counts as a change.
                String newZoneFilename = dialog.getZoneFileName();
				// The update happens only on OK, for a non-empty name that differs from the current
				// absolute path. A relative form of the same path therefore counts as different
				// and is resolved again.
				if (dialog.getReturnStatus() == ZonePropertiesDialog.RET_OK && dialog.getZoneFileName() != null && ! dialog.getZoneFileName().equals("") && (! newZoneFilename.equals(zoneFilename))) {
                	zoneFilename = dialog.getZoneFileName();
    				// The entered name may be relative. It is resolved through the view's Domain
    				// and stored in absolute form, so the next opening of the dialog compares like
    				// with like.
    				File fullZoneFileName = named.resolveZoneFile(zoneFilename);
    				zno.setFile(fullZoneFileName.getAbsolutePath());
    				// Setting a new file always marks the zone changed.
    				zone.setDirty(true);
                }
            }
        });
        return propertiesItem;
    }
    
    /**
     * Opens the SPF wizard on the Zone taken from this node's context when the item is clicked.
     */
    private JMenuItem createSpfWizardItem() {
        JMenuItem menuItem = new JMenuItem("SPF Wizard");
        // The component name gives the item a fixed identifier, as the other zone menu items have.
        menuItem.setName("menuItemSpfWizard");
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SpfWizardDialog dialog = new SpfWizardDialog(DnsEditorApp.getApp().getMainFrame(), true);
                dialog.setZone(getZone());
                dialog.setLocationRelativeTo(getGuiConfig().getSplitPane());
                dialog.setVisible(true);
            }
        });
        return menuItem;
    }

	@Override
	public void onSelected(Object obj) {
		super.onSelected(obj);
		// Like the base class, this needs the panel to be a ReverseZonePanel for the cast to
		// succeed.
		ReverseZonePanel zonePanel = (ReverseZonePanel) panel;
		zonePanel.setContext(getContext());
	}

}
