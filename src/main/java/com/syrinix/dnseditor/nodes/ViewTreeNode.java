/*
 * Tree node for a DNS view, whose user object is the View itself. Its display name and tooltip
 * come from that view, using the domain's name when the view is implicit. The node creates its
 * forward and reverse lookup group children on demand, reusing the first existing child of each
 * type. It accepts zone nodes dropped onto it. It finds the view that currently owns the zone,
 * asks for confirmation if the settings require it, and then has that view move the zone's
 * configuration here.
 */
package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.AppSettings;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.domain.View;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.LabeledLeafIcon;
import com.syrinix.swing.jrtree.TreeRenderer;

import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreeNode;

import org.openide.util.NbBundle;

/**
 * Implements a tree node that represents a view.
 */
public class ViewTreeNode extends ConfigurableTreeNode
{
	private static final long serialVersionUID = 1L;
	
	private static final Icon viewIcon = LabeledLeafIcon.createLabeledIcon("V");

	public static ViewTreeNode create(View view, GuiConfig guiConfig, JPanel panelToDisplay)
	{
		ViewTreeNode viewTreeNode = new ViewTreeNode(view, guiConfig, panelToDisplay);
		viewTreeNode.initialize();
		
		return viewTreeNode;
	}
	
	protected ViewTreeNode(View view, GuiConfig guiConfig, JPanel panelToDisplay)
	{
		super(view, guiConfig, panelToDisplay);
	}

	@Override
	protected void initContent()
	{
		setDisplayString(getDisplayName());	
	}
	
