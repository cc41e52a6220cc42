/*
 * Refreshes a column's whole tree viewer each time that column is resized; moves are ignored.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.TreeColumn;

public class VariableTreeColumnControlListener implements ControlListener {

	@Override
	public void controlMoved(ControlEvent e) {
	}

	@Override
	public void controlResized(ControlEvent e) {
				
		TreeColumn tc = (TreeColumn)e.widget;
		// The TreeViewerColumn is read from the data JFace attaches to the column widget under
		// this key.
		TreeViewerColumn tvc = (TreeViewerColumn)tc.getData("org.eclipse.jface.columnViewer");
		tvc.getViewer().refresh();
	}

}
