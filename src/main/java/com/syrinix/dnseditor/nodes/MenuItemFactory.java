/*
 * Builds the Swing menu items that the tree nodes' popup menus share. Each item gets a fixed
 * component name, and most take their label from the NbBundle resource bundle. The two zone items
 * use fixed English text instead. Most items get their behaviour from a listener supplied by
 * NamedActions, ViewActions or ZoneActions for the domain or view passed in. The open item instead
 * takes its action from a caller-supplied ActionMap, and the clear item asks the user before
 * resetting the domain. Every call returns a new item, so callers can rebuild menus without
 * sharing components.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.actions.NamedActions;
import com.syrinix.dnseditor.actions.ViewActions;
import com.syrinix.dnseditor.actions.ZoneActions;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

/**
 * Creates common menu items used in the application.
 */
public class MenuItemFactory
{
	
	/**
	 * Returns an item that, when chosen, asks a yes/no question and resets the given domain only
	 * on a yes answer; answering no or closing the dialog leaves the domain unchanged.
	 */
	public static JMenuItem createClearNamedItem(final Domain named)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.clear.named.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		// The fixed name identifies the item independently of its localized label.
		newMenuItem.setName("menuItemClearNamed");
		newMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.clear.named.message");
				String title = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.clear.named.title");
				
				// With a null parent component, Swing places the dialog relative to its default
				// frame rather than the tree.
				int answer = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
				if (answer == JOptionPane.YES_OPTION)
				{
					named.reset();
				}
			}
		});
		return newMenuItem;
	}
	
	/**
	 * Builds the item from the action registered under the given key in the caller's map, rather
	 * than from a listener.
	 */
	public static JMenuItem createOpenNamedItem(ActionMap actionMap)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.open.named.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		newMenuItem.setName("menuItemOpenNamed");
		newMenuItem.setAction(actionMap.get("openMenuItemAction"));
		// setAction copies the action's properties, including its name, onto the item, so the
		// localized label has to be applied again afterwards.
		newMenuItem.setText(message);
		return newMenuItem;
	}
	
	public static JMenuItem createNamedPropertiesItem(Domain named)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.named.properties.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		newMenuItem.setName("menuItemNamedProperties");
		newMenuItem.addActionListener(NamedActions.editNamedListener(named));
		return newMenuItem;
	}
	
	public static JMenuItem createAddViewItem(Domain named)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.addview.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		newMenuItem.setName("menuItemAddView");
		newMenuItem.addActionListener(ViewActions.addViewListener(named));
		return newMenuItem;
	}
	
	public static JMenuItem createEditViewItem(View view)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.editview.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		newMenuItem.setName("menuItemEditView");
		newMenuItem.addActionListener(ViewActions.editViewListener(view));
		return newMenuItem;
	}
	
	public static JMenuItem createDeleteViewItem(View view)
	{
		String message = NbBundle.getMessage(MenuItemFactory.class, "domainTreeNode.action.deleteview.title");
		final JMenuItem newMenuItem = new JMenuItem(message);
		newMenuItem.setName("menuItemDeleteView");
		newMenuItem.addActionListener(ViewActions.deleteViewListener(view));
		return newMenuItem;
	}
	
	public static JMenuItem createCreateZoneItem(View view)
	{
		// Unlike the bundle-based items, this label and the import label are fixed English
		// strings.
		final JMenuItem newMenuItem = new JMenuItem("Create New Zone");
		newMenuItem.setName("menuItemCreateZone");
		newMenuItem.addActionListener(ZoneActions.createZoneListener(view));
		return newMenuItem;
	}
	
	public static JMenuItem createImportZoneItem(View view)
	{
		final JMenuItem newMenuItem = new JMenuItem("Import Zone");
		newMenuItem.setName("menuItemImportZone");
		newMenuItem.addActionListener(ZoneActions.zoneWizardListener(view));
		return newMenuItem;
	}
}
