package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.ShbConsumer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * Interface for Compare Methods for the Consumer Items of a
 * HeartbeatConfiguration
 *
 *
 */
public interface ICompareShbConsumer {

    /**
     * Called once for each index-matched pair of consumers; both arguments come from the same list
     * position.
     */
    public boolean compare(final ShbConsumer original, final ShbConsumer reverse) throws SafetyLoopException;

}
