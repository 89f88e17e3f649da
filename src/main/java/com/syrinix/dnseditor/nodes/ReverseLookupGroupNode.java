/*
 * Grouping node under a view that holds that view's reverse lookup zones and always shows a fixed
 * English label. Its popup offers two commands, creating an empty zone and importing a zone, both
 * wired through ZoneActions to the owning view. Instances are built by create, which runs
 * initialize once construction is complete.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.actions.ZoneActions;
import com.syrinix.domain.View;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A tree node that represents the reverse lookup zones for a view.
 */
public class ReverseLookupGroupNode extends MenuTreeNode
{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * userData and panelToDisplay may be null; ViewTreeNode passes null for both when it creates
	 * this group on demand.
	 */
	public static ReverseLookupGroupNode create(Object userData, GuiConfig guiConfig, JPanel panelToDisplay, View owningView)
	{
		ReverseLookupGroupNode reverseLookupGroupNode = new ReverseLookupGroupNode(userData, guiConfig, panelToDisplay, owningView);
		
		reverseLookupGroupNode.initialize();
		
		return reverseLookupGroupNode;
	}
	
	private ReverseLookupGroupNode(Object userData, GuiConfig guiConfig, JPanel panelToDisplay, View view)
	{
		super(userData, guiConfig, panelToDisplay, view);
	}
	
		
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(createMenuItem());
		menu.add(importMenuItem());
		
		setPopupMenu(menu);
		return menu;
	}


	@Override
	protected JMenuItem createMenuItem()
	{
		final JMenuItem newMenuItem = new JMenuItem("Create New Empty Zone");
		
		newMenuItem.addActionListener(ZoneActions.createZoneListener(getView()));
		return newMenuItem;
	}
	
	@Override
	protected JMenuItem importMenuItem()
	{
		final JMenuItem newMenuItem = new JMenuItem("Import Zone");
		
		newMenuItem.addActionListener(ZoneActions.zoneWizardListener(getView()));
		return newMenuItem;
	}
	
	@Override
	protected void initContent()
	{
		// The label is fixed and does not depend on userData.
		setDisplayString("Reverse Lookup Zones");
	}

}
