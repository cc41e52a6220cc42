package com.dravera.pne.logic.parser.common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectFileParser {
	private final Logger _logger = LogManager.getLogger(ProjectFileParser.class);
	
	private final String UTF_8 = "UTF-8"; 
	
	/**
	 * Reads the syncFolder attribute of the first pneproject:Project element; returns null when
	 * parsing fails or no such element exists, because the cast and getAttribute then throw and
	 * the catch logs it.
	 */
	public String getExchangeFolder(File project) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External entities and external DTDs are switched off so parsing the project file
			// never reads other files or URLs.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	        Document doc = dBuilder.parse(project);
	        doc.getDocumentElement().normalize();
	        NodeList nList = doc.getElementsByTagName("pneproject:Project");
	    	Node nNode = nList.item(0);
	    	Element eElement = (Element) nNode;
	    	return eElement.getAttribute("syncFolder");
		}
		catch (Exception exception) {
			_logger.error(exception.getMessage(), exception);
		}
		return null;
	}
	
	/**
	 * This method replaces the current syncFolder path in the
	 * given project file with the new path and writes the file back.
	 * 
	 * @param project the project file to modify
	 * @param newExPath the new exchange folder path
	 * @return true when the file has been rewritten
	 * @throws IOException if the file cannot be read or written, or the
	 *         current exchange folder path was not found in it
	 */
	public boolean setExchangeFolder(File project, String newExPath) throws IOException {
		
		// The old path is taken from the XML and then replaced by plain text substitution, so
		// every line containing it is rewritten, not only the attribute.
		String expath = getExchangeFolder(project);
		if(expath == null || expath.isEmpty()) throw new IOException("Exchange folder path not found in project file");
		
		try {
			final LineIterator lineIterator = FileUtils.lineIterator( project, UTF_8 );
			final List<String> lines = new ArrayList<>();
			try {
				boolean locatedExPath = false;
				while ( lineIterator.hasNext() ) {
					String inputString = lineIterator.nextLine() ;
					// expath has been checked above to be neither null nor empty.
					if(inputString.contains(expath)) {
						locatedExPath = true;
						inputString = inputString.replace(expath, newExPath);
					}
					lines.add(inputString);
				}
				// Nothing has been written yet at this point, so the file stays unchanged when the
				// old path is absent.
				if(!locatedExPath) throw new IOException("Hash Code Comparison failed: no start hash code tag available");
				FileUtils.writeLines(project, UTF_8, lines);
			} finally {
				// Closes the reader on every path, including when the path is not found.
				LineIterator.closeQuietly( lineIterator );
			}
		} 
		catch (IOException ioException) {
			throw ioException;
		}
		
		return true;
	}
}
