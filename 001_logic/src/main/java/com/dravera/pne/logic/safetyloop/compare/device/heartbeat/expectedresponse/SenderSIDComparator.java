package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse;

import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareExpectedResponse;

/**
 * This class compares the ShbExpectedResponse objects ResponseSenderSID property of the Original Comtool and
 * Reverse Comtool.
 */
public class SenderSIDComparator implements ICompareExpectedResponse {

    /**
     * This method compares The ResponseSenderSID property of the ShbExpectedResponse present in Original Comtool
     * and Reverse Comtool
     * @param originalExpectedResponse Expected Heartbeat Consumer ExpectedResponse of Expected CommTool
     * @param reverseExpectedResponse ExpectedResponse of Reverse PCB CommTool
     * @return boolean
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbExpectedResponse originalExpectedResponse, ShbExpectedResponse reverseExpectedResponse)
            throws SafetyLoopException {

        // The comparison uses == on the sender SIDs, so it is a value match while
        // getResponseSenderSid returns a primitive type.
        boolean isEqual = originalExpectedResponse.getResponseSenderSid() == reverseExpectedResponse.getResponseSenderSid();

        // A mismatch throws SafetyLoopException rather than returning false, so the result is true
        // whenever the method returns normally.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Expected Response SID values do not match");
        }
        return isEqual;
    }

}
