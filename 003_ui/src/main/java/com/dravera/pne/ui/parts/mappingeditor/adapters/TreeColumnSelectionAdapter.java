/*
 * Handles a click on a sortable tree column header. It passes the clicked column to the part's
 * comparator and copies the resulting column and direction to the SWT Tree's sort indicator. It
 * then resets the part's element count and rebuilds the variable table. init must run before the
 * first click, because the column index and the column are only set there.
 */
package com.dravera.pne.ui.parts.mappingeditor.adapters;

import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;
import com.dravera.pne.ui.parts.mappingeditor.comparators.MappingEditorTreeViewerComparator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeColumn;

public class TreeColumnSelectionAdapter extends SelectionAdapter implements IInitTreeColumnSelection {

	private AMappingVariablesPart _sourceOrSinkPart;
	private int _columnNumber;
	private TreeColumn _column;
	
	public TreeColumnSelectionAdapter(AMappingVariablesPart mappingVariablesPart) {
		super();
		_sourceOrSinkPart = mappingVariablesPart;
	}

	@Override
	public void init(TreeColumn column, Integer columnNumber) {
		_columnNumber = columnNumber;
		_column = column;
		
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		// column has been selected
		MappingEditorTreeViewerComparator comparator = _sourceOrSinkPart.getTreeViewerComparator();
		// This call must come before getDirection, because clicking the current sort column flips
		// the direction and any other column resets it. Example: starting from column 2, two
		// clicks on column 3 give 1024 and then 128.
		comparator.setColumn(_columnNumber); // determine new sort column and direction
		int direction = comparator.getDirection();
		_sourceOrSinkPart.getTreeViewer().getTree().setSortDirection(direction); // set the sort direction and column in the Tree
		_sourceOrSinkPart.getTreeViewer().getTree().setSortColumn(_column);
		
		// reset all check element
		_sourceOrSinkPart.setTableViewerElementCount(0);
		
		// refresh viewer
		_sourceOrSinkPart.updateVariableTable();
	}

}
