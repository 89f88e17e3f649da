package com.syrinix.swing.jrtree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders each node as the default renderer does, then lets a node that is a
 * NodeRendererCustomizer set its own icon and tooltip.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof NodeRendererCustomizer) {
			((NodeRendererCustomizer) value).customizeRenderer(this);
		}
		return this;
	}
}
