package com.syrinix.license2;

import com.syrinix.license.LicenseSection;

public interface LicenseVerifier {
	public void verify (LicenseSection license) throws LicenseException;
}
