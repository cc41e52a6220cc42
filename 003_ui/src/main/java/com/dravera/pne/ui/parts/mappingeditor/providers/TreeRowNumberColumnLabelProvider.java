/*
 * Renders the row-number column of the variables tree. For each top-level detail row it records
 * the row's position on the detail, shows that position plus one, shades alternate rows and adds
 * an error or warning icon. The chosen shade is also written to the part as its output color,
 * which the data type and name column providers return as their own background. Tooltips show the
 * detail's error message, or else its warning message.
 */
package com.dravera.pne.ui.parts.mappingeditor.providers;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorConsts;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Column label provider showing the row number, with error or warning
 * image and tooltip, for the variables tree.
 *
 */
public class TreeRowNumberColumnLabelProvider extends ColumnLabelProvider {

	/**
	 * Taken from the part in the constructor, so the part must already have created its tree
	 * viewer.
	 */
	TreeViewer _viewer;
	AMappingVariablesPart _sourceOrSinkPart;
	
	/**
	 * Class constructor
	 */
	public TreeRowNumberColumnLabelProvider(AMappingVariablesPart sourceOrSinkPart) {
		this._viewer = sourceOrSinkPart.getTreeViewer();
		this._sourceOrSinkPart = sourceOrSinkPart;
	}
	
	@Override
	public void update(ViewerCell cell) {
		
		Object myElement = cell.getElement();	
		if(myElement instanceof VariableTreeDetail){
			
			VariableTreeDetail detail = (VariableTreeDetail) myElement;
			// Tree.indexOf searches only the tree's top-level items and gives -1 for any other
			// item. The index stored here is what getText and getBackground read later.
			detail.setRowIndex(this._viewer.getTree().indexOf((TreeItem) cell.getItem()));
			cell.setText(String.valueOf(this._viewer.getTree().indexOf(
					(TreeItem) cell.getItem()) + 1));		
			// Called after the index is stored, so the shading matches the current position.
			cell.setBackground(getBackground(myElement));
			cell.setImage(getImage(myElement));		
		}
	}
	
	@Override
	public Color getBackground(Object element) {	
		Color outputColor = MappingEditorConsts.ROW_COLOR_WHITE;
		if(element instanceof VariableTreeDetail){
			VariableTreeDetail detail = (VariableTreeDetail) element;		
			// The index is zero-based, so the first, third and fifth displayed rows (indexes 0, 2
			// and 4) are grey.
			if (detail.getRowIndex() % 2 == 0) {
				outputColor = MappingEditorConsts.ODD_ROW_COLOR_GREY;
			}
			this._sourceOrSinkPart.setOutputColor(outputColor);				
			return outputColor;
		}
		return outputColor;
	} 
	
	@Override
	public String getText(Object element) {
		
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail detail = (VariableTreeDetail) element;			
			return String.valueOf((detail.getRowIndex() + 1));
		} 
		return "";
	}	

	/**
	 * An error takes priority over a warning. Both messages must be non-null, because isEmpty is
	 * called on each.
	 */
	@Override
	public String getToolTipText(Object element) {	
		
		if(element instanceof VariableTreeDetail){
			VariableTreeDetail detail = (VariableTreeDetail) element;
			if (!detail.getErrorMessage().isEmpty()) {
				return detail.getErrorMessage();
			} else if(!detail.getWarningMessage().isEmpty()){
				return detail.getWarningMessage();
			} else {
				return super.getToolTipText(element);
			}
		}
		return super.getToolTipText(element);
	}
	
	@Override
	public Image getImage(Object element) {	
		
		if (element instanceof VariableTreeDetail) {
			VariableTreeDetail detail = (VariableTreeDetail) element;
			if (!detail.getErrorMessage().isEmpty()) {
				return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
			} else if(!detail.getWarningMessage().isEmpty()){
				return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
			} else {
				return  super.getImage(element);
			}
		}
		// Rows that are not details get no image.
		return null;
	}
}
