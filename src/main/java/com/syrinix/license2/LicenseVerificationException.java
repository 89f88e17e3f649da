/*
 * License error that RsaLicenseVerifier.verify throws for each signature failure it detects.
 */
package com.syrinix.license2;

public class LicenseVerificationException extends LicenseException {

	public LicenseVerificationException(String msg) {
		super(msg);
	}
	private static final long serialVersionUID = 1L;

}
