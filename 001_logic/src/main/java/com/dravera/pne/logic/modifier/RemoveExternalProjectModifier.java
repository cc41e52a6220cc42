/*
 * Removes from a Project each sub project whose engineering tool export is one of the given
 * exports, dropping the project's SID accessor after each successful removal.
 */
package com.dravera.pne.logic.modifier;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.accessor.SIDAccessorFactory;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Removes the sub projects belonging to the given engineering tool exports
 * from the PNE project. The SID accessor of the project is dropped whenever a
 * sub project has been removed.
 */
public class RemoveExternalProjectModifier extends AEMFModifier {
	private Project _pneProject;
	private List<EngToolExport> _engToolExportContentList = new ArrayList<>();

	/**
	 * Exports are kept in argument order; with none passed the list stays empty, and modify then
	 * removes nothing and returns CANCEL_STATUS.
	 */
	public RemoveExternalProjectModifier(Project pneProject, EngToolExport... engToolExportContent) {

		_pneProject = pneProject;
		for (EngToolExport engToolExport : engToolExportContent) {
			_engToolExportContentList.add(engToolExport);
		}
	}

	public RemoveExternalProjectModifier(Project pneProject) {
		_pneProject = pneProject;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		boolean result = true;

		BiFunction<Project, List<EngToolExport>, Boolean> removeSubProject = (pneProject,
				engToolExportContentList) -> {
			// A one-element array acts as a flag the lambda can change; it starts false and keeps
			// the outcome of the latest matched removal.
			Boolean[] hasRemoved = { false };

			engToolExportContentList.stream().forEach(engToolExportContent -> {

				for (SubProject engProject : pneProject.getSubProjectList()) {
					// Matching is by identity and the loop stops at the first match, so each
					// export removes at most one sub project and the iterator never advances over
					// the changed list.
					if (engProject.getEngToolExport() == engToolExportContent) {
						hasRemoved[0] = pneProject.getSubProjectList().remove(engProject);
						if (hasRemoved[0])
							SIDAccessorFactory.INSTANCE.removeAccessor(pneProject);
						break;
					}
				}

			});
			return hasRemoved[0];
		};

		if (_engToolExportContentList != null)
			result = removeSubProject.apply(_pneProject, _engToolExportContentList);
		else
			_pneProject.getSubProjectList().clear();

		// Emptying the list means a repeated modify call removes nothing and returns
		// CANCEL_STATUS.
		_engToolExportContentList.clear();
		return result ? Status.OK_STATUS : Status.CANCEL_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Removing Export Tool Project to PNE Project";
	}

	@Override
	public Project getModifiableObject() {
		return _pneProject;
	}

}
