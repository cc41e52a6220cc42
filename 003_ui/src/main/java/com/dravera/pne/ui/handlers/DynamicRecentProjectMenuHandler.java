/*
 * Opens a project picked from the recent-projects menu. The clicked item's element id is the
 * project name. If no open PNE project already has that name, the handler looks up the project's
 * folder in the recent projects preference map and loads the project.pneproject file inside it. On
 * success it registers a folder watcher on the project's sync folder, backed by an
 * ExFolderListener built from the injected broker and services. On failure it shows an error
 * dialog. When the project is already open, the click does nothing.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuItem;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class DynamicRecentProjectMenuHandler {

	@Inject
	IEclipseContext iEclipseContext;

	@Inject
	EPartService partService;

	/**
	 * The broker and the injected part, application and model services are handed to each
	 * ExFolderListener created after a successful load.
	 */
	@Inject
	private IEventBroker broker;

	/** The application. */
	@Inject
	private MApplication application;

	/** The model service. */
	@Inject
	private EModelService modelService;

	@Execute

	public void execute(@Optional MMenuItem menuItem) {

		String menuItemName = menuItem.getElementId();
		List<String> projectsNameList = new ArrayList<>();
		ProjectUtils.getAllPneProject().forEach(project -> projectsNameList.add(project.getName()));

		// This name check is what keeps an already open project from being loaded a second time.
		if (!projectsNameList.contains(menuItemName)) {

			RecentProjectsUtil recentProjectUtil = new RecentProjectsUtil();
			Map<String, String> recentProjectsList = recentProjectUtil.populateRecentProjectsListFromPreferences();

			String fileURL = recentProjectsList.get(menuItemName);
			// Example: a stored folder of "/data/Alpha" becomes "/data/Alpha/project.pneproject"
			// on a system whose separator is '/'.
			fileURL = fileURL + File.separatorChar + "project" + ".pneproject";

			CommandStatus commandStatus = PNEModelUtils.INSTANCE.load(fileURL, true, null);

			if (commandStatus.isOK()) {
				Project pneProject = commandStatus.getObject(Project.class);
				// The watcher is registered only after a successful load, because it needs the
				// loaded Project's sync folder.
				FolderWatcher.registerFolder(pneProject.getSyncFolder(),
						new ExFolderListener(pneProject, broker, partService, application, modelService));
			}

			else

				new PneMessageDialog(ResourceStringFormatter.formatResource(commandStatus.getMessage(), menuItemName),
						"error");
		}
	}
}
