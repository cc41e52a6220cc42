/*
 * Supplies the name column text for the variables tree. Long names are cut in the middle with
 * "..." so they fit the width of the tree's column at index 3, while the tooltip carries the full
 * text. Detail rows show the variable's display user namespace from ProjectUtils, and array
 * element rows show the element name. The background is the output color last stored on the part
 * by the row-number or device-name provider.
 */
package com.dravera.pne.ui.parts.mappingeditor.providers;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.arrays.VariableElement;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

/** 
 * This class implements the an org.eclipse.jface.viewers.ColumnLabelProvider. 
 * Its functions are to return the variable name text and the background color for the variables tree.
 * 
 */
public class VariableNameTreeColumnLabelProvider extends ColumnLabelProvider {
	
	// Approximate pixel width of one character in the name column.
	protected static final double TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER = 6.21;
	/**
	 * Shared with the other providers; it supplies both the tree viewer and the stored output
	 * color.
	 */
	private AMappingVariablesPart _sourceOrSinkPart;
	
	/**
	 * Constructor for VariableNameTreeColumnLabelProvider. 
	 * @param sourceOrSinkPart the source or sink part instanciating the Class.
	 */
	public VariableNameTreeColumnLabelProvider(AMappingVariablesPart sourceOrSinkPart) {
		this._sourceOrSinkPart = sourceOrSinkPart;
	}
	
	/**
	 * Overrided method to get the TreeViewer element background color for the 
	 * source or sink field.
	 */
	@Override
	public Color getBackground(Object element) {
		
		// Both branches return the same stored color, so every element gets the color set by
		// whichever provider last wrote it.
		if (element instanceof VariableTreeDetail) {
			return this._sourceOrSinkPart.getOutputColor();
		} else  {
			return this._sourceOrSinkPart.getOutputColor();
		}
	}

