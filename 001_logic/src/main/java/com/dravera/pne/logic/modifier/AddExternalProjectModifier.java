package com.dravera.pne.logic.modifier;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.resource.AEMFModifier;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * EMF Model Modifier that adds a new external project to a modifiable pne
 * project that is passed to the Modifier in the constructor. The external
 * project is retrieved in form of an exchange file that contents are passed to
 * the constructor in form of an EngToolExport object.
 */
public class AddExternalProjectModifier extends AEMFModifier {
	/**
	 * _pneProject is the modifiable pne project to which the external project will
	 * be added.
	 */
	private Project _pneProject;
	/**
	 * engProjectList is a list of SubProject objects. They are the Mediator Model
	 * containers for the external projects that makes it possible to contain them
	 * inside the PNE Project.
	 */
	private List<SubProject> engProjectList;

	/**
	 * Public constructor that initializes the Modifier with a valid pne project to
	 * which the external project will be added, and the EngToolProject that
	 * contains the model data of the external project.
	 * 
	 * @param pneProject
	 *            A valid modifiable pne project to which engToolProject will be
	 *            added.
	 * @param engToolExport
	 *            An instance of EngToolProject resource containing the model data
	 *            between the external project and the modifiable pne project.
	 */
	public AddExternalProjectModifier(Project pneProject, EngToolExport engToolExport) {
		super();
		this._pneProject = pneProject;
		this.engProjectList = new ArrayList<SubProject>();
		SubProject engProject = PneprojectFactory.eINSTANCE.createSubProject();
		engProject.setEngToolExport(engToolExport);

		// The sub project and its device wrappers are built once here, so modify() adds the same
		// prepared objects each time it runs; an export without devices still yields a sub project
		// with an empty device list.
		List<Device> exportContentDeviceList = engToolExport.getEngToolProject().getDeviceList();

		// Create wrapper PNEProject Device and
		// set the actual engineeringTool Device as a contained element

		for (Device exportContentDevice : exportContentDeviceList) {
			ProjectDevice pneDevice = PneprojectFactory.eINSTANCE.createProjectDevice();
			pneDevice.setDevice(exportContentDevice);
			// The wrapper copies the sid of the exported device so both carry the same identifier.
			pneDevice.setSid(exportContentDevice.getSid());
			engProject.getPneDeviceList().add(pneDevice);
		}

		// The list only ever holds this one sub project.
		this.engProjectList.add(engProject);
	}

	/**
	 * See {@link com.dravera.pne.logic.resource.AEMFModifier#modify()}
	 */
	@Override
	public IStatus modify() throws ExecutionException {
		// addAll reports whether the list changed; a false result is returned as a cancel status
		// instead of an error.
		boolean result = this._pneProject.getSubProjectList().addAll(engProjectList);
		return result ? Status.OK_STATUS : Status.CANCEL_STATUS;
	}

	/**
	 * See
	 * {@link com.dravera.pne.logic.resource.AEMFModifier#getDescriptionForUndoableStack()}
	 */
	@Override
	public String getDescriptionForUndoableStack() {
		return "Adding Export Tool Project to PNE Project";
	}

	/**
	 * See
	 * {@link com.dravera.pne.logic.resource.AEMFModifier#getModifiableObject()}
	 */
	@Override
	public Project getModifiableObject() {
		return this._pneProject;
	}
}
