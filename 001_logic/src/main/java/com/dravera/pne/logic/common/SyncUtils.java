/*
 * Brings a project's sub-projects in line with the exchange files in its sync folder. syncFiles
 * asks getSubProjects for the valid exchange files; along the way it checks that the folder exists
 * and can be read and written, and removes sub-projects whose files are gone. Each listed file is
 * then either queued for deletion because its name has an invalid character, or handed to
 * synchroniseSubProject, which imports it, re-imports it, or removes it as corrupt. Every helper
 * reports through the shared static _cmdStatus, which syncFiles resets on entry and returns at the
 * end.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.parser.ProjectExportDateValidator;
import com.dravera.pne.logic.parser.ProjectToolTypeValidator;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.resource.Import;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;
import org.xml.sax.SAXException;

public class SyncUtils {

	/**
	 * Set to true by synchroniseSubProject whenever a sub-project is imported, re-imported or
	 * removed as corrupt; syncFiles then recalculates the tool variable count a second time.
	 * Nothing shown sets it back to false.
	 */
	private static boolean _updateVariableCount = false;
	/**
	 * Shared result of the running sync; helpers overwrite it as a side effect, so the last write
	 * wins and a later error replaces an earlier one.
	 */
	public static CommandStatus _cmdStatus;
	
	private static Logger _logger = LogManager.getLogger(SyncUtils.class);

	public static CommandStatus syncFiles(Project pneProject) {
		return syncFiles(pneProject, new NullProgressMonitor());
	}
	
	/**
	 * Only this overload takes the class lock, so two syncs cannot interleave their writes to
	 * _cmdStatus and _updateVariableCount through this path.
	 */
	public static synchronized CommandStatus syncFiles(Project project, IProgressMonitor progressMonitor) {
		Map<CommandStatusID, List<CommandStatus>> resultMap = new HashMap<>();
		List<File> filesToDelete = new ArrayList<>();

		// The empty message is what the check below relies on: a non-empty message means some
		// helper has reported since this reset.
		_cmdStatus = new CommandStatus(project, IStatus.OK, "", CommandStatusID.OK);
		LockFileManager.unLockFile(project);

		// Getting valid subProject files present in Synch Folder
		SubMonitor synchMonitor = SubMonitor.convert(progressMonitor,
				Messages.ProgressMonitorDialog_Task_Synchronize_MESSAGE, 100);
		// The parent monitor gets 20 units for listing files and 20 after the loop; per-file work
		// below reports to the caller's monitor instead.
		synchMonitor.setWorkRemaining(100);
		synchMonitor.subTask(Messages.ProgressMonitorDialog_SubTask_ComparingSubProject);

		List<String> exchangeFolderFiles = getSubProjects(project, project.getSyncFolder(), synchMonitor.newChild(20));
		
		// Only an ERROR aborts the sync; a WARNING from getValidProjects (some files not loaded)
		// lets the remaining files sync.
		if (!_cmdStatus.getMessage().isEmpty()) {
			if (_cmdStatus.getSeverity() == IStatus.ERROR) {
				return _cmdStatus;
			}
		}
		
		// The variable count is computed before the loop and again afterwards only if a
		// sub-project changed.
		if (FilePathUtils.doesFolderExist(project.getSyncFolder().trim()) || !exchangeFolderFiles.isEmpty()) {
			ApplicationUtils.calculateToolVariableCount();
			for (String subProjectPath : exchangeFolderFiles) {
				String subProjectName = getProjectNameFromPath(subProjectPath);
				// A badly named file never reaches the import: its status is grouped under
				// InvalidNaming, and both the file and the folder at the project folder path plus
				// the name are deleted after the loop.
				Character invalidChar = ProjectUtils.findInvalidCharacter(subProjectName);
				if (invalidChar != null) {
					CommandStatus commandStat = new CommandStatus(subProjectName, IStatus.ERROR, Messages.InvalidCharacter_ERROR, CommandStatusID.InvalidNaming);
					if (!resultMap.containsKey(commandStat.getID())) {
						resultMap.put(commandStat.getID(), new ArrayList<>());
					}
					resultMap.get(commandStat.getID()).add(commandStat);
					
					File xmiFileToDelete = new File(subProjectPath);
					filesToDelete.add(xmiFileToDelete);
					String projectFolderPath = ProjectUtils.getProjectFolderPath(project);
					String subProjectFolderPath = projectFolderPath + subProjectName;
					filesToDelete.add(new File(subProjectFolderPath));
				} else {
					// Failures are grouped by status ID so invalidFileError can build one message
					// per kind of failure.
					CommandStatus commandStatus = synchroniseSubProject(project, subProjectPath, progressMonitor);
					if (!commandStatus.isOK()) {
						if (!resultMap.containsKey(commandStatus.getID())) {
							resultMap.put(commandStatus.getID(), new ArrayList<>());
						}
						resultMap.get(commandStatus.getID()).add(commandStatus);
					}
				}
			}
			
			if(_updateVariableCount){
				ApplicationUtils.calculateToolVariableCount();
			}
	
			// Any collected failure replaces the OK status with InvalidFileError; its text comes
			// from only one of the groups (see invalidFileError).
			if (!resultMap.isEmpty()) {
				_cmdStatus = new CommandStatus(exchangeFolderFiles, IStatus.ERROR,
						invalidFileError(resultMap), CommandStatusID.InvalidFileError);
			}
		}
		synchMonitor.subTask(Messages.SyncProject_Progress_MESSAGE);
		synchMonitor.worked(20);
		
		// A failed delete is logged and the remaining files are still tried.
		if (filesToDelete != null && filesToDelete.size() > 0) {
			for (File invalidNamedFile : filesToDelete) {
				try {
					FileUtils.forceDelete(invalidNamedFile);
				} catch (IOException e) {
					_logger.error(e.getMessage());
					e.printStackTrace();
				}
			}
		}
		
		// The marker state is sampled before the refresh so that only a newly appearing
		// max-devices marker produces an error; a project already over the limit before this sync
		// is not reported again.
		boolean hasMaxDevicesMarkerPreSync = MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(project);

		MappingManager.INSTANCE.refreshMappings(project);
		MarkerUtils.INSTANCE.populateMarkers(project);
		ProjectUtils.deleteRefreshFolderMarker(project);
		
		if (MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(project) && !hasMaxDevicesMarkerPreSync) {
			String projectName = project.getName();
			StringBuilder message = new StringBuilder();
			int maxNodes = 16;
			// The limit of 16 is bound into the message only; it is not checked here.
			message.append(NLS.bind(Messages.Autosync_Error_MaxDevicesExceeded_1, projectName, maxNodes));
			message.append(NLS.bind(Messages.Autosync_Error_MaxDevicesExceeded_2, projectName, projectName));
			// This replaces any earlier status, including an InvalidFileError from the loop.
			_cmdStatus = new CommandStatus(project, IStatus.ERROR, message.toString(), CommandStatusID.MaximumNumberOfDevicesExceeded);
		}
		return _cmdStatus;
	}
	
	/**
	 * Decides per exchange file: if the model cannot be loaded and the file belongs to a known
	 * sub-project, that sub-project is removed; if the file is new, it is imported; if the
	 * sub-project exists, it is re-imported only when its export date changed. The project model
	 * is saved after every call.
	 */
	private static CommandStatus synchroniseSubProject(Project project, String subProjectPath,
			IProgressMonitor progressMonitor) {
	
		CommandStatus commandStatus = new CommandStatus(subProjectPath, IStatus.ERROR,
				Messages.General_ERROR_Message, CommandStatusID.UnknownError);
	
		SubMonitor synchMonitor = SubMonitor.convert(progressMonitor,
				Messages.ProgressMonitorDialog_Task_Synchronize_MESSAGE, 100);
		synchMonitor.setWorkRemaining(100);
	
		EngToolExport engToolExport = null;
		try {
			// Load failures are only logged; a null model is then handled below as an externally
			// modified file.
			engToolExport = ResourceUtils.INSTANCE.loadEngToolExportModel(subProjectPath);
		} catch (IOException | SAXException | ParserConfigurationException e) {
			_logger.error(e.getMessage());
		}
	
		// Matched by file name without extension, so "Line1.XMI" pairs with the sub-project named
		// "Line1".
		SubProject subProject = getEngToolProject(project, subProjectPath);
		if (engToolExport == null) {
			commandStatus = new CommandStatus(subProjectPath, IStatus.ERROR,
					Messages.SyncProject_ERROR_FileModifiedExternally, CommandStatusID.InvalidFileModification);
			// A file that matches no sub-project gives a null here, which matches no list entry,
			// so an unknown corrupt file only gets the plain modified-externally status.
			if (isASubProject(project, subProject)) {
				commandStatus = new CommandStatus(subProjectPath, IStatus.ERROR,
						Messages.SyncProject_ERROR_SubProjectFileModifiedExternally,
						CommandStatusID.InvalidFileModification);
	
				// Remove corrupt sub-projects from PNEModel
				removePASconnectSubProjects(project, Collections.singletonList(subProject), synchMonitor.newChild(20));
				ProjectUtils.resetSidValues(project);
	
				// Remove corrupt sub-projects from Exchange Folder
				String exchangeFolderFileToDeletePathString = project.getSyncFolder() + File.separator
						+ subProject.getEngToolExport().getEngToolProject().getName() + ".XMI";
				File exchangeFolderFileToDelete = new File(exchangeFolderFileToDeletePathString);
	
				try {
					Files.deleteIfExists(exchangeFolderFileToDelete.toPath());
					_logger.info("Deleteing Invalid Exchange Folder File: " + exchangeFolderFileToDelete.toPath());
				} catch (Exception e) {
					// Wrapping in an unchecked exception ends the whole syncFiles call rather than
					// just this file.
					throw new RuntimeException(e);
				}
				_updateVariableCount = true;
			}
		} else {
			if (subProject != null) {
				// Re-import is remove-then-import, so the sub-project object in the model is
				// replaced rather than updated.
				if (ProjectExportDateValidator.INSTANCE.hasExportDateChanged(subProject.getEngToolExport(),
						project.getSyncFolder())) {
					removePASconnectSubProjects(project, Collections.singletonList(subProject),
							synchMonitor.newChild(20));
					commandStatus = Import.INSTANCE.importEngineeringToolProjects(project, subProjectPath,
							synchMonitor.newChild(40));
					ProjectUtils.resetSidValues(project);
					_updateVariableCount = true;
				} else {
					commandStatus = new CommandStatus(subProjectPath, IStatus.OK, "",
							CommandStatusID.OK);
				}
			} else {
				commandStatus = Import.INSTANCE.importEngineeringToolProjects(project, subProjectPath,
						synchMonitor.newChild(40));
				_updateVariableCount = true;
			}
		}
	
		// Saved whatever the outcome, so removals and imports persist even when an error status is
		// returned.
		PNEModelUtils.INSTANCE.save(project, ProjectUtils.getParentProjectFolderPath(project));
		return commandStatus;
	}

	private static SubProject getEngToolProject(Project project, String subProjectPath) {
		SubProject subProject = null;
		for (SubProject engProject : project.getSubProjectList()) {
			String subProjectName = getProjectNameFromPath(subProjectPath);
			if (engProject.getEngToolExport().getEngToolProject().getName().equals(subProjectName)) {
				subProject = engProject;
				break;
			}
		}
		return subProject;
	}

	private static boolean isASubProject(Project project, SubProject subProject) {
		Optional<SubProject> optionalSubProject = project.getSubProjectList().stream()
				.filter(existingSubProject -> existingSubProject == subProject).findFirst();
		return optionalSubProject.isPresent();
	}

	/**
	 * Example: "D:\sync\Line1.XMI" gives "Line1", and "a.b.XMI" gives "a.b". A name with no dot
	 * makes lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
	 */
	private static String getProjectNameFromPath(String subProjectPath) {
		String subProjectName = subProjectPath.substring(subProjectPath.lastIndexOf(File.separator) + 1);
		int index = subProjectName.lastIndexOf(".");
		subProjectName = subProjectName.substring(0, index);
		return subProjectName;
	}

	/**
	 * Returns sorted absolute paths of the exchange files to sync, or an empty list when the path
	 * is null, the folder is missing or inaccessible, or the folder holds no matching files.
	 * Sub-projects without exchange files are removed on the way.
	 */
	private static List<String> getSubProjects(Project pne, String exchangeFolderPath,
			IProgressMonitor progressMonitor) {

		if (exchangeFolderPath != null) {
			File folder = new File(exchangeFolderPath);
			List<SubProject> subProjectList = pne.getSubProjectList();

			// Both checks store their error in _cmdStatus; the empty list plus that ERROR makes
			// syncFiles return early.
			if (!exchangeFolderExists(pne, subProjectList, folder, progressMonitor) || !canAccessFile(folder)) {
				return Collections.emptyList();
			}
			FileTypeFilter fileFilter = new FileTypeFilter();
			File[] exchangeFileList = folder.listFiles(fileFilter);
			
			SubMonitor monitor = SubMonitor.convert(progressMonitor);
			monitor.setWorkRemaining(subProjectList.size());
			// An empty folder removes every sub-project, and SIDs are reset only if there were
			// any.
			if (exchangeFileList.length == 0) {
				_logger.info("Exchange folder does not contains any sub-project files");
				removePASconnectSubProjects(pne, subProjectList, monitor.newChild(20));
				
				if(subProjectList.size() > 0){
					ProjectUtils.resetSidValues(pne);
				}
				
				return Collections.emptyList();
			} else {

				List<String> results = new ArrayList<>();

				//Scenario for an Exchange Folder File that has been removed.
				//Corresponding sub project is identified and deleted.
				List<SubProject> removeSubProjectList = new ArrayList<>();
		
				for (SubProject subProject : subProjectList) {
					if(!hasExchangeFolderFile(pne, subProject)){
						removeSubProjectList.add(subProject);
					}
				}
		
				removePASconnectSubProjects(pne, removeSubProjectList, monitor.newChild(20));
				
				if(removeSubProjectList.size() > 0){
					ProjectUtils.resetSidValues(pne);
				}
				
				monitor.worked(20);
				// Existing sub-projects determine the tool type of the valid exchange files
				if (subProjectList.size() > 0) {
					// The first sub-project's tool type decides which files count as valid; files
					// of other types are reported by getValidProjects as not loaded.
					results = getValidProjects(folder,
							subProjectList.get(0).getEngToolExport().getFileSource().getToolType());
					monitor.worked(10);

					//No valid exchange projects found
					if (results.isEmpty()) {
						// Files exist but none match the project's type; this ERROR stops
						// syncFiles after it returns.
						_cmdStatus = new CommandStatus(pne, IStatus.ERROR,
								Messages.SyncProject_ERROR_InvalidProjects,
								CommandStatusID.InvalidProjects);
					}

					// Sorting fixes the order in which syncFiles imports the files.
					Collections.sort(results);
					return results;
					
				} else {
					// With no sub-projects the type is chosen from the files themselves, and mixed
					// types can be rejected.
					results = getToolTypeValidProjectList(pne, folder, exchangeFileList);
					Collections.sort(results);
					return results;
				}
			}
		} else {
			return Collections.emptyList();
		}

	}
	
	/**
	 * Example: sync folder "D:\sync" and sub-project "Cell" give "D:\sync\Cell.XMI".
	 */
	private static boolean hasExchangeFolderFile(Project project, SubProject subProject){
		String exchangeFolderPath = project.getSyncFolder();
		String subProjectName = subProject.getEngToolExport().getEngToolProject().getName();
		String subProjectFileName = subProjectName + ".XMI";
		String subProjectExchangeFolderPath = exchangeFolderPath + File.separator + subProjectFileName;
		return new File(subProjectExchangeFolderPath).exists();
	}

