package com.syrinix.license.validation;

import com.syrinix.license.LicenseSection;
import com.syrinix.license2.LicenseException;

/**
 * A check run on a license section; it throws when the section fails it.
 */
public interface LicenseValidator {
	public void verify(LicenseSection license) throws LicenseException;
}
