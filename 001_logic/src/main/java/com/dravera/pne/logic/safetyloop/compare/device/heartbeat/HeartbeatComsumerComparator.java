/*
 * Checks that two heartbeat configurations carry matching SHB consumer lists by pairing consumers
 * by position and running five per-field comparators on each pair. A size mismatch throws
 * SafetyLoopException before any comparator is built. Otherwise every comparator's boolean result
 * on every pair is ANDed into the returned value, and an exception from a comparator ends the
 * check at that pair.
 */
package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareHeartbeat;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer.ConsumerIPAddressComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer.ConsumerPIDComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer.ConsumerProducerSIDComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer.ConsumerResponsePID;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.shbconsumer.ConsumerTimeoutComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to compare the list of SHB consumers of two different
 * HeartbeatConfigurations. The following parameters are compared: <br/>
 * <ul>
 * <li>n</li>
 * <li>timeout</li>
 * <li>producer SID</li>
 * <li>producer IP</li>
 * <li>producer PID</li>
 * <li>response PID</li>
 * </ul>
 *
 *
 */
public class HeartbeatComsumerComparator implements ICompareHeartbeat {

    public HeartbeatComsumerComparator() {
    }

    @Override
    public boolean compare(final HeartbeatConfiguration originalHBConfiguration, final HeartbeatConfiguration reverseHBConfiguration) throws SafetyLoopException {
        boolean compare = true;
        final List<ShbConsumer> originalShbConsumer = originalHBConfiguration.getShbConsumerList();
        final List<ShbConsumer> reverseShbConsumer = reverseHBConfiguration.getShbConsumerList();
        // The indexed loop below needs equal sizes: with 2 and 3 items the third consumer would
        // have no partner. Two empty lists pass this check and return true without any comparator
        // call.
        if (originalShbConsumer.size() != reverseShbConsumer.size()) {
            compare = false;
            throw new SafetyLoopException("Number of SHB Consumer items do not match");
        }

        // The list order decides which field's exception surfaces first when several fields
        // differ.
        final List<ICompareShbConsumer> comparatorList = new ArrayList<>();
        comparatorList.add(new ConsumerIPAddressComparator());
        comparatorList.add(new ConsumerPIDComparator());
        comparatorList.add(new ConsumerProducerSIDComparator());
        comparatorList.add(new ConsumerResponsePID());
        comparatorList.add(new ConsumerTimeoutComparator());

        // Consumers are matched by index, not by content, so the same consumers in another order
        // meet different partners. Three consumers give 3 × 5 = 15 comparator calls.
        for (int consumerIndex = 0; consumerIndex < originalShbConsumer.size(); consumerIndex++) {
            final ShbConsumer originalConsumer = originalShbConsumer.get(consumerIndex);
            final ShbConsumer reverseConsumer = reverseShbConsumer.get(consumerIndex);
            for (ICompareShbConsumer comparator : comparatorList) {
                // Because &= does not short-circuit, later comparators still run after one returns
                // false, and a single false makes the whole result false.
                compare &= comparator.compare(originalConsumer, reverseConsumer);
            }
        }
        return compare;
    }

}