/**
 * Each file is checked against all four types. PAS4000 together with PNO_ZMULTI is an error and
 * returns an empty list. With PAS4000 present, only PAS4000 files are returned; SAFETY_EYE files
 * come only when PAS4000 is absent. PNO_ZMULTI and PASMOTION files are merged, and the set drops
 * paths valid for both. Example: A (PAS4000) and B (SAFETY_EYE) give [A], and B is reported as not
 * loaded.
 */
public static List<String>  getToolTypeValidProjectList(Project pne, File folder, File[] exchangeFileList) {
	List<String> results = new ArrayList<>();
	List<String> results2 = new ArrayList<>() ;
	
	boolean hasPas = false;
	boolean hasMulti = false;		
	boolean hasMotion = false;
	boolean hasSafetyEye = false;
	
	for(File file : exchangeFileList){
		hasPas |= ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PAS4000);
		hasMulti |= ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PNO_ZMULTI);
		hasMotion |= ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PASMOTION);
		hasSafetyEye |= ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.SAFETY_EYE);
	}
	// Mixed project type scenario
	if(((hasPas) && (hasMulti))){
		_logger.info("Exchange folder contains mixed type of engineering tool projects");
		_cmdStatus = new CommandStatus(pne, IStatus.ERROR, 
				ResourceStringFormatter.formatResource(Messages.SyncProject_ERROR_MixedProjectTypes_LoadNoProject, new Object[]{pne.getName(), pne.getSyncFolder()}),
				CommandStatusID.MisedSubprojectTypes);
	}else if((hasPas) ||  (hasSafetyEye)){
		if(hasPas){
			results = getValidProjects(folder, ToolType.PAS4000);
		}else if(hasSafetyEye){
			results2 = getValidProjects(folder, ToolType.SAFETY_EYE);
		}
		
		if(results2.size() > 0){
			results.addAll(results2);
		}
	}else if( ( (hasMulti) ||  (hasMotion) )){	
		Set<String> set = new HashSet<>();
		set.addAll(getValidProjects(folder, ToolType.PNO_ZMULTI));
		set.addAll(getValidProjects(folder, ToolType.PASMOTION));
		results.addAll(set);
	}
	
	return results;
}	

