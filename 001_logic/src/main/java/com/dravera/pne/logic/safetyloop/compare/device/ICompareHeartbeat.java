package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.pneexport.HeartbeatConfiguration;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * This interface is used by all individual Heartbeat comparator classes
 *
 */
public interface ICompareHeartbeat {
    /**
     * Either argument may be null when only one device has a heartbeat configuration.
     */
    public boolean compare(HeartbeatConfiguration originalConfig, HeartbeatConfiguration eclipseConfig) throws SafetyLoopException;
}
