/*
 * Vetoes certain keys in the filter viewer before they reach the text. It turns Ctrl+Space into a
 * content-assist request, using the assistant from the viewer configuration.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.VariableSourceViewerConfiguration;

import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;

/**
 * Suppresses the Enter key and "Ctrl" + "Space" in the filter viewer;
 * "Ctrl" + "Space" opens the content assist proposals instead.
 */
public class AutoCompleteFilterVerifyKeyListener implements VerifyKeyListener {

	private SourceViewer _viewer;
	private VariableSourceViewerConfiguration _viewerConfiguration;

	public AutoCompleteFilterVerifyKeyListener(SourceViewer filterAutoCompleteViewer, VariableSourceViewerConfiguration filterAutoCompleteTextViewerConfiguration) {
		_viewer = filterAutoCompleteViewer;
		_viewerConfiguration = filterAutoCompleteTextViewerConfiguration;
	}

	public void verifyKey(VerifyEvent event) {
		// stateMask must equal SWT.CONTROL exactly, so Ctrl+Shift+Space passes through. Setting
		// doit to false stops Enter from inserting a line break and Ctrl+Space from inserting a
		// space.
		if(event.character == SWT.CR || (event.stateMask == SWT.CONTROL && event.character == ' ')) {
			event.doit = false;
		}
		if(event.stateMask == SWT.CONTROL && event.character == ' ' && _viewer.canDoOperation(ISourceViewer.CONTENTASSIST_PROPOSALS)) {
			((ContentAssistant) _viewerConfiguration.getContentAssistant(_viewer)).setEmptyMessage(Messages.MappingEditor_InputOutputSourceViewer_NoProposals);
			_viewer.doOperation(ISourceViewer.CONTENTASSIST_PROPOSALS);
		}
	}
}
