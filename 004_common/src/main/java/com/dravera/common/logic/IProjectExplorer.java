package com.dravera.common.logic;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The tree view of the opened projects.
 */
public interface IProjectExplorer {

	/**
	 * Sets the providers of content, labels, order, services and life cycle.
	 */
	void setProjectExplorerProvider(IProjectExplorerProvider provider);

	/**
	 * Expands the tree to the level below the element or tree path.
	 */
	void expandToLevel(Object elementOrTreePath, int level);

	/**
	 * Returns the tree selection.
	 */
	IStructuredSelection getSelection();

	/**
	 * Takes a project out of the explorer.
	 */
	void removeProject(IProject project);

	/**
	 * Returns the selected elements.
	 */
	List<Object> getSelectedObjects();

	/**
	 * Returns the selected projects.
	 */
	List<IProject> getSelectedProjects();

	/**
	 * Returns all projects in the explorer.
	 */
	List<IProject> getAllProjects();

	/**
	 * Selects the first project if nothing is selected.
	 */
	void selectFirstProject();

	/**
	 * Opens the projects that were open when the explorer was last closed.
	 */
	void loadProjects();

	/**
	 * Returns the projects that hold the selected engineering tool items.
	 */
	List<IProject> getParentProjectForSelectedEngToolItems();
}
