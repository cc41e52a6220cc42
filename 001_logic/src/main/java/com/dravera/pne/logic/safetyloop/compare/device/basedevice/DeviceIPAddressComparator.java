package com.dravera.pne.logic.safetyloop.compare.device.basedevice;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareBaseDevice;

/**
 * Compares the IP address of the original device with the IP address of the
 * matching device. If the IP address of the original device matches with the
 * comparison device this method returns true. Will throw an
 * SafetyLoopException(<b>Network Device IP Addresses do not match</b>) if the
 * IP addresses do not match.
 *
 *
 */
public class DeviceIPAddressComparator implements ICompareBaseDevice {

    @Override
    public boolean compare(final BaseDevice originalBaseDevice, final BaseDevice reverseBaseDevice) throws SafetyLoopException {
        // Both IP addresses come back as strings and are compared by exact text, so differently
        // written forms of the same address do not match.
        final String originalIPAddress = originalBaseDevice.getIpAddress();
        final String reverseIPAddress = reverseBaseDevice.getIpAddress();
        // The original device's address must not be null or this throws NullPointerException; a
        // null reverse address is reported as a mismatch.
        if (!originalIPAddress.equals(reverseIPAddress)) {
            throw new SafetyLoopException("Network Device IP Addresses do not match");
        }
        return true;
    }

}
