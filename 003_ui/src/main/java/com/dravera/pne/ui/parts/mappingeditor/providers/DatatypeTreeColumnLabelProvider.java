package com.dravera.pne.ui.parts.mappingeditor.providers;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.arrays.VariableElement;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

/** 
 * This class implements the an org.eclipse.jface.viewers.ColumnLabelProvider. 
 * Its functions are to return the data type text and the background color for the variables tree.
 * 
 *
 */
public class DatatypeTreeColumnLabelProvider extends ColumnLabelProvider {
	
	private AMappingVariablesPart _sourceOrSinkPart;
	
	/**
	 * Constructor for DatatypeTreeColumnLabelProvider. 
	 * @param sourceOrSinkPart the source or sink part instanciating the Class.
	 */
	public DatatypeTreeColumnLabelProvider(AMappingVariablesPart sourceOrSinkPart) {
		this._sourceOrSinkPart = sourceOrSinkPart;
	}
	
	/**
	 * Overrided method to get the TreeViewer element background color for the 
	 * source or sink field.
	 */
	@Override
	public Color getBackground(Object element) {		
		// Reuses the color that the device name column stored on the part, so this column only
		// matches if that column's getBackground runs first for the same row.
		return this._sourceOrSinkPart.getOutputColor();
	}

	@Override
	public String getText(Object element) {
		
		String result = "";
		int lastIndexOfArray = 0;
		int detailElementsSize = 0;
		
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail detail = (VariableTreeDetail) element;
			detailElementsSize = detail.getVariableElements().size();
			Variable var = detail.getVariable();
			if (detailElementsSize > 0) {				
				lastIndexOfArray = detail.getVariableElements().size() -1;
				// Derives the upper bound from the element count, so three elements give "Array
				// [0..2] OF" followed by the data type.
				result = "Array [0.." + lastIndexOfArray+ "] OF " + var.getDataType().toString();
			} else {
				// A detail with no variable elements is shown as a plain scalar type.
				result = var.getDataType().toString();
			}	
		} else if (element instanceof VariableElement) {
			VariableElement varElem = (VariableElement) element;			
			// Array elements show their own variable's type, without the array prefix.
			result = varElem.getVariable().getDataType().toString();
		}
		
		return result;	
	}
}
