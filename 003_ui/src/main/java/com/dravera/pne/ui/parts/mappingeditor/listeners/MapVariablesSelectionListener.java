/*
 * Handles the create-mapping action by asking the mapping editor to map the variables. It then
 * resets both the source and sink variable parts: their checked-element counts go to zero and all
 * their items are unchecked, with the start and end of the action logged.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class MapVariablesSelectionListener implements Listener {
	private final MappingEditorPart _mappingEditorPart;
	private final Logger _logger;
	private final AMappingVariablesPart _sourcePart;
	private final AMappingVariablesPart _sinkPart;
	
	public MapVariablesSelectionListener( AMappingVariablesPart sourcePart, AMappingVariablesPart sinkPart, MappingEditorPart mappingEditorPart) {
		super();
		// The logger is obtained for MappingEditorPart's class, so these messages appear under
		// that editor's logger name.
		_logger = LogManager.getLogger(MappingEditorPart.class);
		_sourcePart = sourcePart;
		_sinkPart = sinkPart;
		_mappingEditorPart = mappingEditorPart;
	}
	
	@Override
	public void handleEvent(Event event) {
		_logger.info("[User Action] Mapping Editor : Create Mapping : Start");
		
		_mappingEditorPart.mapVariables();
		//IMPL: Deselect checked items on tab or treetableviewer in both tab
		_sinkPart.setTableViewerElementCount(0);
		_sourcePart.setTableViewerElementCount(0);
		
		_sinkPart.setAllElementsChecked(false);
		_sourcePart.setAllElementsChecked(false);

		_logger.info("[User Action] Mapping Editor : Create Mapping : End");

	}

}
