package com.dravera.pne.logic.safetyloop.compare.device.basedevice;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareBaseDevice;

/**
 * Compares the SNp version of the original device with the SNp version of the
 * matching device. If the SNp version of the original device matches with the
 * comparison device this method returns true. Will throw an
 * SafetyLoopException(<b>Network Device SNp verions do not match</b>) if the
 * SNp versions do not match.
 *
 *
 */
public class DeviceSnpVersionComparator implements ICompareBaseDevice {

    /**
     * This follows the same rule as the other device comparators: it returns true on a match and
     * throws on any difference.
     */
    @Override
    public boolean compare(BaseDevice originalBaseDevice, BaseDevice reverseBaseDevice) throws SafetyLoopException {
        final int originalSNpVersion = originalBaseDevice.getSnpVersion();
        final int reverseNpVersion = reverseBaseDevice.getSnpVersion();
        // Unlike the sibling classes, these parameters are not final; reassigning them here would
        // change which devices are compared.
        if (originalSNpVersion != reverseNpVersion) {
            throw new SafetyLoopException("Network Device SNp verions do not match");
        }
        return true;
    }

}
