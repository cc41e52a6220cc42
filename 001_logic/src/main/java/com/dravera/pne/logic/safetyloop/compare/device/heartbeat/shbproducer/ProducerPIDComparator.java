package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbproducer;

import com.dravera.common.engtoolexport.pneexport.ShbProducer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbProducer;

/**
 * This class compares the ShbProducer objects Pid informations of the Original Comtool and
 * Reverse Comtool.
 */
public class ProducerPIDComparator implements ICompareShbProducer {
    /**
     * This method compares the PID property of the ShbProducer present in original Comtool and
     * reverse Comtool
     * @param originalShbProducer Expected Heartbeat producer ShbProducer
     * @param reverseShbProducer Reverse Heartbeat producer ShbProducer
     * @return false or true
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbProducer originalShbProducer, ShbProducer reverseShbProducer) throws SafetyLoopException {

        // Both PIDs are widened to long, so the comparison is exact numeric equality.
        long originalShbProducerPid = originalShbProducer.getPid();
        long reverseShbProducerPid = reverseShbProducer.getPid();

        boolean isEqual = originalShbProducerPid == reverseShbProducerPid;

        // A mismatch throws SafetyLoopException; false is never returned.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Producer PID values do not match");
        }

        return isEqual;
    }
}
