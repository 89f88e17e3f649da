/*
 * Tree node for a whole named configuration (a Domain) that reuses the view node behaviour for the
 * domain's root view. Instances are built through create, which runs initialize once construction
 * is complete. The popup menu lists the domain commands first: properties, open, clear and add
 * view. It then appends every item from the inherited view menu. Selecting the node points the
 * shared ViewPanel at the root view.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.panels.ViewPanel;
import com.syrinix.domain.Domain;
import com.syrinix.swing.jrtree.LabeledLeafIcon;
import com.syrinix.swing.jrtree.TreeRenderer;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.openide.util.NbBundle;

/**
 * Implements a tree node that represents a named.conf configuration.
 */
public class NamedTreeNode extends ViewTreeNode
{
	private static final long				serialVersionUID	= 1L;
	static final Icon						icon				= LabeledLeafIcon.createLabeledIcon("N");
	private Domain							named;
	private ActionMap						actionMap;
	
	public static NamedTreeNode create(Domain named, GuiConfig guiConfig, JPanel panelToDisplay, ActionMap actionMap)
	{
		NamedTreeNode namedTreeNode = new NamedTreeNode(named, guiConfig, panelToDisplay, actionMap);
		namedTreeNode.initialize();
		
		return namedTreeNode;
	}
	
	private NamedTreeNode(Domain named, GuiConfig guiConfig, JPanel panelToDisplay, ActionMap actionMap)
	{
		// Passes the domain's root view up as the view this node represents, so the inherited
		// display name, zone children and view menu all act on that root view.
		super(named.getRootView(), guiConfig, panelToDisplay);
		this.named = named;
		this.actionMap = actionMap;
	}
	
	@Override
	public void customizeRenderer(TreeRenderer render)
	{
		render.setIcon(icon);

		// The bundle text is a MessageFormat pattern whose argument is the display name inherited
		// from the view node.
		String unformattedMsg = NbBundle.getMessage(NamedTreeNode.class, "domainTreeNode.toolTipText");
		String formattedMsg = MessageFormat.format(unformattedMsg, getDisplayName());
		render.setToolTipText(formattedMsg);
	}
	
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(MenuItemFactory.createNamedPropertiesItem(named));
		menu.add(MenuItemFactory.createOpenNamedItem(actionMap));
		menu.add(MenuItemFactory.createClearNamedItem(named));
		menu.add(new JSeparator());
		menu.add(MenuItemFactory.createAddViewItem(named));
		menu.add(new JSeparator());
		
		// Then view settings such as 'edit', 'delete'
		JPopupMenu supermenu = super.createPopupMenu();
		// getComponents returns an array, so moving each component into the new menu, which
		// detaches it from the super menu, does not disturb this loop.
		for (Component component : supermenu.getComponents())
		{
			menu.add(component);
		}
		// The super call already stored its own menu, so this replaces the stored popup with the
		// combined one.
		setPopupMenu(menu);
		return menu;
	}
	
	public Domain getNamed()
	{
		return named;
	}
	
	public ActionMap getActionMap()
	{
		return actionMap;
	}
	
	public void setActionMap(ActionMap actionMap)
	{
		this.actionMap = actionMap;
	}
	
	@Override
    public void onSelected(Object obj) 
	{
        super.onSelected(obj);
        // The cast requires that the node was created with a ViewPanel as its display panel; any
        // other panel type throws ClassCastException here.
        ViewPanel viewPanel = (ViewPanel)panel;        
        viewPanel.setView(named.getRootView());
    }
}
