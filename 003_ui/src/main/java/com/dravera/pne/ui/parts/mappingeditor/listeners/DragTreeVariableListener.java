/*
 * Publishes the dragged variable to JFace's LocalSelectionTransfer so that
 * DropTreeVariableListener can read it on the drop side. Drag start and data requests both take
 * the viewer's current selection. Only a single selected VariableTreeDetail is put on the
 * transfer, and drag finish empties it again.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public class DragTreeVariableListener implements DragSourceListener {

	private final CheckboxTreeViewer viewer;

	public DragTreeVariableListener(CheckboxTreeViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		// freigegebene oder verschobene Daten sollten gelöscht werden
		LocalSelectionTransfer.getTransfer().setSelection(null);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		setSelectionTransfer(selection);
	}

	/**
	 * These ISelection overloads are not part of DragSourceListener. They let callers fill the
	 * transfer directly, without a DragSourceEvent.
	 */
	public void dragStart(ISelection selection) {
		setSelectionTransfer(selection);
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		setSelectionTransfer(selection);
	}

	public void dragSetData(ISelection selection) {
		setSelectionTransfer(selection);
	}

	private void setSelectionTransfer(ISelection selection) {
		// The check is against the concrete StructuredSelection class, which the TreeSelection
		// returned by tree viewers extends.
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			// Empty or multiple selections put nothing on the transfer and leave whatever it
			// already held, which is null after dragFinished.
			if (!ss.isEmpty() && ss.size() == 1) {
				Object firstElement = ss.getFirstElement();
				if (firstElement instanceof VariableTreeDetail) {
					VariableTreeDetail varDet = (VariableTreeDetail) firstElement;
					LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(varDet));
				}
			}

		}
	}

}
