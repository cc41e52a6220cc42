/*
 * Opens the restore wizard unless the limit on open projects has been reached, in which case an
 * error dialog is shown instead. The wizard receives the broker, part service, application and
 * model service so it can change the workbench after a restore. The command is always enabled.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.dialogs.RestoreWizard;
import com.dravera.pne.ui.dialogs.RestoreWizardDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.widgets.Display;

/**
 * This handler is executed when the "Restore" menu item is
 * clicked.
 *
 */
public class RestoreHandler {
	@Inject
	ESelectionService _selection;
	/**
	 * Not injected: it holds the part service passed to execute, and it is assigned there before
	 * the wizard is constructed, so the wizard receives a non-null service.
	 */
	EPartService partService;

	@Inject
	IEventBroker _broker;

	@Inject
	IEclipseContext iEclipseContext;
	@Inject
	private MApplication application;
	@Inject
	private EModelService modelService;

	@Execute
	public void execute(MPart part, EPartService pService) {
		this.partService = pService;

		if (ProjectUtils.hasMaxNumberOfPNEProjectsReached()) {
			// The error dialog is created inside syncExec on the display so that it runs on the UI
			// thread.
			GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(
					Messages.RestoreWizard_ERROR_Max_Projects_Reached_MESSAGE, "error"));
		} else {
			RestoreWizardDialog wizardDialog = new RestoreWizardDialog(Display.getCurrent().getActiveShell(),
					new RestoreWizard(_broker, partService, application, modelService));
			wizardDialog.open();
		}
	}

	@CanExecute
	public boolean canExecute(MPart part) {

		return true;

	}
}
