package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbConsumer;

/**
 * This class compares the ShbConsumer objects timeout values (time out)
 */

public class ConsumerTimeoutComparator implements ICompareShbConsumer {

    /**
     * This method compares the Timeout property of the ShbConsumer present in original Comtool
     * and reverse Comtool
     * @param originalConsumer Expected Heartbeat Consumer ShbConsumer of Expected CommTool
     * @param reverseConsumer ShbConsumer of Reverse PCB CommTool
     * @return true if the values match
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbConsumer originalConsumer, ShbConsumer reverseConsumer) throws SafetyLoopException {

        // The timeouts are compared with == and no tolerance, so values that differ by even one
        // unit are a mismatch.
        boolean isEqual = originalConsumer.getTimeOut() == reverseConsumer.getTimeOut();

        // A mismatch throws instead of returning false.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Consumer Timeout values do not match");
        }
        
        return isEqual;
    }
}
