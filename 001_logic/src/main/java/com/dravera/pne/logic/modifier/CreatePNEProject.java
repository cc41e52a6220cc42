package com.dravera.pne.logic.modifier;

import com.dravera.common.logic.IProjectLifeCycleHandler;
import com.dravera.common.logic.InvalidProjectException;
import com.dravera.common.logic.InvalidSyncFolderException;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.project.ProjectLifeCycleHandler;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;

/**
 * Modifies new PNE Project
 */
public class CreatePNEProject {

	/**
	 * One shared exception instance is thrown on every call, so its stack trace shows where it was
	 * created, not where it was thrown.
	 */
	private static InvalidSyncFolderException invalidSyncFolderException = new InvalidSyncFolderException(
			"The sync folder location is invalid. It is already be associated with another project.");

	/**
	 * Creates a new and modifies an exisiting PNE Project
	 */
	public static boolean createPNEProject(Project project, String name, String author, String location,
			String syncfolder, String version, String comment, String date)
			throws IOException, InvalidProjectException, InvalidSyncFolderException {

		boolean success = false;

		// The check happens before any change, so a folder already associated leaves the project
		// untouched.
		if (AssociationFileHandler.associationFileExists(syncfolder)) {
			// If the Association file already exists at Sync Folder path
			// then Throw the invalidSyncFolderException
			throw invalidSyncFolderException;
		} else {
			// Get the EMF resource.
			project.eResource();

			project.setName(name);
			project.setAuthor(author);
			project.setSyncFolder(syncfolder);
			project.setVersion(version);
			project.setComment(comment);
			project.setCreationDate(date);
			project.setApprovedBy("");

			// The project is saved and added to recent projects even if the association file could
			// not be created; only the returned flag shows that failure.
			success = AssociationFileHandler.createAssociationFile(project);

			IProjectLifeCycleHandler lifeCycleHandler = new ProjectLifeCycleHandler();
			lifeCycleHandler.saveProjectModelToFile(project, project.getName(), location);

			RecentProjectsUtil recentProjectsUtil = new RecentProjectsUtil();
			recentProjectsUtil.addProjectNameToRecentProjects(name, ProjectUtils.getProjectFolderPath(project));
		}
		return success;
	}

	/**
	 * Creates a new and modifies an exisiting PNOZ Project
	 */
	public static boolean createPnozPNEProject(Project project, String name, String author, String location,
			String version, String comment, String date)
			throws IOException, InvalidProjectException, InvalidSyncFolderException {

		boolean success = false;
		// Example: location "C:\p" and name "A" give "C:\p\A\PNOZmulti Network Editor Exchange".
		String synFolder = location + File.separator + name + File.separator + "PNOZmulti Network Editor Exchange";

		// Get the EMF resource.
		project.eResource();

		project.setName(name);
		project.setAuthor(author);
		project.setSyncFolder(synFolder);
		project.setVersion(version);
		project.setComment(comment);
		project.setCreationDate(date);
		project.setApprovedBy("");

		IProjectLifeCycleHandler lifeCycleHandler = new ProjectLifeCycleHandler();
		lifeCycleHandler.saveProjectModelToFile(project, project.getName(), location);

		RecentProjectsUtil recentProjectsUtil = new RecentProjectsUtil();
		// The model is saved before the sync folder exists, so the folder is made inside the
		// project folder that the save produced.
		recentProjectsUtil.addProjectNameToRecentProjects(name, ProjectUtils.getProjectFolderPath(project));

		// create Sync Folder
		success = createSyncFolder(project);

		return success;
	}

	/**
	 * Creates PNOZ sync folder during project creation process
	 * 
	 * @param project
	 *            PNE project to be connected to the sync folder
	 * 
	 * @return true if successfully created.
	 */
	private static boolean createSyncFolder(Project project) {
		if (project == null || project.getSyncFolder() == null || project.getSyncFolder().isEmpty()) {
			return false;
		}

		boolean success = false;
		File folder = new File(project.getSyncFolder());

		// create folder if it doesnt exist
		if (!folder.exists()) {
			// mkdir creates only the last folder, so the parent from the save must already exist.
			success = folder.mkdir();
		} else {
			// An existing directory is used as it is; any other file at that path fails.
			success = folder.isDirectory();
		}

		// if folder creation successful, then
		// create an association file for the pne project
		if (success) {
			success = AssociationFileHandler.createAssociationFile(project);
		}

		return success;
	}

}
