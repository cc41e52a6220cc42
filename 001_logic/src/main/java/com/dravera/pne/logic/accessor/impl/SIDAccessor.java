package com.dravera.pne.logic.accessor.impl;

import com.dravera.pne.logic.accessor.ISIDAccessor;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class provides the functionality to access the SIDs assigned to each device in a PNE project. It can be
 * used to automatically return unique SID values and also to prep an existing PNE project with all the SIDs in use
 * 
 */
public class SIDAccessor implements ISIDAccessor {
	private Logger _logger = LogManager.getLogger(SIDAccessor.class);
	private Set<Integer> _sidsInUse = new HashSet<Integer>();
	private Project _pneProject;

	public SIDAccessor(Project pneProject) {
		this._pneProject = pneProject;
	}

	@Override
	public int getUniqueSID() {
		// Returns the lowest free SID, e.g. with 1 and 2 in use it returns 3 and marks it used.
		int nextSID = 1;

		while (nextSID <= 2047 && isValid(nextSID) == false) {
			nextSID++;
		}
		// All 2047 SIDs are taken, so 0 is returned, which the interface defines as "no free SID".
		if (nextSID > 2047) {
			Exception exception = new Exception("SIDAccessor : Warning, Next SID value has exceeded the maximum SID value");
			_logger.error(exception.getMessage(), exception);
			nextSID = 0;
		} else {
			// The SID is reserved immediately, so two calls never return the same value.
			_sidsInUse.add(nextSID);
		}
		return nextSID;
	}

	@Override
	public void clearSids() {
		_sidsInUse.clear();
	}

	@Override
	public boolean isValid(int sid) {
		boolean isValid = false;

		if (isInRange(sid) && !_sidsInUse.contains(sid)) {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public boolean generateUsedSIDs(Project pneProject) {
		// Rebuilds the set from scratch, so SIDs handed out earlier but not yet stored on a device
		// are dropped.
		clearSids();
		// Walks the project given at construction, not the argument.
		List<SubProject> engProjectList = this._pneProject.getSubProjectList();
		for (SubProject engProject : engProjectList) {
			List<ProjectDevice> pneDeviceList = engProject.getPneDeviceList();
			for (ProjectDevice pneDevice : pneDeviceList) {
				int pneDeviceSid = pneDevice.getSid();
				/* SID value zero indicates that it has not been assigned yet */
				if (pneDeviceSid != 0) {
					if (isValid(pneDeviceSid)) {
						_sidsInUse.add(pneDeviceSid);
					} else {
						// A duplicate or out-of-range SID stops the scan, leaving the set only
						// partly filled.
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean isInRange(int sid) {
		boolean isValid = false;

		// Valid SIDs run from 1 to 2047 (0x7FF); 0 is excluded because it means unassigned.
		if (sid >= 0x01 && sid <= 0x7FF) {
			isValid = true;
		}
		return isValid;
	}
}
