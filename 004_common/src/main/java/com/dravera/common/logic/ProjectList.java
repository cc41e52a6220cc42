package com.dravera.common.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.emf.ecore.EObject;

/**
 * The opened projects. Observers are notified of every change with the changed root model object.
 */
@SuppressWarnings("deprecation")
public class ProjectList extends Observable {

	private static final ProjectList INSTANCE = new ProjectList();

	/**
	 * Iteration works on a snapshot, so updateProject can loop while projects are added or
	 * removed.
	 */
	private final List<BasicProjectImpl> _projects = new CopyOnWriteArrayList<>();

	private ProjectList() {
	}

	/**
	 * Returns the single project list.
	 */
	public static ProjectList getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns a copy of the list of opened projects.
	 */
	public List<IProject> getAllProjects() {
		// A copy, so callers cannot change the held list.
		return new ArrayList<>(_projects);
	}

	/**
	 * Adds a project.
	 *
	 * @param rootModel the loaded model
	 * @param name the project name
	 * @param projectFilePath the absolute path of the project file
	 * @return the added project
	 * @throws InvalidProjectException if there is no model
	 */
	public IProject addProject(EObject rootModel, String name, String projectFilePath) throws InvalidProjectException {
		if (rootModel == null) {
			throw new InvalidProjectException("No model for the project " + name); //$NON-NLS-1$
		}
		BasicProjectImpl project = new BasicProjectImpl(rootModel, name, projectFilePath);
		_projects.add(project);
		changed(rootModel);
		return project;
	}

	/**
	 * Removes a project.
	 */
	public void removeProject(IProject project) {
		// BasicProjectImpl does not override equals, so only the same instance is removed.
		_projects.remove(project);
		changed(project.getRootModelObject());
	}

	/**
	 * Updates name and location of the project that holds the model.
	 *
	 * @param parentFolder the folder that holds the project folder
	 */
	public void updateProject(EObject rootModel, String name, String parentFolder) {
		for (BasicProjectImpl project : _projects) {
			// Compares by identity, so every project holding this very model is updated.
			if (project.getRootModelObject() == rootModel) {
				// The file name stays and its folder becomes parentFolder/name; "/old/A/p.xml"
				// with "/work" and "B" gives "/work/B/p.xml".
				project.setLocation(new File(new File(parentFolder, name), new File(project.getLocation()).getName()).getPath());
				project.setName(name);
			}
		}
		// Observers are notified even when no project matched.
		changed(rootModel);
	}

	private void changed(Object rootModel) {
		// Without setChanged, notifyObservers sends nothing.
		setChanged();
		notifyObservers(rootModel);
	}
}
