/*
 * Checks that two heartbeat configurations carry matching SHB expected-response lists by pairing
 * entries by position and running four per-field comparators on each pair. The comparator results
 * are ANDed into the returned value. A SafetyLoopException from the size check or from any
 * comparator passes straight to the caller.
 */
package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.ICompareHeartbeat;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse.MaxDelayComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse.ResponsePIDComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse.SenderIPAddressComparator;
import com.dravera.pne.logic.safetyloop.compare.device.heartbeat.expectedresponse.SenderSIDComparator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to compare the list of ExpectedResponse items for two different
 * HeartbeatConfiguration<br/>
 * Following parameters are compared: <br>
 * <ul>
 * <li>Max Delay</li>
 * <li>Sender IP</li>
 * <li>Response PID</li>
 * <li>Sender SID</li>
 * </ul>
 *
 */
public class HeartbeatExpectedResponseComparator implements ICompareHeartbeat {

    public HeartbeatExpectedResponseComparator() {
    }

    @Override
    public boolean compare(HeartbeatConfiguration originalHBConfiguration, HeartbeatConfiguration reverseHBConfiguration) throws SafetyLoopException {
        boolean compare = true;
        final List<ShbExpectedResponse> originalExpectedResponseList = originalHBConfiguration.getShbExpectedResponseList();
        final List<ShbExpectedResponse> reverseExpectedResponseList = reverseHBConfiguration.getShbExpectedResponseList();
        // The comparators are created before the size check, so they are built even on the call
        // that then throws for unequal sizes.
        final List<ICompareExpectedResponse> comparatorList = new ArrayList<>();
        comparatorList.add(new MaxDelayComparator());
        comparatorList.add(new SenderIPAddressComparator());
        comparatorList.add(new ResponsePIDComparator());
        comparatorList.add(new SenderSIDComparator());
        // The positional loop needs equal sizes. Two empty lists skip the loop and return true.
        if (originalExpectedResponseList.size() != reverseExpectedResponseList.size()) {
            compare = false;
            throw new SafetyLoopException("Number of SHB Expected Response items do not match");
        }
        // Entries are paired by index, so reordered but otherwise equal lists are compared against
        // different partners. Two responses give 2 × 4 = 8 comparator calls.
        for (int responseIndex = 0; responseIndex < originalExpectedResponseList.size(); responseIndex++) {
            final ShbExpectedResponse originalExpectedResponse = originalExpectedResponseList.get(responseIndex);
            final ShbExpectedResponse reverseExpectedResponse = reverseExpectedResponseList.get(responseIndex);
            for (ICompareExpectedResponse comparator : comparatorList) {
                // The non-short-circuit &= keeps calling the remaining comparators after a false
                // result, and one false anywhere makes the result false.
                compare &= comparator.compare(originalExpectedResponse, reverseExpectedResponse);
            }
        }
        return compare;
    }

}
