package com.syrinix.swing.jrtree;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class TreeTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 1L;
	private DraggableTree tree;

	public TreeTransferHandler(DraggableTree tree) {
		this.tree = tree;
	}
	

	public int getSourceActions(JComponent c) {
		// Only moves are offered; copy and link drags are not.
		return MOVE;
	}

	/* (non-Javadoc)
	 * @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
	 */
	@Override
	protected Transferable createTransferable(JComponent component) {
		if (component instanceof DraggableTree) {
			// The paths come from the tree's tracked selection list, in selection order.
			return new DraggableTreeTransferable(((DraggableTree) component).getSelectedPaths());
		}
		// Any other component yields no transferable, so no drag starts.
		return null;
	}

	protected void exportDone(JComponent source, Transferable data, int action) {
	}

	public boolean canImport(TransferSupport supp) {
		// A drop needs the paths flavor and a target node whose allowsDrop is true; a location
		// over no row gives no node and is refused.
		if (!supp.isDataFlavorSupported(DraggableTreeTransferable.PATHS_FLAVOR)) {
			return false;
		} else {
			//Where is this thing trying to be dropped?
			ActionTreeNode dropTreeNode = getDropNode(supp);
			if (dropTreeNode != null && dropTreeNode.allowsDrop()) {
				supp.setShowDropLocation(true);
				return true;
			} else {
				return false;
			}
		}
	}
	
	public boolean importData(TransferSupport supp) {
		// True once a node took the drop, so the tree keeps the drop target selected.
		boolean imported = false;
		if (canImport(supp)) {
			ActionTreeNode dropTreeNode = getDropNode(supp);
			Transferable t = supp.getTransferable();
			try {
				//Is there data we can even inject?
				DraggableTreeTransferable transferData = (DraggableTreeTransferable) t.getTransferData(DraggableTreeTransferable.PATHS_FLAVOR);
				//Does this node allow that data to be dropped on it?
				ArrayList<TreePath> nodes = transferData.getPaths();
				for (TreePath treePath : nodes) {
					ActionTreeNode treeNode = (ActionTreeNode) treePath.getLastPathComponent();
					if (dropTreeNode.allowsDrop()) {
						imported |= dropTreeNode.handleDroppedNode(treeNode);
					}
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return imported;
	}
	

	/**
	 * Used to easily extract the node being dropped on.
	 * 
	 * @param supp
	 * @return
	 */
	protected ActionTreeNode getDropNode(TransferSupport supp) {
		// The cast holds because this handler is installed on a JTree and only consulted during
		// drops.
		TreePath dropPath = ((JTree.DropLocation) supp.getDropLocation()).getPath();
		if (dropPath == null) {
			return null;
		} else {
			// Every node in the tree must be an ActionTreeNode or this cast fails.
			return (ActionTreeNode) dropPath.getLastPathComponent();
		}
	}

	public DraggableTree getTree() {
		return tree;
	}

}
