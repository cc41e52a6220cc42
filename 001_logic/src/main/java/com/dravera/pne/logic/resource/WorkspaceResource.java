package com.dravera.pne.logic.resource;

import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;

public enum WorkspaceResource {

	INSTANCE;

	private static Logger _logger = LogManager.getLogger(WorkspaceResource.class);
	
	/**
	 * Method used to retrieve the project.pneproject file of the provided project,
	 * this file is used for storing the set of PNE specific data.
	 * If the project file doesn't exist, a new project and project file is created
	 * before returning.
	 * 
	 * @param pneProject the PNE project to retrieve the project file for.
	 * @return the IFile location of the project.pneproject
	 * @throws IOException if failed to load the existing file resource.
	 */
	public synchronized IFile getWorkspaceResourceFile(Project pneProject) throws IOException {
		
		Resource pneResource = pneProject.eResource();

		// 1st time resource is null, so cannot load
		if ((pneResource != null) && !pneResource.isLoaded()) {
			// Loading a resource that already exists but is not yet loaded allows the workspace
			// file to be resolved from its URI.
			pneResource.load(null);
		}
		
		IFile iFile = WorkspaceSynchronizer.getFile(pneResource);
		
		// If the resource has no workspace file, the Eclipse project is recreated, and
		// createEclipseProject deletes any existing project with the same name first.
		if (iFile == null || !iFile.exists()) {
			_logger.info("Workspace project file does not exist for the given PNE Project, " + pneProject.getName() + ". Attempting to create new workspace files."); //$NON-NLS-1$ //$NON-NLS-2$
			
			IProject eclipseProject = createEclipseProject(pneProject.getName(),
					ProjectUtils.getParentProjectFolderPath(pneProject));
			// The returned handle names project.pneproject but does not create it; the caller must
			// write it.
			iFile = eclipseProject.getFile("project.pneproject");  //$NON-NLS-1$
		}
		
		return iFile;
	}
	
	/**
	 * Retrieves the workspace project corresponding to the provided PNE project. If
	 * the project doesn't exist in the workspace, it is created before returning.
	 * 
	 * @param pneProject the PNE project to retrieve the workspace project for.
	 * @return the workspace project
	 */
	public IProject getWorkspaceProject(Project pneProject) {
		// Create workspace project descriptor
		IProjectDescription projectDescription = getProjectDescriptor(pneProject);
		IProject resourceProject = getWorkspaceProject(projectDescription);
		
		return resourceProject;
	}
	
	/**
	 * Retrieves the project descriptor for the provided PNE Project, if the
	 * descriptor doesn't exist, create a new descriptor.
	 * 
	 * @param pneProject the PNE Project that requires the descriptor.
	 * @return the ProjectDescription for the provided PNE Project.
	 */
	private IProjectDescription getProjectDescriptor(Project pneProject) {
		final String projectName = pneProject.getName();

		final String filePath = ProjectUtils.getParentProjectFolderPath(pneProject);
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();

		String projPath = filePath + File.separator + projectName;
		
		IProjectDescription desc;
		
		try {
			// Get or generate the eclipse .project file to link the PNE Project to the
			// workspace
			desc = workspace.loadProjectDescription(new Path(projPath + File.separator + ".project")); //$NON-NLS-1$
		} catch (CoreException coreException) {
			_logger.info("Workspace project does not exist for the given PNE Project, " + pneProject.getName() + ". A new workspace will be generated."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// The fallback description points at the PNE project folder, so the workspace project
			// is linked to that folder rather than placed in the workspace default location.
			desc = workspace.newProjectDescription(projectName);
			desc.setLocation(new Path(projPath));
		}
		
		return desc;
	}
	
	/**
	 * Retrieves the workspace project for the provided descriptor, if the
	 * workspace project doesn't exist, create a new one.
	 * 
	 * @param projectDescription the ProjectDesctiptor for the given PNE Project
	 * @return the workspace project for the provided PNE Project.
	 */
	private IProject getWorkspaceProject(IProjectDescription projectDescription) {
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot workspaceRoot = workspace.getRoot();
		
		// Get the workspace project handle
		IProject eclipseProject = workspaceRoot.getProject(projectDescription.getName());

		try {
			// Check to see if the project exists
			if (!eclipseProject.exists()) {
				// Create the eclipse project in the workspace
				eclipseProject.create(projectDescription, null);
			}

			// Open the project resource
			eclipseProject.open(null);
		} catch (CoreException coreException) {
			_logger.error(coreException);
			// CoreException is wrapped unchecked, so callers get no checked failure and must
			// expect a RuntimeException.
			throw new RuntimeException("Error creating PASconnect workspace project files", coreException); //$NON-NLS-1$
		}
		
		return eclipseProject;
	}
	
	/**
	 * Creates a new project with the given name using the given location. If the
	 * project already exists, an attempt to remove the existing project is
	 * performed.
	 * 
	 * @param projectName the name of the project
	 * @param filePath    the location the provide project file.
	 */
	public synchronized IProject createEclipseProject(String projectName, String filePath) {

		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot workspaceRoot = workspace.getRoot();

		// Create workspace project descriptor
		String projPath = filePath + File.separator + projectName;
		IProjectDescription desc;
		try {
			// Get or generate the eclipse .project file to link the PNE Project to the
			// workspace
			desc = workspace.loadProjectDescription(new Path(projPath + File.separator + ".project")); //$NON-NLS-1$
		} catch (CoreException e1) {
			desc = workspace.newProjectDescription(projectName);
			desc.setLocation(new Path(projPath));
		}

		// The handle is keyed by the description's name, which may come from an existing .project
		// file and differ from projectName.
		IProject eclipseProject = workspaceRoot.getProject(desc.getName());

		try {
			// Check to see if the project exists
			synchronized(eclipseProject) {
				if (eclipseProject.exists()) {
					// Delete old project
					eclipseProject.delete(8, null);
				}
				
				// Create the eclipse project in the workspace
				eclipseProject.create(desc, null);
				
				// Open the project resource
				eclipseProject.open(null);
			}
		} catch (CoreException coreException) {
			throw new RuntimeException("Error creating PASconnect project", coreException); //$NON-NLS-1$
		}
		
		return eclipseProject;
	}
}
