/*
 * Compares the PDO lists of two paired SNP devices. The lists must have the same length, and each
 * original PDO is paired with the first eclipse PDO of the same PID. Every pair then goes through
 * five PDO comparators whose results are ANDed.
 */
package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.ICompareSnpDevice;
import com.dravera.pne.logic.safetyloop.compare.device.pdo.CycleTimeCompare;
import com.dravera.pne.logic.safetyloop.compare.device.pdo.DirectionCompare;
import com.dravera.pne.logic.safetyloop.compare.device.pdo.PDOElementCompare;
import com.dravera.pne.logic.safetyloop.compare.device.pdo.PIDCompare;
import com.dravera.pne.logic.safetyloop.compare.device.pdo.SafetyTypeCompare;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PDOConfigurationComparator implements ICompareSnpDevice {

	@Override
	public boolean compare(SnpDevice originalSnpDevice, SnpDevice eclipseSnpDevice) throws SafetyLoopException {
		boolean compareResult = false;

		final List<Pdo> eclipseEngPDOList = eclipseSnpDevice.getPdoList();
		final List<Pdo> originalPDOList = originalSnpDevice.getPdoList();

		if (originalPDOList.size() != eclipseEngPDOList.size()) {
			throw new SafetyLoopException("Number of SNp PDO element do not match");
		}

		// Set to true only after the size check, so two empty PDO lists pass with true, whereas
		// two empty device lists in CompareRTModel give false.
		compareResult = true;

		for (final Pdo originalPDO : originalPDOList) {

			// PIDs are compared with ==; findFirst keeps list order, so with repeated PIDs each
			// original uses the earliest eclipse PDO carrying that PID.
			final Optional<Pdo> eclipsePDOOptional = eclipseEngPDOList.parallelStream().filter(eclipsePDO -> eclipsePDO.getPid() == originalPDO.getPid()).findFirst();

			if (eclipsePDOOptional.isPresent()) {
				compareResult &= comparePDO(originalPDO, eclipsePDOOptional.get());
			} else {
				// A missing PID throws at once, as CompareRTModel does for an unmatched device.
				throw new SafetyLoopException("Safetyloop failed as matching PID values could not be found");
			}
		}

		return compareResult;
	}

	private boolean comparePDO(Pdo originalPDO, Pdo eclipsePDO) throws SafetyLoopException {
		boolean compareResult = true;

		List<IComparePDO> pdoComparatorList = new ArrayList<IComparePDO>();

		// PIDCompare runs again on pairs already matched by PID; every comparator runs because &=
		// does not short-circuit.
		pdoComparatorList.add(new PIDCompare());
		pdoComparatorList.add(new CycleTimeCompare());
		pdoComparatorList.add(new DirectionCompare());
		pdoComparatorList.add(new SafetyTypeCompare());
    	pdoComparatorList.add(new PDOElementCompare());

		for (IComparePDO comparePDO : pdoComparatorList) {

			compareResult &= comparePDO.compare(originalPDO, eclipsePDO);

		}

		return compareResult;
	}

}
