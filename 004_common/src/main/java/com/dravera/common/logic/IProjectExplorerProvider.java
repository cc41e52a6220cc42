package com.dravera.common.logic;

import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Supplies a {@link IProjectExplorer} with what it shows and the services it uses.
 */
public interface IProjectExplorerProvider {

	/**
	 * Returns the tree's content provider.
	 */
	IContentProvider getContentProvider();

	/**
	 * Returns the tree's label provider.
	 */
	ILabelProvider getLabelProvider();

	/**
	 * Returns the tree's comparator.
	 */
	ViewerComparator getComparator();

	/**
	 * Returns the handler that loads and saves project models.
	 */
	IProjectLifeCycleHandler getProjectLifeCycleHandler();

	/**
	 * Returns the selection service.
	 */
	ESelectionService getSelectionService();

	/**
	 * Returns the part service.
	 */
	EPartService getPartService();

	/**
	 * Returns the menu service.
	 */
	EMenuService getMenuService();

	/**
	 * Returns the id of the tree's context menu.
	 */
	String getContextMenuId();
}
