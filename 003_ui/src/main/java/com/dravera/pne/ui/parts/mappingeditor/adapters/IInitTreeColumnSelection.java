/*
 * Binds a column selection adapter to its tree column and its column index after construction.
 */
package com.dravera.pne.ui.parts.mappingeditor.adapters;

import org.eclipse.swt.widgets.TreeColumn;

public interface IInitTreeColumnSelection {
	public void init(TreeColumn column, Integer columnNumber);
}
