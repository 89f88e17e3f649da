package com.syrinix.swing.jrtree;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Represents a node in the DraggableTree to whom a popup menu can be attached and shown when
 * right-clicked or with the 'enter' key. Since this extends DefaultMutableTreeNode,
 * it can also be added to a DefaultTreeModel used by the tree.
 * 
 * An optional controller is notified with the user object when the node is selected.
 * 
 * This class also provides default implementations for drag/drop transferable data flavors. By default
 * this class does not allow drop or drag behavior; subclasses control it by overriding
 * allowsDrop, isDraggable, and handleDroppedNode.
 *
 * 
 */
public class ActionTreeNode extends DefaultMutableTreeNode implements NodeRendererCustomizer, Transferable {
	private static final long serialVersionUID = 1L;
	/**
	 * Flavor for a single node; the transfer handler itself checks
	 * DraggableTreeTransferable.PATHS_FLAVOR instead.
	 */
	public static final DataFlavor NODE_FLAVOR = new DataFlavor(ActionTreeNode.class, "Drag and drop Node");

	/**
	 * Shared by all instances and returned as the array itself, so changing it changes the flavors
	 * of every node.
	 */
	protected static DataFlavor[] FLAVORS = { NODE_FLAVOR };
	/**
	 * Transient like controller, so a deserialized node has neither menu nor controller.
	 */
	protected transient JPopupMenu popupMenu;
	private String displayString;
	
	/*
	 * Cannot serialize controller => transient
	 */
	private transient NodeActionListener controller;

	public ActionTreeNode() {
		this(null);
	}

	public ActionTreeNode(Object userObject) {
		this(null, userObject, true);
	}

	public ActionTreeNode(Object userObject, boolean allowsChildren) {
		this(null, userObject, allowsChildren);
	}

	public ActionTreeNode(NodeActionListener controller) {
		this(controller, null, true);
	}

	public ActionTreeNode(NodeActionListener controller, Object userObject) {
		this(controller, userObject, true);
	}

	public ActionTreeNode(NodeActionListener controller, Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
		this.controller = controller;
	}

	protected void showPopup(Component component, Point pt) {
		// Nodes without a menu ignore popup requests.
		if (popupMenu != null) {
			popupMenu.show(component, pt.x, pt.y);
		}
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	/**
	 * Set the popup menu for this node.
	 * 
	 * @param menu
	 */
	public void setPopupMenu(JPopupMenu menu) {
		popupMenu = menu;
	}

	/**
	 * Notifies the controller, if any, that this node was selected,
	 * passing this node's user object.
	 */
	protected void fireAction() {
		if (controller != null) {
			controller.onSelected(getUserObject());
		}
	}
	
	public void setDisplayString(String newDisplayString) {
		displayString = newDisplayString;
	}

	protected NodeActionListener getController() {
		return controller;
	}

	protected void setController(NodeActionListener eventListener) {
		controller = eventListener;
	}
	
	/**
	 * The toString() method will return the displayString if set, otherwise returns 
	 * the result of super's method.
	 */
	public String toString() {
		// The tree displays toString, so a set displayString replaces the user object's text;
		// setting it back to null restores that text.
		if (displayString != null) {
			return displayString;
		} else {
			return super.toString();
		}
	}
	
	/**
	 * Callback when rendering the node.
	 */
	public void customizeRenderer(TreeRenderer render) {
		// The default clears the renderer's tooltip; subclasses override this to set their own.
		render.setToolTipText(null);
	}

	/* ---------------- Transferable Implementation for Drag/Drop support ------------ */
	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		DataFlavor[] flavs = getTransferDataFlavors();
		for (int i = 0; i < flavs.length; i++) {
			if (flavs[i].equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor)
	throws UnsupportedFlavorException, IOException {
		if (isDataFlavorSupported(flavor)) {
			// The node itself is the transfer data.
			return this;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * Subclasses may override this method to define their own move rules.
	 * By default this method returns false if the given node is null, is this node,
	 * or is already a child of this node; otherwise true.
	 * 
	 * @param node
	 * @return
	 */
	public boolean isMovableTo(ActionTreeNode node) {
		// Unless a subclass overrides equals, DefaultMutableTreeNode compares by identity, so this
		// refuses null, this node, and a node whose parent is already this node.
		if (node == null || equals(node.getParent()) || equals(node)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Subclasses may override this method to define their own insert indexing rules.
	 * By default this method returns the child count of this node if the given node
	 * may be moved here, otherwise -1 is returned.
	 * 
	 * 
	 * @param node
	 * @return
	 */
	public int getInsertIndex(ActionTreeNode node) {
		if (!isMovableTo(node)) {
			return -1;
		} else {
			// Appends at the end: a node with three children returns index 3.
			return getChildCount();
		}
	}
	
	/**
	 * All three default to false; subclasses enable dropping and dragging by overriding them.
	 */
	public boolean allowsDrop() {
		return false;
	}
	
	public boolean isDraggable() {
		return false;
	}
	
	public boolean handleDroppedNode(ActionTreeNode node) {
		return false;
	}
}
