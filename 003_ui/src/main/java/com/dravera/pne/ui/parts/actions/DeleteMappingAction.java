/*
 * Context-menu action that deletes the mapping rows selected in a table and hands the work to the
 * owning MappingDataPart. It is offered only while rows are selected and the part's device limit
 * has not been exceeded.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.MappingDataPart;

import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class DeleteMappingAction extends Action{
	@Inject 
	ESelectionService selectionService;
	private TableViewer viewer; 
	private MappingDataPart mappingDataPart;
	
	public DeleteMappingAction(TableViewer viewer, MappingDataPart mappingDataPart) {
		super(Messages.MappingDataView_DeleteMappingActionName);
		this.viewer = viewer;
		this.mappingDataPart = mappingDataPart;
	}
	
	@Override
	public boolean isEnabled(){
		// check, if there are even selections
		if((viewer.getTable().getSelection().length != 0)){
			// check, if the maximum number of devices is not exceeded
			if (!mappingDataPart.hasExceededMaxDevices()) {
				return true;
			}	
		}
		// Any other case, whether an empty selection or an exceeded limit, ends here as disabled.
		return false;
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(){
		return ImageManager.INSTANCE.getImageDescriptor("/icons/delete.png", getClass()); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		// The selection is read when the action fires, so the rows selected at that moment are the
		// ones passed to doExecuteDeleteMappings.
		StructuredSelection selection = (StructuredSelection) viewer.getSelection();		
		mappingDataPart.doExecuteDeleteMappings(selection);
	}	
}
