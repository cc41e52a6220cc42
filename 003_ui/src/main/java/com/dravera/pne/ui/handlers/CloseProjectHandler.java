/*
 * Closes the projects selected in the project explorer after the user confirms. execute acts only
 * in the project manager part and only when the first selected object is an IProject.
 * removePASconnectProject turns the whole selection into a project list, picks a single-project or
 * multi-project confirmation dialog, and hands the list to ProjectUIUtils.removeProject only on
 * OK. Enablement is delegated to ProjectUIUtils.canRemove.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.common.PilzMessageDialog;
import com.dravera.pne.ui.common.ProjectUIUtils;
import com.dravera.pne.ui.dialogs.MultipleProjectsConfirmationDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.MappingDataPart;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class CloseProjectHandler {

	@Inject
	ESelectionService _selection;
	@Inject
	EModelService modelService;
	@Inject
	private IEventBroker broker;
	MappingDataPart mappingDataPart;
	private Logger _logger = LogManager.getLogger(CloseProjectHandler.class);

	@Execute
	public void execute(MPart part, MApplication application, EPartService partService) {
		_logger.info("[User Action] Close Project : Start"); //$NON-NLS-1$
		if (part.getElementId().equals("com.dravera.common.projectmanager")) {
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();
			// An empty selection does nothing; only the first element's type is checked here.
			if (!projectExplorerSelection.isEmpty()) {
				Object firstSelectedObject = projectExplorerSelection.get(0);
				if (firstSelectedObject instanceof IProject) {
					removePASconnectProject(part, application, partService, projectExplorer);
				}
			}
		}
	}

	private void removePASconnectProject(MPart part, MApplication application, EPartService partService,
			ProjectExplorer projectExplorer) {
		List<IProject> selectedObjectList = new ArrayList<IProject>(projectExplorer.getSelectedObjects().size());
		for (Object object : projectExplorer.getSelectedObjects()) {
			// The cast assumes every selected object is an IProject; null entries are kept as null
			// so the list keeps the selection's size.
			selectedObjectList.add((object != null) ? (IProject) object : null); 
		}
		// Safe to index because execute only calls this method for a non-empty selection.
		IProject firstSelectedProject = selectedObjectList.get(0);
		Dialog messageDialog = null;
		Shell shell = GUIUtils.getActiveShell();

		// One project gets a warning confirmation that names it; three projects give a message
		// formatted with "3", and the multi-project dialog also receives the list.
		if (selectedObjectList.size() == 1) {
			String fornatedMessage = ResourceStringFormatter
					.formatResource(Messages.CloseProjectsDialog_Confirmation_LABEL, firstSelectedProject.getName()); 
			messageDialog = new PilzMessageDialog(shell, Messages.Dialog_TITLE_Label,
					ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", getClass()), fornatedMessage,	
					MessageDialog.WARNING, MessageDialog.CONFIRM, SWT.NONE);
		} else {
			String formatedMessage = ResourceStringFormatter.formatResource(
					Messages.CloseProjectsDialog_MultipleProject_Message_LABEL, 
					String.valueOf(selectedObjectList.size()));
			messageDialog = new MultipleProjectsConfirmationDialog(shell, Messages.Dialog_TITLE_Label,
					Messages.CloseProjectsDialog_MultipleProject_LABEL, formatedMessage, selectedObjectList);
		}
		// Logged before the dialog opens, so this entry does not mean the projects were removed.
		_logger.info("[User Action] Close Project : End"); //$NON-NLS-1$
		// Only OK removes the projects; cancelling or closing the dialog leaves them open.
		boolean deleteProject = messageDialog.open() == Dialog.OK;
		if (deleteProject) {
			ProjectUIUtils.removeProject(application, partService, projectExplorer, selectedObjectList, modelService,
					broker, false);
		}
	}

	@CanExecute
	public boolean canExecute(MPart part) {
		boolean canExecute = false;
		if (part.getElementId().equals("com.dravera.common.projectmanager")) {
			// Outside the project manager part the command stays disabled without asking
			// ProjectUIUtils.
			canExecute = ProjectUIUtils.canRemove(part);
		}

		return canExecute;
	}

}
