/*
 * Removes selected projects from the workspace UI, optionally deleting them from disk, and decides
 * whether removal is allowed for the current selection. removeProject releases each project's
 * locks, accessors and editing domain first, then either deletes it or just drops it from the
 * explorer, and hides its mapping editor. After the loop it reports skipped deletions and
 * broadcasts refresh events. canRemove gates the action on the explorer selection holding only
 * projects.
 */
package com.dravera.pne.ui.common;

import com.dravera.common.engtoolexport.logic.pid.PidAccessorFactory;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.DeleteProjectUtil;
import com.dravera.pne.logic.accessor.SIDAccessorFactory;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.LockFileManager;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.modifier.AssociationFileHandler;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomainManager;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Display;

public class ProjectUIUtils {



		/**
		 * Needs the UI thread, because Display.getCurrent() returns null on other threads.
		 */
		public static void removeProject(final MApplication application, final EPartService partService, final ProjectExplorer projectExplorer,
				final List<IProject> selectedProjectList, final EModelService modelService, final IEventBroker eventBroker, final boolean isDelete) {
			// Collects the names of projects skipped because their folder holds several projects,
			// each followed by a space, for one combined message after the loop.
			final StringBuilder notDeletedProjects = new StringBuilder();
			selectedProjectList.forEach(projectToBeDeleted -> {
				final Project rootProject = (Project) projectToBeDeleted.getRootModelObject();
				// Locks, accessors and the editing domain are released before the delete or remove
				// branch, so even a skipped deletion ends with the project unlocked and detached.
				LockFileManager.unLockFile(rootProject);
				if (AssociationFileHandler.getAssocFile(rootProject) != null) {
					LockFileManager.unlockFileAtPath(AssociationFileHandler.getAssocFile(rootProject).getPath());
				}
                PidAccessorFactory.INSTANCE.removeAccessor(rootProject);
                SIDAccessorFactory.INSTANCE.removeAccessor(rootProject);
                PNETransactionalDomainManager.getInstance().removeTransactionalEditingDomain(rootProject);
				if (isDelete) {
					// Folder path is the parent project folder plus the project name, e.g. parent
					// /ws and name Alpha give /ws/Alpha where the separator is a slash.
					File toBeDeleted = new File(
							ProjectUtils.getParentProjectFolderPath(rootProject) + File.separator + rootProject.getName());
					// A folder holding more than one project is not deleted
					if (ProjectUtils.getAllProjects(toBeDeleted).size() > 1) {
						// With projects A and B skipped, the buffer ends as "A B ".
						notDeletedProjects.append(rootProject.getName() + " "); 
					} else {
						// The association file and folder watch are dropped before the delete
						// dialog runs; the recent-projects entry is removed afterwards by project
						// name.
						AssociationFileHandler.deleteAssociationFile(rootProject);
						FolderWatcher.unregisterFolder(rootProject.getSyncFolder());
						DeleteProjectUtil.delete(Display.getCurrent().getActiveShell(),
								Messages.Dialog_TITLE_Label, projectToBeDeleted, projectExplorer);
						RecentProjectsUtil recentProjectUtil = new RecentProjectsUtil();
						recentProjectUtil.removeProjectNameFromRecent(projectToBeDeleted.getName());
					}
				} else {
					// Without isDelete the files stay on disk and only the explorer entry goes.
					projectExplorer.removeProject(projectToBeDeleted);
				}
				// Runs in both branches, including skipped deletions, so an open mapping editor
				// for the project is hidden either way.
				final MPart mappingEditorPart = HandlerUtil.getMappingEditorPart(application, partService, modelService, rootProject);
				if (mappingEditorPart != null) {
					partService.hidePart(mappingEditorPart);
				}
			});
			if (notDeletedProjects.length() > 0) {
				final String errorMsg = ResourceStringFormatter.formatResource(Messages.DeleteProject_Message,
						notDeletedProjects);
				new PneMessageDialog(errorMsg, "error");
			}
			// Events go out once after the loop, even for an empty list; IEventBroker.send
			// delivers synchronously.
			eventBroker.send("VARIABLE_MAPPING/REFRESH", null);
			eventBroker.send("VARIABLE_MAPPING/UPDATE", null);
			eventBroker.send("PROJECT_NAME/REFRESH", null);
			eventBroker.send("PROBLEMS_VIEW/REFRESH", null);
			eventBroker.send("PROPERTIES_VIEW/UPDATE", null);
			projectExplorer.updateTree(null);
			ApplicationUtils.calculateToolVariableCount();
		}

		/**
		 * An empty selection gives false because the loop never runs; one non-project item sets
		 * false and stops the scan, e.g. two projects give true but a project plus any other
		 * object gives false.
		 */
		public static boolean canRemove(MPart part) {
			boolean canExecute = false;
			final ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			final List<Object> selectedObjectList = projectExplorer.getSelectedObjects();
			for (final Object selectedObject : selectedObjectList) {
				if (selectedObject instanceof IProject) {
					canExecute = true;
				} else {
					canExecute = false;
					break;
				}
			}
			return canExecute;
		}



}
