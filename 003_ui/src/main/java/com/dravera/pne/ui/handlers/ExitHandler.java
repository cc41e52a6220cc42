package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;

import java.util.Collection;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

/**
 * Closes the workbench, leaving the welcome perspective active for the next start when its box is
 * ticked, else the main perspective.
 */
public class ExitHandler {

	@Inject EPartService _partService;
	@Inject MApplication _application;
	@Inject EModelService _modelService;

	@Execute
	public void execute(IWorkbench workbench) {

		Collection<MPart> parts = _partService.getParts();

		// Dynamic mapping editors are hidden first so that they are closed before shutdown.
		for (MPart part : parts)
			if (part.getElementId().equals("com.dravera.pne.part.mappingeditor.dynamic"))
				_partService.hidePart(part, true);

		MPerspective welcomePerspective = (MPerspective) _modelService.find("com.dravera.pne.ui.perspective.welcomePerspective", _application);
		MPerspective mainPerspective = (MPerspective) _modelService.find("com.dravera.pne.perspective.mainPerspective", _application);

		GeneralToolPreferences generalPreferences = new GeneralToolPreferences();
		// The preference is stored as text; "true" (case-insensitive) switches to the welcome
		// perspective, anything else to the main perspective.
		if (Boolean.valueOf(generalPreferences.get(PreferenceValue.SHOW_WELCOME_PAGE)))

			_partService.switchPerspective(welcomePerspective);
		else
			_partService.switchPerspective(mainPerspective);

		workbench.close();
	}
}
