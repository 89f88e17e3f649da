/*
 * Tree node for a single reverse lookup zone that adds a properties dialog to the zone node
 * behaviour it inherits. The dialog is filled from the node's context, configuration and zone: the
 * zone name, a network prefix derived from that name by ArpaNames, and the resolved zone file path
 * if there is one. When the dialog returns, the node checks the result. Only an OK with a
 * non-empty filename that differs from the current one writes the new file into the configuration
 * and marks the zone dirty. Selecting the node hands its context to the ReverseZonePanel.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.Zone;
import com.syrinix.dns.ArpaNames;
import com.syrinix.dnseditor.DnsEditorApp;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.panels.ReverseZonePanel;
import com.syrinix.dnseditor.panels.ReverseZonePropertiesDialog;
import com.syrinix.config.model.ZoneNamedObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A tree node representing a reverse lookup zone.
 */
public class ReverseZoneTreeNode extends ZoneTreeNode
{
	private static final long serialVersionUID = 1L;
	
	public static ReverseZoneTreeNode create(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay)
	{
		ReverseZoneTreeNode reverseZoneTreeNode = new ReverseZoneTreeNode(znoContext, guiConfig, panelToDisplay);
		reverseZoneTreeNode.initialize();
		
		return reverseZoneTreeNode;			
	}
	
	private ReverseZoneTreeNode(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay)
	{
		super(znoContext, guiConfig, panelToDisplay);
	}
	
	/**
	 * The menu shows import, delete, export and properties, in that order.
	 */
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add(createImportItem());
		menu.add(createDeleteItem());
		menu.add(createExportItem());
		menu.add(createPropertiesItem());
		setPopupMenu(menu);
		return menu;
	}
	
	/**
	 * Provide access for property editing.
	 */
	private JMenuItem createPropertiesItem()
	{
		JMenuItem propertiesItem = new JMenuItem("Properties");
		propertiesItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ReverseZonePropertiesDialog dialog = new ReverseZonePropertiesDialog(
						DnsEditorApp.getApp().getMainFrame(), true, false, null);
				
				// Context, configuration and zone are read when the item is chosen, not when the
				// menu is built.
				final ZnoContext znoContext = getContext();
				final ZoneNamedObject zno = getConfig();
				final Zone zone = getZone();
				
				String zoneName = zone.getName().toString();
				dialog.setZoneName(zoneName);
				dialog.setNetworkId(ArpaNames.arpaZoneToPrefix(zoneName));
				
				File zoneFile = znoContext.resolveZoneFile();
				// Stays null when no zone file resolves, so in that case any non-empty name
				// entered counts as a change.
				String zoneFilename = null;
				if (zoneFile != null)
				{
				  zoneFilename = zoneFile.getAbsolutePath();
				  dialog.setZoneFileName(zoneFilename);
				}
				
				// Centres the dialog over the application's split pane.
				dialog.setLocationRelativeTo(getGuiConfig().getSplitPane());
				dialog.setVisible(true);
				
				String newZoneFilename = dialog.getZoneFileName();
				// Cancel, or a null or empty filename, leaves the zone untouched. The file is replaced
				// only when it differs from the current one, and a new file also marks the zone changed.
				if (dialog.getReturnStatus() == ReverseZonePropertiesDialog.RET_OK && dialog.getZoneFileName() != null
						&& (!dialog.getZoneFileName().equals("")))
				{
					// Example: if the current file is /a.zone and the dialog returns /a.zone,
					// nothing happens; if it returns /b.zone, the configuration gets /b.zone and
					// the zone is marked dirty.
					if (!newZoneFilename.equals(zoneFilename))
					{
						zno.setFile(dialog.getZoneFileName());
						zone.setDirty(true);
					}
				}
			}
		});
		return propertiesItem;
	}
	
	@Override
    public void onSelected(Object obj) 
	{
        super.onSelected(obj);
        // The cast requires that the node was created with a ReverseZonePanel as its display
        // panel.
        ReverseZonePanel reverseZonePanel = (ReverseZonePanel)panel;        
        reverseZonePanel.setContext(getContext());
    }
}
