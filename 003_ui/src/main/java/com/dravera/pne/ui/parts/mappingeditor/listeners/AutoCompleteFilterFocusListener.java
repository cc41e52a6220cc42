/*
 * Manages the placeholder text and the status line of the filter SourceViewer as it gains and
 * loses focus. The viewer's "IS_PLACEHOLDER" data entry records whether the widget currently shows
 * the placeholder. On focus loss with empty text, the placeholder is written in dark gray and the
 * entry is set. On focus gain, the placeholder is cleared and black text is restored. The status
 * label switches between the proposal hint passed to the constructor and the general info message,
 * and its parent is re-packed so the new text fits.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.ui.internal.resources.Messages;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class AutoCompleteFilterFocusListener implements FocusListener {

	private ScrolledComposite _sComposite;
	private SourceViewer _viewer;
	private StyledText _styledText;
	private Label _statusImageLabel;
	private Label _statusLabel;
	private String _infoProposal;

	public AutoCompleteFilterFocusListener (final ScrolledComposite sComposite, final SourceViewer viewer, final Label statusImageLabel, final Label statusLabel, final String infoProposal) {
		_sComposite = sComposite;
		_viewer = viewer;
		_styledText = viewer.getTextWidget();
		_statusImageLabel = statusImageLabel;
		_statusLabel = statusLabel;
		_infoProposal = infoProposal;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		setOrigin(_sComposite, _styledText);

		_statusImageLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
		_statusImageLabel.setAlignment(512);
		_statusLabel.setText(_infoProposal);

		// pack recomputes the parent's size for the new status text before it is redrawn.
		_statusLabel.getParent().pack();
		_statusLabel.getParent().redraw();

		// Unboxing needs the entry to already hold a Boolean. A null value would throw a
		// NullPointerException, so the entry must be set before the first focus gain.
		if (((Boolean) _viewer.getData("IS_PLACEHOLDER"))) {
			// If clearing produces a text event, its text is not the placeholder, so
			// AutoCompleteFilterTextListener rebuilds the table.
			_styledText.setText("");
			_viewer.setData("IS_PLACEHOLDER", false);

			_viewer.getControl().setForeground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_BLACK));	
		}
	}
	
	/**
	 * Scrolls the composite so that the location of the given control becomes its origin.
	 * @param sc
	 * 			the composite instance.
	 * @param control
	 * 			the control offset start point 
	 */
	private void setOrigin (final ScrolledComposite sc, final Control control)
	  {
	    Point bounds = control.getLocation ();
	    sc.setOrigin (bounds.x, bounds.y);
	  }

	@Override
	public void focusLost(FocusEvent e) {
		_statusImageLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
		_statusLabel.setText(Messages.MappingEditor_Info);

		_statusLabel.getParent().pack();
		_statusLabel.getParent().redraw();
		if (_styledText.getText().isEmpty()) {
			// The flag is set before the placeholder is written, so the next focus gain removes
			// it. Any text event carrying the placeholder text is skipped by
			// AutoCompleteFilterTextListener.
			_viewer.setData("IS_PLACEHOLDER", true);
			_viewer.getControl().setForeground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			_styledText.setText(Messages.MappingEditor_InputOutputSourceViewer_Placeholder);
		} else {
			// Non-empty text is marked as real input, so the next focus gain leaves it untouched.
			_viewer.setData("IS_PLACEHOLDER", false);
		}
		
	}

}
