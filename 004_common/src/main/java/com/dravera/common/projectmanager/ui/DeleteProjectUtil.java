package com.dravera.common.projectmanager.ui;

import com.dravera.common.logic.IProject;
import com.dravera.common.logic.IProjectExplorer;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Deletes projects from disk.
 */
public final class DeleteProjectUtil {

	private DeleteProjectUtil() {
	}

	/**
	 * Takes the project out of the explorer and deletes the folder of its project file. If the
	 * folder cannot be deleted completely, an error dialog names it.
	 */
	public static void delete(Shell shell, String title, IProject project, IProjectExplorer projectExplorer) {
		// The project leaves the explorer even if the folder below cannot be deleted.
		projectExplorer.removeProject(project);
		// The whole folder holding the project file goes, including any other files in it.
		File projectFolder = new File(project.getLocation()).getParentFile();
		deleteFilesRecursively(projectFolder);
		// The results of delete are not checked, so a folder still on disk is the only sign of
		// failure.
		if (projectFolder.exists()) {
			MessageDialog.openError(shell, title, "Could not delete " + projectFolder.getAbsolutePath()); //$NON-NLS-1$
		}
	}

	/**
	 * Deletes the file, or the folder with everything in it.
	 */
	public static void deleteFilesRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFilesRecursively(child);
			}
		}
		// This runs after the children, because a folder can only be deleted once it is empty.
		file.delete();
	}
}