/**
 * Picks the type from the first sub-project, or else from the first file that matches any type,
 * and returns only files of that type; a null type returns an empty list.
 */
public static List<File> getToolTypeValidProjectList(Project pne, File[] files) {
	List<File> results = new ArrayList<>();
	List<File> results2 = new ArrayList<>() ;
	
	List<SubProject> subProjects = pne.getSubProjectList();
	ToolType projectToolType = null;
	if(!subProjects.isEmpty()){
		projectToolType = pne.getSubProjectList().get(0).getEngToolExport().getFileSource().getToolType();
	}else{
		projectToolType =  firstExchangeFileToolType(files);
	}
	
	if(projectToolType == ToolType.PNO_ZMULTI){
		results =  getValidProjects(files, ToolType.PNO_ZMULTI);
	}else{
		if(projectToolType ==  ToolType.PASMOTION){
			results = getValidProjects(files, ToolType.PASMOTION);
		}
		
		if(projectToolType == ToolType.PAS4000){
			results = getValidProjects(files, ToolType.PAS4000);
		}
		if(projectToolType == ToolType.SAFETY_EYE){
			results2 = getValidProjects(files, ToolType.SAFETY_EYE);
		}
		if(results2.size() > 0){
			results.addAll(results2);
		}
	} 
	return results;
}	
	
