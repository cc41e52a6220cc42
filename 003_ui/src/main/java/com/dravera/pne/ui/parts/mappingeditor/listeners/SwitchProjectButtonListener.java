package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Swaps the selected projects of the source and sink combos.
 */
public class SwitchProjectButtonListener implements Listener {
	AMappingVariablesPart _sourcePart;
	AMappingVariablesPart _sinkPart;
	
	public SwitchProjectButtonListener(AMappingVariablesPart sourcePart, AMappingVariablesPart sinkPart) {
		_sourcePart = sourcePart;
		_sinkPart = sinkPart;
	}
	
	@Override
	public void handleEvent(Event event) {
		int outputIndex = _sourcePart.getProjectCombo().getSelectionIndex();
		int inputIndex = _sinkPart.getProjectCombo().getSelectionIndex();
		_sinkPart.getProjectCombo().deselect(inputIndex);
		_sourcePart.getProjectCombo().deselect(outputIndex);
		// When the indexes differ they are swapped. When they are equal, the source keeps the
		// project and the sink is reset to index 0, so the pair never ends up mapped to itself.
		if (outputIndex != inputIndex){	
			_sourcePart.getProjectCombo().select(inputIndex);
			_sinkPart.getProjectCombo().select(outputIndex);
		} else {
			//IMPL: We have container element combo input and combo output. If that
			//is the same project we select in input combo the same project previously found in output combo
			//and we de select from the other combo
			_sourcePart.getProjectCombo().select(inputIndex);
			_sinkPart.getProjectCombo().select(0);			
		}
		
		// Index 0 stands for no project, so the fields are enabled only for a real selection.
		_sourcePart.doEnableProjectFields(_sourcePart.getProjectCombo().getSelectionIndex() != 0);
		_sourcePart.updateVariableTable();
		_sinkPart.doEnableProjectFields(_sinkPart.getProjectCombo().getSelectionIndex() != 0);
		_sinkPart.updateVariableTable();
		
		// Forces the filter text widgets to repaint after the swap.
		_sourcePart.getFilterAutoCompleteViewer().getTextWidget().update();
		_sinkPart.getFilterAutoCompleteViewer().getTextWidget().update();


	}
}
