package com.syrinix.stax.parser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads one level of an XML stream. Each element met at this level first has its attributes passed
 * to handleAttributes; an element with a child parser registered under its name is then handed to
 * that parser, any other element's text goes to handleElement.
 */
public class NodeParser {

	private Map<String, NodeParser> childParsers = new HashMap<String, NodeParser>();

	public void addChildParser(String elementName, NodeParser childParser) {
		childParsers.put(elementName, childParser);
	}

	/**
	 * Reads up to the end of the element this parser was handed, or to the end of the document.
	 * Returns true when it stopped at the end of that element. Malformed XML, and a value the
	 * handlers cannot take, give a ParserException.
	 */
	public boolean parseStream(XMLStreamReader staxXmlReader) throws ParserException {
		try {
			while (staxXmlReader.hasNext()) {
				int event = staxXmlReader.next();
				if (event == XMLStreamConstants.END_ELEMENT) {
					return true;
				}
				if (event == XMLStreamConstants.START_ELEMENT) {
					String name = staxXmlReader.getLocalName();
					Map<String, String> attributes = new LinkedHashMap<String, String>();
					for (int i = 0; i < staxXmlReader.getAttributeCount(); i++) {
						attributes.put(staxXmlReader.getAttributeLocalName(i), staxXmlReader.getAttributeValue(i));
					}
					handleAttributes(name, attributes);
					NodeParser childParser = childParsers.get(name);
					if (childParser != null) {
						childParser.parseStream(staxXmlReader);
					} else {
						handleElement(name, staxXmlReader.getElementText().trim(), attributes);
					}
				}
			}
			return false;
		} catch (XMLStreamException e) {
			throw new ParserException(e.getMessage());
		} catch (RuntimeException e) {
			throw new ParserException(e.toString());
		}
	}

	/**
	 * Called with the name, trimmed text and attributes of each element at this level that has no
	 * child parser.
	 */
	public void handleElement(String name, String text, Map<String, String> attributes) throws ParserException {
	}

	/**
	 * Called with the attributes of each element at this level, before the element is read.
	 */
	protected void handleAttributes(String name, Map<String, String> attributes) throws ParserException {
	}
}
