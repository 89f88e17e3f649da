/*
 * Fills a HostLicense from the host section's child elements and attaches it to the product
 * license before parsing. It reads one host name and collects MAC addresses.
 */
package com.syrinix.license.xml;

import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.HostLicense;
import com.syrinix.license.ProductLicense;

import java.util.Map;

import javax.xml.stream.XMLStreamReader;

class HostDetailsParser extends NodeParser {

	private ProductLicense license;
	private HostLicense hostSection;

	public HostDetailsParser(ProductLicense license, HostLicense hostSection) {
		this.license = license;
		this.hostSection = hostSection;
	}

	@Override
	public boolean parseStream(XMLStreamReader staxXmlReader) throws ParserException {
		// Attaching first means the section is present even if it is empty.
		license.addSection(hostSection);
		return super.parseStream(staxXmlReader);
	}

	@Override
	public void handleElement(String name, String text, Map<String, String> attributes) {
		if (name.equals(XmlElement.HOST_DETAILS__HOSTNAME.toString())) {
			hostSection.setHostName(text);
		}
		else if (name.startsWith(XmlElement.HOST_DETAILS__MACADDRESS.toString())) {
			// Matching is by prefix, so "mac", "mac1" or "macAddress" each add an address, and
			// repeated elements accumulate.
			hostSection.addMacAddress(text);
		}
	}
}
