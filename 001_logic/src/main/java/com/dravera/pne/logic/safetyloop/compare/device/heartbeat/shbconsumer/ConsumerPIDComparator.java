package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbConsumer;

/**
 * This class compares the ShbConsumer objects Pid property of the Original Comtool and
 * Reverse Comtool.
 */
public class ConsumerPIDComparator implements ICompareShbConsumer {

    /**
     * This method compares the PID property of the ShbConsumer present in original Comtool
     * and reverse Comtool
     * @param originalConsumer Expected Heartbeat Consumer ShbConsumer of Expected CommTool
     * @param reverseConsumer ShbConsumer of Reverse PCB CommTool
     * @return true if the values match
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbConsumer originalConsumer, ShbConsumer reverseConsumer) throws SafetyLoopException {

        // The consumer PIDs are compared with ==, which is numeric equality only while getPid
        // returns a primitive.
        boolean isEqual = originalConsumer.getPid() == reverseConsumer.getPid();

        // A mismatch throws; the method never reports false through its return value.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Consumer PID values do not match");
        }

        return isEqual;
    }
}
