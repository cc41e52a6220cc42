package com.dravera.common.engtoolexport.logic.parser;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a SAX handler over an engineering tool project file.
 */
public class EngineeringProjectFileParser {

	/**
	 * Parses the file with the handler.
	 *
	 * @return the value of the {@link ParserReturnValue} the handler threw, or "" if it threw none
	 */
	public String parse(String filePath, DefaultHandler handler) throws IOException, SAXException, ParserConfigurationException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Secure processing, together with disabled external entities, external DTD and
			// XInclude, keeps parsing to the given file alone.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setXIncludeAware(false);
			factory.newSAXParser().parse(new File(filePath), handler);
		} catch (ParserReturnValue returnValue) {
			return returnValue.getValue();
		}
		// Reached when the handler let the parse run to the end.
		return ""; //$NON-NLS-1$
	}
}
