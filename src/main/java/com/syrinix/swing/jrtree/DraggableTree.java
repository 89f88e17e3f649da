/*
 * A JTree of ActionTreeNodes with node dragging, tooltips through a custom renderer, and per-node
 * popup menus. Popups open on the platform popup trigger or on Enter. installListeners does all
 * the wiring for both constructors. A selection listener fires each newly selected node's action
 * and keeps selectedPaths in step with the selection. When a drag starts, TreeTransferHandler
 * takes a copy of those paths through getSelectedPaths. Every node in the model must be an
 * ActionTreeNode, because the listeners cast to it.
 */
package com.syrinix.swing.jrtree;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A JTree of ActionTreeNodes with drag/drop support, tooltips, and node popup
 * menus shown on right-click or with the Enter key. Selecting a node fires its
 * action and the selected paths are tracked for drag operations.
 * 
 */
public class DraggableTree extends JTree {
	private static final long serialVersionUID = -5173808046793306393L;
	/**
	 * Mirrors the current selection in the order the paths were added. Only the selection listener
	 * changes it.
	 */
	protected ArrayList<TreePath> selectedPaths = new ArrayList<TreePath>();

	public DraggableTree() {
		super(getDefaultTreeModel());
		installListeners();
	}

	public DraggableTree(ActionTreeNode root) {
		super(new DefaultTreeModel(root, false));
		installListeners();
	}

	/**
	 * This example code returns a model with a root and a single item in root. 
	 * @return
	 */
	protected static TreeModel getDefaultTreeModel() {
		ActionTreeNode root = new ActionTreeNode("DNS", true);
		ActionTreeNode localhost = new ActionTreeNode("localhost", true);
		ActionTreeNode forwardZones = new ActionTreeNode("Forward Lookup Zones", true);
		ActionTreeNode reverseZones = new ActionTreeNode("Reverse Lookup Zones", true);
		root.add(localhost);
		localhost.add(forwardZones);
		localhost.add(reverseZones);
		return new DefaultTreeModel(root);
	}

	public ArrayList<TreePath> getSelectedPaths() {
		// The ArrayList clone is a shallow copy, so a drag keeps the paths from when it began even
		// if the selection changes later.
		return (ArrayList<TreePath>) selectedPaths.clone();
	}

	public void setRootNode(ActionTreeNode root) {
		TreeModel model = new DefaultTreeModel(root, false);
		setModel(model);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JTree#getModel()
	 */
	@Override
	public DefaultTreeModel getModel() {
		// The cast holds for models installed by the constructors and setRootNode. A model passed
		// straight to setModel must also be a DefaultTreeModel.
		return (DefaultTreeModel) super.getModel();
	}
	
	/**
	 * Adds listeners for drag/drop and right-click support.
	 */
	private void installListeners() {
		/** Enable dragging of nodes for move or drop functionality */
		setDragEnabled(true);
		setTransferHandler(new TreeTransferHandler(this));
		ToolTipManager.sharedInstance().registerComponent(this);
		setCellRenderer(new TreeRenderer());
		addTreeExpansionListener(new NoOpTreeExpansionListener());
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				// Both press and release are checked because platforms differ in which of the two
				// is the popup trigger.
				if (evt.isPopupTrigger()) {
					TreePath path = getPathForLocation(evt.getX(), evt.getY());
					if (path != null) {
						ActionTreeNode node = (ActionTreeNode) path
								.getLastPathComponent();
						node.showPopup((Component) evt.getSource(), evt.getPoint());
					}
				}
			}

			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					TreePath path = getPathForLocation(evt.getX(), evt.getY());
					if (path != null) {
						ActionTreeNode node = (ActionTreeNode) path
								.getLastPathComponent();
						node.showPopup((Component) evt.getSource(), evt
								.getPoint());
					}
				}
			}
		});

		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				TreePath[] paths = evt.getPaths();
				for (int i = 0; i < paths.length; i++) {
					// isAddedPath tells whether path i joined or left the selection. Only joining
					// nodes fire their action.
					if (evt.isAddedPath(i)) {
						ActionTreeNode selectedNode = (ActionTreeNode) paths[i]
								.getLastPathComponent();
						selectedNode.fireAction();
						selectedPaths.add(paths[i]);
					} else {
						selectedPaths.remove(paths[i]);
					}
				}
			}
		});
		
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					// Consuming Enter keeps the tree's own key bindings from also handling it.
					// With no mouse point available, the popup opens at a fixed 50,50 inside the
					// tree.
					evt.consume();
					TreePath path = getSelectionPath();
					if (path != null) {
						ActionTreeNode node = (ActionTreeNode) path.getLastPathComponent();
						node.showPopup((Component) evt.getSource(), new Point(50, 50));
					}
				}
			}
		});
	}

}
