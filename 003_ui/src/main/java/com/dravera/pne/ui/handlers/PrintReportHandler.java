/*
 * Generates and shows a PDF report for the single project selected in the project explorer.
 * canExecute enables the command only when the project explorer part is active with exactly one
 * IProject selected, and execute then hands that project to a PrintPDFController.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.print.PrintPDFController;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.ecore.EObject;

public class PrintReportHandler
{

	private Logger _logger = LogManager.getLogger(PrintReportHandler.class);

	@Inject
	ESelectionService _selection;
	@Inject
	EModelService modelService;

	/**
	 * This method is used for executing the command of generating a report for
	 * the project selected in the project explorer.
	 *
	 * @param part current part
	 */
	@Execute
	public void execute(final MPart part, MApplication appModel, EPartService partService)
	{
		_logger.info("[User Action] Generate Report : Start"); //$NON-NLS-1$
		switch (part.getElementId())
		{
			// Only the project explorer part is handled; for any other part the command does
			// nothing.
			case "com.dravera.common.projectmanager": 
			{
				ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
				List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();
				if (!projectExplorerSelection.isEmpty())
				{
					final Object firstSelectedObject = projectExplorerSelection.get(0);
					// The first selection is cast to IProject before the instanceof test, so this
					// relies on canExecute having ensured that it is one.
					EObject eObject = (EObject) ((IProject) firstSelectedObject).getRootModelObject();
					// A report is built only when the project's root model object is a Project.
					if (eObject instanceof Project && firstSelectedObject instanceof IProject)
				   {
						PrintPDFController printController = new PrintPDFController((IProject)firstSelectedObject);
						printController.initReport();
						// The report is displayed only when createReport returns true after
						// initReport has prepared it.
						if (printController.createReport())
						{
							printController.displayReport(); 
						} 
				   }
				} 				
				break;
			} 
		} 
	} 

	@CanExecute
	public boolean canExecute(final MPart part)
	{
		final MPart activeStackObject = part;
		boolean canExecute = false; 
		if (activeStackObject.getElementId().equals("com.dravera.common.projectmanager"))
		{
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			List<Object> selectedObjectList = projectExplorer.getSelectedObjects();
			// Exactly one selected element is required, so a multiple selection or a selection
			// that is not a project disables the command.
			if (selectedObjectList.size() == 1 && selectedObjectList.get(0) instanceof IProject)
			{
				canExecute = true; 
			} 
		}
		return canExecute;
	}
	
}
