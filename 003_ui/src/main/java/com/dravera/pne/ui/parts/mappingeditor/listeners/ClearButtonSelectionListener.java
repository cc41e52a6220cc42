/*
 * Resets both the source part and the sink part when the clear button is pressed. Their element
 * counts go to 0, their selections are cleared, the status line returns to the general info
 * message and the user namespace label is emptied. Each label's parent is packed and redrawn so
 * the layout follows the changed text.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Label;

public class ClearButtonSelectionListener implements SelectionListener {

	private final AMappingVariablesPart _sourcePart;
	private final AMappingVariablesPart _sinkPart;

	private final Label _statusImageLabel;
	private final Label _statusLabel;
	private final Label _userNamespaceLabel;

	public ClearButtonSelectionListener(AMappingVariablesPart sourcePart, AMappingVariablesPart sinkPart, Label statusImageLabel, Label statusLabel, Label userNamespaceLabel) {
		_sourcePart = sourcePart;
		_sinkPart = sinkPart;
		_statusImageLabel = statusImageLabel;
		_statusLabel = statusLabel;
		_userNamespaceLabel = userNamespaceLabel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		_sinkPart.setTableViewerElementCount(0);
		_sourcePart.setTableViewerElementCount(0);

		_sinkPart.clearSelection();
		_sourcePart.clearSelection();

		_statusImageLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
		_statusLabel.setText(Messages.MappingEditor_Info);

		_statusLabel.getParent().pack();
		_statusLabel.getParent().redraw();

		_userNamespaceLabel.setText("");
		_userNamespaceLabel.getParent().pack();
		_userNamespaceLabel.getParent().redraw();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Default selection runs the same reset as a normal selection.
		widgetSelected(e);
	}

}
