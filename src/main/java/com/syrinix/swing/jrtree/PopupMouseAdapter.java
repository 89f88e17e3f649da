/*
 * Mouse listener that shows the popup menu of the ActionTreeNode under the pointer, placed at the
 * pointer. It reacts to a popup-trigger press or release, which covers platforms that trigger on
 * either. It uses the same logic DraggableTree installs inline.
 */
package com.syrinix.swing.jrtree;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class PopupMouseAdapter extends MouseAdapter {
	JTree tree;

	public PopupMouseAdapter(JTree tree) {
		this.tree = tree;
	}

	public void mousePressed(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			TreePath path = tree.getPathForLocation(evt.getX(), evt.getY());
			// Space with no row has no path and opens no menu.
			if (path != null) {
				// Every node in the tree must be an ActionTreeNode, or this cast throws.
				ActionTreeNode node = (ActionTreeNode) path
						.getLastPathComponent();
				node.showPopup((Component) evt.getSource(), evt.getPoint());
			}
		}
	}

	public void mouseReleased(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			TreePath path = tree.getPathForLocation(evt.getX(), evt
					.getY());
			if (path != null) {
				ActionTreeNode node = (ActionTreeNode) path
						.getLastPathComponent();
				node.showPopup((Component) evt.getSource(), evt.getPoint());
			}
		}
	}
}
