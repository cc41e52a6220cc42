/*
 * Checks that the original and reversed projects have identical names, using exact case-sensitive
 * string equality, and reports any difference by throwing rather than returning false.
 */
package com.dravera.pne.logic.safetyloop.compare.project;

import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

public class ProjectNameComparator implements ICompareOriginalToolInfo {

    @Override
    public boolean compare(final OriginalToolInfo originalOriginalToolInfo,
	    final OriginalToolInfo reverseOriginalToolInfo)
	    throws SafetyLoopException {

	final String originalProjectName = originalOriginalToolInfo
		.getProjectName();

	final String reverseProjectName = reverseOriginalToolInfo
		.getProjectName();

	// A null reverse name counts as a mismatch; a null original name raises NullPointerException
	// here.
	final boolean result = originalProjectName.equals(reverseProjectName);

	if (!result) {
	    throw new SafetyLoopException(
		    "Original sub-project names do not match");
	}

	return result;
    }

}
