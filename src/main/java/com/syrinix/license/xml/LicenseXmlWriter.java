/*
 * Writes a ProductLicense as an XML document through StAX. The license's properties become
 * attributes of a root element named by its section key. Each section becomes a child element
 * whose properties are written as text elements, and the signature element comes last. XML errors
 * are printed instead of thrown.
 */
package com.syrinix.license.xml;

import com.syrinix.license.LicenseSection;
import com.syrinix.license.ProductLicense;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class LicenseXmlWriter extends LicenseWriter {

	/**
	 * Each writer owns its own output factory.
	 */
	private XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
	private Writer writer;

	public LicenseXmlWriter(Writer writer) {
		this.writer = writer;
	}

	@Override
	public void writeLicense(ProductLicense license) {
		try {
			// The stream writer writes into the Writer given to the constructor.
			XMLStreamWriter xmlWriter = outputFactory.createXMLStreamWriter(writer);

			xmlWriter.writeStartDocument();

			// Write license attributes
			xmlWriter.writeStartElement(license.getSectionKey());
			// Property keys are used as attribute names and their values as attribute values.
			Map<String, String> properties = license.getProperties();
			for (String key : properties.keySet()) {
				xmlWriter.writeAttribute(key, properties.get(key));
			}

			// Write license sections
			for (LicenseSection section : license.getSections()) {
				// Sections are written in the order getSections returns them.
				writeSection(xmlWriter, section);
			}

			// A null signature leaves the signature element out.
			writeEnumElement(xmlWriter, XmlElement.PRODUCT_DETAILS__SIGNATURE, license.getSignature());

			xmlWriter.writeEndElement();

			xmlWriter.writeEndDocument();

			xmlWriter.flush();
			// Closing the XMLStreamWriter does not close the Writer underneath; close on this
			// class does that.
			xmlWriter.close();
		}
		catch (XMLStreamException e1) {
			// On failure the message goes to standard output and the method returns normally, so
			// output may be partial.
			System.out.println(e1.getMessage());
		}
	}

	private void writeSection(XMLStreamWriter xmlWriter, LicenseSection license) throws XMLStreamException {
		xmlWriter.writeStartElement(license.getSectionKey());

		Map<String, String> properties = license.getProperties();
		for (String key : properties.keySet()) {
			// Each property becomes an element named by its key with the value as text, e.g. key
			// "email" and value "a@b" give <email>a@b</email>.
			writeTextElement(xmlWriter, key, properties.get(key));
		}

		xmlWriter.writeEndElement();
	}

	private void writeEnumElement(XMLStreamWriter xmlWriter, XmlElement key, String value) throws XMLStreamException {
		writeTextElement(xmlWriter, key.toString(), value);
	}

	private void writeTextElement(XMLStreamWriter xmlWriter, String key, String value) throws XMLStreamException {
		// Null values produce no element at all, not an empty one.
		if (value != null) {
			xmlWriter.writeStartElement(key);
			xmlWriter.writeCharacters(value);
			xmlWriter.writeEndElement();
		}
	}

	@Override
	public void close() throws IOException {
		if (writer != null)
			writer.close();
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		// Raw character writes are not offered; output goes only through writeLicense.
		throw new UnsupportedOperationException();
	}

	@Override
	public void flush() throws IOException {
		// Flushes the Writer passed to the constructor.
		writer.flush();
	}
}
