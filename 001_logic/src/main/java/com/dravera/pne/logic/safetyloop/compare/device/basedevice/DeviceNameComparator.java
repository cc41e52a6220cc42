package com.dravera.pne.logic.safetyloop.compare.device.basedevice;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareBaseDevice;

/**
 * Compares the name of the original device with the name of the matching device.
 * If the name of the original device matches with the comparison device this
 * method returns true. Will throw an SafetyLoopException(<b>Network Device names
 * do not match</b>) if the device names do not match.
 *
 *
 */
public class DeviceNameComparator implements ICompareBaseDevice {

    @Override
    public boolean compare(final BaseDevice originalBaseDevice, final BaseDevice reverseBaseDevice) throws SafetyLoopException {
        // Names are compared by exact, case-sensitive text.
        final String originalDeviceName = originalBaseDevice.getName();
        final String reverseDeviceName = reverseBaseDevice.getName();
        // A null original name throws NullPointerException instead of SafetyLoopException; a null
        // reverse name counts as a mismatch and throws SafetyLoopException.
        if (!originalDeviceName.equals(reverseDeviceName)) {
            throw new SafetyLoopException("Network Device names do not match");
        }
        return true;
    }

}
