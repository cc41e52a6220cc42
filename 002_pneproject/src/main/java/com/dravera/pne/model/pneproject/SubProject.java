package com.dravera.pne.model.pneproject;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Sub Project</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.SubProject#getEngToolExport <em>Eng Tool Export</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.SubProject#getPneDeviceList <em>Pne Device List</em>}</li>
 * </ul>
 *
 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getSubProject()
 * @model
 * @generated
 */
public interface SubProject extends EObject {
	/**
	 * Returns the value of the '<em><b>Eng Tool Export</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Eng Tool Export</em>' reference.
	 * @see #setEngToolExport(EngToolExport)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getSubProject_EngToolExport()
	 * @generated
	 */
	EngToolExport getEngToolExport();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.SubProject#getEngToolExport <em>Eng Tool Export</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Eng Tool Export</em>' reference.
	 * @see #getEngToolExport()
	 * @generated
	 */
	void setEngToolExport(EngToolExport value);

	/**
	 * Returns the value of the '<em><b>Pne Device List</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.pne.model.pneproject.ProjectDevice}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pne Device List</em>' reference list.
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getSubProject_PneDeviceList()
	 * @generated
	 */
	EList<ProjectDevice> getPneDeviceList();

} // SubProject
