/*
 * Compares the engineering-tool base devices of two paired SNP devices. Five base-device
 * comparators run in turn, then the names of the projects containing each device must be equal.
 * The boolean results are ANDed, while a project name mismatch throws instead.
 */
package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.common.engtoolexport.pneexport.PneProject;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.ICompareSnpDevice;
import com.dravera.pne.logic.safetyloop.compare.device.basedevice.DeviceCycleTimeComparator;
import com.dravera.pne.logic.safetyloop.compare.device.basedevice.DeviceIPAddressComparator;
import com.dravera.pne.logic.safetyloop.compare.device.basedevice.DeviceNameComparator;
import com.dravera.pne.logic.safetyloop.compare.device.basedevice.DeviceSIDComparator;
import com.dravera.pne.logic.safetyloop.compare.device.basedevice.DeviceSnpVersionComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Compare basic parameters like PNE, Name, etc...
 *
 */
public class NetworkDeviceComparator implements ICompareSnpDevice {

	@Override
	public boolean compare(final SnpDevice originalSnpDevice, SnpDevice eclipseSnpDevice) throws SafetyLoopException {
		boolean compare = true;

		final BaseDevice originalBaseDevice = originalSnpDevice.getEngToolDevice();
		final BaseDevice eclipseBaseDevice = eclipseSnpDevice.getEngToolDevice();

		final List<ICompareBaseDevice> comparatorList = new ArrayList<ICompareBaseDevice>();
		comparatorList.add(new DeviceNameComparator());
		comparatorList.add(new DeviceIPAddressComparator());
		comparatorList.add(new DeviceSIDComparator());
		comparatorList.add(new DeviceSnpVersionComparator());
		comparatorList.add(new DeviceCycleTimeComparator());

		// &= evaluates every comparator even after a false; a false from any of them makes the
		// method return false, which CompareRTModel reports as a SafetyLoopException.
		for (final ICompareBaseDevice comparator : comparatorList) {
			compare &= comparator.compare(originalBaseDevice, eclipseBaseDevice);
		}

		// Compare the source project
		compare &= compareSourceProjectNames(originalBaseDevice, eclipseBaseDevice);

		return compare;
	}

	/**
	 * Never returns false: equal project names give true and different ones throw, so this step
	 * can only end the comparison early, not change the boolean.
	 */
	private boolean compareSourceProjectNames(BaseDevice originalNwDevice, BaseDevice eclipseNwDevice) throws SafetyLoopException {

		// eContainer() returns the EMF containing object; the device's container's container is
		// taken as the PneProject, and the cast throws ClassCastException if the model is nested
		// differently.
		final PneProject originalPNEProject = (PneProject) originalNwDevice.eContainer().eContainer();
		final PneProject eclipsePNEProject = (PneProject) eclipseNwDevice.eContainer().eContainer();

		final String originalProjectName = originalPNEProject.getName();
		final String eclipseProjectName = eclipsePNEProject.getName();

		// equals is called on the original project's name, so the match is exact and
		// case-sensitive.
		if (!originalProjectName.equals(eclipseProjectName)) {
			throw new SafetyLoopException("Network Project names do not match");
		}

		return true;

	}
}
