package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.pne.ui.parts.mappingeditor.adapters.IInitTreeColumnSelection;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Holds the settings for one tree column: header, bounds, resize flag, listeners and a weight. It
 * only stores them and applies nothing itself.
 */
public class ColumnSettings {
	
	private String _columnHeader;
	private int _bounds;
	private boolean _resizable;
	private ColumnLabelProvider _labelProvider;
	private SelectionAdapter _selectionAdapter;
	private ControlListener _controlListener;
	private int _columnWeight;

	/**
	 * Instantiates a new column settings.
	 *
	 * @param columnHeader the column header
	 * @param bounds the bounds
	 * @param resizable the resizable
	 * @param labelProvider the label provider
	 * @param selectionAdapter the selection adapter
	 * @param controlListener the control listener
	 * @param weight the column weight
	 */
	public ColumnSettings(String columnHeader, int bounds, boolean resizable,
							ColumnLabelProvider labelProvider,
							SelectionAdapter selectionAdapter,
							ControlListener controlListener, int weight) {
		_columnHeader = columnHeader;
		_bounds = bounds;
		_resizable = resizable;
		_labelProvider = labelProvider;
		_selectionAdapter = selectionAdapter;
		_controlListener = controlListener;
		_columnWeight = weight;
	}
	
	/**
	 * Leaves the label provider null, so getColumnLabelProvider returns null for columns built
	 * this way.
	 */
	public ColumnSettings(String columnHeader, int bounds, boolean resizable,
			SelectionAdapter selectionAdapter,
			ControlListener controlListener, int weight) {
		_columnHeader = columnHeader;
		_bounds = bounds;
		_resizable = resizable;
		_selectionAdapter = selectionAdapter;
		_controlListener = controlListener;
		_columnWeight = weight;
	}

	/**
	 * Gets the column header.
	 *
	 * @return the column header
	 */
	public String getColumnHeader() {
		return _columnHeader;
	}

	/**
	 * Gets the bounds.
	 *
	 * @return the bounds
	 */
	public int getBounds() {
		return _bounds;
	}

	/**
	 * Checks if is resizable.
	 *
	 * @return true, if is resizable
	 */
	public boolean isResizable() {
		return _resizable;
	}

	/**
	 * Gets the column label provider.
	 *
	 * @return the column label provider
	 */
	public ColumnLabelProvider getColumnLabelProvider() {
		return _labelProvider;
	}

	/**
	 * Gets the selection adapter.
	 *
	 * @return the selection adapter
	 */
	public SelectionAdapter getSelectionAdapter() {
		return _selectionAdapter;
	}
	
	/**
	 * Does nothing when no selection adapter was given. Otherwise the adapter must also implement
	 * IInitTreeColumnSelection, or the cast throws ClassCastException.
	 */
	public void initSelectionAdapter(TreeColumn column, Integer columnNumber) {
		if(_selectionAdapter == null) {
			return;
		}
		((IInitTreeColumnSelection) _selectionAdapter).init(column, columnNumber);
	}
	
	/**
	 * Gets the control listener.
	 *
	 * @return the control listener
	 */
	public ControlListener getControlListener() {
		return _controlListener;
	}
	
	public int getColumnWeight() {
		return _columnWeight;
	}
}
