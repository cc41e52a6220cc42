/*
 * Checks or unchecks every element of a CheckboxTreeViewer when its checkbox column header is
 * clicked, and keeps the part's element counts and the header image in step. The viewer is read
 * from the part once, in the constructor, so the part's tree viewer must already exist when this
 * adapter is built.
 */
package com.dravera.pne.ui.parts.mappingeditor.adapters;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeColumn;

public class TreeCheckboxColumnSelectionAdapter extends SelectionAdapter implements IInitTreeColumnSelection {
	
	protected final Image CHECKBOX_NO_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_no.png", getClass()); ///$NON-NLS-1$
	protected final Image CHECKBOX_YES_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_yes.png", getClass()); ///$NON-NLS-1$
	
	AMappingVariablesPart _sourceOrSinkPart;
	CheckboxTreeViewer _viewer;
	TreeColumn _column;

	public TreeCheckboxColumnSelectionAdapter(AMappingVariablesPart part) {
		super();
		_sourceOrSinkPart = part;
		_viewer = _sourceOrSinkPart.getTreeViewer();
	}

	@Override
	public void init(TreeColumn column, Integer columnNumber) {
		// The column number is not used here; the column is kept only so its header image can be
		// swapped later.
		_column = column;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// An empty tree has nothing to toggle, so the header image and the counts stay as they
		// are.
		if (_viewer.getTree().getItemCount() == 0) {
			// nothing todo
			return;
		}
		
		// A single checked element is enough to make the click clear everything. Only when none is
		// checked does it check all. Example: with 3 items and 1 checked, all become unchecked and
		// both counts go to 0.
		if (isAnyElementChecked()) {
			// deselect all
			_sourceOrSinkPart.setAllElementsChecked(false);
			_sourceOrSinkPart.setElementCount(0);
			_column.setImage(CHECKBOX_NO_IMG);
			
			_sourceOrSinkPart.setTableViewerElementCount(0);
		} else {
			// select all
			_sourceOrSinkPart.setAllElementsChecked(true);
			// Tree.getItemCount counts only top-level items, so nested rows are not included in
			// this count.
			_sourceOrSinkPart.setElementCount(_viewer.getTree().getItemCount());
			_column.setImage(CHECKBOX_YES_IMG);
			
			_sourceOrSinkPart.setTableViewerElementCount(_viewer.getTree().getItemCount());
		}
		_viewer.refresh();
	}
	
	private boolean isAnyElementChecked() {
		Object[] checkedElements = _viewer.getCheckedElements();
		if (checkedElements.length > 0)
			return true;
		return false;
	}

}
