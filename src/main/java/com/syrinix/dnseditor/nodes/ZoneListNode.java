/*
 * A context node for a list of zones, built only through the create factory because the
 * constructor is private. initialize therefore runs after construction, and the overridden
 * createPopupMenu and initContent see a fully built node. Its popup menu is installed but empty,
 * and selecting the node passes its context to the shown ReverseZonePanel.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.panels.ReverseZonePanel;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Tree node representing a zone list
 * 
 */
public class ZoneListNode extends ContextTreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Our context is the user data
	 * 
	 * @param znoContext
	 * @param guiConfig
	 * @param panelToDisplay
	 */
	public static ZoneListNode create(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {
		
		ZoneListNode treeNode = new ZoneListNode(znoContext, guiConfig, panelToDisplay);
		treeNode.initialize();

		return treeNode;
	}

	private ZoneListNode(ZnoContext znoContext, GuiConfig guiConfig, JPanel panelToDisplay) {
		super(znoContext, guiConfig, panelToDisplay);
	}

	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu menu = new JPopupMenu();
		// initialize discards the returned menu, so the empty menu becomes the node's popup only
		// through this setPopupMenu call.
		setPopupMenu(menu);
		return menu;

	}

	@Override
	public void onSelected(Object obj) {
		super.onSelected(obj);
		ReverseZonePanel zonePanel = (ReverseZonePanel) panel;
		zonePanel.setContext(getContext());
	}

}
