/*
 * Reads a license XML document into a ProductLicense with StAX. readLicense builds a tree of
 * NodeParsers each time it is called. A top-level parser reads the root attributes, and its
 * product child dispatches to registration, expiry and host parsers keyed by each section's key.
 * Each section parser adds its section to the same license object, which is then returned. XML and
 * parser errors both become LicenseLoadException.
 */
package com.syrinix.license.xml;

import com.syrinix.stax.parser.NodeParser;
import com.syrinix.stax.parser.ParserException;
import com.syrinix.license.ExpiryLicense;
import com.syrinix.license.HostLicense;
import com.syrinix.license.ProductLicense;
import com.syrinix.license.RegistrationLicense;
import com.syrinix.license2.LicenseLoadException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class LicenseXmlReader extends LicenseReader {

	/**
	 * Each instance owns its factory, so the constructor's property settings apply only to this
	 * reader.
	 */
	private XMLInputFactory inputFactory = XMLInputFactory.newInstance();
	private Reader reader;

	public LicenseXmlReader(Reader reader) {
		this.reader = reader;
		// Do not resolve DTDs or external entities from license files
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	}

	public LicenseXmlReader(InputStream is) {
		// InputStreamReader without a charset decodes with the platform default charset.
		this(new BufferedReader(new InputStreamReader(is)));
	}

	@Override
	public ProductLicense readLicense(ProductLicense license) throws LicenseLoadException {
		try {
			// The stream reader wraps the stored Reader directly, so one call consumes the input.
			XMLStreamReader staxXmlReader = inputFactory.createXMLStreamReader(reader);

			RegistrationLicense registrationSection = new RegistrationLicense();
			NodeParser registrationDetailsParser = new RegistrationDetailsParser(license, registrationSection);

			ExpiryLicense expirySection = new ExpiryLicense();
			NodeParser expiryDetailsParser = new ExpiryDetailsParser(license, expirySection);

			HostLicense hostSection = new HostLicense();
			NodeParser hostDetailsParser = new HostDetailsParser(license, hostSection);

			NodeParser productParser = new ProductDetailsParser(license);
			// Child parsers are registered under the section keys, which are the element names
			// they handle beneath the product element.
			productParser.addChildParser(registrationSection.getSectionKey(), registrationDetailsParser);
			productParser.addChildParser(expirySection.getSectionKey(), expiryDetailsParser);
			productParser.addChildParser(hostSection.getSectionKey(), hostDetailsParser);

			// start parsing!!!
			NodeParser topLevelParser = new LicenseAttributesParser(license);
			// The license's own section key names the root element handed to the product parser.
			topLevelParser.addChildParser(license.getSectionKey(), productParser);
			topLevelParser.parseStream(staxXmlReader);
			// The caller's license object is filled in place and returned.
			return license;
		}
		catch (XMLStreamException e) {
			// Both catches keep only the message, prefixed with the kind of failure.
			throw new LicenseLoadException("XMLStreamException " + e.getMessage());
		}
		catch (ParserException e) {
			throw new LicenseLoadException("StaxParserException " + e.getMessage());
		}
	}

	@Override
	public void close() throws IOException {
		// Closing this reader closes the wrapped Reader.
		if (reader != null)
			reader.close();
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		// Character reads are not offered; input is consumed only through readLicense.
		throw new UnsupportedOperationException();
	}
}
