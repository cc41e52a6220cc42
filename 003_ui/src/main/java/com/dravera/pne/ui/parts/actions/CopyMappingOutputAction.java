/*
 * Copy action that passes a single selected mapping row to copyPneMappingOutput, with its own
 * label and icon. It inherits the viewer and logger from CopyMappingAction and replaces run and
 * isEnabled.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.CopyPneMappingUtils;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class CopyMappingOutputAction extends CopyMappingAction {

	public CopyMappingOutputAction(TableViewer viewer) {
		super(Messages.MappingDataView_CopyMappingOutputActionName,viewer);
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(){
		return ImageManager.INSTANCE.getImageDescriptor("/icons/copy_output.gif", getClass()); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		// tells GuiThread that application is busy and user interface will temporarily not react for user 
		// inputs - use a ProgressMonitorDialog
		PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try {
			progMon.run(true, false, (IProgressMonitor monitor) -> {
				// The task length is UNKNOWN because the job does not count any work; it only
				// schedules the copy.
				monitor.beginTask(Messages.MappingDataView_OperationInProgress, IProgressMonitor.UNKNOWN);		
				// copy mapping output
				GUIUtils.getDisplay().asyncExec(() -> {
						StructuredSelection selection = (StructuredSelection) viewer.getSelection();						
						CopyPneMappingUtils.copyPneMappingOutput(selection);						
						});
				});
		} catch (InvocationTargetException | InterruptedException execption) {		
			// Errors from the job or an interrupt are logged only.
			_logger.error(execption);
		}
	}
	
	@Override
	public boolean isEnabled() {
		// Needs a selection of exactly one row: 2 or more rows pass the parent check but fail
		// here, and 0 rows fails the parent check.
		boolean isEnabled = super.isEnabled();
		if (isEnabled) {
			isEnabled = viewer.getTable().getSelection().length == 1;
		}
		return isEnabled;
	} 
}
