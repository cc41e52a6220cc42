package com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbproducer;

import com.dravera.common.engtoolexport.pneexport.ShbProducer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.ICompareShbProducer;

/**
 * This class compares the ShbProducer objects CycleTime of the Expected Comtool and
 * Reverse Comtool.
 */
public class ProducerCycleTime implements ICompareShbProducer {

    /**
     * This method compares the Cycle time property of the ShbProducer present in
     * Expected Comtool and Reverse Comtool
     *
     * @param originalShbProducer Expected Heartbeat producer ShbProducer
     * @param reverseShbProducer  Reverse Heartbeat producer ShbProducer
     * @return false or true
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(ShbProducer originalShbProducer, ShbProducer reverseShbProducer) throws SafetyLoopException {

        // Both cycle times are widened to long before comparing, so there is no tolerance and even
        // a one-unit difference fails.
        long originalShbProducerCT = originalShbProducer.getCycleTime();
        long reverseShbProducerCT = reverseShbProducer.getCycleTime();

        boolean isEqual = originalShbProducerCT == reverseShbProducerCT;

        // A mismatch throws, so the method returns normally only with true.
        if (!isEqual) {
            throw new SafetyLoopException ("Heartbeat Producer cycle time values do not match");
        }

        return isEqual;
    }
}
