package com.dravera.pne.logic.safetyloop.compare.device.pdo;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.IComparePDO;

/**
 * This class is used to compare the PDO's PID information of the SNp safe loops
 * for original and reverse comun
 */
public class PIDCompare implements IComparePDO {

    @Override
    public boolean compare(Pdo originalPDO, Pdo reversePDO) throws SafetyLoopException {

        // The PIDs must be exactly equal. A mismatch throws, so the method never returns false.
        if (originalPDO.getPid() != reversePDO.getPid()) {
            throw new SafetyLoopException("PID comparison failed");
        }

        return true;
    }
}
