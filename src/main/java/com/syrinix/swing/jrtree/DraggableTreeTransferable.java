/*
 * Carries a list of tree paths through Swing drag and drop under one custom flavor. A drop target
 * asks for that flavor, casts the result to this class and reads getPaths.
 */
package com.syrinix.swing.jrtree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

/**
 * The tree paths dragged out of a DraggableTree; its one flavor hands over this transferable.
 */
public class DraggableTreeTransferable implements Transferable {
	public static final DataFlavor PATHS_FLAVOR = new DataFlavor(DraggableTreeTransferable.class, "Tree paths");
	private final ArrayList<TreePath> paths;

	public DraggableTreeTransferable(ArrayList<TreePath> paths) {
		// The list is stored as given, so changes the caller makes to it later are seen by the
		// drop target.
		this.paths = paths;
	}

	public ArrayList<TreePath> getPaths() {
		return paths;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { PATHS_FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return PATHS_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// Gives back this object rather than the list itself, so receivers must cast and call
		// getPaths.
		return this;
	}
}