/**
 * Same selection as the File[] overload, but lists the folder again through the file filter and
 * returns paths.
 */
public static List<String>  getToolTypeValidProjectList2(Project pne, File folder, File[] exchangeFileList) {
	List<String> results = new ArrayList<>();
	List<String> results2 = new ArrayList<>() ;
	
	List<SubProject> subProjects = pne.getSubProjectList();
	ToolType projectToolType = null;
	if(!subProjects.isEmpty()){
		projectToolType = pne.getSubProjectList().get(0).getEngToolExport().getFileSource().getToolType();
	}else{
		projectToolType =  firstExchangeFileToolType(exchangeFileList);
	}
	
	if(projectToolType == ToolType.PNO_ZMULTI){
		results =  getValidProjects(folder, ToolType.PNO_ZMULTI);
	}else{
		if(projectToolType ==  ToolType.PASMOTION){
			results = getValidProjects(folder, ToolType.PASMOTION);
		}
		
		if(projectToolType == ToolType.PAS4000){
			results = getValidProjects(folder, ToolType.PAS4000);
		}
		if(projectToolType == ToolType.SAFETY_EYE){
			results2 = getValidProjects(folder, ToolType.SAFETY_EYE);
		}
		if(results2.size() > 0){
			results.addAll(results2);
		}
	} 
	return results;
}	
	
