package com.dravera.pne.logic.backuprestore;

import java.io.File;
import java.io.IOException;

/**
 * RestoreProject is the counterpart of {@link BackupProject}: it unpacks a project backup archive.
 */
public class RestoreProject {

	/**
	 * Unzips the archive into the destination folder.
	 * @param archiveFile the backup archive (zip)
	 * @param destinationFolder the folder the project folder is restored into
	 * @return the restored project folder, i.e. the archive's top folder inside the destination folder
	 * @throws IOException if the archive cannot be read or unpacked
	 */
	public File restore(File archiveFile, File destinationFolder) throws IOException {
		// The absolute form lets the checks below match the folder unZip returns even when the
		// destination was given as a relative path.
		File root = destinationFolder.getAbsoluteFile();
		// unZip returns the archive's top folder; the walk up below only guards other layouts
		File folder = new ZipUtils().unZip(archiveFile, destinationFolder);
		// Climb until the folder is the destination itself or a direct child of it. For example,
		// restored/Line/sub becomes restored/Line, and restored/Line stays as it is.
		while (!root.equals(folder) && !root.equals(folder.getParentFile())) {
			folder = folder.getParentFile();
		}
		return folder;
	}
}
