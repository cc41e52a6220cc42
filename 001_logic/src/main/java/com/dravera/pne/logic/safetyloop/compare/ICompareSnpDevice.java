package com.dravera.pne.logic.safetyloop.compare;

import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * This interface is used by all individual Device comparator classes
 *
 */
public interface ICompareSnpDevice {

    /**
     * Returns false or throws SafetyLoopException when the two devices differ in the aspect this
     * comparator checks.
     */
    public boolean compare(final SnpDevice originalDevice, SnpDevice eclipseDevice) throws SafetyLoopException;
}
