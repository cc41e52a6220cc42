package com.dravera.pne.logic.safetyloop.compare.device.pdo;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.IComparePDO;

/**
 * This class is used to compare the PDO's Direction Information of the SNp safe loops
 * for original and reverse communication
 */
public class DirectionCompare implements IComparePDO {

    @Override
    public boolean compare(Pdo originalPDO, Pdo reversePDO) throws SafetyLoopException {
        // This uses != on the directions, which is a value check for a primitive or an enum but an
        // identity check for any other object type.
        if (originalPDO.getPdoDirection() != reversePDO.getPdoDirection()) {
            throw new SafetyLoopException("PDO Direction comparison failed");
        }
        return true;
    }
}
