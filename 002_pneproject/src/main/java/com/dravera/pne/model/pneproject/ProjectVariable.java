package com.dravera.pne.model.pneproject;

import com.dravera.common.engtoolexport.common.Variable;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project Variable</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getUserNamespace <em>User Namespace</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getEquipId <em>Equip Id</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getExecNamespace <em>Exec Namespace</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getVariable <em>Variable</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getProjectName <em>Project Name</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectVariable#getDeviceName <em>Device Name</em>}</li>
 * </ul>
 *
 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable()
 * @model
 * @generated
 */
public interface ProjectVariable extends EObject {
	/**
	 * Returns the value of the '<em><b>User Namespace</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>User Namespace</em>' attribute.
	 * @see #setUserNamespace(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_UserNamespace()
	 * @generated
	 */
	String getUserNamespace();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getUserNamespace <em>User Namespace</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>User Namespace</em>' attribute.
	 * @see #getUserNamespace()
	 * @generated
	 */
	void setUserNamespace(String value);

	/**
	 * Returns the value of the '<em><b>Equip Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Equip Id</em>' attribute.
	 * @see #setEquipId(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_EquipId()
	 * @generated
	 */
	String getEquipId();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getEquipId <em>Equip Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Equip Id</em>' attribute.
	 * @see #getEquipId()
	 * @generated
	 */
	void setEquipId(String value);

	/**
	 * Returns the value of the '<em><b>Exec Namespace</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Exec Namespace</em>' attribute.
	 * @see #setExecNamespace(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_ExecNamespace()
	 * @generated
	 */
	String getExecNamespace();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getExecNamespace <em>Exec Namespace</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Exec Namespace</em>' attribute.
	 * @see #getExecNamespace()
	 * @generated
	 */
	void setExecNamespace(String value);

	/**
	 * Returns the value of the '<em><b>Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Variable</em>' reference.
	 * @see #setVariable(Variable)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_Variable()
	 * @generated
	 */
	Variable getVariable();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getVariable <em>Variable</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Variable</em>' reference.
	 * @see #getVariable()
	 * @generated
	 */
	void setVariable(Variable value);

	/**
	 * Returns the value of the '<em><b>Project Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Project Name</em>' attribute.
	 * @see #setProjectName(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_ProjectName()
	 * @generated
	 */
	String getProjectName();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getProjectName <em>Project Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Project Name</em>' attribute.
	 * @see #getProjectName()
	 * @generated
	 */
	void setProjectName(String value);

	/**
	 * Returns the value of the '<em><b>Device Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Device Name</em>' attribute.
	 * @see #setDeviceName(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectVariable_DeviceName()
	 * @generated
	 */
	String getDeviceName();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectVariable#getDeviceName <em>Device Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Device Name</em>' attribute.
	 * @see #getDeviceName()
	 * @generated
	 */
	void setDeviceName(String value);

} // ProjectVariable
