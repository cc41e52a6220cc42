/*
 * Reacts to every change in the filter viewer's text by updating the clear label's visibility. For
 * changes other than the placeholder, it also resets the part's element count and rebuilds the
 * variable table.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.swt.widgets.Label;

public class AutoCompleteFilterTextListener implements ITextListener {

	AMappingVariablesPart _parentPart;

	public AutoCompleteFilterTextListener(AMappingVariablesPart parentPart) {
		_parentPart = parentPart;
	}

	@Override
	public void textChanged(TextEvent event) {
		// The clear label is read from the viewer's "Clear_Source_Viewer" data entry, so it must
		// be stored there before the text first changes.
		Label clearSourceViewerLabel = (Label) _parentPart.getFilterAutoCompleteViewer().getData("Clear_Source_Viewer");
		clearSourceViewerLabel.setVisible(_parentPart.isClearSourceViewerVisible());
		
		// Changes from the user
		// update the view ; the placeholder text is ignored
		int documentLength = _parentPart.getFilterAutoCompleteViewer().getDocument().getLength();
		// Writing the placeholder on focus loss arrives with exactly that text and is skipped, so
		// the table is never filtered by the placeholder words.
		boolean changeFromOtherSource = event.getText().equals(Messages.MappingEditor_InputOutputSourceViewer_Placeholder);

		if (documentLength >= 0 && !changeFromOtherSource) {
			_parentPart.setTableViewerElementCount(0);
			_parentPart.getFilterAutoCompleteViewer().setData("0", 0);
			// update table
			_parentPart.updateVariableTable();
		}

	}

}
