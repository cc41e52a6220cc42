package com.dravera.pne.logic.safetyloop.compare.project;

import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * Defines methods for comparing two original tool info objects
 *
 */
public interface ICompareOriginalToolInfo {

    /**
     * @param originalOriginalToolInfo
     *            {@link OriginalToolInfo} describing the original project
     * @param reverseOriginalToolInfo
     *            {@link OriginalToolInfo} describing the reversed project
     * @return the result of the comparison (true= ok)
     * @throws SafetyLoopException
     *             if the comparison fails
     */
    public boolean compare(final OriginalToolInfo originalOriginalToolInfo,
	    final OriginalToolInfo reverseOriginalToolInfo)
	    throws SafetyLoopException;
}
