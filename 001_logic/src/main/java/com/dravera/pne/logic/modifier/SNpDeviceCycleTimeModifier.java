package com.dravera.pne.logic.modifier;

import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This modifier sets the PASconnect cycle time. If the cycle time can be set,
 * the return value is Status.OK_STATUS.
 */
public class SNpDeviceCycleTimeModifier extends AEMFModifier {

	private long _newCycleTime = 0;
	private ProjectDevice _projectDevice = null;

	public SNpDeviceCycleTimeModifier(ProjectDevice projectDevice, long newCycleTime) {
		_newCycleTime = newCycleTime;
		_projectDevice = projectDevice;
	}

	@Override
	public IStatus modify() throws ExecutionException {

		_projectDevice.setCycleTime(_newCycleTime);
		// Reading the value back shows whether the device accepted it; a refused value leads to
		// CANCEL instead of OK.
		boolean result = _projectDevice.getCycleTime() == _newCycleTime;

		// The given cycle time was valid and has been set => return OK_STATUS.
		return result ? Status.OK_STATUS : Status.CANCEL_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting the cycle time of the PASconnect device";
	}

	@Override
	public Project getModifiableObject() {
		// The owning project is looked up from the device for the undo stack.
		return PNEModelUtils.INSTANCE.getProject(_projectDevice);
	}

}
