/*
 * SAX handler that counts `deviceList` start tags below the export root and reports the total as a
 * decimal string. It throws `ParserReturnValue` from `endDocument`, so the count reaches the
 * caller as an exception.
 */
package com.dravera.pne.logic.parser.handler;

import com.dravera.common.engtoolexport.logic.parser.ParserReturnValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProjectDeviceCountHandler extends DefaultHandler {
	private final String EXPORT_CONTENT_XML_TAG = "com.dravera.common.engtoolexport:EngToolExport";
	private final String DEVICE_TAG = "deviceList";
	
	private boolean _hasExportContent = false;
	private int _deviceCount = 0;	

	@Override
	public void endDocument() throws SAXException {
		// With no `deviceList` tags the result is "0"; three tags give "3".
		throw new ParserReturnValue(String.valueOf(_deviceCount));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		switch(qName) {
		case DEVICE_TAG:
			// A `deviceList` seen before the root tag marks the file invalid.
			if(_hasExportContent) {
				_deviceCount++;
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
