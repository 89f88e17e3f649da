package com.syrinix.swing.jrtree;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Runnable used to lazily build right-click menus.
 *  
 * Call getPopupMenu() to retrieve the singleton that was built by passing this runnable to
 * javax.swing.SwingUtilities.invokeLater or invokeAndWait. Calling getPopupMenu() before
 * this runnable has been executed may result in a null result.
 * 
 */
public class PopupMenuBuilder implements Runnable {
	private JPopupMenu menu;
	private List<JComponent> menuItems;

	/**
	 * Return the singleton JPopupMenu instance.
	 * @return
	 */
	public JPopupMenu getPopupMenu() {
		return menu;
	}

	/**
	 * Creates a new PopupMenuBuilder whose purpose is to create a JPopupMenu 
	 * used as the right-click context menu for a DraggableTree node. 
	 * @param menuItems
	 */
	public PopupMenuBuilder(List<JComponent> menuItems) {
		this.menuItems = menuItems;
	}

	/**
	 * Each run builds a new menu, replacing any earlier one; as a Swing component it belongs on
	 * the event dispatch thread.
	 */
	public void run() {
		menu = new JPopupMenu();
		for (JComponent menuItem : menuItems) {
			// A component has only one parent, so adding an item here moves it out of any menu it
			// was in before.
			menu.add(menuItem);
		}
	}
}
