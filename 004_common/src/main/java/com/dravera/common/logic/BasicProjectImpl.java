package com.dravera.common.logic;

import org.eclipse.emf.ecore.EObject;

/**
 * The project held by the {@link ProjectList}.
 */
public class BasicProjectImpl implements IProject {

	private String _name;

	private String _location;

	private EObject _rootModelObject;

	/**
	 * @param rootModelObject the loaded model, or null
	 * @param name the project name
	 * @param location the absolute path of the project file
	 */
	public BasicProjectImpl(EObject rootModelObject, String name, String location) {
		// May be null, as for projects restored from the preferences before their model is loaded.
		_rootModelObject = rootModelObject;
		_name = name;
		_location = location;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getLocation() {
		return _location;
	}

	@Override
	public EObject getRootModelObject() {
		return _rootModelObject;
	}

	@Override
	public void setRootModelObject(EObject rootModelObject) {
		_rootModelObject = rootModelObject;
	}

	/**
	 * Package-private so that only classes here, such as ProjectList, can rename or move a
	 * project.
	 */
	void setName(String name) {
		_name = name;
	}

	void setLocation(String location) {
		_location = location;
	}
}
