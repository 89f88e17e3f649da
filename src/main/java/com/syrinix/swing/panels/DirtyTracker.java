/*
 * Document listener that marks itself dirty on any insert, removal or attribute change; the flag
 * stays set until setDirty clears it.
 */
package com.syrinix.swing.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class to track 'dirtyness' for components using setText().
 */
class DirtyTracker implements DocumentListener {
	private boolean dirty;

	public void insertUpdate(DocumentEvent e) {
		this.dirty = true;
	}

	public void removeUpdate(DocumentEvent e) {
		this.dirty = true;
	}

	public void changedUpdate(DocumentEvent e) {
		this.dirty = true;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	/**
	 * Clearing after a programmatic setText matters, since setText fires document events too.
	 */
	public void setDirty(boolean isDirty) {
		this.dirty = isDirty;
	}
}
