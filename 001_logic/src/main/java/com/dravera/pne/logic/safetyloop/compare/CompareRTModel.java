/*
 * Checks that two PNE exports agree. SNP devices are paired by device name, and each pair goes
 * through the network, PDO and heartbeat comparators. The project tool info is then checked by
 * name and checksum comparators. A device mismatch ends the check with a SafetyLoopException
 * rather than a false result. So compare returns false only from empty device lists or from a
 * project comparator returning false.
 */
package com.dravera.pne.logic.safetyloop.compare;

import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.HeartbeatComparator;
import com.dravera.pne.logic.safetyloop.compare.device.NetworkDeviceComparator;
import com.dravera.pne.logic.safetyloop.compare.device.PDOConfigurationComparator;
import com.dravera.pne.logic.safetyloop.compare.project.ICompareOriginalToolInfo;
import com.dravera.pne.logic.safetyloop.compare.project.ProjectChecksum;
import com.dravera.pne.logic.safetyloop.compare.project.ProjectNameComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Compare RT Models
 * 
 *
 */
public class CompareRTModel {

	

	public boolean compare(PneExport originalModel, PneExport eclipseModel) throws SafetyLoopException {

		List<SnpDevice> originalModelDeviceList = originalModel.getPneProject().getSnpDeviceList();
		List<SnpDevice> eclipseModelDeviceList = eclipseModel.getPneProject().getSnpDeviceList();

		boolean compareResult = compareSnpDeviceConfiguration(originalModelDeviceList, eclipseModelDeviceList);

		// &= does not short-circuit, so the project comparators still run when the device step
		// returned false; for two empty device lists the result is false whatever they return.
		compareResult &= compareProjectDetails(originalModel, eclipseModel);

		return compareResult;
	}

	private boolean compareProjectDetails(PneExport originalModel, PneExport eclipseModel) throws SafetyLoopException {

		boolean compareResult = true;

		OriginalToolInfo originalOriginalToolInfo = originalModel.getOriginalToolInfo();
		OriginalToolInfo eclipseOriginalToolInfo = eclipseModel.getOriginalToolInfo();
		
		List<ICompareOriginalToolInfo> comparatorList = new ArrayList<ICompareOriginalToolInfo>();
		
		comparatorList.add(new ProjectNameComparator());
		comparatorList.add(new ProjectChecksum());
		
		// Each comparator runs even after an earlier one returned false, and the result is true
		// only when both return true.
		for(ICompareOriginalToolInfo comparator : comparatorList) {
			compareResult &= comparator.compare(originalOriginalToolInfo, eclipseOriginalToolInfo);
		}

		return compareResult;

	}

	/**
	 * Each device is paired with its counterpart by engineering tool device name. An original
	 * device with no name match throws, and both empty lists return
	 * false.
	 */
	private boolean compareSnpDeviceConfiguration(List<SnpDevice> originalModelDeviceList, List<SnpDevice> eclipseModelDeviceList) throws SafetyLoopException {

		boolean compareResult = false;

		// A count mismatch throws before any pairing; together with the name lookup below, every
		// original device must then find a partner with the same name.
		if (originalModelDeviceList.size() != eclipseModelDeviceList.size()) {
			throw new SafetyLoopException("Number of RT Device Configurations do not match in safety loop calculations");
		}

		List<ICompareSnpDevice> rtDeviceComparatorList = new ArrayList<ICompareSnpDevice>();
		rtDeviceComparatorList.add(new NetworkDeviceComparator());
		rtDeviceComparatorList.add(new PDOConfigurationComparator());
		rtDeviceComparatorList.add(new HeartbeatComparator());

		for (SnpDevice originalSnpDevice : originalModelDeviceList) {

			String originalNwDeviceName = originalSnpDevice.getEngToolDevice().getName();

			// findFirst keeps list order even on a parallel stream, so among equal names the
			// earliest eclipse device is chosen; each original is looked up on its own, so two
			// originals sharing a name pair with the same eclipse device.
			Optional<SnpDevice> eclipseSnpDeviceptional = eclipseModelDeviceList.parallelStream().filter(eclipseSnpDevice -> eclipseSnpDevice.getEngToolDevice().getName().equals(originalNwDeviceName)).findFirst();

			if (eclipseSnpDeviceptional.isPresent()) {

				SnpDevice eclipseSnpDevice = eclipseSnpDeviceptional.get();

				for (ICompareSnpDevice rtDeviceComparator : rtDeviceComparatorList) {

					// Plain assignment is enough because any false throws; once the loop has run
					// at all, the value left is true.
					compareResult = rtDeviceComparator.compare(originalSnpDevice, eclipseSnpDevice);

					if (compareResult == false) {
						throw new SafetyLoopException("Safety loop failure, issue on the comparator , " + rtDeviceComparator.getClass().getName());
					}

				}

			} else {
				throw new SafetyLoopException("No matching RT Device Configuration found for device " + originalNwDeviceName + " in safety loop calculations");
			}

		}
		return compareResult;
	}

}
