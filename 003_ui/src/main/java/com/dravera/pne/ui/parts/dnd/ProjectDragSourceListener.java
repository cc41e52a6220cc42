package com.dravera.pne.ui.parts.dnd;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * Drag source for the project explorer tree that places dragged EngToolExport objects into the
 * shared LocalSelectionTransfer, where the drop target reads them.
 */
public class ProjectDragSourceListener implements DragSourceListener {

	private ProjectExplorer projectExplorer;

	public ProjectDragSourceListener(ProjectExplorer projectExplorer) {
		this.projectExplorer = projectExplorer;
	}

	/**
	 * No argument constructor, no project explorer is set.
	 */
	public ProjectDragSourceListener() {
	}

	public void dragStart(DragSourceEvent event) {
		// The selection is read from the explorer at drag start, not taken from the event.
		setSelectionForTransfer(projectExplorer.getSelection());
	}
	
	public void dragStart(ISelection selection) {
		setSelectionForTransfer(selection);
	}

	public void dragSetData(DragSourceEvent event) {

		setSelectionForTransfer(projectExplorer.getSelection());
	}
    
	public void dragSetData(ISelection selection) {
		
		setSelectionForTransfer(selection);
	}

	/**
	 * This method is performed if the drag is finished.<BR/>
	 * The LocalSelectionTransfer is reset.
	 */
	public void dragFinished(DragSourceEvent event) {
		// Clearing the transfer keeps a finished drag from leaving its selection visible to the
		// next drop.
		LocalSelectionTransfer.getTransfer().setSelection(null);
	}

	/**
	 * This method is called to set the actual drag data (the models in this case) into selection transfer.<BR/>
	 * Currently only {@link org.eclipse.jface.viewers.StructuredSelection}'s are processed.<BR/>
	 * If only one element is dragged then the element iself can be processed, for more than one element a List is processed.
	 * 
	 * @param selection StructuredSelection which contains the model objects.
	 */
	private void setSelectionForTransfer(ISelection selection) {
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			// A single element is stored on its own and a larger selection as a list; an empty
			// selection leaves the transfer unchanged.
			if (!ss.isEmpty() && ss.size() == 1) {
				setDataForSingleElementDrag(ss);
			}
			else if (!ss.isEmpty() && ss.size() > 1) {
				setDataForMultipleElementDrag(ss);
			}
		}
	}

	/**
	 * Creates a new StructuredSelection from the currently selected model objects and sets it into transfer
	 * if all selected model objects are allowed to drag.
	 * 
	 * @param ss StructuredSelection containing the EngToolExport's
	 */
	private void setDataForMultipleElementDrag(StructuredSelection ss) {
		// The iterator yields model objects, not selections, so each element is still checked with
		// instanceof.
		Iterator<StructuredSelection> iterator = ss.iterator();
		List<EngToolExport> listElements = new ArrayList<EngToolExport>();
		while (iterator.hasNext()) {
			Object el = iterator.next();
			if (el instanceof EngToolExport) {
				listElements.add((EngToolExport) el);
			}
		}
		// check if all elements could be added to the list, only in this case the new selection will be set into transfer
		if (!listElements.isEmpty() && listElements.size() == ss.size()) {
			LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(listElements));
		}
	}
	
	/**
	 * If only one element is dragged then the element itself can be processed by the drop.<BR/>
	 * Checks if the object is a subproject (EngToolExport).
	 * 
	 * @param ss
	 */
	private void setDataForSingleElementDrag(StructuredSelection ss) {
		Object firstElement = ss.getFirstElement();
		if (firstElement instanceof EngToolExport) {
			EngToolExport exp = (EngToolExport)firstElement;
			// Anything other than an EngToolExport as first element leaves the transfer untouched.
			LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(exp));
		}
	}
}
