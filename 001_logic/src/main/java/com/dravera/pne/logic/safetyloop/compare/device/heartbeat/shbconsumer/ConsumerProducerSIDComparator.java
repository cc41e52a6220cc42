package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbConsumer;

/**
 * This class compares the ShbConsumer objects ProducerSID values
 */
public class ConsumerProducerSIDComparator implements ICompareShbConsumer {

    /**
     * This method compares the ProducerSID property of the ShbConsumer present in original Comtool
     * and reverse Comtool
     * @param originalConsumer Expected Heartbeat Consumer ShbConsumer of Expected CommTool
     * @param reverseConsumer ShbConsumer of Reverse PCB CommTool
     * @return true if the values match
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbConsumer originalConsumer, ShbConsumer reverseConsumer) throws SafetyLoopException {
        // The producer SIDs are compared with ==, which is a value comparison only while the
        // getter returns a primitive.
        boolean isEqual = originalConsumer.getProducerSid() == reverseConsumer.getProducerSid();

        // A mismatch throws, so a normal return is always true and callers must handle the
        // exception.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Consumer producer SID values do not match");
        }

        return isEqual;
    }
}
