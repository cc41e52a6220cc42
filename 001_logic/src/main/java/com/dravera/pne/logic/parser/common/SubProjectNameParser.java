/*
 * Reads an XML export file and returns the `name` attribute of its first `engToolProject` element,
 * or null when parsing or lookup fails.
 */
package com.dravera.pne.logic.parser.common;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubProjectNameParser {
	private final Logger _logger = LogManager.getLogger(SubProjectNameParser.class);
	
	public String getSubProjectname(File exportFile) {
		try {
			// External entities and external DTD loading are switched off, so parsing reads only
			// the given file itself.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	        Document doc = dBuilder.parse(exportFile);
	        doc.getDocumentElement().normalize();
	        NodeList nList = doc.getElementsByTagName("engToolProject");
	        // `item(0)` is null when no `engToolProject` element exists; the following
	        // `getAttribute` call then throws, and the catch below turns that into a null result.
	        Node nNode = nList.item(0);
	        Element eElement = (Element) nNode;
	        // Per DOM, an element without a `name` attribute yields an empty string, not null.
	        return eElement.getAttribute("name");
		}
		catch (Exception exception) {
			_logger.error(exception);
		}
		return null;
	}
}
