package com.dravera.pne.ui.parts.mappingeditor.providers;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.pne.logic.arrays.VariableElement;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorConsts;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

/**
 * This class implements the an org.eclipse.jface.viewers.ColumnLabelProvider.
 * Its functions are to return the text to display for the devices name column.
 *
 */
public class DeviceNameTreeLabelProvider extends ColumnLabelProvider {
	
	private AMappingVariablesPart _sourceOrSinkPart;
 
	/**
	 * Constructor for DeviceNameTreeLabelProvider.
	 * @param sourceOrSinkPart the source or sink part instanciating the Class.
	 */
	public DeviceNameTreeLabelProvider(AMappingVariablesPart sourceOrSinkPart) {
		this._sourceOrSinkPart = sourceOrSinkPart;
	}
	
	/**
	 * Overriden method to the paint the background rows in the SourceTreeViewer.
	 */
	@Override
	public Color getBackground(Object element) {
		
		// Stores the computed color on the part so the data type and variable name columns can
		// paint the same row color.
		Color outputColor = setColumnLabelProviderBackgroundColor(element);
		this._sourceOrSinkPart.setOutputColor(outputColor);
		
		return outputColor;
	}

	@Override
	public String getText(Object element) {		
		
		if ((element instanceof VariableTreeDetail)) {
			VariableTreeDetail detail = (VariableTreeDetail) element;	
			Variable var = detail.getVariable();	
			EObject container = var.eContainer();						
			// Only variables owned directly by a Device show a name; any other container or none
			// gives empty text.
			if (container != null && container instanceof Device) {
				Device device = (Device) container;
				return device.getName();
			}
		} 
		return "";
	}

	/**
	 * Method to get the corresponding color to determine whether it is an input
	 * port or an output port in order to paint the variable rows.
	 * @param element the element contained in the row from which to track and get 
	 * the color to use.
	 * @return the Color to use for the row.
	 */
	private Color setColumnLabelProviderBackgroundColor(Object element) {
		
		/* first, initialize with white row color so this value
		 is returned by default */
		Color outputColor = MappingEditorConsts.ROW_COLOR_WHITE;
		/* then, check the instanceof currently examined treeViewer element in order 
		 * to obtain the corresponding color */
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail detail = (VariableTreeDetail) element;
			Variable var = detail.getVariable();			
		
			Map<Variable, Variable> mappedVariables = _sourceOrSinkPart.getMappingVariables();			
			// A variable counts as mapped whether it sits on the key side or the value side of the
			// mapping.
			if (mappedVariables.containsKey(var) || mappedVariables.containsValue(var)) {
						
				outputColor = var.getDataDirection() == DataDirection.INPUT ? 
						MappingEditorConsts.INPUT_MAPPED_COLOR_RED :
							MappingEditorConsts.OUTPUT_MAPPED_COLOR_GREEN;					
			} else {					
				// An even row index gets grey, so the first row (index 0) is grey and the second
				// white.
				outputColor = detail.getRowIndex() % 2 == 0 ? 
						MappingEditorConsts.ODD_ROW_COLOR_GREY : MappingEditorConsts.ROW_COLOR_WHITE;				
			}
			// The part's output color is set here and again by getBackground, so every caller sees
			// the latest row color.
			this._sourceOrSinkPart.setOutputColor(outputColor);			
		} else if (element instanceof VariableElement) {
			
			VariableElement varElem = (VariableElement) element;
			Variable varElemVar = varElem.getVariable();				
			Map<Variable, Variable> mappedVariables = _sourceOrSinkPart.getMappingVariables();
			
			// Array elements that are not mapped keep white; they get no alternating grey.
			if (mappedVariables.containsKey(varElemVar) || mappedVariables.containsValue(varElemVar)) {
						
				outputColor = varElemVar.getDataDirection() == DataDirection.INPUT ? 
						MappingEditorConsts.INPUT_MAPPED_COLOR_RED :
							MappingEditorConsts.OUTPUT_MAPPED_COLOR_GREEN;
			} 
			// Other element types leave the part's last output color unchanged.
			this._sourceOrSinkPart.setOutputColor(outputColor);			
		}
		return outputColor;			
	}
}
