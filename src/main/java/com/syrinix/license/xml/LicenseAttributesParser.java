/*
 * Reads the product name, version, license type and issue date from the attributes of the
 * license's root element into the ProductLicense.
 */
package com.syrinix.license.xml;

import com.syrinix.date.DateUtils;
import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.LicenseType;
import com.syrinix.license.ProductLicense;

import java.util.Map;
import java.util.Set;

class LicenseAttributesParser extends NodeParser {

	private ProductLicense license;

	public LicenseAttributesParser(ProductLicense license) {
		this.license = license;
	}

	/**
	 * Attribute keys are compared against fixed literals, not XmlElement constants; unknown keys
	 * are skipped, and each key sets its own field, so map order does not matter.
	 */
	@Override
	protected void handleAttributes(String name, Map<String, String> attributes) throws ParserException {
		Set<String> keys = attributes.keySet();
		for (String key :keys) {
			// For "type", LicenseType.valueOf throws IllegalArgumentException for any text that
			// matches no constant exactly, including a case difference.
			if (key.equals("name"))
				license.setProductName(attributes.get(key));
			else if (key.equals("version"))
				license.setProductVersion(attributes.get(key));
			else if (key.equals("type"))
				license.setLicenseType(LicenseType.valueOf(attributes.get(key)));
			else if (key.equals("issueDate")) {
				// Only "issueDate" goes through date parsing; the other attributes are stored as
				// raw text.
				String text = attributes.get(key);
				license.setIssueDate(DateUtils.parseDate(text));
			}
		}
	}
}
