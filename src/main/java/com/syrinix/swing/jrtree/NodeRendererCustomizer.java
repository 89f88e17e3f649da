/*
 * Lets a tree node adjust the TreeRenderer while that node is rendered.
 */
package com.syrinix.swing.jrtree;

public interface NodeRendererCustomizer {
	public void customizeRenderer(TreeRenderer render);
}
