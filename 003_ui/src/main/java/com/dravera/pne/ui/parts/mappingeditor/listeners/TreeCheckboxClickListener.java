/*
 * Toggles a VariableTreeDetail's selected flag when the user clicks inside the first column of a
 * tree row. The owning part's element count is adjusted to match, and the tree is refreshed so the
 * new state is drawn.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

public class TreeCheckboxClickListener  implements Listener {
	private AMappingVariablesPart _sourceOrSinkPart;
	private CheckboxTreeViewer _checkboxTreeViewer;
	
	public TreeCheckboxClickListener(AMappingVariablesPart sourceOrSinkPart){
		_sourceOrSinkPart = sourceOrSinkPart;
		// The viewer is read once here and kept for all later clicks.
		_checkboxTreeViewer = sourceOrSinkPart.getTreeViewer();
	}
	
	@Override
	public void handleEvent(Event event) {
	    Point pt = new Point(event.x, event.y);
	    TreeItem item = _checkboxTreeViewer.getTree().getItem(pt);
	    if (item != null) {
	        // getBounds(0) is the first column's cell, so clicks in other columns of the same row
	        // leave the flag unchanged.
	        Rectangle rect = item.getBounds(0);
	        if (rect.contains(pt)) {
	            Object data = item.getData();
	            // Every row's data must be a VariableTreeDetail for this cast to succeed.
	            VariableTreeDetail detail = (VariableTreeDetail) data;
	             // The count follows the state before toggling: a selected item moves a count of 3
	             // to 2, an unselected one to 4, and only then is its flag flipped.
	             if(detail.isSelected()){
	            	 _sourceOrSinkPart.decrementElementCount();
	             }else{
	            	 _sourceOrSinkPart.incrementElementCount();
	             }
	            detail.setSelected(!detail.isSelected());
	            _checkboxTreeViewer.refresh();	            
	        }
	    }
	}

}
