package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse;

import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareExpectedResponse;

/**
 * This class compares the ShbExpectedResponse objects ResponsePID property of the Original Comtool and
 * Reverse Comtool.
 */
public class ResponsePIDComparator implements ICompareExpectedResponse {

    /**
     * This method compares The ResponsePID property of the ShbExpectedResponse present in original Comtool
     * and reverse Comtool
     * @param originalExpectedResponse Expected Heartbeat Consumer ExpectedResponse of Expected CommTool
     * @param reverseExpectedResponse ExpectedResponse of Reverse PCB CommTool
     * @return boolean
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbExpectedResponse originalExpectedResponse, ShbExpectedResponse reverseExpectedResponse)
            throws SafetyLoopException {

        // The comparison uses == on the response PIDs, so it is a numeric equality check while
        // getResponsePid returns a primitive.
        boolean isEqual = originalExpectedResponse.getResponsePid() == reverseExpectedResponse.getResponsePid();

        // A mismatch throws instead of returning false, so any caller relying on the return value
        // only ever sees true.
        if (!isEqual) {
            // This message reads as a timeout mismatch although the response PID is what differs;
            // do not match on this text to identify the failing field.
            throw new SafetyLoopException ("Heartbeat Consumer Timeout values do not match");
        }            
        
        return isEqual;        
    }
    
}
