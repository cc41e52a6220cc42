package com.dravera.pne.logic.safetyloop.compare.device.pdo;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.IComparePDO;

/**
 * This class is used to compare the PDO's cycle time of the SNp safe loops
 * for original and reverse comun
 */
public class CycleTimeCompare implements IComparePDO {

    @Override
    public boolean compare(Pdo originalPDO, Pdo reversePDO) throws SafetyLoopException {

        // The cycle times must match exactly, with no tolerance. A mismatch throws, so the method
        // only returns true.
        if (originalPDO.getCycleTime() != reversePDO.getCycleTime()) {
            throw new SafetyLoopException("SNp PDO Cycle Time comparison failed");
        }

        return true;
    }
}
