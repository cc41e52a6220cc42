package com.dravera.common.logic;

import org.eclipse.emf.ecore.EObject;

/**
 * An opened project: its name, the path of its project file and its loaded model.
 */
public interface IProject {

	/**
	 * Returns the project name.
	 */
	String getName();

	/**
	 * Returns the absolute path of the project file.
	 */
	String getLocation();

	/**
	 * Returns the loaded root model object, or null before the model is loaded.
	 */
	EObject getRootModelObject();

	/**
	 * Sets the loaded root model object.
	 */
	void setRootModelObject(EObject rootModelObject);
}
