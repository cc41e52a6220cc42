/*
 * Checks that the original and reversed project descriptions carry the same project interface
 * checksum, comparing the two strings exactly and case-sensitively.
 */
package com.dravera.pne.logic.safetyloop.compare.project;

import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

public class ProjectChecksum implements ICompareOriginalToolInfo {

    @Override
    public boolean compare(final OriginalToolInfo originalOriginalToolInfo,
	    final OriginalToolInfo reverseOriginalToolInfo)
	    throws SafetyLoopException {

	final String originalProjectInterfaceCrc = originalOriginalToolInfo
		.getProjectInterfaceCrc();

	final String reverseProjectInterfaceCrc = reverseOriginalToolInfo
		.getProjectInterfaceCrc();

	// A null reverse checksum compares unequal and throws below; a null original checksum raises
	// NullPointerException here instead.
	final boolean result = originalProjectInterfaceCrc
		.equals(reverseProjectInterfaceCrc);

	if (!result) {
	    throw new SafetyLoopException(
		    "Original sub-project interface checksum values do not match");
	}

	// Always true at this point, since a mismatch throws rather than returning false.
	return result;
    }

}
