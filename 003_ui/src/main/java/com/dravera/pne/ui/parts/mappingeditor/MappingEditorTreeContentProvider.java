package com.dravera.pne.ui.parts.mappingeditor;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content of the variable trees of the mapping editor: the input is a list of
 * {@link VariableTreeDetail} rows, and a row of an array variable has its elements as children.
 */
public class MappingEditorTreeContentProvider implements ITreeContentProvider {

	/**
	 * Shared by every empty answer; a zero-length array cannot be changed.
	 */
	private final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * @param inputElement
	 *            the list of rows; any other input gives an empty tree
	 * @return the rows
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return EMPTY_ARRAY;
	}

	/**
	 * @param parentElement
	 *            a row or an array element
	 * @return the array elements of a row, none for anything else
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof VariableTreeDetail) {
			// List.toArray gives a new array each call, so the viewer cannot alter the row's
			// element list through it.
			return ((VariableTreeDetail) parentElement).getVariableElements().toArray();
		}
		return EMPTY_ARRAY;
	}

	/**
	 * Array elements do not know their row, so no parent is given.
	 */
	@Override
	public Object getParent(Object element) {
		return null;
	}

	/**
	 * @param element
	 *            a row or an array element
	 * @return true for a row with array elements
	 */
	@Override
	public boolean hasChildren(Object element) {
		// Must agree with getChildren, so a row with an empty element list shows no expand arrow.
		return element instanceof VariableTreeDetail && !((VariableTreeDetail) element).getVariableElements().isEmpty();
	}
}
