/*
 * SAX handler that finds the `projectInterfaceCrc` attribute on the `engToolProject` element. The
 * element must follow the export root. The value is stored and then thrown as `ParserReturnValue`
 * to end the parse.
 */
package com.dravera.pne.logic.parser.handler;

import com.dravera.common.engtoolexport.logic.parser.ParserReturnValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectInterfaceCRCParserHandler extends DefaultHandler {
	private final String EXPORT_CONTENT_XML_TAG = "com.dravera.common.engtoolexport:EngToolExport";
	private final String PROJECT_XML_TAG = "engToolProject";
	private final String PROJECT_INTERFACE_CRC_XML_TAG = "projectInterfaceCrc";
	
	private boolean _hasExportContent = false;
	/**
	 * Stays empty unless the attribute is found, so `getCRCCode` returns "" after a parse without
	 * a match.
	 */
	private String _crcCode = "";

	public String getCRCCode() {
		return _crcCode;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		switch(qName) {
		case PROJECT_XML_TAG:
			if(_hasExportContent) {
				for (int i = 0; i < attributes.getLength(); i++) {
					String attributeName = attributes.getQName(i);
					if(attributeName.equals(PROJECT_INTERFACE_CRC_XML_TAG)) {
						String attributeValue = attributes.getValue(i);
						// The value is saved before throwing, so it can still be read through
						// `getCRCCode` after the exception.
						_crcCode = attributeValue;
						throw new ParserReturnValue(_crcCode);
					}
				}
			} else {
				// An `engToolProject` tag that arrives before the export root marks the file
				// invalid.
				throw new SAXException("Invalid Engineering Tool Project file being parsed");
			}
			break;
		case EXPORT_CONTENT_XML_TAG:
			_hasExportContent = true;
			break;
		}		
	}
}
