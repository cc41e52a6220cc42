package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.ShbProducer;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * Interface for Compare Methods for the Producer Items of a
 * HeartbeatConfiguration
 *
 *
 */
public interface ICompareShbProducer {

    /**
     * Receives each configuration's single producer; the callers shown do no null check first.
     */
    public boolean compare(final ShbProducer original, final ShbProducer reverse) throws SafetyLoopException;

}
