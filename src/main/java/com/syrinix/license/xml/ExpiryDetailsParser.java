/*
 * Fills an ExpiryLicense from the child elements of the expiry section and attaches that section
 * to the product license. It reads a start date and a whole-number trial length; any other element
 * is passed over.
 */
package com.syrinix.license.xml;

import com.syrinix.date.DateUtils;
import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.ProductLicense;

import java.util.Map;

import javax.xml.stream.XMLStreamReader;

class ExpiryDetailsParser extends NodeParser {

	private ProductLicense license;
	private ExpiryLicense expirySection;

	public ExpiryDetailsParser(ProductLicense license, ExpiryLicense expirySection) {
		this.license = license;
		this.expirySection = expirySection;
	}

	@Override
	public boolean parseStream(XMLStreamReader staxXmlReader) throws ParserException {
		// The section is attached before any child is read, so the license holds it even when the
		// section has no recognised elements.
		license.addSection(expirySection);
		return super.parseStream(staxXmlReader);
	}

	@Override
	public void handleElement(String name, String text, Map<String, String> attributes) {
		if (name.equals(XmlElement.EXPIRY_DETAILS__START_DATE.toString())) {
			// The date text is parsed by DateUtils, and the result is stored as given.
			expirySection.setStartDate(DateUtils.parseDate(text));
		}
		else if (name.equals(XmlElement.EXPIRY_DETAILS__TRIAL_LENGTH.toString())) {
			// Non-numeric text throws NumberFormatException, which parseStream reports as a
			// ParserException.
			expirySection.setTrialLength(Integer.parseInt(text));
		}
	}
}
