package com.dravera.common.logic;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Sorts elements alphabetically by their label. Plain strings (such as fixed entries of a combo)
 * come first in the order given; in a tree only the projects are sorted and all other elements
 * keep the order of the content provider.
 */
public class AlphabeticalViewComparator extends ViewerComparator {

	@Override
	public int category(Object element) {
		return element instanceof String ? 0 : 1;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Strings have category 0 and all other elements 1, so the difference is -1, 0 or 1.
		int order = category(e1) - category(e2);
		// Returning 0 here leaves two strings, or two non-project tree elements, in the order they
		// were given.
		if (order != 0 || e1 instanceof String || viewer instanceof AbstractTreeViewer && !(e1 instanceof IProject && e2 instanceof IProject)) {
			return order;
		}
		return super.compare(viewer, e1, e2);
	}
}
