package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse;

import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareExpectedResponse;

/**
 * This class compares the ShbExpectedResponse objects Maximum Delay property of
 * the Original Comtool and Reverse Comtool.
 */
public class MaxDelayComparator implements ICompareExpectedResponse {

    /**
     * This method compares The Maximum delay property of the ShbExpectedResponse
     * present in original Comtool and reverse Comtool.
     * @param originalExpectedResponse ExpectedResponse of Expected CommTool
     * @param reverseExpectedResponse ExpectedResponse of Reverse CommTool
     * @return boolean
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbExpectedResponse originalExpectedResponse, ShbExpectedResponse reverseExpectedResponse)
            throws SafetyLoopException {

        // The values are compared with ==, so this is a numeric match when the getter returns a
        // primitive; if it ever returns a boxed type, == compares references instead.
        boolean isEqual = originalExpectedResponse.getMaximumDelay() == reverseExpectedResponse.getMaximumDelay();

        // A mismatch never returns false; it throws, so the boolean result is only ever true and
        // callers must catch the exception.
        if (!isEqual) {
            // This message mentions the consumer timeout even though the field is the maximum
            // delay, so search by class rather than by message text.
            throw new SafetyLoopException ("Heartbeat Consumer Timeout values do not match");
        }

        return isEqual;
    }
}
