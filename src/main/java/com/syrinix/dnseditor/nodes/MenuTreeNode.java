package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.domain.View;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Navigation tree node suitable for using as the parent of a menu
 * 
 * 
 */
public abstract class MenuTreeNode extends ConfigurableTreeNode {

	private static final long serialVersionUID = 1L;
	private View view;
	
	/**
	 * 
	 * @param userData
	 *            user data associated with this node
	 * @param guiConfig
	 *            GUI configuration
	 * @param panelToDisplay
	 *            the panel to show when the tree node is selected
	 * @param view
	 *            the view this node represents
	 */
	public MenuTreeNode(Object userData, GuiConfig guiConfig, JPanel panelToDisplay, View view) {
		super(userData,guiConfig,panelToDisplay);
		// Set before the factory calls initialize, so getView() is already available when
		// createPopupMenu builds the menu items.
		this.view = view;
	}

	/**
	 * Create a menu item and add listeners
	 * @return menu item
	 */
	protected abstract JMenuItem createMenuItem();
	
	/**
	 * Create a menu item adds listener for import
	 * @return menu item
	 */
	protected abstract JMenuItem importMenuItem();

	/**
	 * @return the view this acts as a parent for
	 */
	public View getView() {
		return view;
	}

}
