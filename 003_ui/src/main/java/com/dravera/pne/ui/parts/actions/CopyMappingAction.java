/*
 * Menu action that copies the mapping rows selected in a table viewer while a progress dialog is
 * shown. Subclasses reuse its viewer, logger and enablement check, and supply their own label,
 * icon and copy routine.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.CopyPneMappingUtils;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;

import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class CopyMappingAction extends Action {
	protected TableViewer viewer;
	protected final Logger _logger = LogManager.getLogger(CopyMappingAction.class);
	@Inject 
	ESelectionService selectionService;
	/**
	 * Uses the default copy label; the second constructor lets subclasses pass their own text.
	 */
	public CopyMappingAction(TableViewer viewer) {
		super(Messages.MappingDataView_CopyMappingInputOutputActionName);
		this.viewer = viewer;
	}
	
	public CopyMappingAction(String actionText, TableViewer viewer) {
		super(actionText);
		this.viewer = viewer;
	}
	
	@Override
	public boolean isEnabled(){
		// Enabled when at least one table row is selected; with no selection the action is
		// disabled.
		if(viewer.getTable().getSelection().length != 0){
			return true;
		}
		else{
			return false;
		}
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(){
		return ImageManager.INSTANCE.getImageDescriptor("/icons/copy.gif", getClass()); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		// tells GuiThread that application is busy and user interface will temporarily not react for user 
		// inputs
		PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try {
			progMon.run(true, false,  (IProgressMonitor monitor) -> {
				// The job only opens a task of UNKNOWN length; the copy itself is passed back to
				// the display thread below.
				monitor.beginTask(Messages.MappingDataView_OperationInProgress, IProgressMonitor.UNKNOWN);				
				// copy mapping
				GUIUtils.getDisplay().syncExec(() -> {
						StructuredSelection selection = (StructuredSelection) viewer.getSelection();						
						CopyPneMappingUtils.copyPneMappings(selection);						
						});
				});
		} catch (InvocationTargetException | InterruptedException execption) {		
			// A failure inside the job or an interrupt is only logged, and the user sees no
			// message.
			_logger.error(execption);
		}
	}
}
