/*
 * When run, inserts a node under a parent at a given index through the tree's DefaultTreeModel, so
 * the model notifies the tree. The tree's model must be a DefaultTreeModel, or the cast fails.
 */
package com.syrinix.swing.jrtree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class InsertNodeTask implements Runnable {
	private JTree tree;
	private MutableTreeNode newNode;
	private MutableTreeNode parentNode;
	private int index;
	
	public InsertNodeTask(JTree tree, MutableTreeNode newNode, MutableTreeNode parentNode, int index) {
		this.tree = tree;
		this.newNode = newNode;
		this.parentNode = parentNode;
		this.index = index;
	}

	public void run() {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		model.insertNodeInto(newNode, parentNode, index);
	}
}
