package com.dravera.pne.logic.project;

import com.dravera.common.logic.IProject;
import com.dravera.common.logic.IProjectLifeCycleHandler;
import com.dravera.common.logic.InvalidProjectException;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.resource.WorkspaceResource;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.Project;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.emf.ecore.EObject;

/**
 * Loads and saves Project models and keeps the project list and mappings in step.
 */
public class ProjectLifeCycleHandler implements IProjectLifeCycleHandler {

	private Logger _logger;

	/**
	 * Instantiates a new project life cycle handler.
	 */
	public ProjectLifeCycleHandler() {
		_logger = LogManager.getLogger(ProjectLifeCycleHandler.class);
	}

	/**
	 * Returns null if loading fails. Mappings are refreshed only after a successful load.
	 */
	public Object loadProjectModel(IProject project) {
		//get the fileURL via the project
		String fileURL = project.getLocation();
		
		// encapsulate the load logic to the PNEModelUtils
		CommandStatus commandStatus = null;
		Project pneProject = null;
		// Assumes load never returns null.
		commandStatus = PNEModelUtils.INSTANCE.load(fileURL, false, null);
				
		if (commandStatus.isOK()) {
			pneProject = commandStatus.getObject(Project.class);
			
			//set objects
			project.setRootModelObject(pneProject);

			// Make sure the Mapping Manager has the correct mappings
			MappingManager.INSTANCE.refreshMappings(pneProject);
		} else {
			_logger.error(
					"ProjectLifeCycleHander : Error when trying to load the file : " + fileURL);
		}

		return pneProject;
	}

	@Override
	public com.dravera.common.logic.IProject saveProjectModelToFile(EObject modelObject, String projectName,
			String filePath) throws IOException, InvalidProjectException {
		Project pneProject = (Project) modelObject;

		//Create the Eclipse Project
		WorkspaceResource.INSTANCE.createEclipseProject(projectName, filePath);
		// Saving binds the model to a resource, so the URI read next depends on this step.
		PNEModelUtils.INSTANCE.save(pneProject, filePath);
		// The full path is read from the saved resource instead of being built from filePath and
		// the name.
		String fullFilePath = modelObject.eResource().getURI().toFileString();
	
		
		//add the project to the project list
		com.dravera.common.logic.IProject savedProject = ProjectList.getInstance().addProject(modelObject, projectName,
				fullFilePath);
		return savedProject;
	}
}
