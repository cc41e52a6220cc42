package com.dravera.pne.model.pneproject.impl;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Sub Project</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.pne.model.pneproject.impl.SubProjectImpl#getEngToolExport
 * <em>Eng Tool Export</em>}</li>
 * <li>{@link com.dravera.pne.model.pneproject.impl.SubProjectImpl#getPneDeviceList
 * <em>Pne Device List</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class SubProjectImpl extends MinimalEObjectImpl.Container implements
		SubProject {
	/**
	 * The cached value of the '{@link #getEngToolExport() <em>Eng Tool Export</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getEngToolExport()
	 * @generated
	 * @ordered
	 */
	protected EngToolExport engToolExport;
	/**
	 * The cached value of the '{@link #getPneDeviceList() <em>Pne Device List</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPneDeviceList()
	 * @generated
	 * @ordered
	 */
	protected EList<ProjectDevice> pneDeviceList;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected SubProjectImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return PneprojectPackage.Literals.SUB_PROJECT;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EngToolExport getEngToolExport() {
		if (engToolExport != null && engToolExport.eIsProxy()) {
			InternalEObject oldEngToolExport = (InternalEObject)engToolExport;
			engToolExport = (EngToolExport)eResolveProxy(oldEngToolExport);
			if (engToolExport != oldEngToolExport) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT, oldEngToolExport, engToolExport));
			}
		}
		return engToolExport;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EngToolExport basicGetEngToolExport() {
		return engToolExport;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setEngToolExport(EngToolExport newEngToolExport) {
		EngToolExport oldEngToolExport = engToolExport;
		engToolExport = newEngToolExport;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT, oldEngToolExport, engToolExport));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<ProjectDevice> getPneDeviceList() {
		if (pneDeviceList == null) {
			pneDeviceList = new EObjectContainmentEList<ProjectDevice>(ProjectDevice.class, this, PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST);
		}
		return pneDeviceList;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST:
				return ((InternalEList<?>)getPneDeviceList()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT:
				if (resolve) return getEngToolExport();
				return basicGetEngToolExport();
			case PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST:
				return getPneDeviceList();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT:
				setEngToolExport((EngToolExport)newValue);
				return;
			case PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST:
				getPneDeviceList().clear();
				getPneDeviceList().addAll((Collection<? extends ProjectDevice>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT:
				setEngToolExport((EngToolExport)null);
				return;
			case PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST:
				getPneDeviceList().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case PneprojectPackage.SUB_PROJECT__ENG_TOOL_EXPORT:
				return engToolExport != null;
			case PneprojectPackage.SUB_PROJECT__PNE_DEVICE_LIST:
				return pneDeviceList != null && !pneDeviceList.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SubProjectImpl
