package com.dravera.pne.ui.parts.listeners;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.impl.EngToolExportImpl;
import com.dravera.pne.ui.pnozmulti.LaunchConfiguratorHandler;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Class for implementing a double click action on an engineering tools sub project in Project Explorer View.
 */
public class ProjectExplorerSubprojectDoubleClickListener implements IDoubleClickListener {

	private EPartService _partService;
	private MApplication _application;
	private String projectExplorerPartID = "com.dravera.common.projectmanager";
	
	/*
	 * Constructor without part service and application
	 */
	public ProjectExplorerSubprojectDoubleClickListener() {
		
	}
	
	/**
	 * Constructor
	 * @param partService E4 part service of the configurator
	 * @param application E4 application of the configurator
	 */
	public ProjectExplorerSubprojectDoubleClickListener(EPartService partService, MApplication application) {
		this._partService = partService;
		this._application = application;
	}
	
	@Override
	public void doubleClick(DoubleClickEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		Object object = selection.getFirstElement();
		// Checked against the implementation class, so other EngToolExport implementations are
		// ignored.
		if (object instanceof EngToolExportImpl) {
			EngToolExport engToolExport = (EngToolExport) object;
			
			LaunchConfiguratorHandler launchPnozHandler = new LaunchConfiguratorHandler(engToolExport);
			// The handler is given the project explorer part, looked up by its fixed ID.
			launchPnozHandler.execute(this._partService.findPart(this.projectExplorerPartID), this._application, this._partService);
		}
	}

}
