package com.dravera.pne.model.pneproject;

import com.dravera.common.engtoolexport.engtoolexport.Device;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project Device</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectDevice#getDevice <em>Device</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectDevice#getSid <em>Sid</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectDevice#getCycleTime <em>Cycle Time</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectDevice#getRtflPosition <em>Rtfl Position</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.ProjectDevice#isIsBusMaster <em>Is Bus Master</em>}</li>
 * </ul>
 *
 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice()
 * @model
 * @generated
 */
public interface ProjectDevice extends EObject {
	/**
	 * Returns the value of the '<em><b>Device</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Device</em>' reference.
	 * @see #setDevice(Device)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice_Device()
	 * @generated
	 */
	Device getDevice();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectDevice#getDevice <em>Device</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Device</em>' reference.
	 * @see #getDevice()
	 * @generated
	 */
	void setDevice(Device value);

	/**
	 * Returns the value of the '<em><b>Sid</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sid</em>' attribute.
	 * @see #setSid(int)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice_Sid()
	 * @generated
	 */
	int getSid();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectDevice#getSid <em>Sid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sid</em>' attribute.
	 * @see #getSid()
	 * @generated
	 */
	void setSid(int value);

	/**
	 * Returns the value of the '<em><b>Cycle Time</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cycle Time</em>' attribute.
	 * @see #setCycleTime(long)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice_CycleTime()
	 * @generated
	 */
	long getCycleTime();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectDevice#getCycleTime <em>Cycle Time</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Cycle Time</em>' attribute.
	 * @see #getCycleTime()
	 * @generated
	 */
	void setCycleTime(long value);

	/**
	 * Returns the value of the '<em><b>Rtfl Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Rtfl Position</em>' attribute.
	 * @see #setRtflPosition(int)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice_RtflPosition()
	 * @generated
	 */
	int getRtflPosition();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectDevice#getRtflPosition <em>Rtfl Position</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Rtfl Position</em>' attribute.
	 * @see #getRtflPosition()
	 * @generated
	 */
	void setRtflPosition(int value);

	/**
	 * Returns the value of the '<em><b>Is Bus Master</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Is Bus Master</em>' attribute.
	 * @see #setIsBusMaster(boolean)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProjectDevice_IsBusMaster()
	 * @generated
	 */
	boolean isIsBusMaster();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.ProjectDevice#isIsBusMaster <em>Is Bus Master</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Is Bus Master</em>' attribute.
	 * @see #isIsBusMaster()
	 * @generated
	 */
	void setIsBusMaster(boolean value);

} // ProjectDevice
