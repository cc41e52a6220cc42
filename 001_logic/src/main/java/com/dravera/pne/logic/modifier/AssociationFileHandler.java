package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.common.LockFileManager;
import com.dravera.pne.logic.log.ExFolderLogger;
import com.dravera.pne.model.pneproject.Project;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages creation and retrieval of association files.<br>
 * Association files are used to associate a project with an exchange file
 * folder for project synchronization.
 *
 */
public class AssociationFileHandler {

	/**
	 * Any file with this suffix counts as an association, whatever its name; created files are
	 * always named "assoc.link".
	 */
	private static final String associationSuffix = ".link";
	private static final String associationPrefix = "assoc";

	private final static Logger _logger = LogManager.getLogger(AssociationFileHandler.class);

	/**
	 * Creates an association file in the {@link ExFolder} folder at project
	 * creation.
	 * 
	 * @param project
	 *            the project to be associated with the given {@link ExFolder}.
	 * 
	 * @return true if creation was successful.
	 */
	public static boolean createAssociationFile(Project project) {
		return createAssociationFile(project, project.getSyncFolder());
	}

	/**
	 * Creates an association file in the {@link ExFolder} the given absolute
	 * {@link ExFolder} path.
	 * 
	 * @param project
	 *            the project to be associated with the given {@link ExFolder}.
	 * @param exFolderDir
	 *            the absolute path of the {@link ExFolder} that the project
	 *            should be associated with.
	 * 
	 * @return true if creation was successful.
	 */
	public static boolean createAssociationFile(Project project, String exFolderDir) {
		File exchangeFolder = new File(exFolderDir);

		// A missing exchange folder fails at once instead of being created here.
		if (!exchangeFolder.exists()) {
			return false;
		}

		boolean success = false;

		// Only one association file per folder is allowed; if any already exists, this returns
		// false without touching it.
		if (!associationFileExists(exFolderDir)) {
			File assocFile = new File(exFolderDir + File.separator + associationPrefix + associationSuffix);

			try {
				PrintWriter writer = new PrintWriter(assocFile);
				// Line order is author, name, creation date; projectAssocLinkExists reads the name
				// from index 1 and the date from index 2.
				writer.println(project.getAuthor());
				writer.println(project.getName());
				writer.println(project.getCreationDate());
				writer.close();
				// The file is marked read-only after writing, which is why deletion first unlocks
				// it.
				assocFile.setReadOnly();
				success = true;
			} catch (IOException ioException) {
				_logger.error(ioException.getMessage(), ioException);
			}
		}

		return success;
	}

	/**
	 * Deletes an association file in the default {@link ExFolder}
	 * 
	 * @param project
	 *            the project to be de-associated with the given {@link ExFolder}.
	 * 
	 * @return true if deletion was successful.
	 */
	public static boolean deleteAssociationFile(Project project) {
		return deleteAssociationFile(project, project.getSyncFolder());
	}

	/**
	 * Deletes an association file in the given {@link ExFolder}
	 * 
	 * @param project
	 *            the project to be de-associated with the given {@link ExFolder}.
	 * @param exFolderDir
	 *            the absolute path of the {@link ExFolder} that the project should
	 *            be de-associated with.
	 * 
	 * @return true if deletion was successful.
	 */
	public static boolean deleteAssociationFile(Project project, String exFolderDir) {

		boolean success = false;

		File assocfile;
		// Only a file whose name and creation date match this project is deleted; if none matches,
		// success stays false.
		if ((assocfile = getAssocFile(project, exFolderDir)) != null) {
			try {
				// Unlocking comes before the forced delete so the read-only file can be removed.
				LockFileManager.unlockFileAtPath(assocfile.getPath());
				FileUtils.forceDelete(assocfile);
			} catch (IOException ioException) {
				_logger.error(ioException.getMessage(), ioException);
			}

			// Success is judged by the file being gone, so a failed delete that threw still
			// reports false.
			if (!assocfile.exists()) {
				success = true;
			}
		}

		// Delete the Log file as well
		ExFolderLogger.deleteLogFile(project);

		return success;
	}