	@Override
	public String getText(Object element) {
		
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail vtd = (VariableTreeDetail) element;			
			return updateUserNamespaceTextToFitColumnWidth(vtd);
		} else if (element instanceof VariableElement) {
			VariableElement varElem = (VariableElement) element;			
			return updateVarNameTextToFitColumnWidth(varElem);
		} else {
			return "";
		}
	}
	
	/**
	 * Gives the full, untruncated text: the namespace for detail rows and the underlying
	 * variable's name for element rows.
	 */
	@Override
	public String getToolTipText(Object element) {
		
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail detail = (VariableTreeDetail) element;			
			return ProjectUtils.getDisplayUserNamespace(detail.getVariable());
		} else if (element instanceof VariableElement) {
			VariableElement varElem = (VariableElement) element;			
			return varElem.getVariable().getName();
		} 
		return "";
	}		
	
	private String updateUserNamespaceTextToFitColumnWidth(Object element) {
		
		VariableTreeDetail detail = (VariableTreeDetail) element;
		Variable var = detail.getVariable();		
		StringBuffer userNameSpacestrBuff = new StringBuffer();						
		// One character is added to the real length. Because of this, a namespace that exactly
		// fills the column is still shortened.
		int userNamespaceTextLength = ProjectUtils.getDisplayUserNamespace(var).length() + 1;
		double treeViewerColumn_3_Width = this._sourceOrSinkPart.getTreeViewer().getTree().
				getColumn(3).getWidth();
		// The number of characters the column can hold, truncated toward zero.
		int textCharsForColumnWidth = (int) (treeViewerColumn_3_Width / TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER);
		// This is negative whenever shortening happens. Half of its magnitude is removed on each
		// side of the middle.
		int charsToRemove = textCharsForColumnWidth - userNamespaceTextLength;
		userNameSpacestrBuff.append(ProjectUtils.getDisplayUserNamespace(var));
		
		StringBuffer headStringBuff = new StringBuffer();
		StringBuffer tailStringBuff = new StringBuffer();
		int deductHead = 0; 
		int deductTail = 0;		
		int head = 0;
		int tail = 0;

		// Example: a 30-character namespace gives a length of 31. A 124 px column holds
		// (int)(124/6.21) = 19 characters, so charsToRemove is -12, and 124 < 192.51 triggers
		// shortening. deductHead is 6, head is 15-6-3 = 6 and tail is 15+6+3 = 24. The result is
		// the first 6 characters, then "...", then characters 24 to 29: 15 characters in all.
		if (treeViewerColumn_3_Width < userNamespaceTextLength * TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER) {			
			deductHead = Math.abs(charsToRemove / 2);
			// When half the overflow reaches the whole length, the head becomes only "...", and
			// the tail check below also yields "...".
			if (deductHead >= userNameSpacestrBuff.length()) {
				headStringBuff.append("...");
			} else {
				head = userNamespaceTextLength / 2 - deductHead - 3;  /*-3 because of the 3 "." sign*/
				// If the head index falls to zero or below, neither head text nor "..." is added,
				// which leaves only the tail.
				if (head > 0  && head < userNamespaceTextLength) {
					headStringBuff.append(userNameSpacestrBuff.substring(0, head));
					headStringBuff.append("...");
				} else {
					headStringBuff.append("");
				}
			}			
			deductTail = Math.abs(charsToRemove / 2);	
			if (deductTail >= userNameSpacestrBuff.length()) {
				tailStringBuff.append("...");
			} else {
				tail = userNamespaceTextLength / 2 + deductTail + 3; /*+3 because of the 3 "." sign*/
				// A tail index at or past the length gives an empty tail.
				if (tail > 0  &&  tail < userNamespaceTextLength) {
					tailStringBuff.append(userNameSpacestrBuff.substring(tail));
				} else {
					tailStringBuff.append("");
				}
			}
			return headStringBuff.toString() + tailStringBuff.toString();
		} else {
			return ProjectUtils.getDisplayUserNamespace(var);
		}
	}
	
	/**
	 * Applies the same middle cut as above to array element names, with two differences: no extra
	 * character is added to the length, and a width of 6.11 px per character is used. The full
	 * name is returned when it fits.
	 */
	private String updateVarNameTextToFitColumnWidth(Object element) {
		
		// Approximate pixel width of one character for array element names.
		double TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR = 6.11;
		VariableElement detail = (VariableElement) element;
		String varName = detail.getName();		
		StringBuffer userNameSpacestrBuff = new StringBuffer();						
		int userNamespaceTextLength = varName.length();
		double treeViewerColumn_3_Width = this._sourceOrSinkPart.getTreeViewer().getTree().
				getColumn(3).getWidth();
		int textCharsForColumnWidth = (int) (treeViewerColumn_3_Width / TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR);
		int charsToRemove = textCharsForColumnWidth - userNamespaceTextLength;
		userNameSpacestrBuff.append(varName);
		
		StringBuffer headStringBuff = new StringBuffer();
		StringBuffer tailStringBuff = new StringBuffer();
		int deductHead = 0; 
		int deductTail = 0;		
		int head = 0;
		int tail = 0;

		if (treeViewerColumn_3_Width < userNamespaceTextLength * TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR) {			
			deductHead = Math.abs(charsToRemove / 2);
			if (deductHead >= userNameSpacestrBuff.length()) {
				headStringBuff.append("...");
			} else {
				head = userNamespaceTextLength / 2 - deductHead - 3;  /*-3 because of the 3 "." sign*/
				if (head > 0  && head < userNamespaceTextLength) {
					headStringBuff.append(userNameSpacestrBuff.substring(0, head));
					headStringBuff.append("...");
				} else {
					headStringBuff.append("");
				}
			}			
			deductTail = Math.abs(charsToRemove / 2);	
			if (deductTail >= userNameSpacestrBuff.length()) {
				tailStringBuff.append("...");
			} else {
				tail = userNamespaceTextLength / 2 + deductTail + 3; /*+3 because of the 3 "." sign*/
				if (tail > 0  &&  tail < userNamespaceTextLength) {
					tailStringBuff.append(userNameSpacestrBuff.substring(tail));
				} else {
					tailStringBuff.append("");
				}
			}
			return headStringBuff.toString() + tailStringBuff.toString();
		} else {
			return varName;
		}
	}
}
