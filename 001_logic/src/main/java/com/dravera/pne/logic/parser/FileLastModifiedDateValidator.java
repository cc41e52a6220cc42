package com.dravera.pne.logic.parser;

import com.dravera.common.engtoolexport.logic.parser.EngineeringProjectFileParser;
import com.dravera.pne.logic.parser.handler.ProjectExportDateParserHandler;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Singleton for validating the export date of the engineering tool project file
 */
public enum FileLastModifiedDateValidator {

	INSTANCE;

	/**
	 * Log4J instance
	 */
	private Logger _logger = LogManager.getLogger(FileLastModifiedDateValidator.class);

	/**
	 * Maximum difference in seconds, applied only after the two stamps already agree up to the
	 * minute.
	 */
	private int TIME_TOLERANCE = 4;

	/**
	 * Fourteen to seventeen digits with no separators; such values are read with
	 * INVALID_DATE_FORMAT, so only the first fourteen digits carry date and time.
	 */
	private String OLD_INVALID_PAS4000_TIMESTAMP_REGEX = "([0-9]){14,17}";

	private String INVALID_DATE_FORMAT = "yyyyMMddHHmmss";

	private String ROOT_DATE_FORMAT = "[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}";

	/**
	 * The '.' is unescaped and so matches any character; the ',' variant below matches the comma
	 * form literally.
	 */
	private String EN_DATE_FORMAT_MILLISECONDS = new StringBuilder(ROOT_DATE_FORMAT).append(".[0-9]{3}").toString();

	private String DE_DATE_FORMAT_MILLISECONDS = new StringBuilder(ROOT_DATE_FORMAT).append(",[0-9]{3}").toString();

	/**
	 * Shared by both stamps so they compare as equal-length strings; SimpleDateFormat is not
	 * thread-safe and this instance lives in the enum singleton.
	 */
	private DateFormat _validFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Determines whether the parsed export date of the engineering tool project
	 * file differs from the file modify date of the engineering tool project file
	 * 
	 * @param exportFilePath the absolute path name of the engineering tool project
	 *                       file
	 * @return TRUE if the export date is not approximately equal to the file modify
	 *         date of the engineering tool project file. FALSE otherwise.
	 */
	public boolean hasLastModifiedDateChanged(String exportFilePath) {

		_logger.info("[Logic Action]  File Modify Date Compatison : Determining if the export date is valid : Start");

		boolean hasChanged = false;

		Path path = FileSystems.getDefault().getPath(exportFilePath);

		// Empty when the attributes cannot be read; the comparison below then sees an empty
		// string.
		String fileLastModifiedDateTime = getLastModifiedDateTime(path);

		String fileExportDate = getExportDate(exportFilePath);

		// An empty modified date makes the substring call in isApproximatelyEqual throw
		// StringIndexOutOfBoundsException unless the export date is also empty.
		hasChanged = (!isApproximatelyEqual(fileLastModifiedDateTime, fileExportDate));

		_logger.info("[Logic Action]  File Modify Date Compatison : Determining if the export date is valid : End");

		return hasChanged;
	}

	/**
	 * Obtains the file modified date time stamp
	 * 
	 * @param path the {@link Path} to the file to check
	 * @return the file modified date time stamp as a new date in yyyy-MM-dd
	 *         HH:mm:ss format
	 */
	private String getLastModifiedDateTime(Path path) {

		String lastModified = "";

		try {

			BasicFileAttributes fileAttributes = Files.readAttributes(path, BasicFileAttributes.class);

			FileTime lastModifiedAttribute = fileAttributes.lastModifiedTime();
			Date date = new Date(lastModifiedAttribute.toMillis());
			lastModified = _validFormatter.format(date);

		} catch (IOException ioException) {

			_logger.info(
					new StringBuilder("Unable to determine the export date of the file ").append(path.toAbsolutePath())
							.toString());

			_logger.info("The file will not be imported to PASconnect");

			_logger.error(ioException.getMessage(), ioException);

		}

		return lastModified;
	}

