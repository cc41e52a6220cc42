/*
 * SAX handler that reports the `toolType` attribute of the first `fileSource` element inside the
 * export root. It throws `ParserReturnValue` with that value, which ends the parse at that
 * element.
 */
package com.dravera.pne.logic.parser.handler;

import com.dravera.common.engtoolexport.logic.parser.ParserReturnValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectToolTypeParserHandler extends DefaultHandler {
	private final String EXPORT_CONTENT_XML_TAG = "com.dravera.common.engtoolexport:EngToolExport";
	private final String SOURCE_TOOLTYPE_TAG = "toolType";
	private final String FILE_SOURCE_XML_TAG = "fileSource";
	
	private boolean _hasExportContent = false;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		switch(qName) {
		case FILE_SOURCE_XML_TAG:
			// `_hasExportContent` is set only when the root start tag passes, so a `fileSource`
			// outside it fails.
			if(_hasExportContent) {
				for (int i = 0; i < attributes.getLength(); i++) {
					String attributeName = attributes.getQName(i);
					if(attributeName.equals(SOURCE_TOOLTYPE_TAG)) {
						String attributeValue = attributes.getValue(i);
						// Only the first `fileSource` carrying `toolType` counts; later ones are
						// never reached.
						throw new ParserReturnValue(attributeValue);
					}
				}
			} else {
				throw new SAXException("Invalid Engineering Tool Project file being parsed");
			}
			// A `fileSource` without `toolType` is skipped, and parsing continues to the next one.
			break;
		case EXPORT_CONTENT_XML_TAG:
			_hasExportContent = true;
			break;
		}
	}
}
