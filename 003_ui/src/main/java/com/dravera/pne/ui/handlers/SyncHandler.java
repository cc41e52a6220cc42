/*
 * Synchronizes the project selected in the project manager with its files inside a progress
 * dialog, then updates dependent views, the project list and the tree. The sync runs as a forked
 * runnable that notifies the problems view and variable mapping through the broker. It shows any
 * non-OK status on the UI thread and updates the project's entry in the shared project list. The
 * command is enabled while any selected project manager object is a project.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

/**
 * This handler gets invoked when "Synchronize Project" button is clicked from
 * tool bar.
 *
 * At selecting "Synchronize Project" button the selected project will be
 * synchronized and the project list updated.
 * 
 */
public class SyncHandler {

	@Inject
	ESelectionService _selection;

	@Inject
	EPartService _partService;

	@Inject
	private IEventBroker broker;

	private static Logger _logger = LogManager.getLogger(SyncHandler.class);

	public SyncHandler() {
	}

	/**
	 * The injector uses this annotated constructor; the no-argument one leaves the fields to be
	 * filled by field injection.
	 */
	@Inject
	public SyncHandler(IEventBroker broker, EPartService partService, ESelectionService selectionService) {
		this.broker = broker;
		this._partService = partService;
		this._selection = selectionService;
	}

	@Execute
	public void execute(MPart part) {
		_logger.info("[User Action] Synchronize Project : Start");
		final PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try {
			// fork true runs the runnable off the UI thread, and cancelable false hides the cancel
			// button; run returns only after the runnable ends.
			progMon.run(true, false, monitor -> {
				monitor.beginTask(Messages.ProgressMonitor_Task_Synchronise, 100);
				SubMonitor syncMonitor = SubMonitor.convert(monitor, Messages.ProgressMonitor_Task_Synchronise, 100);
				syncMonitor.subTask(Messages.ProgressMonitor_Task_Synchronise);
				Project project = HandlerUtil
						.getPneProject((IProject) _selection.getSelection("com.dravera.common.projectmanager"));

				// Of the 100 units, 80 go to the file sync, and the remaining 20 are marked done
				// once the views have been notified.
				CommandStatus cmdStatus = SyncUtils.syncFiles(project, syncMonitor.newChild(80));
				broker.send("PROBLEMS_VIEW/UPDATE", project);
				broker.send("VARIABLE_MAPPING/REFRESH", project);

				syncMonitor.worked(20);

				// Show the sync result if it is not OK
				GUIUtils.getDisplay().syncExec(() -> {
					// A non-OK status whose message is empty shows no dialog.
					if (!cmdStatus.isOK() && !cmdStatus.getMessage().isEmpty()) {
						new PneMessageDialog(cmdStatus.getMessage(), cmdStatus.getSeverity());
					}
				});

				try {
					// Update the project in ProjectList.
					ProjectList.getInstance().updateProject(project, project.getName(),
							ProjectUtils.getParentProjectFolderPath(project));

				} catch (Exception e) {
					// A runtime exception thrown here surfaces from run as an
					// InvocationTargetException, which skips the tree update below and is only
					// logged.
					throw new RuntimeException(e);
				}
			});

			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			projectExplorer.updateTree(null);

		} catch (InvocationTargetException e) {
			_logger.info(e.getMessage(), e);
			e.printStackTrace();
		} catch (InterruptedException e) {
			_logger.info(e.getMessage(), e);
			e.printStackTrace();
		}
		_logger.info("[User Action] Synchronize Project : End");

	}

	@CanExecute
	public boolean canExecute(MPart part) {
		if (part.getElementId().equals("com.dravera.common.projectmanager")) {
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			List<Object> selectedObjectList = projectExplorer.getSelectedObjects();
			// Unlike the properties handler, several selected objects are fine as long as one of
			// them is a project.
			for (Object selectedObject : selectedObjectList) {
				if (selectedObject instanceof IProject) {
					return true;
				}
			}
		}
		return false;
	}
}
