package com.dravera.pne.ui.providers;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Rows of the open-projects and import tables: the input is the dialog's list of
 * {@link com.dravera.pne.ui.project.ProjectTableElement}.
 */
public class OpenProjectsContentProvider implements IStructuredContentProvider {

	/**
	 * @param inputElement
	 *            the list of rows; any other input gives no rows
	 * @return the rows
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		// Any other input, null included, gives an empty table rather than an error.
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return new Object[0];
	}
}
