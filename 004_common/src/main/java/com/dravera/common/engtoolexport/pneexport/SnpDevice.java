/**
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.common.BaseDevice;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Snp Device</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getRtflPosition <em>Rtfl Position</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#isIsBusMaster <em>Is Bus Master</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getEngToolDevice <em>Eng Tool Device</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getPdoList <em>Pdo List</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getHeartbeatConfiguration <em>Heartbeat Configuration</em>}</li>
 * </ul>
 *
 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice()
 * @generated
 */
public interface SnpDevice extends EObject
{
	/**
	 * Returns the value of the '<em><b>Rtfl Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Rtfl Position</em>' attribute.
	 * @see #setRtflPosition(int)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice_RtflPosition()
	 * @generated
	 */
	int getRtflPosition();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getRtflPosition <em>Rtfl Position</em>}' attribute.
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
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice_IsBusMaster()
	 * @generated
	 */
	boolean isIsBusMaster();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#isIsBusMaster <em>Is Bus Master</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Is Bus Master</em>' attribute.
	 * @see #isIsBusMaster()
	 * @generated
	 */
	void setIsBusMaster(boolean value);

	/**
	 * Returns the value of the '<em><b>Eng Tool Device</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Eng Tool Device</em>' containment reference.
	 * @see #setEngToolDevice(BaseDevice)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice_EngToolDevice()
	 * @generated
	 */
	BaseDevice getEngToolDevice();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getEngToolDevice <em>Eng Tool Device</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Eng Tool Device</em>' containment reference.
	 * @see #getEngToolDevice()
	 * @generated
	 */
	void setEngToolDevice(BaseDevice value);

	/**
	 * Returns the value of the '<em><b>Pdo List</b></em>' containment reference list.
	 * The list contents are of type {@link com.dravera.common.engtoolexport.pneexport.Pdo}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pdo List</em>' containment reference list.
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice_PdoList()
	 * @generated
	 */
	EList<Pdo> getPdoList();

	/**
	 * Returns the value of the '<em><b>Heartbeat Configuration</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Heartbeat Configuration</em>' containment reference.
	 * @see #setHeartbeatConfiguration(HeartbeatConfiguration)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getSnpDevice_HeartbeatConfiguration()
	 * @generated
	 */
	HeartbeatConfiguration getHeartbeatConfiguration();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.SnpDevice#getHeartbeatConfiguration <em>Heartbeat Configuration</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Heartbeat Configuration</em>' containment reference.
	 * @see #getHeartbeatConfiguration()
	 * @generated
	 */
	void setHeartbeatConfiguration(HeartbeatConfiguration value);

} // SnpDevice
