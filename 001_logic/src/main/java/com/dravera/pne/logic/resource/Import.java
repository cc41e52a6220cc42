package com.dravera.pne.logic.resource;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.EngToolExportModelUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.export.VariableLinkResolver;
import com.dravera.pne.logic.modifier.VariableMappingModifier;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Imports engineering tool provided projects to PASconnect
 *
 */
public enum Import {

	INSTANCE;

	private Logger _logger = LogManager.getLogger(Import.class);

	List<String> _fileList = new ArrayList<String>();

	/**
	 * Imports the file provided into the PASconnect project. The file is copied
	 * into the project folder before it is loaded.
	 * 
	 * @param pneProject PASconnect project
	 * @param fileName   engineering tool project file
	 * @return error result
	 */
	public CommandStatus importEngineeringToolProjects(Project pneProject, String fileName) {
		return importEngineeringToolProjects(pneProject, fileName, new NullProgressMonitor());
	}

	/**
	 * Imports the file provided into the PASconnect project. The file is copied
	 * into the project folder before it is loaded.
	 * 
	 * @param pneProject      PASconnect project
	 * @param fileName        engineering tool project file
	 * @param progressMonitor allows the command to send progress notification
	 * @return error result
	 */
	public CommandStatus importEngineeringToolProjects(Project pneProject, String fileName,
			IProgressMonitor progressMonitor) {

		CommandStatus commandStatus = new CommandStatus(fileName,
				4,
				Messages.Import_ERROR_FailedToImport,
				CommandStatus.CommandStatusID.UnknownError);

		SubMonitor subprogressmonitor = SubMonitor.convert(progressMonitor);
		// Ticks below add up to 5 + 10 + 25 + 50 + 10 = 100.
		subprogressmonitor.setWorkRemaining(100);

		List<String> filesNotAdded = new ArrayList<>();
		// A null file name skips all work and returns the default failure status.
		if (fileName != null) {
			try {

				String subTaskString = NLS.bind(Messages.ProgressMonitorDialog_Task_ImportingSubProject,
						new Path(fileName).lastSegment());

				subprogressmonitor.subTask(subTaskString + "\n" //$NON-NLS-1$
						+ Messages.ProgressMonitorDialog_SubTask_ValidatingSubProject);
				// Check whether the selected file can be loaded into the project.
				EngToolExportModelUtils engToolExportModelUtils = new EngToolExportModelUtils();
				commandStatus = engToolExportModelUtils.canLoadEngineeringToolExport(pneProject, fileName);
				subprogressmonitor.worked(5);
				if (commandStatus.isOK()) {
					// Copy project file to PASconnect project.
					final File importFile = new File(fileName);
					final String projectFolder = ProjectUtils.getProjectFolderPath(pneProject);
					// The path is joined by plain concatenation, so the project folder path must
					// already end with a separator.
					final String projectImportFile = projectFolder + importFile.getName();
					File pneProjectFile = new File(projectImportFile);
					// An existing file with the same name in the project folder is overwritten.
					FileUtils.copyFile(importFile, pneProjectFile);
					subprogressmonitor.worked(10);

					// Load into a new engineering tool export model.
					subprogressmonitor.subTask(subTaskString + "\n" //$NON-NLS-1$
							+ Messages.ProgressMonitorDialog_SubTask_LoadingSubProject);
					// This status replaces the validation result, so a failed load is what gets
					// returned; relinking and save below still run either way.
					commandStatus = engToolExportModelUtils.loadEngineeringToolExport(pneProject, projectImportFile);

					subprogressmonitor.worked(25);
					// Loop through each variable mapping of the project and relink variables
					// whose execution namespace no longer matches.
					subprogressmonitor.subTask(subTaskString + "\n" //$NON-NLS-1$
							+ Messages.ProgressMonitorDialog_SubTask_NormalisingImportedSubProjectData);
					// Relinking must run after the new export is loaded, because the resolver
					// looks up variables in the loaded exports.
					updateVariableLinks(pneProject, subprogressmonitor.newChild(50));
					// The project is saved to the parent folder path, not the folder the export
					// file was copied into.
					PNEModelUtils.INSTANCE.save(pneProject, ProjectUtils.getParentProjectFolderPath(pneProject));
					subprogressmonitor.worked(10);

				} else {
					_logger.info("The file was not imported " + fileName); //$NON-NLS-1$
					filesNotAdded.add(fileName);
				}
				// The file name is set on every outcome, including success, so the batch caller
				// can name the failing file in addError.
				commandStatus.setObject(fileName);

			} catch (IOException ioException) {
				_logger.error(ioException.getMessage(), ioException);
				// The object here is the failing file name, as addError expects.
				commandStatus = new CommandStatus(fileName,
						4,
						Messages.Import_ERROR_FailedToImport,
						CommandStatus.CommandStatusID.UnknownError);
			}
		}

		return commandStatus;
	}

	/**
	 * Loops through a project and looks for variables that have not been updated
	 * and corrects them (required for importing projects)
	 * 
	 * @param project the PASconnect project to process
	 */
	private void updateVariableLinks(Project project, IProgressMonitor progressMonitor) {
		List<ProjectMapping> projectMappingList = project.getProjectMappingList();

		SubMonitor subprogressmonitor = SubMonitor.convert(progressMonitor);
		// One tick per mapping; an empty mapping list reports no progress.
		subprogressmonitor.setWorkRemaining(projectMappingList.size());

		for (ProjectMapping projectMapping : projectMappingList) {
			ProjectVariable inputProjectVariable = projectMapping.getInputProjectVariable();
			updateVariableLink(project, inputProjectVariable);

			ProjectVariable outputProjectVariable = projectMapping.getOutputProjectVariable();
			updateVariableLink(project, outputProjectVariable);
			subprogressmonitor.worked(1);
		}
	}

