package com.syrinix.dnseditor.nodes;

import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.swing.jrtree.ActionTreeNode;
import com.syrinix.swing.jrtree.NodeActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Class usable directly or derived from for nodes of the navigation tree that show a panel when selected.
 * 
 * 
 */
public class ConfigurableTreeNode extends ActionTreeNode implements NodeActionListener {
	private static final long serialVersionUID = 1L;

	/** Reference to gui configuration */
	protected transient GuiConfig guiConfig;
	/** Panel to display when the tree node is selected */
	protected transient JPanel panel;

	/**
	 * 
	 * @param userData
	 *            user data associated with this node
	 * @param guiConfig
	 *            GUI configuration
	 * @param panelToDisplay
	 *            the panel to show when the tree node is selected
	 */
	public ConfigurableTreeNode(Object userData, GuiConfig guiConfig, JPanel panelToDisplay) {
		super(userData, true);
		// The node handles its own tree actions, so onSelected here is what runs on selection.
		setController(this);
		this.guiConfig = guiConfig;
		panel = panelToDisplay;
	}

	/**
	 * Call from factory method after construction
	 */
	protected void initialize() {
		createPopupMenu();
		initContent();
	}

	public JPanel getPanel() {
		return panel;
	}

	public void setPanel(JPanel panelToDisplay) {
		panel = panelToDisplay;
	}

	

	/**
	 * Build the popup menu. By default you get
	 * nothing. Override to gain a popup menu.
	 * 
	 * @return populated JPopupMenu
	 */
	protected JPopupMenu createPopupMenu() {
		// initialize ignores this return value, so overrides must call setPopupMenu themselves to
		// install the menu.
		return null;
	}

	/**
	 * Write content of the node now that it is initialized.
	 */
	protected void initContent() {

	}

	/**
	 * Show this node's panel, if any.
	 * 
	 * @param obj
	 *            one of the objects in the userObject tree
	 */
	@Override
	public void onSelected(Object obj) {
		// A node without a panel changes nothing on selection.
		if (panel != null) {
			guiConfig.showPanel(panel);
		}
	}

	public void addChildNode(MutableTreeNode newNode) {
		DefaultTreeModel model = guiConfig.getNavigationTree().getModel();
		// Inserting through DefaultTreeModel notifies the tree of the new node. The model must be
		// a DefaultTreeModel, and the node is appended as the last child.
		model.insertNodeInto(newNode, this, getChildCount());
	}
	public GuiConfig getGuiConfig() {
		return guiConfig;
	}

	/**
	 * Make sure this node is expanded in the navigation tree
	 */
	public void expandNode() {
		TreePath treePath = new TreePath(getPath());
		guiConfig.getNavigationTree().expandPath(treePath);
	}
}
