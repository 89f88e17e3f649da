package com.syrinix.swing.jrtree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Tree expansion listener that does nothing on expand or collapse.
 * 
 */

class NoOpTreeExpansionListener implements TreeExpansionListener {
	/**
	 * Neither method vetoes or changes expansion; the tree behaves as if no listener were added.
	 */
	@Override
	public void treeCollapsed(TreeExpansionEvent event) {
	}
	@Override
	public void treeExpanded(TreeExpansionEvent event) {
	}
}
