package com.dravera.pne.logic.modifier;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.pne.logic.cycletime.LCMCalculator;
import com.dravera.pne.logic.cycletime.SubprojectStatus;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This modifier sets the PASconnect cycle time of all devices of a sub
 * project. If the cycle time can be set, the return value is Status.OK_STATUS.
 */
public class SNpDeviceCycleTimeGroupModifier extends AEMFModifier {

	private SubprojectStatus _subprojectStatus;
	private SubProject _subProject = null;

	private LCMCalculator _lcmCalculator = null;

	public SNpDeviceCycleTimeGroupModifier(SubProject subProject, SubprojectStatus subprojectStatus) {
		_subprojectStatus = subprojectStatus;
		_subProject = subProject;
		_lcmCalculator = new LCMCalculator();
	}

	@Override
	public IStatus modify() throws ExecutionException {
		boolean result = true;

		@SuppressWarnings("deprecation")
		List<Device> subprojectStatusDeviceList = _subprojectStatus.getDeviceList();

		for (ProjectDevice projectDevice : _subProject.getPneDeviceList()) {
			// Devices listed in the subproject status take the group cycle time unchanged.
			long newCycleTime = _subprojectStatus.getCycleTime();
			
			// Devices outside the status list get the LCM of their own and the group cycle time
			if(!subprojectStatusDeviceList.contains(projectDevice.getDevice())) {
				// For example, a device time of 4 and a group time of 6 give 12, a multiple of
				// both.
				newCycleTime = _lcmCalculator.calculate(projectDevice.getDevice().getSnpDeviceCycleTime(), newCycleTime);

			}

			projectDevice.setCycleTime(newCycleTime);

			// The read-back detects a value the device refused; one refusal makes the whole result
			// CANCEL while the other devices keep their new times.
			result &= projectDevice.getCycleTime() == newCycleTime;

		}

		// The given cycle time was valid and has been set => return OK_STATUS.
		return result ? Status.OK_STATUS : Status.CANCEL_STATUS;
	}

	@Override
	public String getDescriptionForUndoableStack() {
		return "Setting the cycle time of the PASconnect device";
	}

	@Override
	public Project getModifiableObject() {
		// The sub project must be contained directly in a Project, or this cast throws.
		return (Project) _subProject.eContainer();
	}

}
