/*
 * Fills a RegistrationLicense with email, first name and last name from the registration section's
 * child elements and attaches it to the product license before its children are parsed.
 */
package com.syrinix.license.xml;

import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.RegistrationLicense;

import java.util.Map;

import javax.xml.stream.XMLStreamReader;

class RegistrationDetailsParser extends NodeParser {

	private ProductLicense license;
	private RegistrationLicense registrationSection;

	public RegistrationDetailsParser(ProductLicense license, RegistrationLicense registrationSection) {
		this.license = license;
		this.registrationSection = registrationSection;
	}

	@Override
	public boolean parseStream(XMLStreamReader staxXmlReader) throws ParserException {
		// Attached first, so the license holds this section even when none of its elements match.
		license.addSection(registrationSection);
		return super.parseStream(staxXmlReader);
	}

	@Override
	public void handleElement(String name, String text, Map<String, String> attributes) {
		// Names are matched exactly; unknown elements are ignored, and a repeated element
		// overwrites the earlier value.
		if (name.equals(XmlElement.REGISTRATION_DETAILS__EMAIL.toString())) {
			registrationSection.setEmail(text);
		}
		else if (name.equals(XmlElement.REGISTRATION_DETAILS__FIRST_NAME.toString())) {
			registrationSection.setFirstName(text);
		}
		else if (name.equals(XmlElement.REGISTRATION_DETAILS__LAST_NAME.toString())) {
			registrationSection.setLastName(text);
		}
	}
}