	/**
	 * Moves an association file from one {@link ExFolder} folder location to
	 * another. Also de-associates the project from old {@link ExFolder} and
	 * associates with the given new {@link ExFolder}.
	 * 
	 * @param project
	 *            the project to associate to the given {@link ExFolder}.
	 * @param oldLocation
	 *            old {@link ExFolder} that contains the association file.
	 * @param newLocation
	 *            new {@link ExFolder} for new association file.
	 * @return true if the association file was created at the new location.
	 */
	public static boolean moveAssociationFile(Project project, String oldLocation, String newLocation) {
		File newLocationDir = new File(newLocation);

		// The target must be an existing directory, unlike createAssociationFile which only checks
		// existence.
		if (!newLocationDir.isDirectory()) {
			return false;
		}

		boolean success = false;

		if (!associationFileExists(newLocation)) {
			// The old association is removed only after the new one is written, so a failed create
			// leaves the project linked to its old folder.
			if ((success = createAssociationFile(project, newLocation))) {
				deleteAssociationFile(project, oldLocation);
			}
		} else {
			success = false;
		}

		return success;
	}

	/**
	 * Checks if an association file exists in the given {@link ExFolder} folder
	 * location
	 * 
	 * @param exFolderDir
	 *            location of the folder to be checked.
	 * 
	 * @return true if an association file exists at the given location.
	 */
	public static boolean associationFileExists(String exFolderDir) {
		File exFolder = new File(exFolderDir);
		if (exFolder.exists()) {
			File[] folderFiles = exFolder.listFiles();
			// A path that exists but is not a directory makes listFiles return null, and this loop
			// would then throw.
			for (File file : folderFiles) {
				if (file.getName().endsWith(associationSuffix)) {
					return true;
				}
			}
			return false;
		}

		return false;
	}

	/**
	 * Checks if the {@link Project} can be verified with the <i>assoc</i> file.
	 * 
	 * @param project
	 *            the {@link Project} to be associated.
	 * @param assocFile
	 *            the association file.
	 * @return true if {@link Project} can be verified with the given
	 *         <b><i>assoc</i></b> files. false otherwise.
	 */
	public static boolean projectAssocLinkExists(Project project, File assocFile) {
		boolean linkExists = false;

		if (project != null) {
			if (assocFile != null) {
				if (assocFile.exists()) {
					// Read failures are logged and give a shorter list, so the file is then
					// treated as not linked.
					ArrayList<String> contents = extractInfo(assocFile);
					// author, name and creation date lines are expected
					if (contents.size() > 2) {
						linkExists = contents.get(1).equals(project.getName())
								&& contents.get(2).equals(project.getCreationDate());
					}
				}
			}
		}

		return linkExists;
	}

	/**
	 * Extracts the lines of text from the <i>assoc</i> file.
	 * 
	 * @param assocFile
	 *            the <i>assoc</i> file.
	 * @return an {@link ArrayList} containing the lines of the <i>assoc</i> file.
	 */
	public static ArrayList<String> extractInfo(File assocFile) {
		ArrayList<String> contents = new ArrayList<String>();

		if (assocFile.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(assocFile.getAbsoluteFile()));
				String line;

				try {
					while ((line = reader.readLine()) != null) {
						contents.add(line);
					}
					// The reader is closed only when reading succeeds.
					reader.close();
				} catch (IOException ioException) {
					_logger.error(ioException.getMessage(), ioException);
				}
			} catch (FileNotFoundException fileNotFoundException) {
				_logger.error(fileNotFoundException.getMessage(), fileNotFoundException);
			}
		}

		return contents;
	}

	/**
	 * Gets the association file of the {@link Project} from within the default
	 * {@link ExFolder} folder.
	 * 
	 * @param project
	 *            the {@link Project} to get.
	 * @return the <i>assoc</i> file of the {@link Project} from within the default
	 *         {@link ExFolder} folder.
	 */
	public static File getAssocFile(Project project) {
		return getAssocFile(project, project.getSyncFolder());
	}

	/**
	 * Gets the association file of the {@link Project} from within the given
	 * {@link ExFolder} folder.
	 * 
	 * @param project
	 *            the {@link Project} to get.
	 * @param exFolderDir
	 *            the {@link ExFolder} to use.
	 * @return the <i>assoc</i> file of the {@link Project} from within the given
	 *         {@link ExFolder} folder.
	 */
	public static File getAssocFile(Project project, String exFolderDir) {
		File exFolder = new File(exFolderDir);
		if (exFolder.exists()) {
			File[] folderFiles = exFolder.listFiles();
			for (File file : folderFiles) {
				// Returns the first matching file; files with the suffix that belong to another
				// project are skipped.
				if (file.getName().endsWith(associationSuffix) && projectAssocLinkExists(project, file)) {
					return file;
				}
			}
			return null;
		}

		return null;
	}

}
