/*
 * Base panel sharing one tracker across every text component passed to trackChanges, so an edit in
 * any of them marks the whole panel dirty.
 */
package com.syrinix.swing.panels;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Provides a base panel for components that track "dirtiness".
 */
public class DirtyTrackingPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private DirtyTracker dirtyTracker = new DirtyTracker();

	public void setDirty(boolean isDirty) {
		this.dirtyTracker.setDirty(isDirty);
	}

	public boolean isDirty() {
		return this.dirtyTracker.isDirty();
	}

	/**
	 * Only the document attached now is watched; a document swapped in later is not tracked.
	 */
	protected void trackChanges(JTextComponent component) {
		component.getDocument().addDocumentListener(this.dirtyTracker);
	}
}
