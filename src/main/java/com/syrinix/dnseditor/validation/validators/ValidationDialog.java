package com.syrinix.dnseditor.validation.validators;

import java.awt.Component;
import java.awt.Frame;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

/**
 * Tracks validity per component name and fires a "dialogValid" property change when the overall
 * state flips.
 */
public class ValidationDialog extends JDialog implements ValidationListener {

	private static final long serialVersionUID = 1L;
	private Map<String, Boolean> componentStatus = new HashMap<String, Boolean>();
	private boolean dialogValid;

	public ValidationDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public ValidationDialog() {
	}

	/**
	 * Register a component whose validity needs to be checked before the dialog is "OK"-able
	 * 
	 * @param component
	 */
	public void registerComponent(Component component) {
		// A new entry starts invalid and keeps the dialog invalid once it is next recomputed.
		// Registering does not recompute dialogValid itself. Components with the same name share
		// one entry.
		componentStatus.put(component.getName(), false);
	}

	/**
	 * Handler for a child component to mark itself as invalid.
	 * 
	 * @param componentId
	 *            component name
	 */
	@Override
	public void markInvalid(String componentId) {
		setComponentStatus(componentId, false);
	}

	/**
	 * Handler for a child component to mark itself as valid.
	 * 
	 * @param componentId
	 *            component name
	 */
	@Override
	public void markValid(String componentId) {
		setComponentStatus(componentId, true);
	}

	protected void setComponentStatus(String componentId, boolean status) {
		// Reports for names never registered are ignored.
		if (componentStatus.get(componentId) != null) {
			componentStatus.put(componentId, status);
			Collection<Boolean> statusCollection = componentStatus.values();
			// The dialog is valid only when no registered component is marked false.
			if (statusCollection.contains(Boolean.FALSE)) {
				setDialogValid(false);
			} else {
				setDialogValid(true);
			}
		}
	}

	public boolean isDialogValid() {
		return dialogValid;
	}

	public void setDialogValid(boolean dialogValid) {
		// The event fires only on a real change; dialogValid starts false.
		if (dialogValid != this.dialogValid) {
			this.dialogValid = dialogValid;
			firePropertyChange("dialogValid", ! dialogValid, dialogValid);
		}
	}

	public Map<String, Boolean> getComponentStatus() {
		// Returns the live map, not a copy.
		return componentStatus;
	}
}
