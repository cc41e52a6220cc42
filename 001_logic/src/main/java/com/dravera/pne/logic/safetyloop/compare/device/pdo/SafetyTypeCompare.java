package com.dravera.pne.logic.safetyloop.compare.device.pdo;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.IComparePDO;

/**
 * This class is used to compare the PDO's Safety Type of the SNp safe loops
 * for original and reverse comun
 */
public class SafetyTypeCompare implements IComparePDO {

    @Override
    public boolean compare(Pdo originalPDO, Pdo reversePDO) throws SafetyLoopException {

        // This uses != on the safety types, which is a value check for a primitive or an enum but
        // an identity check for any other object type.
        if (originalPDO.getSafetyType() != reversePDO.getSafetyType()) {
            throw new SafetyLoopException("SNp PDO Safety Type comparison failed");
        }

        return true;
    }
}
