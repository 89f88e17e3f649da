package com.syrinix.dnseditor.validation.validators;

/**
 * 
 * Listener interface for objects interested in either validation or invalidation of their fields. Intended for two or more levels of object nesting (e.g.
 * dialogs within panels, etc.)
 * 
 * 
 */
public interface ValidationListener {

	/**
	 * Called when a field is set to invalid
	 * 
	 * @param component
	 *            name of component setting invalid input
	 */
	public void markInvalid(String component);

	/**
	 * Called when a field is set to valid
	 * 
	 * @param component
	 *            name of component setting valid input
	 */
	public void markValid(String component);
}
