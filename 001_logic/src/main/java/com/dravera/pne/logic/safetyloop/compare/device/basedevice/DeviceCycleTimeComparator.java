package com.dravera.pne.logic.safetyloop.compare.device.basedevice;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareBaseDevice;

/**
 * Compares the cycle time of the original device with the cycle time of the
 * matching device. If the cyle time of the original device matches with the
 * comparison device this method returns true. Will throw an
 * SafetyLoopException(<b>Network Device cycle times do not match</b>) if the
 * cycle times do not match.
 *
 *
 */
public class DeviceCycleTimeComparator implements ICompareBaseDevice {

    @Override
    public boolean compare(final BaseDevice originalBaseDevice, final BaseDevice reverseBaseDevice) throws SafetyLoopException {
        // A mismatch never returns false; it always throws, so callers combining results with &=
        // only ever see true from this method.
        final long originalCycletime = originalBaseDevice.getSnpDeviceCycleTime();
        final long reverseCycleTime = reverseBaseDevice.getSnpDeviceCycleTime();
        // Compared as primitive longs, so zero on both sides counts as a match.
        if (originalCycletime != reverseCycleTime) {
            throw new SafetyLoopException("Network Device cycle times do not match");
        }
        return true;
    }

}
