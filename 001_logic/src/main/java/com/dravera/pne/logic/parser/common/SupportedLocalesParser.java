/*
 * Reads supported locale codes from the first line of a key=value file, falling back to a shared
 * default list of "en" and "de" when the file is missing or empty.
 */
package com.dravera.pne.logic.parser.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SupportedLocalesParser {
	private final Logger _logger = LogManager.getLogger(SupportedLocalesParser.class);
	/**
	 * The same list instance is returned to every caller that hits a fallback case.
	 */
	private static List<String> DEFAULT_LOCALES = new ArrayList<>();
	
	static {
		DEFAULT_LOCALES.add("en");
		DEFAULT_LOCALES.add("de");
	}
	
	public List<String> getLocales(File projectFile) {
		List<String> uniqueLocales = null;
		_logger.debug("in getLocales for file: " + projectFile.getAbsolutePath());
		if(projectFile.exists() == false) {
			_logger.debug("Locale file not found, using default ones of en and de. ");
			return DEFAULT_LOCALES;
		} 
		
		if(projectFile.exists()) {
			_logger.debug("Locale file exists");
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(projectFile));
				// An empty file makes line null, so the default locales are used.
				String line = br.readLine();
				if(line == null) {
					_logger.debug("Locale file is empty, using default ones of en and de. ");
					return DEFAULT_LOCALES;
				}
				// For "locales=en,de,en" the '=' sits at index 7, so index is 8 and `langs`
				// becomes "en,de,en"; without any '=', indexOf gives -1 and the whole line is
				// used.
				int index = line.indexOf("=") + 1;
				String langs = line.substring(index, line.length());
				// Spaces are not trimmed, so "en, de" yields " de" as a separate code.
				String[] parts = langs.split(",");
				List<String> locales = new ArrayList<String>(Arrays.asList(parts));
				// `distinct` keeps the first occurrence of each code in order, so "en,de,en"
				// becomes [en, de].
				uniqueLocales = locales.stream().distinct().collect(Collectors.toList());
				for(String locale : uniqueLocales) {
					_logger.debug("Having Locale: " + locale);
				}
			} catch (IOException e) {
				_logger.error("Could not read locales.ini file");
			} finally {
				if(br != null) {
					try {
						br.close();
					} catch (IOException e) {
						_logger.error("Failed to close locales.ini file after reading");
					}
				}
			}
		}
		// Stays null when reading throws an IOException.
		return uniqueLocales;
	}
}
