package com.syrinix.swing.panels;

/**
 * Interface for classes that validates user input
 */
interface InputValidator {
	/**
	 * @return true if text validated
	 */
	public abstract boolean validate(String text);

	/**
	 * @return an error message if the text didn't validate
	 */
	public abstract String getErrorMessage();
}
