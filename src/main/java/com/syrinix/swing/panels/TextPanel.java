package com.syrinix.swing.panels;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/**
 * A panel that edits one text value through its own fields. Subclasses fire a "text" property
 * change for each edit.
 */
public abstract class TextPanel extends DirtyTrackingPanel {
	private static final long serialVersionUID = 1L;

	public abstract String getText();

	public abstract void setText(String text);

	/**
	 * @return true when every text field of the panel is empty
	 */
	public boolean isEmpty() {
		for (Component component : getComponents()) {
			if (component instanceof JTextComponent
					&& ((JTextComponent) component).getDocument().getLength() > 0) {
				return false;
			}
		}
		return true;
	}
}
