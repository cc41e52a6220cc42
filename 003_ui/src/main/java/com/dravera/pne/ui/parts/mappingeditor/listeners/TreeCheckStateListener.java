/*
 * Keeps a variables part's checked-element count and tree check marks in step when an item's check
 * state changes. A VariableTreeDetail element moves the count by one and gives its whole subtree
 * the same state. The checkbox column image is refreshed for every event.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;

public class TreeCheckStateListener implements ICheckStateListener {

	private AMappingVariablesPart _sourceOrSinkPart ;
	
	public TreeCheckStateListener(AMappingVariablesPart sourceOrSinkPart){
		_sourceOrSinkPart = sourceOrSinkPart;
	}

	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {
		if(event.getElement() instanceof VariableTreeDetail){
			if (event.getChecked()) {
				_sourceOrSinkPart.incrementElementCount();
				// setSubtreeChecked applies the new state to all descendants, yet the count moves
				// by exactly one whatever the subtree's size.
				_sourceOrSinkPart.getTreeViewer().setSubtreeChecked(event.getElement(), event.getChecked());
			} else {
				_sourceOrSinkPart.decrementElementCount();
				_sourceOrSinkPart.getTreeViewer().setSubtreeChecked(event.getElement(), event.getChecked());
			}
		}
		_sourceOrSinkPart.updateCheckboxColumnImage();
	}

}
