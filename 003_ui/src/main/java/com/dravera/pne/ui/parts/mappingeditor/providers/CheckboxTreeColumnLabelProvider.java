package com.dravera.pne.ui.parts.mappingeditor.providers;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/**
 * This class implements the an org.eclipse.jface.viewers.ColumnLabelProvider.
 * Its function is to return an empty text for the checkbox column.
 *
 */
public class CheckboxTreeColumnLabelProvider extends ColumnLabelProvider {

	@Override
	public String getText(Object element) {	
		// The checkbox column shows only the check state, so every element gets empty text rather
		// than the default toString label.
		return "";
	}

}
