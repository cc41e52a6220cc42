/*
 * Checks that the single SHB producer of two heartbeat configurations matches by running a PID
 * comparator and then a cycle-time comparator on the two producers and ANDing their results. There
 * is no size check, because each configuration supplies one producer object rather than a list.
 */
package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.common.engtoolexport.pneexport.ShbProducer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareHeartbeat;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbproducer.ProducerCycleTime;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbproducer.ProducerPIDComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to compare the producer parameter of two different
 * HeartbeatConfigurations. The following parameter are compared: <br>
 * <ul>
 * <li>Producer PID</li>
 * <li>Cycle time</li>
 * </ul>
 *
 *
 */
public class HeartbeatProductionComparator implements ICompareHeartbeat {

    public HeartbeatProductionComparator() {
    }

    @Override
    public boolean compare(HeartbeatConfiguration originalHBConfiguration, HeartbeatConfiguration reverseHBConfiguration) throws SafetyLoopException {
        boolean compare = true;
        final ShbProducer originalShbProducer = originalHBConfiguration.getShbProducer();
        final ShbProducer reverseShbProducer = reverseHBConfiguration.getShbProducer();
        final List<ICompareShbProducer> comparatorList = new ArrayList<>();
        comparatorList.add(new ProducerPIDComparator());
        comparatorList.add(new ProducerCycleTime());
        // Both comparators run even if the first returns false, because &= does not short-circuit.
        // An exception from the PID comparator ends the call before the cycle time is compared.
        for (ICompareShbProducer comparator : comparatorList) {
            compare &= comparator.compare(originalShbProducer, reverseShbProducer);
        }
        return compare;
    }

}
