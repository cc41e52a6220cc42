/*
 * Compares the heartbeat configurations of two paired SNP devices by running consumer,
 * expected-response and production comparators and combining their results. Two absent
 * configurations count as a match.
 */
package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.ICompareSnpDevice;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.HeartbeatComsumerComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.HeartbeatExpectedResponseComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.HeartbeatProductionComparator;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatComparator implements ICompareSnpDevice {

	@Override
	public boolean compare(final SnpDevice originalSnpDevice, SnpDevice eclipseSnpDevice) throws SafetyLoopException {
		boolean compare = true;

		final HeartbeatConfiguration originalSnpDeviceHBConfiguration = originalSnpDevice.getHeartbeatConfiguration();
		final HeartbeatConfiguration eclipseSnpDeviceHBConfiguration = eclipseSnpDevice.getHeartbeatConfiguration();

		// if both are null we consider it as success / no heartbeat configuration
		if (originalSnpDeviceHBConfiguration == null && eclipseSnpDeviceHBConfiguration == null) {
			compare = true;
			return compare;
		}

		// When only one side is null, both values still reach the comparators below, which decide
		// the outcome.
		final List<ICompareHeartbeat> comparatorList = new ArrayList<ICompareHeartbeat>();

		comparatorList.add(new HeartbeatComsumerComparator());
		comparatorList.add(new HeartbeatExpectedResponseComparator());
		comparatorList.add(new HeartbeatProductionComparator());
		
		// &= keeps going after a false, so all three comparators run unless one throws; the method
		// returns true only if each returns true, and CompareRTModel turns a false into a
		// SafetyLoopException naming this class.
		for (ICompareHeartbeat comparator : comparatorList) {
			compare &= comparator.compare(originalSnpDeviceHBConfiguration, eclipseSnpDeviceHBConfiguration);
		}

		return compare;

	}

}
