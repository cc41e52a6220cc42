package com.dravera.pne.ui.parts.util;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.swt.widgets.Combo;

public enum MappingUIUtils {
	INSTANCE; // singleton instance

	/**
	 * Commits UI changes to the underlying workspace file
	 */
	@SuppressWarnings("restriction")
	public void saveWorkspace(Project project, List<ProjectMapping> pneMappings) {
		// An empty list means there is nothing to commit, so no save is done.
		if (!pneMappings.isEmpty()) {
			try {
				// The workspace is saved before the mappings are added, so the mappings are
				// applied on top of a state that has already been persisted.
				IFile iFile = WorkspaceSynchronizer.getFile(project.eResource());
				iFile.getWorkspace().save(true, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// finally, actually add the mapping to the in memory resource
			boolean modifiedSuccessful = MappingManager.INSTANCE.addMappings(project, pneMappings);
			// When the add fails, the error is raised before the project save, so the model file
			// is not written and the pending list stays filled.
			if (!modifiedSuccessful) {
				ExecutionException executionException = new ExecutionException(
						"Expected to create a mapping but modifier failed to create the mapping"); //$NON-NLS-1$
				throw new RuntimeException(executionException);
			}

			PNEModelUtils.INSTANCE.save(project, ProjectUtils.getParentProjectFolderPath(project));

			// forget changes
			pneMappings.clear();
		}
	}

	/**
	 * Creates a warning marker for a mapping between the given variables.
	 *
	 * @param project
	 *            where to create marker
	 * @param inputVariable
	 *            input
	 * @param outputVariable
	 *            output
	 *
	 */
	public void createMappingWarningMarker(Project project, Variable inputVariable, Variable outputVariable) {
		ProjectVariable input = PNEModelUtils.INSTANCE.createVariableMapping(inputVariable);
		ProjectVariable output = PNEModelUtils.INSTANCE.createVariableMapping(outputVariable);

		IFile iFile = WorkspaceSynchronizer.getFile(project.eResource());

		// The message argument order is output first, then input, to match the FS_TO_ST message
		// text.
		MarkerUtils.INSTANCE.createMappingMarker(iFile, project.getName(), IMarker.SEVERITY_WARNING,
				ResourceStringFormatter.formatResource(Messages.MappingEditor_Mapping_Warning_Marker_Message_FS_TO_ST,
						ProjectUtils.getDisplayUserNamespace(outputVariable),
						ProjectUtils.getDisplayUserNamespace(inputVariable)),
				project.getName() + File.separator + Messages.MappingDataView_NoProject, input, output);

		try {
			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Get an EngToolExport from an EngToolProject
	 *
	 * @param project
	 *            the Project containing the EngToolExports to search
	 * @param engToolProjectName
	 *            the name of the project to match
	 * @return the matching EngToolExport
	 */
	public EngToolExport getEngToolExport(Project project, String engToolProjectName) {
		EngToolExport engToolExport = null;

		// Every subproject is scanned with no early exit, so when several names match, the last
		// match wins; null means no match.
		for (SubProject subProject : project.getSubProjectList()) {
			EngToolExport foundEngToolExport = subProject.getEngToolExport();
			// Assumes every subproject has an export with a project and a name; a null here throws
			// NullPointerException.
			EngToolProject foundEngToolProject = foundEngToolExport.getEngToolProject();
			if (foundEngToolProject.getName().equals(engToolProjectName)) {
				engToolExport = foundEngToolExport;
			}
		}

		return engToolExport;
	}

	/**
	 * Returns index of subProjectname inside list
	 *
	 * used for combo
	 *
	 * @param subProjectName
	 * @param combo
	 * @return the index of the item, or 0 if it is not found
	 */
	public int getSubProjectIndex(String subProjectName, Combo combo) {
		// A null name or a name not in the combo both give index 0, the first item.
		if (subProjectName != null) {
			int comboItemCount = combo.getItems().length;
			for (int Index = 0; Index < comboItemCount; Index++) {
				if (combo.getItem(Index).equals(subProjectName)) {
					return Index;
				}

			}

		}
		return 0;

	}

}
