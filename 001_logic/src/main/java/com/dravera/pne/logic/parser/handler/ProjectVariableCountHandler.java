/*
 * SAX handler that counts `variableList` start tags inside the export root. It raises the total as
 * a decimal string through `ParserReturnValue` at document end.
 */
package com.dravera.pne.logic.parser.handler;

import com.dravera.common.engtoolexport.logic.parser.ParserReturnValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectVariableCountHandler extends DefaultHandler {
	private final String EXPORT_CONTENT_XML_TAG = "com.dravera.common.engtoolexport:EngToolExport";
	private final String VARIABLE_TAG = "variableList";
	
	private boolean _hasExportContent = false;
	private int _variableCount = 0;	

	@Override
	public void endDocument() throws SAXException {
		// Thrown even when no variables were found, giving "0"; five `variableList` tags give "5".
		throw new ParserReturnValue(String.valueOf(_variableCount));
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		switch(qName) {
		case VARIABLE_TAG:
			// A `variableList` before the root tag aborts parsing with a SAXException.
			if(_hasExportContent) {
				_variableCount++;
			} else {
				throw new SAXException("Invalid Engineering Tool Project file being parsed");
			}
			break;
		case EXPORT_CONTENT_XML_TAG:
			_hasExportContent = true;
			break;
		}	
	}
}
