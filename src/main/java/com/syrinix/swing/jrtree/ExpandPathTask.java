/*
 * When run, expands the tree path from the root down to the given node. Being a Runnable, the
 * expansion can be scheduled, for example on the Swing event thread.
 */
package com.syrinix.swing.jrtree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ExpandPathTask implements Runnable {
	private JTree tree;
	private DefaultMutableTreeNode nodeToExpand;
	
	public ExpandPathTask(JTree tree, DefaultMutableTreeNode nodeToExpand) {
		this.tree = tree;
		this.nodeToExpand = nodeToExpand;
	}

	public void run() {
		TreePath treePath = new TreePath(nodeToExpand.getPath());
		tree.expandPath(treePath);
	}
}
