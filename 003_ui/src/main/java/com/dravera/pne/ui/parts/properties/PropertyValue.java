/*
 * Holds one row of the properties table: a label key, either a model object and feature or a fixed
 * string value, the project used for saving, a row index used for striping, and editable and
 * explorable flags. Rows built with a feature read their value live from the object on each call,
 * while rows built with a string keep that string. All public constructors funnel into the private
 * one.
 */
package com.dravera.pne.ui.parts.properties;

import com.dravera.pne.model.pneproject.Project;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class PropertyValue {

	String key, value;
	int row;
	EObject object;
	EStructuralFeature feature;
	boolean editable, explorable;
	Project project;

	public PropertyValue(Project project, String key, EObject eObject, String value, boolean isEditable, int row) {
		// String-valued row with no feature; explorable stays false.
		this(project, key, eObject, null, value, isEditable, row);
	}
	
	
	/**
	 * Explorable rows hold a path string. The flag is set after delegating because the private
	 * constructor leaves it false.
	 */
	public PropertyValue(Project project, String key, EObject eObject, String value, boolean isEditable, int row, boolean isExplorable) {
		this(project, key, eObject, null, value, isEditable, row);
		this.explorable = isExplorable;
	}

	/**
	 * Feature rows built this way are read-only.
	 */
	public PropertyValue(Project project, String key, EObject eObject, EStructuralFeature feature,int row) {
		this(project, key, eObject, feature, false, row);
	}

	public PropertyValue(Project project, String key, EObject eObject, EStructuralFeature feature, boolean isEditable, int row) {
		this(project, key, eObject, feature, null, isEditable, row);
	}

	private PropertyValue(Project project, String key, EObject eObject, EStructuralFeature feature, String value, boolean isEditable, int row) {
		this.key = key;
		this.object = eObject;
		this.feature = feature;
		this.value = value;
		this.editable = isEditable;
		this.project = project;
		this.row = row;
	}

	/**
	 * @return row
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @return project
	 */
	public Project getProject() {
		return this.project;
	}

	/**
	 * @return Object
	 */
	public EObject getObject() {
		return this.object;
	}

	/**
	 * @return key
	 */
	public String getKey() {
		return this.key;
	}

	/**
	 * @return value
	 */
	public String getValue() {

		String returnValue;

		// With a feature, the value is read from the object on every call, so it reflects edits;
		// an unset value gives null rather than an empty string.
		if (this.feature != null) {
			Object featureValue = getObject().eGet(getFeature());
			returnValue = (featureValue != null) ? featureValue.toString() : null;
		} else {
			returnValue = this.value;
		}
		return returnValue;
	}

	/**
	 * @return feature
	 */
	public EStructuralFeature getFeature() {
		return this.feature;
	}

	/**
	 * @return editable
	 */
	public boolean isEditable() {
		return this.editable;
	}
	
	public boolean isExplorable() {
		return this.explorable;
	}
	
	

}
