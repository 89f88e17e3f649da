/*
 * Adds to LicenseValidator a verify step that reports failure by throwing LicenseException.
 */
package com.syrinix.license2;

import com.syrinix.license.LicenseSection;
import com.syrinix.license.validation.LicenseValidator;

public interface LicenseVerifier extends LicenseValidator {
	public void verify (LicenseSection license) throws LicenseException;
}
