/*
 * Checked base error for license failures, built from a message or wrapping a cause.
 */
package com.syrinix.license2;

public class LicenseException extends Exception {

	public LicenseException(Throwable cause) {
		super(cause);
	}
	
	public LicenseException(String msg) {
		super(msg);
	}
	private static final long serialVersionUID = 1L;

}
