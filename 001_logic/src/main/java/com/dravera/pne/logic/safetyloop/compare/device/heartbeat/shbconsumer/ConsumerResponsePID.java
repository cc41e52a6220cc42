package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbConsumer;

/**
 * This class compares the ShbConsumer objects responsePID of the Original Comtool and
 * Reverse Comtool.
 */
public class ConsumerResponsePID implements ICompareShbConsumer {

    /**
     * This method compares the ResponsePID property of the Heartbeat Consumer ShbConsumer present in original Comtool
     * and reverse Comtool
     * @param originalConsumer Expected Heartbeat Consumer ShbConsumer of Expected CommTool
     * @param reverseConsumer ShbConsumer of Reverse PCB CommTool
     * @return true if the values match
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbConsumer originalConsumer, ShbConsumer reverseConsumer) throws SafetyLoopException{

        // The response PIDs are compared with ==, which is numeric equality while getResponsePid
        // returns a primitive.
        boolean isEqual = originalConsumer.getResponsePid() == reverseConsumer.getResponsePid();

        // A mismatch throws SafetyLoopException, so the returned boolean is only ever true.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Consumer Response PID values do not match");
        }
        
        return isEqual;
    }
}
