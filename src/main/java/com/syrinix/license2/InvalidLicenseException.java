/*
 * Message-only license error that callers can catch as LicenseException.
 */
package com.syrinix.license2;

public class InvalidLicenseException extends LicenseException {

	public InvalidLicenseException(String msg) {
		super(msg);
	}
	private static final long serialVersionUID = 1L;

}
