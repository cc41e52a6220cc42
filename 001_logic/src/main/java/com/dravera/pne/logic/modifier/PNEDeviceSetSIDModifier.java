package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Sets the SID of a PNE device, together with its RTFL position and bus
 * master flag.
 */
public class PNEDeviceSetSIDModifier extends AEMFModifier {

	private ProjectDevice _pneDevice;
	private int _sidValue;

	public PNEDeviceSetSIDModifier(ProjectDevice pneDevice, int sidValue) {
		_pneDevice = pneDevice;
		_sidValue = sidValue;
	}

	@Override
	public IStatus modify() throws ExecutionException {
		// The RTFL position is written with the same value as the SID and the bus master flag is
		// derived from it, so all three change in one modifier and one undo step.
		_pneDevice.setSid(_sidValue);
		// TODO setting the RTFL to the same value of the current SID
		// could cause that two RTFL addresses are identical. We need to
		// check within the ProjectNOC to see if another RTFL address is set in
		// _pneDevice.
		// I strongly suggest to set initially the RTFL to -1 and then add an
		// additional check in the ProjectNOC to ensure valid settings.
		_pneDevice.setRtflPosition(_sidValue);

		// If the SID is 1, the ProjectDevice will be the bus master.
		if (_sidValue == 1)
			_pneDevice.setIsBusMaster(true);
		else
			_pneDevice.setIsBusMaster(false);

		// Always OK; no value of the SID is rejected here.
		return Status.OK_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting PNE Device SID value";
	}

	@Override
	public Project getModifiableObject() {
		// The device must sit directly in a SubProject whose container is the Project; otherwise
		// these casts throw ClassCastException.
		return (Project) ((SubProject) _pneDevice.eContainer()).eContainer();
	}
}
