package com.dravera.pne.logic.safetyloop.compare.device.heartbeat;

import com.dravera.common.engtoolexport.pneexport.ShbExpectedResponse;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * Interface for Compare Methods for the Expected Response Items of a
 * HeartbeatConfiguration.
 *
 */
public interface ICompareExpectedResponse {

    /**
     * Implementations return true for a match and may throw SafetyLoopException to report a
     * mismatch.
     */
    public boolean compare(final ShbExpectedResponse original, final ShbExpectedResponse reverse) throws SafetyLoopException;

}
