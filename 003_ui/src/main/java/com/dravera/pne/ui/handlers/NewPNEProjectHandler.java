package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.ui.dialogs.CreatePnozProjectDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.parts.ProjectExplorerViewPart;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class implements the command to open the new project dialog
 * {@link CreatePnozProjectDialog}.
 */
public class NewPNEProjectHandler
{

	@Inject
	IEventBroker broker; 
	
	@Inject
	IEclipseContext iEclipseContext;
	
	/** The logger handler */
	private final Logger _logger = LogManager.getLogger(NewPNEProjectHandler.class);

	/**
	 * Constructor
	 */
	public NewPNEProjectHandler()
	{
		super();
	}

	/**
	 * This is the method called for this command.
	 */
	@Execute
	public void execute(MPart part, EPartService partService, MApplication application, EModelService modelService,
			IEventBroker eventBroker)
	{
		_logger.info("[User Action] New Project : Create Project : Start"); //$NON-NLS-1$

		//getting access of project explorer from passing active part in handle util.
		ProjectExplorer projectExplor = HandlerUtil.getProjectExplorer(part);
		
		//If the active part is not the project explorer, get the project explorer part from the part service.
		if (projectExplor == null) {
			// The explorer is looked up by its part ID so the limit below can still be checked
			// when the command runs from another part; findPart returns null when no such part
			// exists in the model.
			MPart projectExplorerPart = partService.findPart("com.dravera.common.projectmanager");
			ProjectExplorerViewPart projectViewPart =  (ProjectExplorerViewPart) projectExplorerPart.getObject();
			// A part that has never been shown has no object yet, and activating it makes the
			// framework create one.
			if (projectViewPart == null) {
				partService.activate(projectExplorerPart);
				projectViewPart =  (ProjectExplorerViewPart) projectExplorerPart.getObject();
			}
			projectExplor = projectViewPart.getProjectExplorer();			
		}
		
		// Only fewer than 20 open projects allow a new one; from 20 upward the dialog is replaced
		// by an error message.
		if (projectExplor.getAllProjects().size() < IPneConstants.MAX_NUMBER_PNE_PROJECTS) {
			CreatePnozProjectDialog createPnozDialog = new CreatePnozProjectDialog(
					part.getContext().getActive(Shell.class), eventBroker, partService, application, modelService);
			createPnozDialog.open();
		}else {
			// The error dialog is parented to the current display's active shell, not to the shell
			// taken from the part context.
			Shell activeShell = Display.getCurrent().getActiveShell();
			MessageDialog.openError(activeShell,
					Messages.Dialog_TITLE_Label,
					Messages.CreateProjectDialog_MaximumNumberOfProject_ERROR);
		}
		_logger.info("[User Action] New Project : Create Project : End"); //$NON-NLS-1$
	}
}
