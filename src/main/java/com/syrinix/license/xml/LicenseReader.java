/*
 * Base for readers that fill a supplied ProductLicense from some source and return it, reporting
 * failures as LicenseLoadException.
 */
package com.syrinix.license.xml;

import com.syrinix.license.ProductLicense;
import com.syrinix.license2.LicenseLoadException;

import java.io.Reader;

public abstract class LicenseReader extends Reader {

	public abstract ProductLicense readLicense(ProductLicense license) throws LicenseLoadException;

}
