/*
 * Action that selects every row of a mapping table and publishes that selection to the workbench
 * selection service. It is enabled only while the table has at least one row.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.pne.ui.internal.resources.Messages;

import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;

public class MappingDataPartSelectAllAction extends Action {

	private final TableViewer  viewer;
	@Inject 
	private ESelectionService selectionService;
	
	public MappingDataPartSelectAllAction(TableViewer viewer, ESelectionService selectionService) {
		super(Messages.MappingDataView_SelectAllMappingsAction);
		this.viewer= viewer;
		this.selectionService = selectionService;
	}
	
	@Override  
    public void run() {  
        viewer.getTable().selectAll();
        // Selecting rows on the SWT table directly sends no selection events, so the viewer's new
        // selection is pushed to the selection service by hand.
        selectionService.setSelection(viewer.getSelection());  
    }
	
	@Override
	public boolean isEnabled(){
		// check, if there are even mappings
		if(viewer.getTable().getItemCount() > 0){
			return true;
		}
		return false;
	}
}
