/*
 * Handles PNOZmulti sub-projects on disk: it deletes the folders of exported sub-projects and
 * finds project files by walking a directory tree. A folder counts only when it holds a file named
 * after the folder with an upper-case .XMI extension. hasNoValidXML applies the same naming rule
 * to a single folder.
 */
package com.dravera.pne.logic.pnozmulti;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public enum SubProjectUtils {

	INSTANCE;

	private static Logger _logger = LogManager.getLogger(SubProjectUtils.class);

	public static void deleteSubProjects(Project pneProject, List<EngToolExport> list) {
		for (EngToolExport sub : list) {
			String subProjectname = sub.getEngToolProject().getName();
			// The sub-project name is appended directly to the project folder path, and no
			// separator is added here.
			File multiFolder = new File(ProjectUtils.getProjectFolderPath(pneProject) + subProjectname);
			// check if it is existing
			if (multiFolder.exists()) {
				try {
					FileUtils.deleteDirectory(multiFolder);
				} catch (IOException e) {
					_logger.error(new StringBuilder("[ERROR] Failed to delete PMNE subProject from disk : ")
							.append(e.getMessage()).toString(), e);
					// Display.getCurrent() is null off the SWT UI thread, so this needs that
					// thread. After a failure the loop goes on to the next sub-project.
					MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label,
							Messages.FailedToDeleteSubProjectFromDisk_MESSAGE);
				}
			}
		}
	}

	public static List<File> getAllPNOZmultiAndPASMotionProjects(File folder) {
		List<File> projectResults = new ArrayList<>();

		// listFiles returns null when folder is not a directory or cannot be read, and an empty
		// list is then returned.
		if (!(folder.listFiles() != null)) {
			return projectResults;
		}

		for (File currentItem : folder.listFiles()) {
			if (currentItem.isDirectory()) {
				projectResults.addAll(getAllPNOZmultiAndPASMotionProjects(currentItem));
			} else {
				String[] siblingNames = currentItem.getParentFile().list();
				// The test matches the whole path, so directory names count too.
				// ".xmi".toUpperCase() runs before the concatenation. For example,
				// Line1/Line1.mpnoz is kept when Line1 also holds Line1.XMI.
				if (currentItem.getPath().contains(".mpnoz") && Arrays.asList(siblingNames).contains(
						currentItem.getParentFile().getName() + ".xmi".toUpperCase())) {
					projectResults.add(currentItem);
				} else if (currentItem.getPath().contains(".motion") && Arrays.asList(siblingNames).contains(
						currentItem.getParentFile().getName() + ".xmi".toUpperCase())) {
					projectResults.add(currentItem);
				}
			}
		}
		
		return projectResults;
	}
	
	
	/**
	 * True when "<path>/<folder>.XMI" does not exist. The file's content is not checked.
	 */
	public static boolean hasNoValidXML(String pnozFolderPath, String pnozFolder) {
		File xmiFile = new File(new StringBuilder(String.valueOf(pnozFolderPath)).append(File.separator)
			.append(pnozFolder).append(".XMI").toString());
		
		if(xmiFile.exists()){
			return false;
		}
		
		return true;
	}
}
