/*
 * Top node of the domain tree, built from a display string and an ActionMap. Its popup menu holds
 * only the open item, whose action is looked up in that map. Instances are built by create, which
 * runs initialize once construction is complete.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;

import javax.swing.ActionMap;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Implements the root tree node of the domain tree.
 */
public class RootTreeNode extends ConfigurableTreeNode
{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Kept so that the open item can be built from it; it is exposed through a getter but, unlike
	 * NamedTreeNode, has no setter.
	 */
	private ActionMap			actionMap;
	
	public static RootTreeNode create(String nodeDisplay, GuiConfig guiConfig, JPanel panelToDisplay, ActionMap actionMap)
	{
		RootTreeNode rootTreeNode = new RootTreeNode(nodeDisplay, guiConfig, panelToDisplay, actionMap);
		
		rootTreeNode.initialize();
		
		return rootTreeNode;
	}
	
	private RootTreeNode(String nodeDisplay, GuiConfig guiConfig, JPanel panelToDisplay, ActionMap actionMap)
	{
		super(nodeDisplay, guiConfig, panelToDisplay);
		this.actionMap = actionMap;
	}
	
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(MenuItemFactory.createOpenNamedItem(actionMap));
		
		setPopupMenu(menu);
		return menu;
	}

	public ActionMap getActionMap()
	{
		return actionMap;
	}
}
