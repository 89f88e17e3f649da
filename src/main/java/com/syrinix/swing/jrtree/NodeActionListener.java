/*
 * Callback that receives a tree node's user object when the node is selected.
 */
package com.syrinix.swing.jrtree;

public interface NodeActionListener {
	void onSelected(Object userData);
}
