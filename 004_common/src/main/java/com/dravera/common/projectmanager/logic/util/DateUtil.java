package com.dravera.common.projectmanager.logic.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.resources.IFile;

/**
 * Date texts.
 */
public final class DateUtil {

	private static final String DISPLAY_FORMAT = "yyyy-MM-dd HH:mm:ss"; //$NON-NLS-1$

	private DateUtil() {
	}

	/**
	 * Returns the current time for showing when a sync took place, e.g. "2024-01-31 12:00:00".
	 */
	public static String createAutoSyncDate() {
		// A new format per call, because SimpleDateFormat is not thread-safe. It uses the default
		// time zone and locale.
		return new SimpleDateFormat(DISPLAY_FORMAT).format(new Date());
	}

	/**
	 * Returns the current time for use in a file name after "_", e.g. "2024-01-31-12-00-00": it holds
	 * no "_", so the name before the last "_" stays the project's.
	 */
	public static String createBackupDate() {
		return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()); //$NON-NLS-1$
	}

	/**
	 * Returns the time the file was last written on disk, e.g. "2024-01-31 12:00:00".
	 */
	public static String getLastSavedDate(IFile file) {
		// A file missing on disk has lastModified 0, so it shows as the epoch in the local time
		// zone.
		return new SimpleDateFormat(DISPLAY_FORMAT).format(new Date(file.getLocation().toFile().lastModified()));
	}
}
