package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.actions.ZoneActions;
import com.syrinix.domain.View;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Tree node representing forward zones menu item (heading)
 * 
 */
public class ForwardLookupZonesNode extends MenuTreeNode {

	private static final long serialVersionUID = 1L;

	/**
	 * Create a forward lookup zones tree node
	 * 
	 * @param userData
	 *            user data associated with this node
	 * @param guiConfig
	 *            GUI configuration
	 * @param panelToDisplay
	 *            the panel to show when the tree node is selected
	 * @param owningView
	 *            the view which owns this
	 */
	public static ForwardLookupZonesNode create(Object userData,
			GuiConfig guiConfig, JPanel panelToDisplay, View owningView) {
		// The constructor is private, so every instance is initialized here after the view has
		// been set.
		ForwardLookupZonesNode node = new ForwardLookupZonesNode(userData, guiConfig, panelToDisplay, owningView);

		node.initialize();
		
		return node;
	}

	private ForwardLookupZonesNode(Object userData,
			GuiConfig guiConfig, JPanel panelToDisplay, View owningView) {
		super(userData, guiConfig, panelToDisplay, owningView);
	}

	
	@Override
	protected JPopupMenu createPopupMenu() {

		JPopupMenu menu = new JPopupMenu();
		// Menu order is create first, then import.
		menu.add(createMenuItem());
		menu.add(importMenuItem());
		setPopupMenu(menu);
		return menu;

	}

	@Override
	protected JMenuItem createMenuItem() {
		JMenuItem newMenuItem = new JMenuItem(
				"Create New Empty Zone");
		
		newMenuItem	.addActionListener(ZoneActions.createZoneListener(getView()));
		
		return newMenuItem;
	}
	
	@Override
	protected JMenuItem importMenuItem() {
		JMenuItem newMenuItem = new JMenuItem(
				"Import Zone");
		newMenuItem.addActionListener(ZoneActions.zoneWizardListener(getView()));
		return newMenuItem;
	}
	
	@Override
	protected void initContent() {
		setDisplayString("Forward Lookup Zones");
	}

}
