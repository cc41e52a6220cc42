package com.dravera.pne.logic.safetyloop.compare.device.basedevice;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareBaseDevice;

/**
 * Compares the SID of the original device with the SID of the matching device.
 * If the SID of the original device matches with the comparison device this
 * method returns true. Will throw an SafetyLoopException(<b>Network Device SID
 * values do not match</b>) if the SID values do not match.
 *
 *
 */
public class DeviceSIDComparator implements ICompareBaseDevice {

    /**
     * On a mismatch this throws rather than returning false, so the true return only signals that
     * both SID values are equal.
     */
    @Override
    public boolean compare(final BaseDevice originalBaseDevice, final BaseDevice reverseBaseDevice) throws SafetyLoopException {
        final int originalSID = originalBaseDevice.getSid();
        final int reverseSID = reverseBaseDevice.getSid();
        // A primitive int comparison, so no null handling is needed and zero on both sides
        // matches.
        if (originalSID != reverseSID) {
            throw new SafetyLoopException("Network Device SID values do not match");
        }
        return true;
    }

}
