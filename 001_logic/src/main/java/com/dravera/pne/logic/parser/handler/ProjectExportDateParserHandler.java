/*
 * SAX handler that returns the `exportDate` attribute of the export root element by throwing
 * `ParserReturnValue` with its value. Throwing stops the parse at the first element. If the
 * attribute is absent, nothing is thrown, and the parse ends normally with no result.
 */
package com.dravera.pne.logic.parser.handler;

import com.dravera.common.engtoolexport.logic.parser.ParserReturnValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectExportDateParserHandler extends DefaultHandler {
	private final String EXPORT_CONTENT_XML_TAG = "com.dravera.common.engtoolexport:EngToolExport";
	private final String PROJECT_EXPORT_DATE_XML_TAG = "exportDate";	
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		switch(qName) {
		// Tags are matched by qualified name, so the prefix must match exactly.
		case EXPORT_CONTENT_XML_TAG:
			for (int i = 0; i < attributes.getLength(); i++) {
				String attributeName = attributes.getQName(i);
				if(attributeName.equals(PROJECT_EXPORT_DATE_XML_TAG)) {
					String attributeValue = attributes.getValue(i);
					throw new ParserReturnValue(attributeValue);
				}
			}
			break;
		}
	}
}
