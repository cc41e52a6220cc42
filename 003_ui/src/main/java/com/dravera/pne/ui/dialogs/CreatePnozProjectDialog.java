/*
 * Wraps the project-creation wizard in a JFace wizard dialog. It passes the event broker, part
 * service, application and model service through to the wizard, which uses them after the project
 * is created.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class CreatePnozProjectDialog extends WizardDialog {

	/**
	 * Create the dialog
	 * 
	 * @param parentShell
	 */
	public CreatePnozProjectDialog(Shell parentShell, IEventBroker eventBroker, EPartService partService, MApplication application, EModelService modelService) {
		super(parentShell, new CreatePnozProjectWizard(eventBroker, partService, application, modelService));
		super.setTitle(Messages.CreateProjectDialog_ProjectName_LABEL);
	}

	public void open(String pnozFolderDir) {
		super.open();
	}

}
