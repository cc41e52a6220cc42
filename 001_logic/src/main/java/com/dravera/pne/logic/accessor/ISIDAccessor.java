package com.dravera.pne.logic.accessor;

import com.dravera.common.engtoolexport.logic.pid.ICommonAccessor;
import com.dravera.pne.model.pneproject.Project;

/**
 * A SID is an int that a device uses; 0 means no SID is assigned.
 */
public interface ISIDAccessor extends ICommonAccessor {
	/**
	 * This command automatically returns a new SID number which can be used by the current device
	 * 
	 * @return SID, or 0 if no free SID is left
	 */
	int getUniqueSID();

	/**
	 * clears all the SIDs stored by the current device SID accessor
	 */
	void clearSids();

	/**
	 * @param sid
	 *            SID value
	 * @return <tt>true</tt> if the SID number passed as argument is in range and not being used already ; <tt>false</tt> otherwise
	 */
	boolean isValid(int sid);

	/**
	 * Generates the list of SIDs that have been assigned to the various devices in the PNE project by looping through the
	 * engineering projects
	 * 
	 * @return false if there is a duplicated SID, else returns true
	 */
	boolean generateUsedSIDs(Project pneProject);
}
