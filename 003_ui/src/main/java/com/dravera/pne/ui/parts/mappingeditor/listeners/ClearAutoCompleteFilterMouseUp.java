/*
 * Mouse-up handler of the clear label next to the filter viewer. It empties the filter, resets the
 * element count, rebuilds the variable table and returns focus to the filter text.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class ClearAutoCompleteFilterMouseUp implements Listener {

	private final AMappingVariablesPart _parentPart;

	public ClearAutoCompleteFilterMouseUp(AMappingVariablesPart parentPart) {
		_parentPart = parentPart;
	}

	@Override
	public void handleEvent(Event event) {
		// The event source must be the clear label itself, because it is cast to Label without a
		// check.
		Label clearSourceViewerFilter = (Label) event.widget;

		_parentPart.setTableViewerElementCount(0);
		_parentPart.getFilterAutoCompleteViewer().getDocument().set("");
		_parentPart.updateVariableTable();
		clearSourceViewerFilter.setVisible(true);
		_parentPart.getFilterAutoCompleteViewer().getDocument().set("");
		// Focus is set last. If the widget did not already have focus,
		// AutoCompleteFilterFocusListener's focus-gained handler then runs on the now empty text.
		_parentPart.getFilterAutoCompleteViewer().getTextWidget().setFocus();		
	}

}