	/**
	 * Creates a popup menu 
	 */
	@Override
	protected JPopupMenu createPopupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		// View settings such as 'edit', 'delete'
		if (!getView().isImplicit())
		{
			menu.add(MenuItemFactory.createEditViewItem(getView()));
			menu.add(MenuItemFactory.createDeleteViewItem(getView()));
			menu.add(new JSeparator());
		}
		menu.add(MenuItemFactory.createCreateZoneItem(getView()));
		menu.add(MenuItemFactory.createImportZoneItem(getView()));
		setPopupMenu(menu);
		return menu;
	}
	
	protected String getDisplayName()
	{
		// Example: an implicit view shows its domain's name, while an explicit view shows its own
		// name.
		if (getView().isImplicit())
		{
			return getView().getDomain().getName();
		}
		else
		{
		  return getView().getName();
		}
	}
	
	public View getView()
	{
		return (View) getUserObject();
	}
	
	/**
	 * Returns the existing forward group child, or creates, adds and returns one; synchronized so
	 * two concurrent calls on the same node cannot both miss and add two groups.
	 */
	public synchronized ForwardLookupZonesNode getForwardZoneNode()
	{
		ForwardLookupZonesNode zoneTreeNode = findForwardZoneNode();
		// Did we find it
		if (zoneTreeNode == null)
		{
			// Not found, so create it
			zoneTreeNode = ForwardLookupZonesNode.create(null, getGuiConfig(), null, getView());
			addChildNode(zoneTreeNode);
		}
		return zoneTreeNode;
	}

	/**
	 * Search for ForwardLookupZonesNode.
	 */
	private ForwardLookupZonesNode findForwardZoneNode()
	{
		// Returns null when no child matches; if several match, only the first is used.
		TreeNode returnTreeNode = null;
		for (int i = 0; i < getChildCount(); i++)
		{
			TreeNode node = getChildAt(i);
			if (node instanceof ForwardLookupZonesNode)
			{
				returnTreeNode = node;
				break;
			}
		}
		return (ForwardLookupZonesNode) returnTreeNode;
	}
	
	/**
	 * Same find-or-create rule as the forward group, applied to the reverse lookup group.
	 */
	public synchronized ReverseLookupGroupNode getReverseLookupNode()
	{
		ReverseLookupGroupNode zoneTreeNode = findReverseLookupNode();
		// Did we find it
		if (zoneTreeNode == null)
		{
			// Not found, so create it
			zoneTreeNode = ReverseLookupGroupNode.create(null, getGuiConfig(), null, getView());
			addChildNode(zoneTreeNode);
		}
		return zoneTreeNode;
	}

	/**
	 * Search for ReverseLookupGroupNode.
	 */
	private ReverseLookupGroupNode findReverseLookupNode()
	{
		TreeNode returnTreeNode = null;
		for (int i = 0; i < getChildCount(); i++)
		{
			TreeNode node = getChildAt(i);
			if (node instanceof ReverseLookupGroupNode)
			{
				returnTreeNode = node;
				break;
			}
		}
		return (ReverseLookupGroupNode) returnTreeNode;
	}
	
	@Override
	public void customizeRenderer(TreeRenderer render)
	{
		render.setIcon(viewIcon);	
		
		String unformattedMsg = NbBundle.getMessage(ViewTreeNode.class, "domainViewTreeNode.toolTipText");
		String formattedMsg = MessageFormat.format(unformattedMsg, getDisplayName());
		render.setToolTipText(formattedMsg);
	}
	
	@Override
	public boolean allowsDrop()
	{
		return true;
	}
	
	@Override
	public boolean handleDroppedNode(ActionTreeNode treeNode)
	{
		// Only zone nodes are handled here; any other node, a drop with no owning view, or a
		// declined confirmation falls through to the superclass handling.
		if (treeNode instanceof ZoneTreeNode)
		{
			// This is the view that currently owns the dragged zone, not the drop target.
			ViewTreeNode parent = findDropParent(treeNode);
			if (parent != null)
			{
				if (confirmMove())
				{
					View sourceView = parent.getView();
					ZoneTreeNode zoneTreeNode = (ZoneTreeNode) treeNode;
					com.syrinix.config.model.ZoneNamedObject znoToMove = zoneTreeNode.getConfig();
					// Example: dragging a zone from view A's group onto view B's node finds A as
					// the owner, then calls A.moveZone with the zone's configuration and B.
					sourceView.moveZone(znoToMove, getView());
					return true;
				}
			}
		}
		return super.handleDroppedNode(treeNode);
	}

	/**
	 * If the application is configured to display a confirm dialog, do it here.
	 */
	protected boolean confirmMove()
	{
		AppSettings prefs = AppSettings.getInstance();
		// Starts at OK so the move goes ahead without a dialog when confirmation is turned off.
		int result = JOptionPane.OK_OPTION;
		// Check for preferences...
		boolean confirmOnMove = prefs.isConfirmMoveZone();
		if (confirmOnMove)
		{
			JCheckBox checkbox = new JCheckBox("<html><i>Do not show this message again.</i></html>");
			String message = "Are you sure you want to move this zone?";
			Object[] params = { message, checkbox };
			// JOptionPane gives YES_OPTION and OK_OPTION the same value, so a yes answer passes
			// the final check.
			result = JOptionPane.showConfirmDialog(null, params, "Move Zone", JOptionPane.YES_NO_OPTION);
			// The checkbox is read whatever the answer, so opting out also takes effect when the
			// user declines this move.
			if (checkbox.isSelected())
			{
				prefs.setConfirmMoveZone(false);
			}
		}
		return result == JOptionPane.OK_OPTION;
	}
	
	/**
	 * Determines which view owns this node.
	 */
	protected ViewTreeNode findDropParent(ActionTreeNode treeNode)
	{
		ViewTreeNode targetNode = null;
		// Looks at most two levels up: the zone's direct parent if that is a view node, else the
		// grandparent if that is one; otherwise returns null.
		ActionTreeNode parent = (ActionTreeNode) treeNode.getParent();
		if (parent != null)
		{
			if (parent instanceof ViewTreeNode)
			{
				targetNode = (ViewTreeNode) parent;
			}
			else
			{
				ActionTreeNode grandParent = (ActionTreeNode) parent.getParent();
				if (grandParent != null && grandParent instanceof ViewTreeNode)
				{
					targetNode = (ViewTreeNode) grandParent;
				}
			}
		}
		return targetNode;
	}
}
