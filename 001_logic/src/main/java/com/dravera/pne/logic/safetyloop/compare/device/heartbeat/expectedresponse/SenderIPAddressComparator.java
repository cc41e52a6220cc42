package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse;

import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareExpectedResponse;

/**
 * This class compares the ShbExpectedResponse objects SenderIPAddress property of the Original Comtool and
 * Reverse Comtool.
 */
public class SenderIPAddressComparator implements ICompareExpectedResponse {

    /**
     * This method compares The SenderIPAddress property of the ShbExpectedResponse present in original Comtool
     * and reverse Comtool
     * @param originalExpectedResponse Expected Heartbeat Consumer ExpectedResponse of Expected CommTool
     * @param reverseExpectedResponse ExpectedResponse of Reverse PCB CommTool
     * @return boolean
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbExpectedResponse originalExpectedResponse, ShbExpectedResponse reverseExpectedResponse)
            throws SafetyLoopException {

        // The original sender address must be non-null, or this throws a NullPointerException
        // before any comparison. The reverse side may be null, which is treated as a mismatch.
        boolean isEqual = originalExpectedResponse.getSenderIpAddress().equals(reverseExpectedResponse.getSenderIpAddress());

        // A mismatch throws, so the method never returns false.
        if (!isEqual) {
            // This shares the timeout wording of other comparators although the sender IP address
            // differs, so the message alone does not identify the field.
            throw new SafetyLoopException ("Heartbeat Consumer Timeout values do not match");
        }

        return isEqual;
    }
}
