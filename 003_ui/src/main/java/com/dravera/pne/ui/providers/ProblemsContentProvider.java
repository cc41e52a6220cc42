package com.dravera.pne.ui.providers;

import com.dravera.pne.logic.problemsview.ProblemNode;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content of the problems tree: the input is a list of {@link ProblemNode} groups, and the
 * markers of a group are its children.
 */
public class ProblemsContentProvider implements ITreeContentProvider {

	/**
	 * Shared by every empty answer; a zero-length array cannot be changed.
	 */
	private final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * @param inputElement
	 *            the list of groups; any other input gives an empty tree
	 * @return the groups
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
	 *            a group or a marker
	 * @return the markers of a group, none for a marker
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof ProblemNode) {
			// List.toArray gives a new array each call, so the viewer cannot alter the group's
			// marker list.
			return ((ProblemNode) parentElement).getMarkers().toArray();
		}
		return EMPTY_ARRAY;
	}

	/**
	 * Markers do not know their group, so no parent is given.
	 */
	@Override
	public Object getParent(Object element) {
		return null;
	}

	/**
	 * @param element
	 *            a group or a marker
	 * @return true for a group with markers
	 */
	@Override
	public boolean hasChildren(Object element) {
		// Kept consistent with getChildren so a group without markers shows no expand arrow.
		return element instanceof ProblemNode && !((ProblemNode) element).getMarkers().isEmpty();
	}
}
