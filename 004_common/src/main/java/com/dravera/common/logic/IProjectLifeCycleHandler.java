package com.dravera.common.logic;

import java.io.IOException;

import org.eclipse.emf.ecore.EObject;

/**
 * Loads and saves the model of a project.
 */
public interface IProjectLifeCycleHandler {

	/**
	 * Loads the model from the project's location and attaches it to the project.
	 *
	 * @return the loaded model, or null if loading failed
	 */
	Object loadProjectModel(IProject project);

	/**
	 * Saves the model as a new project and adds it to the {@link ProjectList}.
	 *
	 * @param filePath the folder that gets the project folder
	 * @return the added project
	 */
	IProject saveProjectModelToFile(EObject modelObject, String projectName, String filePath) throws IOException, InvalidProjectException;
}
