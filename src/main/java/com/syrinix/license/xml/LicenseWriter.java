/*
 * Base for writers that serialise a complete ProductLicense to their output.
 */
package com.syrinix.license.xml;

import com.syrinix.license.ProductLicense;

import java.io.Writer;

public abstract class LicenseWriter extends Writer {

	public abstract void writeLicense(ProductLicense license);

}
