/*
 * Finds, raises and launches the external configurator programs for sub-projects on Windows, and
 * resolves which sub-project file on disk belongs to an exported engineering-tool project. Each
 * window lookup builds an expected title from the file path and hands it to a fresh WindowFinder.
 * The native EnumWindows call then drives the finder's callback once per top-level window, and the
 * finder's handle and count are read afterwards. A path ending in ".motion" is matched by exact
 * title, and any other path by substring.
 */
package com.dravera.pne.ui.pnozmulti;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.project.ProjectTableElement;
import com.sun.jna.platform.win32.WinDef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;

public enum LaunchUIUtils {
	INSTANCE;

	private static final String PASMOTION_WINDOW_TITLE = "PASmotion";
	private static final String PNOZMULTI_WINDOW_TITLE = " - PNOZmulti Configurator";

	/**
	 * During enumeration the finder already restores and raises every matching window, so the
	 * check afterwards only decides the result. Two or more matches in the multi case give the
	 * dialog and false even though a window was found.
	 */
	public boolean findAndShowConfiguratorWindow(String subProjectPath) {
		boolean isMulti = true;
		String windowTitle = "";
		if (subProjectPath.endsWith(".motion")) {
			windowTitle = PASMOTION_WINDOW_TITLE;
			isMulti = false;
		} else {
			// The title is the path followed by the configurator suffix, e.g. "<path> - PNOZmulti
			// Configurator".
			windowTitle = subProjectPath + PNOZMULTI_WINDOW_TITLE;
		}
		com.sun.jna.platform.win32.User32 user32 = com.sun.jna.platform.win32.User32.INSTANCE;
		WindowFinder winFinder = new WindowFinder(windowTitle, isMulti);
		user32.EnumWindows(winFinder, null);
		if (isMulti && winFinder.getWindowCount() > 1) {
			new PneMessageDialog(Messages.Multiple_Same_PNOZProjects_Open,
					1);
			return false;
		}
		WinDef.HWND hwnd = winFinder.getWindow();
		if (hwnd != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same title rules as findAndShowConfiguratorWindow, but matching windows are left untouched,
	 * and several matches still count as found.
	 */
	public boolean findConfiguratorWindow(String subProjectPath) {
		boolean isMulti = true;
		String windowTitle = "";
		if (subProjectPath.endsWith(".motion")) {
			windowTitle = PASMOTION_WINDOW_TITLE;
			isMulti = false;
		} else {
			windowTitle = subProjectPath + PNOZMULTI_WINDOW_TITLE;
		}
		com.sun.jna.platform.win32.User32 user32 = com.sun.jna.platform.win32.User32.INSTANCE;
		WindowFinder winFinder = new WindowFinderDoNotShowWindow(windowTitle, isMulti);
		user32.EnumWindows(winFinder, null);
		WinDef.HWND hwnd = winFinder.getWindow();
		if (hwnd != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tries projectPath, separator, projectName plus each PNOZ extension in turn, and stops at the
	 * first path whose window is found. With showWindow set, each try may also raise windows.
	 */
	public boolean isSubprojectOpenedInConfigurator(String projectPath, String projectName, boolean showWindow){
		for( String supportedFileExtension : IPneConstants.SUPPORTED_PNOZ_FILE_EXTENSIONS){
			StringBuilder projectFilePath = new StringBuilder();
			projectFilePath.append(projectPath + File.separator + projectName + supportedFileExtension);
			if(isSubprojectOpenedInConfigurator(projectFilePath.toString(), showWindow)){
				return true;
			}
		}
		return false;
	}
	
	public boolean isSubprojectOpenedInConfigurator(String projectPath, boolean showWindow){
		if(showWindow)
		{
		return findAndShowConfiguratorWindow(projectPath);
		}
		else return findConfiguratorWindow(projectPath);
	}


	/**
	 * Returns true at the first element whose XML fails the check; an empty list gives false.
	 */
	public boolean haveAnySelectedProjectsInvalidXMI(
			List<ProjectTableElement> list) {
		for (ProjectTableElement subProject : list) {
			if (!ProjectUtils.hasValidXML(subProject.getProjectPath(), subProject.getProjectName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Null rows are skipped, and the result is a new list, so adding to or removing from it leaves
	 * the input list as it was.
	 */
	public List<ProjectTableElement> getSelectedElements(List<ProjectTableElement> list){
		List<ProjectTableElement> selectedElements = new ArrayList<ProjectTableElement>();
		for(ProjectTableElement row : list){
			if((row != null)&&(row.isSelected() == true)){
				selectedElements.add(row);
			}
		}
		return selectedElements;
	}
	
	/**
	 * Passes the file to cmd.exe /C, which opens it with the program Windows associates with its
	 * type; part is not used here.
	 */
	public void launchConfigurator(MPart part, File fullSubprojectpath){
		if(!fullSubprojectpath.exists()){
			new PneMessageDialog(Messages.PNOZ_Multi_Project_DoesNotExist_MESSAGE, 1);
			return;
		}
		// cmd.exe strips one outer pair of quotes; the inner pair keeps spaces and shell
		// characters such as & in the path literal.
		String[] commands = { "cmd.exe", "/C", "\"\"" + fullSubprojectpath.toString() + "\"\"" };
		try {
			/*need to wrap runtime exception*/
			Runtime.getRuntime().exec(commands);
		} catch (IOException e1) {
			// Launch failures surface as an unchecked exception, so callers need no throws clause.
			throw new RuntimeException(e1);
		}
		try {
			// Blocks the calling thread for two seconds after the launch before returning; an
			// interrupt only prints its stack trace.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks in the folder named after the sub-project under the parent project's folder, i.e.
	 * <projectFolder>name/name plus each entry of SUPPORTED_FILE_EXTENSIONS in order. Returns the
	 * first file that exists, or null.
	 */
	public File getAssociatedSubprojectProjectFile(MPart part, EngToolExport subProject){
		String subprojectName = subProject.getEngToolProject().getName();
		Project parentProject = HandlerUtil.getPneProject(part, subProject);
		String subProjectFolder = ProjectUtils
		.getProjectFolderPath(parentProject) + subprojectName;
		for( String supportedFileExtension : IPneConstants.SUPPORTED_FILE_EXTENSIONS){
			File exePath = new File(subProjectFolder + File.separator + subprojectName + supportedFileExtension);
			if(exePath.exists()){
				return exePath;
			}
		}
		return null;
	}
	
	/**
	 * Same lookup, but from a given folder string, returning the path as text or null. The folder
	 * is joined to the name without a separator, so it must already end with one.
	 */
	public String getAssociatedSubprojectFileName(String multiProjectFolder, EngToolExport subProject){
		for( String supportedFileExtension : IPneConstants.SUPPORTED_FILE_EXTENSIONS){
			String subprojectName = subProject.getEngToolProject().getName();
			String subprojectLocation = multiProjectFolder + subprojectName +
					File.separator + subprojectName +supportedFileExtension;
			if(new File(subprojectLocation).exists()){
				return subprojectLocation;
			}
		}
		return null;
	}
}
