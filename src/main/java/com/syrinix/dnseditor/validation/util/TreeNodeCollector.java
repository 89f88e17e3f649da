package com.syrinix.dnseditor.validation.util;

import com.syrinix.swing.jrtree.ActionTreeNode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.TreeModel;

/**
 * Collects tree nodes by walking the TreeModel, so the model's own view of children and leaves
 * decides what is reached.
 */
public class TreeNodeCollector {

	/**
	 * Obtain a list containing all the tree nodes in the given tree model
	 * 
	 * @param model
	 * @return list of all nodes in the tree
	 */
	public static List<ActionTreeNode> getAllNodes(TreeModel model) {
		// The model root must be an ActionTreeNode, or this cast throws ClassCastException.
		return collectNodes(model, (ActionTreeNode) model.getRoot(), null);
	}

	/**
	 * Recursively obtain a list of all nodes starting from given root.
	 * 
	 * @param startingPoint
	 * @return list of nodes in tree starting from given position
	 */
	public static List<ActionTreeNode> collectNodes(TreeModel model,
			ActionTreeNode startingPoint, NodeFilter filter) {
		List<ActionTreeNode> nodeList = new CopyOnWriteArrayList<ActionTreeNode>();

		// With a null filter every node is included.
		if (filter == null || filter.accept(startingPoint)) {
			nodeList.add(startingPoint);
		}
		addChildNodes(model, startingPoint, nodeList, filter);
		return nodeList;
	}

	/**
	 * Recursively add all child trees (and their sub trees) to the list
	 * 
	 * @param startingPoint
	 * @param nodeList
	 */
	private static void addChildNodes(TreeModel model, ActionTreeNode startingPoint,
			List<ActionTreeNode> nodeList, NodeFilter filter) {
		int count = model.getChildCount(startingPoint);
		for (int i = 0; i < count; i++) {
			ActionTreeNode child = (ActionTreeNode) model.getChild(startingPoint, i);
			// A child's descendants are added before the child itself. Only the starting node
			// comes ahead of its subtree.
			if (!model.isLeaf(child)) {
				addChildNodes(model, child, nodeList, filter);
			}
			// A rejected node is left out, but its descendants are still visited and tested on
			// their own.
			if (filter == null || filter.accept(child)) {
				nodeList.add(child);
			}
		}
	}
}
