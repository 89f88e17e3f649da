package com.syrinix.dns;

/**
 * Checks text before it is handed to Integer.parseInt.
 */
public class NumberValidator {

	/**
	 * @return true only if Integer.parseInt accepts the text.
	 */
	public static boolean isNumeric(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