	/**
	 * Extracts the export date from a project file
	 * 
	 * @param exchangeFolder the absolute path name of the engineering tool project
	 *                       file
	 * @return the export date in yyyy-MM-dd HH:mm:ss format
	 */
	private String getExportDate(String exchangeFolder) {

		String exchangeProjectExportDate = "";

		DefaultHandler handler = new ProjectExportDateParserHandler();

		try {

			EngineeringProjectFileParser engineeringProjectFileParser = new EngineeringProjectFileParser();

			exchangeProjectExportDate = engineeringProjectFileParser.parse(exchangeFolder, handler);

			// For example "20230105143012" becomes "2023-01-05 14:30:12".
			if (exchangeProjectExportDate.matches(OLD_INVALID_PAS4000_TIMESTAMP_REGEX)) {

				SimpleDateFormat invalidFormat = new SimpleDateFormat(INVALID_DATE_FORMAT);

				Date date = invalidFormat.parse(exchangeProjectExportDate.substring(0, 14));

				exchangeProjectExportDate = _validFormatter.format(date);

			} else if (exchangeProjectExportDate.matches(EN_DATE_FORMAT_MILLISECONDS)
					|| exchangeProjectExportDate.matches(DE_DATE_FORMAT_MILLISECONDS)) {

				// Parsing with the seconds pattern drops the trailing milliseconds, e.g.
				// "2023-01-05 14:30:12,345" becomes "2023-01-05 14:30:12".
				Date date = _validFormatter.parse(exchangeProjectExportDate);

				exchangeProjectExportDate = _validFormatter.format(date);

			} else if (exchangeProjectExportDate.matches(ROOT_DATE_FORMAT)) {

				Date date = _validFormatter.parse(exchangeProjectExportDate);

				exchangeProjectExportDate = _validFormatter.format(date);

			}

		} catch (IOException | SAXException | ParseException | ParserConfigurationException exception) {

			_logger.error(exception.getMessage(), exception);

		}

		// Returned unchanged when no pattern matches or when parsing fails, so later comparison is
		// done on the raw text.
		return exchangeProjectExportDate;

	}

	/**
	 * Checks if the modified date time of the file and the export date lie in the
	 * same minute and differ by no more than the time tolerance in seconds
	 * 
	 * @param lastModified the modified date time of the file
	 * @param exportDate   the export date
	 * @return true if the modified date time of the file is approximately the same
	 *         as the export date, false otherwise.
	 */
	private boolean isApproximatelyEqual(String lastModified, String exportDate) {

		boolean isEqual = lastModified.equals(exportDate);

		if (!isEqual) {

			// Strips the two seconds digits, leaving "yyyy-MM-dd HH:mm:", so stamps must share the
			// same minute before seconds are compared.
			String lastModifiedTenthsOfASecond = lastModified.substring(0, (lastModified.length() - 2));

			isEqual = exportDate.startsWith(lastModifiedTenthsOfASecond);

			if (isEqual) {

				// Takes the last two characters as seconds; assumes both strings end in two
				// digits, otherwise Integer.valueOf throws NumberFormatException.
				String lastModifiedSeconds = lastModified.substring((lastModified.length() - 2), lastModified.length());
				String exportDateSeconds = exportDate.substring((exportDate.length() - 2), exportDate.length());

				int lastModifiedSecondCount = Integer.valueOf(lastModifiedSeconds);
				int exportDateSecondCount = Integer.valueOf(exportDateSeconds);

				// With a tolerance of 4, 12 and 16 seconds match, 12 and 17 do not; 58 and 01 of
				// adjacent minutes never reach this check.
				isEqual = Math.abs(lastModifiedSecondCount - exportDateSecondCount) <= TIME_TOLERANCE;

			}

		}

		return isEqual;

	}
}
