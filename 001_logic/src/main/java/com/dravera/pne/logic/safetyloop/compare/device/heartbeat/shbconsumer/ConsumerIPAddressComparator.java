package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbConsumer;

/**
 * This class compares the ShbConsumer objects IPAddress values of the Original Comtool and
 * Reverse Comtool.
 */
public class ConsumerIPAddressComparator implements ICompareShbConsumer {

    /**
     * This method compares the IPAddress property of the ShbConsumer present in original Comtool
     * and reverse Comtool
     * @param originalConsumer Expected Heartbeat Consumer ShbConsumer of Expected CommTool
     * @param reverseConsumer ShbConsumer of Reverse PCB CommTool
     * @return true if the values match
     * @throws SafetyLoopException
     */

    @Override
    public boolean compare(ShbConsumer originalConsumer, ShbConsumer reverseConsumer) throws SafetyLoopException {
        // The original consumer's IP address must be non-null, or equals is called on null and
        // throws. A null on the reverse side counts as a mismatch.
        boolean isEqual = originalConsumer.getIpAddress().equals(reverseConsumer.getIpAddress());

        // A mismatch throws, so a normal return always carries true.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Consumer IP Address values do not match");
        }

        return isEqual;
    }
}
