/*
 * Runtime object for one project device: a non-containing reference to a Device plus four
 * primitive attributes, each with a default constant. Typed getters and setters hold the state,
 * and each setter sends a SET notification only when listeners need one. The reflective eGet,
 * eSet, eUnset and eIsSet switch on the feature ID and route to those same accessors, so both
 * paths share the same notification behavior. The device reference is resolved lazily from a proxy
 * on first typed read.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.ProjectDevice;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class ProjectDeviceImpl extends MinimalEObjectImpl.Container implements ProjectDevice {
	
	
	/**
	 * May hold an unresolved proxy until getDevice is called; basicGetDevice exposes it as is.
	 */
	protected Device device;

	protected static final int SID_EDEFAULT = 0;
	protected int sid = SID_EDEFAULT;

	/**
	 * Must equal the literal "1" given as the cycleTime default in the package metadata, since
	 * eIsSet and eUnset compare against this constant.
	 */
	protected static final long CYCLE_TIME_EDEFAULT = 1L;
	protected long cycleTime = CYCLE_TIME_EDEFAULT;

	protected static final int RTFL_POSITION_EDEFAULT = 0;
	protected int rtflPosition = RTFL_POSITION_EDEFAULT;

	protected static final boolean IS_BUS_MASTER_EDEFAULT = false;
	protected boolean isBusMaster = IS_BUS_MASTER_EDEFAULT;

	
	
	protected ProjectDeviceImpl() {
		super();
	}
	
	
	@Override
	protected EClass eStaticClass() {
		return PneprojectPackage.Literals.PROJECT_DEVICE;
	}

	
	
	
	/**
	 * If the stored device is a proxy, it is replaced in place by the resolved object; a RESOLVE
	 * notification is sent only when resolution actually produced a different object and listeners
	 * are attached. A proxy that cannot be resolved stays stored and is returned.
	 */
	@Override
	public Device getDevice() {
		if (device != null && device.eIsProxy()) {
			InternalEObject oldDevice = (InternalEObject)device;
			device = (Device)eResolveProxy(oldDevice);
			if (device != oldDevice) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, PneprojectPackage.PROJECT_DEVICE__DEVICE, oldDevice, device));
			}
		}
		return device;
	}

	/**
	 * Returns the stored value without resolving, so the result may be a proxy; eGet uses it when
	 * resolve is false.
	 */
	public Device basicGetDevice() {
		return device;
	}

	/**
	 * Plain non-containing set: no inverse is updated, and the old value is only reported in the
	 * notification.
	 */
	@Override
	public void setDevice(Device newDevice) {
		Device oldDevice = device;
		device = newDevice;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_DEVICE__DEVICE, oldDevice, device));
	}

	@Override
	public int getSid() {
		return sid;
	}

	@Override
	public void setSid(int newSid) {
		int oldSid = sid;
		sid = newSid;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_DEVICE__SID, oldSid, sid));
	}

	@Override
	public long getCycleTime() {
		return cycleTime;
	}

	@Override
	public void setCycleTime(long newCycleTime) {
		long oldCycleTime = cycleTime;
		cycleTime = newCycleTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_DEVICE__CYCLE_TIME, oldCycleTime, cycleTime));
	}

	@Override
	public int getRtflPosition() {
		return rtflPosition;
	}

	@Override
	public void setRtflPosition(int newRtflPosition) {
		int oldRtflPosition = rtflPosition;
		rtflPosition = newRtflPosition;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_DEVICE__RTFL_POSITION, oldRtflPosition, rtflPosition));
	}

	@Override
	public boolean isIsBusMaster() {
		return isBusMaster;
	}

	@Override
	public void setIsBusMaster(boolean newIsBusMaster) {
		boolean oldIsBusMaster = isBusMaster;
		isBusMaster = newIsBusMaster;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, PneprojectPackage.PROJECT_DEVICE__IS_BUS_MASTER, oldIsBusMaster, isBusMaster));
	}

	
	
	
	/**
	 * Primitive features are returned boxed; feature IDs not handled here go to the superclass,
	 * which handles or rejects them.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case PneprojectPackage.PROJECT_DEVICE__DEVICE:
				if (resolve) return getDevice();
				return basicGetDevice();
			case PneprojectPackage.PROJECT_DEVICE__SID:
				return getSid();
			case PneprojectPackage.PROJECT_DEVICE__CYCLE_TIME:
				return getCycleTime();
			case PneprojectPackage.PROJECT_DEVICE__RTFL_POSITION:
				return getRtflPosition();
			case PneprojectPackage.PROJECT_DEVICE__IS_BUS_MASTER:
				return isIsBusMaster();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	
	
	
	
	/**
	 * The casts require the matching wrapper type; passing null for sid, cycleTime, rtflPosition
	 * or isBusMaster throws a NullPointerException when unboxing, whereas null for device simply
	 * clears it.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case PneprojectPackage.PROJECT_DEVICE__DEVICE:
				setDevice((Device)newValue);
				return;
			case PneprojectPackage.PROJECT_DEVICE__SID:
				setSid((Integer)newValue);
				return;
			case PneprojectPackage.PROJECT_DEVICE__CYCLE_TIME:
				setCycleTime((Long)newValue);
				return;
			case PneprojectPackage.PROJECT_DEVICE__RTFL_POSITION:
				setRtflPosition((Integer)newValue);
				return;
			case PneprojectPackage.PROJECT_DEVICE__IS_BUS_MASTER:
				setIsBusMaster((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	
	
	
	/**
	 * Unsetting writes the default back through the setter, so listeners see an ordinary SET
	 * notification. For example, unsetting cycleTime sets it to 1.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case PneprojectPackage.PROJECT_DEVICE__DEVICE:
				setDevice((Device)null);
				return;
			case PneprojectPackage.PROJECT_DEVICE__SID:
				setSid(SID_EDEFAULT);
				return;
			case PneprojectPackage.PROJECT_DEVICE__CYCLE_TIME:
				setCycleTime(CYCLE_TIME_EDEFAULT);
				return;
			case PneprojectPackage.PROJECT_DEVICE__RTFL_POSITION:
				setRtflPosition(RTFL_POSITION_EDEFAULT);
				return;
			case PneprojectPackage.PROJECT_DEVICE__IS_BUS_MASTER:
				setIsBusMaster(IS_BUS_MASTER_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	
	
	
	/**
	 * Set means different from the default, so explicitly setting sid to 0 or cycleTime to 1 still
	 * reports unset, and such a value is treated as not set, for example when the object is saved.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case PneprojectPackage.PROJECT_DEVICE__DEVICE:
				return device != null;
			case PneprojectPackage.PROJECT_DEVICE__SID:
				return sid != SID_EDEFAULT;
			case PneprojectPackage.PROJECT_DEVICE__CYCLE_TIME:
				return cycleTime != CYCLE_TIME_EDEFAULT;
			case PneprojectPackage.PROJECT_DEVICE__RTFL_POSITION:
				return rtflPosition != RTFL_POSITION_EDEFAULT;
			case PneprojectPackage.PROJECT_DEVICE__IS_BUS_MASTER:
				return isBusMaster != IS_BUS_MASTER_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	
	
	
	/**
	 * A proxy prints only the base description; otherwise the four primitive attributes are
	 * appended, but the device reference is left out.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (sid: ");
		result.append(sid);
		result.append(", cycleTime: ");
		result.append(cycleTime);
		result.append(", rtflPosition: ");
		result.append(rtflPosition);
		result.append(", isBusMaster: ");
		result.append(isBusMaster);
		result.append(')');
		return result.toString();
	}

}