/**
 * For each file the order is PAS4000, PNO_ZMULTI, SAFETY_EYE, PASMOTION, and the first file that
 * matches any type decides. Returns null for an empty array or when nothing matches; a null array
 * throws NullPointerException.
 */
public static ToolType firstExchangeFileToolType(File[] exchangeFileList ){
	
	for(File file : exchangeFileList){
		if( ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PAS4000) ){
			return ToolType.PAS4000;
		}else if ( ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PNO_ZMULTI) ) {
			return ToolType.PNO_ZMULTI;
		}else if( ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.SAFETY_EYE) ){
			return ToolType.SAFETY_EYE;
		}else if ( ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), ToolType.PASMOTION) ){
			return ToolType.PASMOTION;
		}
	}
	return null;
}

/**
 * Returns false when the folder is missing. With no sub-projects the status is
 * ExchangeFolderMissing; otherwise it is ExchangeFoldersDeleted and every sub-project is removed
 * from the model.
 */
private static boolean exchangeFolderExists(Project pne, List<SubProject> subProjectList, File exchangeFolder, IProgressMonitor progressMonitor) {
	String path = "";
	if (!exchangeFolder.exists()) {
		_logger.info("Exchange folder does not exist");
		path = exchangeFolder.getAbsolutePath();
		if(subProjectList.isEmpty()){
			_logger.info("PASconnect project does not contains any sub-projects");
			_cmdStatus = new CommandStatus(pne, IStatus.ERROR, 
					NLS.bind(Messages.SyncProject_ERROR_ExchangeFolderMissing, path),
					CommandStatusID.ExchangeFolderMissing);
		return false;
		
		}else{
			_logger.info("PASconnect project contains any sub-projects");
			_cmdStatus = new CommandStatus(pne, IStatus.ERROR, 
					NLS.bind(Messages.SyncProject_ERROR_ExchangeFoldersDeleted, path), 
					CommandStatusID.ExchangeFoldersDeleted);
			
			//Remove corrupt sub-projects from PNEModel
			removePASconnectSubProjects(pne, pne.getSubProjectList(), null);	

			
		return false;
		}
	}else{
		return true;
	}
}

	/**
	 * The read check runs first, so a folder that can be neither read nor written reports only the
	 * read error. listFiles returns null when the path is not a directory or cannot be listed.
	 */
	public static boolean canAccessFile(File exchangeFolder) {
		if (!exchangeFolder.canRead() || exchangeFolder.listFiles() == null) {
			String path = exchangeFolder.getAbsolutePath();
			_cmdStatus = new CommandStatus(exchangeFolder, IStatus.ERROR,
					NLS.bind(Messages.SyncProject_ERROR_CannotReadFromFolder, path), CommandStatusID.CannotReadFromFolder);
			return false;
		}
	
		if (!exchangeFolder.canWrite()) {
			String path = exchangeFolder.getAbsolutePath();
			_cmdStatus = new CommandStatus(exchangeFolder, IStatus.ERROR,
					NLS.bind(Messages.SyncProject_ERROR_CannotWriteToFolder, path), CommandStatusID.CannotWriteToFolder);
			return false;
		}
	
		return true;
	}

	/**
	 * Works on a copy, so the loop walks a snapshot that stays the same whatever the deletions do
	 * to the passed list. A null monitor is accepted by SubMonitor.convert.
	 */
	public static void removePASconnectSubProjects(Project pne, List<SubProject> subProjectList, IProgressMonitor progressMonitor) {

		ArrayList<SubProject> toBeDeleted = new ArrayList<>();
		toBeDeleted.addAll(subProjectList);

		SubMonitor removeProjectMonitor = SubMonitor.convert(progressMonitor);
		removeProjectMonitor.setWorkRemaining(toBeDeleted.size());

		toBeDeleted.forEach(subProject -> {
			// Entries lacking an export or tool project are skipped silently and do not advance
			// progress.
			if (subProject.getEngToolExport() != null && subProject.getEngToolExport().getEngToolProject() != null) {
				String message = NLS.bind(Messages.ProgressMonitorDialog_SubTask_RemovingSubProject,
						subProject.getEngToolExport().getEngToolProject().getName());
				_logger.info(message);
				removeProjectMonitor.subTask(message);
				EngToolExport exp = subProject.getEngToolExport();

				ProjectUtils.deleteEngToolProject(pne, exp);
				removeProjectMonitor.worked(1);
			}
		});
	}

	/**
	 * Applies the same file filter as getSubProjects, then maps the matching files to absolute
	 * paths.
	 */
	public static List<String> getValidProjects(File folder, ToolType toolType) {
		List<String> results = new ArrayList<>();
		FileTypeFilter fileFilter = new FileTypeFilter();
		List<File> exchangeFileList = getValidProjects(folder.listFiles(fileFilter), toolType);
		for (File file : exchangeFileList) {
			results.add(file.getAbsolutePath());
		}
		return results;
	}
	
	/**
	 * Returns the non-directory files of the given type. Every other file is recorded by name for
	 * a warning, and it is deleted when the validator's last status is InvalidFileError.
	 */
	public static List<File> getValidProjects(File[] files, ToolType toolType) {
		List<File> results = new ArrayList<>();
		List<String> projectsNotLoaded = new ArrayList<String>();
	
		if (files == null) {
			return results;
		}
		
		for (File file : files) {	
			//Checking if the file is directory and omitting them for the sync process
			if(file.isDirectory()){
				continue;
			}
			
			if (ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), toolType)) {
				_logger.info("Exchange folder contains the sub-project file : " + file.getName());
				results.add(file);
			} else {
				// Example: "Line2.xmi" has extension "xmi", so ".xmi" is stripped and "Line2" is
				// recorded.
				Path projectPath = new Path(file.getAbsolutePath());
				String fileExtension = projectPath.getFileExtension();
				fileExtension = "." + fileExtension;
				String projectName = file.getName().replace(fileExtension, "");
				projectsNotLoaded.add(projectName);
				
				if (ProjectToolTypeValidator.INSTANCE.get_cmdStatus() != null) {
					if (ProjectToolTypeValidator.INSTANCE.get_cmdStatus().getID() == CommandStatusID.InvalidFileError) {
						if (file != null) {
							// Deletion and the copy of the validator's status happen only when
							// renaming the file onto itself succeeds.
							if (file.renameTo(file)) {
								file.delete();
								_cmdStatus = ProjectToolTypeValidator.INSTANCE.get_cmdStatus();
							}
						}
					}
				}
				
			}
		}
	
		if (!projectsNotLoaded.isEmpty()) {
			StringBuilder notLoaded = new StringBuilder();
			for (String project : projectsNotLoaded) {
				notLoaded.append(project);
				// A newline follows each name only when there are several: ["A","B"] gives
				// "A\nB\n", while ["A"] gives "A".
				if(projectsNotLoaded.size() > 1) {
					notLoaded.append("\n");
				}
			}
			// The warning is set only when no message has been stored yet, so an earlier error or
			// warning is kept.
			if(_cmdStatus != null) {
				if(_cmdStatus.getMessage().isEmpty()) {
					_cmdStatus = new CommandStatus(projectsNotLoaded, IStatus.WARNING,
							NLS.bind(Messages.SyncProject_ERROR_MixedProjectTypes_LoadSomeProjects, notLoaded), CommandStatusID.MisedSubprojectTypes);
				}
			}

			return results;
		}
		return results;
	}

	/**
	 * Tests the file against the first sub-project's type, or else against the first typed file in
	 * the sync folder.
	 */
	public static boolean isFileAValidProject(File file, Project project) {
		List<SubProject> subProjects = project.getSubProjectList();

		ToolType projectToolType = null;
		if (!subProjects.isEmpty()) {
			projectToolType = project.getSubProjectList().get(0).getEngToolExport().getFileSource().getToolType();
		} else {
			projectToolType = firstExchangeFileToolType(new File(project.getSyncFolder()).listFiles());
		}

		return ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.toString(), projectToolType);
	}

	/**
	 * Returns inside the first iteration, so only one status group ever reaches the message.
	 * HashMap order decides which group that is when several IDs failed.
	 */
	private static String invalidFileError(Map<CommandStatusID, List<CommandStatus>> resultMap) {


		for (List<CommandStatus> statusList : resultMap.values()) {
			StringBuffer formattedMessage = new StringBuffer();
			// Each status carries a name or path string; for "A" and "B" this builds "\nA\nB".
			statusList.forEach(commandResult -> {
				formattedMessage.append("\n");
				formattedMessage.append(commandResult.getObject(String.class));
				});
			
			String bindMessage = NLS.bind(statusList.get(0).getMessage(), formattedMessage);
			// If the first message has no placeholder, binding leaves it unchanged, so the names
			// are appended after it instead.
			if(bindMessage.equals(statusList.get(0).getMessage()) && !formattedMessage.toString().isEmpty()) {
				bindMessage = statusList.get(0).getMessage() +  formattedMessage;
			}
			
			return bindMessage;
		}

		return "";
	
	}

}
