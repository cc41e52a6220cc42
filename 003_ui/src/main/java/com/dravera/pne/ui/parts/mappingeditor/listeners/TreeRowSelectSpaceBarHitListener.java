/*
 * Lets the space bar toggle the selected flag of the first selected tree row, keeping the part's
 * element count in step. It then redraws the checkbox column image and the tree. Other keys and
 * key releases do nothing.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.TreeItem;

public class TreeRowSelectSpaceBarHitListener implements KeyListener {

	private AMappingVariablesPart _sourceOrSinkPart ;
	private TreeViewer _treeViewer;

	public TreeRowSelectSpaceBarHitListener(AMappingVariablesPart sourceOrSinkPart){
		_sourceOrSinkPart = sourceOrSinkPart;
		_treeViewer = sourceOrSinkPart.getTreeViewer();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.SPACE) {
			TreeItem[] selectedItems = _treeViewer.getTree().getSelection();
			// Only the first selected row is toggled when several are selected; an empty selection
			// yields null and skips the toggle.
			Object data = selectedItems.length > 0 ? selectedItems[0].getData() : null;
			VariableTreeDetail detail = (VariableTreeDetail) data;
			if (detail != null) {
				if(detail.isSelected()){
					_sourceOrSinkPart.decrementElementCount();
				}else{
					_sourceOrSinkPart.incrementElementCount();
				}
				detail.setSelected(!detail.isSelected());
			}
			// The image and tree are refreshed even when no row was toggled.
			_sourceOrSinkPart.updateCheckboxColumnImage();
			_treeViewer.refresh();	
		}
	}
	
	@Override
	public void keyReleased(KeyEvent arg0) {		
	}
}
