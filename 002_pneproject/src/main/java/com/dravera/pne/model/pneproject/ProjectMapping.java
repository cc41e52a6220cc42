package com.dravera.pne.model.pneproject;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project Mapping</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectMapping#getInputProjectVariable <em>Input Project Variable</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectMapping#getOutputProjectVariable <em>Output Project Variable</em>}</li>
 * </ul>
 *
 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectMapping()
 * @model
 * @generated
 */
public interface ProjectMapping extends EObject {
	/**
	 * Returns the value of the '<em><b>Input Project Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Input Project Variable</em>' reference.
	 * @see #setInputProjectVariable(ProjectVariable)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectMapping_InputProjectVariable()
	 * @generated
	 */
	ProjectVariable getInputProjectVariable();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectMapping#getInputProjectVariable <em>Input Project Variable</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Input Project Variable</em>' reference.
	 * @see #getInputProjectVariable()
	 * @generated
	 */
	void setInputProjectVariable(ProjectVariable value);

	/**
	 * Returns the value of the '<em><b>Output Project Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Output Project Variable</em>' reference.
	 * @see #setOutputProjectVariable(ProjectVariable)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectMapping_OutputProjectVariable()
	 * @generated
	 */
	ProjectVariable getOutputProjectVariable();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectMapping#getOutputProjectVariable <em>Output Project Variable</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Output Project Variable</em>' reference.
	 * @see #getOutputProjectVariable()
	 * @generated
	 */
	void setOutputProjectVariable(ProjectVariable value);

} // ProjectMapping
