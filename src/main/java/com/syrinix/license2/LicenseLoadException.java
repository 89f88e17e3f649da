/*
 * Checked error carrying only a message; it does not extend LicenseException.
 */
package com.syrinix.license2;

public class LicenseLoadException extends Exception {

	public LicenseLoadException(String msg) {
		super(msg);
	}
	private static final long serialVersionUID = 1L;

}