	/**
	 * Checks to see if the provided variable needs to be updated. If it does need
	 * update it to point to the correct variable in the new import.
	 * 
	 * @param project          the PASconnect project to process
	 * @param projectVariable  the variable to check
	 */
	private void updateVariableLink(Project project, ProjectVariable projectVariable) {
		// This is read before the null check on the linked variable, so a null namespace here only
		// throws once a linked variable is present.
		String projectExecNamespace = projectVariable.getExecNamespace();
		if (projectVariable.getVariable() != null) {
			Variable variable = projectVariable.getVariable();
			String variableExecNamespace = variable.getExecNamespace();
			// Only variables whose exec namespace differs from the one stored on the project
			// variable are relinked; matching ones are left as they are.
			if (!projectExecNamespace.equals(variableExecNamespace)) {
				// Get new export that has required variable...
				EngToolExport engToolExport = VariableLinkResolver.INSTANCE.getEngToolExport(project,
						projectExecNamespace);
				if (engToolExport != null) {
					// Get new variable from new engineering tool info
					Variable newVariable = VariableLinkResolver.INSTANCE.getVariable(engToolExport,
							projectExecNamespace);
					if (newVariable != null) {

						try {
							final VariableMappingModifier variableMappingModifier = new VariableMappingModifier(project,
									projectVariable, newVariable.getUserNamespace(), newVariable.getExecNamespace(),
									newVariable);
							// Each relink runs as its own modification, so a failure on one
							// variable is logged and the loop keeps going.
							EMFResourceModifier.modify(variableMappingModifier, null);
						} catch (ExecutionException ee) {
							_logger.error(ee.getMessage());
						}
					}

				}
			}
		}
	}

	/**
	 * Imports the files provided into the PASconnect project. Files that failed
	 * the import operation are returned in the object attribute of the
	 * CommandStatus object.
	 * 
	 * @param pneProject PASconnect project
	 * @param fileNames  list of files to import
	 * @return list of commands, use the ID of the command to separate out the valid
	 *         commands from the invalid commands
	 */
	public Map<CommandStatus.CommandStatusID, List<CommandStatus>> importEngineeringToolProjects(Project pneProject,
			List<String> fileNames) {
		return importEngineeringToolProjects(pneProject, fileNames, new NullProgressMonitor());
	}

	/**
	 * Imports the files provided into the PASconnect project. Files that failed
	 * the import operation are returned in the object attribute of the
	 * CommandStatus object.
	 * 
	 * @param pneProject      PASconnect project
	 * @param fileNames       list of files to import
	 * @param progressMonitor allows the command to send progress notification
	 * @return list of commands, use the ID of the command to separate out the valid
	 *         commands from the invalid commands
	 */
	public Map<CommandStatus.CommandStatusID, List<CommandStatus>> importEngineeringToolProjects(Project pneProject,
			List<String> fileNames,
			IProgressMonitor progressMonitor) {
		Map<CommandStatus.CommandStatusID, List<CommandStatus>> resultMap = new HashMap<>();

		// The failure list on the enum singleton is reset on each batch call; reported statuses
		// carry their own file lists.
		_fileList.clear();

		SubMonitor subprogressmonitor = SubMonitor.convert(progressMonitor);
		// Each file gets 20 ticks but its child is handed all 20, so this extra tick per file is
		// charged on top; with 3 files the budget is 60 and later ticks may be scaled down.
		subprogressmonitor.setWorkRemaining(fileNames.size() * 20);

		for (String fileName : fileNames) {
			if (fileName != null) {
				String subTaskString = NLS.bind(Messages.ProgressMonitorDialog_Task_ImportingSubProject,
						new Path(fileName).lastSegment());
				subprogressmonitor.subTask(subTaskString);
				CommandStatus commandStatus = importEngineeringToolProjects(pneProject, fileName,
						subprogressmonitor.newChild(20));
				if (!commandStatus.isOK()) {
					addError(resultMap, commandStatus);
				}
			}
			subprogressmonitor.worked(1);
		}

		return resultMap;
	}

	/**
	 * Reverse map of the error results to give distinct list of issues
	 * 
	 * @param resultMap the map to add the error to
	 * @param result    the error status
	 */
	private void addError(Map<CommandStatus.CommandStatusID, List<CommandStatus>> resultMap, CommandStatus result) {
		// The list for a status ID is created the first time that ID is seen.
		if (!resultMap.containsKey(result.getID())) {
			resultMap.put(result.getID(), new ArrayList<>());
		}

		// Because the same error can be encounter multiple times then ensure we keep
		// the number of errors down to a minimum.
		String filename = result.getObject(String.class);
		List<CommandStatus> errorMessage = resultMap.get(result.getID());
		// Statuses are grouped by ID and then by message, so two files failing with the same text
		// leave one status in the map for both.
		Optional<CommandStatus> alreadyAdded = errorMessage.stream()
				.filter(command -> command.getMessage().equals(result.getMessage())).findFirst();

		// Each reported status holds its own list of the file names that failed with its message.
		if (!alreadyAdded.isPresent()) {
			List<String> failedFiles = new ArrayList<>();
			failedFiles.add(filename);
			result.setObject(failedFiles);
			resultMap.get(result.getID()).add(result);
		} else {
			alreadyAdded.get().getObject(List.class).add(filename);
		}
	}
}
