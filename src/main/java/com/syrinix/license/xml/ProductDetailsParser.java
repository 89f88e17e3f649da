/*
 * Handles the direct children of the product element, storing the signature text on the license;
 * any other element name is ignored here.
 */
package com.syrinix.license.xml;

import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.ProductLicense;

import java.util.Map;

class ProductDetailsParser extends NodeParser {

	private ProductLicense license;

	public ProductDetailsParser(ProductLicense license) {
		this.license = license;
	}

	@Override
	public void handleElement(String name, String text, Map<String, String> attributes) throws ParserException {
		// A second signature element overwrites the first.
		if (name.equals(XmlElement.PRODUCT_DETAILS__SIGNATURE.toString()))
			license.setSignature(text);
	}
}
