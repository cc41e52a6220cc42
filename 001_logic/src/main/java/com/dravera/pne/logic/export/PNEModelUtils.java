package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.logic.crc.ICrcAccessor;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.InvalidProjectException;
import com.dravera.common.logic.ProjectList;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.LockFileManager;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.modifier.AssociationFileHandler;
import com.dravera.pne.logic.modifier.ProjectFileChecksum;
import com.dravera.pne.logic.modifier.VariableMappingModifier;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.logic.resolver.MappingLinkGenerator;
import com.dravera.pne.logic.resource.EMFResource;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.logic.resource.WorkspaceResource;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomain;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomainManager;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.osgi.util.NLS;

public enum PNEModelUtils {
	INSTANCE;

	private final Logger _logger = LogManager.getLogger(PNEModelUtils.class);

	/**
	 * Static although the enum has one instance: load resets it to empty on every call, so
	 * getErrorMessage only reflects the most recent load attempt.
	 */
	private static String _errorMessage = "";

	/**
	 * Returns the corresponding EngToolExport for a given engineering tool
	 * device.
	 * 
	 * @param device
	 *            the engineering tool device for which the corresponding
	 *            engineering tool export has to be found.
	 * @return the engineering tool export associated the given device.
	 */
	public EngToolExport getEngToolExport(Device device) {
		// Returns null unless the device sits directly in an EngToolProject that sits directly in
		// an EngToolExport.
		EngToolExport engProject = null;
		EObject container = device.eContainer();
		if (container != null) {
			if (container instanceof EngToolProject) {
				EngToolProject engToolProject = (EngToolProject) container;

				container = engToolProject.eContainer();
				if (container != null) {
					if (container instanceof EngToolExport) {
						engProject = (EngToolExport) container;
					}
				}
			}
		}
		return engProject;
	}

	/**
	 * Returns null when no open project refers to the given export.
	 */
	public Project getPneProject(EngToolExport engProject) {
		Project pneProject;
		IProject iProject = getIProject(engProject);
		if (iProject != null) {
			pneProject = (Project) iProject.getRootModelObject();
		} else {
			pneProject = null;
		}
		return pneProject;
	}

	/**
	 * Exports are compared by identity, not equality; with parallel streams, if several projects
	 * contain the same export, any one of them may be returned.
	 */
	public IProject getIProject(EngToolExport engProject) {
		Optional<IProject> iProjectOptional = ProjectList.getInstance().getAllProjects().parallelStream()
				.filter(iProject -> {
					Project pneProject = (Project) iProject.getRootModelObject();
					Optional<SubProject> engProjectOptional = pneProject.getSubProjectList().parallelStream()
							.filter(eng -> eng.getEngToolExport() == engProject).findFirst();
					return engProjectOptional.isPresent();
				}).findFirst();
		if (iProjectOptional.isPresent()) {
			return iProjectOptional.get();
		} else {
			return null;
		}
	}

	/**
	 * Returns the corresponding PNEDevice for a given engineering tool
	 * {@link Device}.
	 * 
	 * @param device
	 *            the engineering tool device for which the corresponding PNE
	 *            device has to be found.
	 * @return the PNE device associated the given device.
	 */
	public ProjectDevice getPNEDevice(Project pneProject, Device device) {
		// Sub-projects and devices are matched by name only; the first device with a matching name
		// wins. The device must be contained in an EngToolProject, otherwise the cast fails.
		ProjectDevice pneDeviceRet = null;

		EngToolProject engTool = (EngToolProject) device.eContainer();

		for (SubProject pneSubProject : pneProject.getSubProjectList()) {
			EngToolExport engToolExport;
			EngToolProject engToolExportContentEngToolProject;

			engToolExport = pneSubProject.getEngToolExport();
			engToolExportContentEngToolProject = engToolExport.getEngToolProject();

			if (engToolExportContentEngToolProject.getName().equals(engTool.getName())) {
				Device engDevice;
				List<ProjectDevice> pneDeviceList = pneSubProject.getPneDeviceList();

				for (ProjectDevice PNEDevice : pneDeviceList) {
					engDevice = PNEDevice.getDevice();

					if (engDevice.getName().equals(device.getName())) {
						pneDeviceRet = PNEDevice;
						break;
					}
				}

				if (pneDeviceRet != null) {
					break;
				}
			}
		}

		return pneDeviceRet;
	}

	/**
	 * Returns the PASconnect project that contains the given project device.
	 * 
	 * @param projectDevice
	 *            the project device whose project has to be found.
	 * @return the PASconnect Project containing the given project device.
	 */
	public Project getProject(ProjectDevice projectDevice) {
		// Throws a RuntimeException unless the device sits in a SubProject that sits in a Project.
		Project pneProject = null;

		Object container = projectDevice.eContainer();
		if (container instanceof SubProject) {
			SubProject subProject = (SubProject) projectDevice.eContainer();
			container = subProject.eContainer();

			if (container instanceof Project) {
				pneProject = (Project) subProject.eContainer();
			} else {
				_logger.error("Unable to find project from device");
				throw new RuntimeException("Unable to find project from device");
			}
		} else {
			_logger.error("Unable to find project from device");
			throw new RuntimeException("Unable to find project from device");
		}

		return pneProject;
	}

	/**
	 * Loads a PASconnect project at from the path.
	 * <p>
	 * This load action does the following:
	 * <ul>
	 * <li>Loads the emf representation of pneproject.
	 * <li>Loads the projects sub-projects and devices
	 * <li>Loads all variables for all devices
	 * </ul>
	 * 
	 * @param path
	 *            : Location of pneproject file to be loaded.
	 * @param IsOpenAction : This parameter is used whether the operation is restore or open.
	 * If we open the project/restore we should sync variables.
	 * @param restoreExLocation : This parameter is to check whether PNE is reading Ex from custom location or default location.
	 * If we provide 2 different path for PUT and GET of Exchange Variable we should not perform 
	 * Size Change, Variable Change, Sync Variables.
	 * @return commandStatus : After executing the command result
	 *         of pneproject
	 */
	public CommandStatus load(String path, boolean IsOpenAction, String restoreExLocation) {
		return load(path, IsOpenAction, restoreExLocation, new NullProgressMonitor());
	}
	
	/**
	 * Loads a PASconnect project at from the path.
	 * <p>
	 * This load action does the following:
	 * <ul>
	 * <li>Loads the emf representation of pneproject.
	 * <li>Loads the projects sub-projects and devices
	 * <li>Loads all variables for all devices
	 * </ul>
	 * 
	 * @param path
	 *            : Location of pneproject file to be loaded.
	 * @param IsOpenAction : This parameter is used whether the operation is restore or open.
	 * If we open the project/restore we should sync variables.
	 * @param restoreExLocation : This parameter is to check whether PNE is reading Ex from custom location or default location.
	 * If we provide 2 different path for PUT and GET of Exchange Variable we should not perform 
	 * Size Change, Variable Change, Sync Variables.
	 * @param progressMonitor the IProgressMonitor
	 * @return commandStatus : After executing the command result
	 *         of pneproject
	 */
	public CommandStatus load(String path, boolean IsOpenAction, String restoreExLocation, IProgressMonitor progressMonitor) {
		_logger.info("LOAD PASconnect Project at path: " + path);

		_errorMessage = "";
		CommandStatus commandStatus = null;
		
		// Check if project is already locked.
		File lockedFile = new File(path);
		// renameTo onto the same path serves as the lock probe: it returns false when the file is
		// missing or held by another process, and in both cases the load stops with
		// AlreadyImported before any progress work is reported.
		boolean isProjectExists = lockedFile.renameTo(lockedFile);		
		
		if (!isProjectExists) {	

			commandStatus = new CommandStatus(null, 4,
					ResourceStringFormatter.formatResource(	Messages.OpenProject_ERROR_CannotOpenProjectBecauseLocked, lockedFile.getAbsolutePath()),
					CommandStatus.CommandStatusID.AlreadyImported);	
			
			return commandStatus;
		}

		SubMonitor loadMonitor = SubMonitor.convert(progressMonitor);
		
		loadMonitor.setWorkRemaining(100);

		loadMonitor.subTask(Messages.ProgressMonitorDialog_SubTask_ValidatingSubProject);

		// The checksum is checked before the EMF model is parsed, so a file changed outside the
		// tool is rejected without being loaded and is dropped from the recent projects list.
		commandStatus = validateProjectChecksum(path);
		loadMonitor.worked(10);
		
		if (!commandStatus.isOK()) {		
			
			IPath projectPath = Path.fromOSString(path);
			// The project name is the folder holding the project file, i.e. the second-to-last
			// path segment; for "C:/work/Line1/project.pneproject" this gives "Line1".
			String projectName = projectPath.segment(projectPath.segmentCount()-2);
			
			// Remove project name from Recent Projects
			
			RecentProjectsUtil recentProjectUtil = new RecentProjectsUtil();
			recentProjectUtil.removeProjectNameFromRecent(projectName);

			return commandStatus;
		} else {
			IPath projectPath = Path.fromOSString(path);
			loadMonitor.subTask(NLS.bind(Messages.ProgressMonitorDialog_SubTask_LoadingProject, projectPath.removeLastSegments(1).toString() ));

			commandStatus = EMFResource.INSTANCE.loadEMFObject(path);
			loadMonitor.worked(30);
			// When the EMF load fails and the project file is gone from disk, a workspace project
			// with the same folder name is deleted so it does not remain pointing at a missing
			// file.
			if (!commandStatus.isOK()) {
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IWorkspaceRoot root = workspace.getRoot( );
				org.eclipse.core.resources.IProject[ ] projects = root.getProjects( );
				for ( org.eclipse.core.resources.IProject jproject : projects) {					
					IPath projectPath1 = Path.fromOSString(path);
					String projectName = projectPath1.segment(projectPath1.segmentCount()-2);
					org.eclipse.core.resources.IProject project = root.getProject(projectName);
		
					if (project.exists()) {
						File file = new File(path);
						if (!file.exists()) {
							if(jproject.getName().equals(projectName)) {
								try {
									_logger.info("Deleting old PASconnect project from workspace: " + projectName);
									jproject.delete(true, null);
								} catch (CoreException ex) {
									_logger.error("Error deleting old PASconnect workspace project", ex);
								}
							}
						}
					}
				}
				return commandStatus;
			} else {
				Project pneProject = commandStatus.getObject(Project.class);
				if (ProjectUtils.isPneProjectCorrupt(pneProject)) {
					File pathFile = new File(path);
					File fileName = pathFile.getParentFile();

					loadMonitor.done();
					return new CommandStatus(null, 4,
							ResourceStringFormatter.formatResource(Messages.OpenProject_ERROR_CannotOpenProject, fileName.getAbsolutePath()), CommandStatus.CommandStatusID.LoadEMFObject);
				}

				else {
					// Validate Var Count during Open and not during Restore command
					if (IsOpenAction && restoreExLocation == null) {
						// The variable limit and association file checks run only for an open
						// action with the default exchange location; a restore or custom exchange
						// location skips them, as well as the later sync.
						int projectVarCount = ApplicationUtils.getFolderVarCount(pneProject.getSyncFolder(), false);
						// If no project is already loaded & we are trying to load a new project we should first check number of variables
						if (ProjectUtils.getAllPneProject().isEmpty() && 
							(ApplicationUtils.getToolVariableCount() + projectVarCount > IPneConstants.MAX_APP_VARIABLES))	{
							// _errorMessage carries the project path appended to the message,
							// while the returned status holds the message without it.
							_errorMessage = NLS.bind(Messages.OpenProject_ERROR_MaxNumberOfVariables + ProjectUtils.getParentProjectFolderPath(pneProject) + File.separator + pneProject.getName(), IPneConstants.MAX_APP_VARIABLES);  					
							
							loadMonitor.done();
							return new CommandStatus(null, 4,
									NLS.bind(Messages.OpenProject_ERROR_MaxNumberOfVariables, IPneConstants.MAX_APP_VARIABLES),
									CommandStatus.CommandStatusID.MaximumNumberOfVariables);

						} 
						//If project(s) are loaded & we are trying to load a new project we should first check number of variables
						else if (!ProjectUtils.getAllPneProject().isEmpty() && (ApplicationUtils.getToolVariableCount() + projectVarCount > IPneConstants.MAX_APP_VARIABLES)) {
						    _errorMessage = NLS.bind(Messages.OpenProject_ERROR_MaxNumberOfVariables_Close + ProjectUtils.getParentProjectFolderPath(pneProject) + File.separator + pneProject.getName(), IPneConstants.MAX_APP_VARIABLES);											
							loadMonitor.done();
							return new CommandStatus(null, 4,
									NLS.bind(Messages.OpenProject_ERROR_MaxNumberOfVariables_Close, IPneConstants.MAX_APP_VARIABLES),
									CommandStatus.CommandStatusID.MaximumNumberOfVariables);
						} else {
							File associationFile;
							
							// Check if the exchange folder contains the association file. If not, add it to existing Exchange folder

							if (!AssociationFileHandler.associationFileExists(pneProject.getSyncFolder())) {
								AssociationFileHandler.createAssociationFile(pneProject);
							} 
							else {
							    associationFile = AssociationFileHandler.getAssocFile(pneProject);
							    if ( associationFile == null ) {
							    	_errorMessage = NLS.bind(Messages.OpenProject_ERROR_InvalidExchangeFolderLink, pneProject.getName());	
									loadMonitor.done();
								    return new CommandStatus(null,
												4,
												Messages.OpenProject_ERROR_InvalidExchangeFolderLink,
												CommandStatus.CommandStatusID.InvalidAssociationFile);
							    }								    
							} 	
						}
					}

					try {

						loadMonitor.subTask(NLS.bind(Messages.ProgressMonitorDialog_Task_OpeningPASconnectProject, pneProject.getName()));
						loadMonitor.worked(10);

						PNETransactionalDomain pneTransactionalDomain = PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(pneProject);
						// The editing domain is registered only once per project, so reopening or
						// saving does not add a second domain for the same model.
						if (pneTransactionalDomain == null) {
							PNETransactionalDomainManager.getInstance().addTransactionalEditingDomain(pneProject, pneProject.eResource().getResourceSet());
						}

						// Projects are matched by name, so a second project with an equal name
						// under another path is not added to the project list.
						if (ProjectList.getInstance().getAllProjects().stream().noneMatch(iProject -> iProject.getName().equals(pneProject.getName()))) {
							ProjectList.getInstance().addProject(pneProject, pneProject.getName(), path);
						}

						org.eclipse.core.resources.IProject iProject = WorkspaceResource.INSTANCE.getWorkspaceResourceFile(pneProject).getProject();
						// Create Eclipse project if not found
						if (iProject == null) {
							WorkspaceResource.INSTANCE.createEclipseProject(pneProject.getName(),ProjectUtils.getParentProjectFolderPath(pneProject));
						}
						
						// Sync Variables [ Only done during open / Restore ]
						if (IsOpenAction && restoreExLocation == null) {
							// Syncing gets half of the 100 work units; a failed sync does not
							// abort the load, its message is kept in _errorMessage and the status
							// is returned.
							commandStatus = SyncUtils.syncFiles(pneProject, loadMonitor.newChild(50));
							
							if(!commandStatus.isOK()) {
							  _errorMessage = commandStatus.getMessage();
							}
						}

					} catch (InvalidProjectException | IOException ex) {
						_logger.error(ex.getMessage(), ex);

						commandStatus = new CommandStatus(null, 4,
								Messages.OpenProject_ERROR_CannotOpenProject, CommandStatus.CommandStatusID.LoadEMFObject);
					}

					// The project and association file are locked even when opening threw an
					// exception above, as long as the model itself loaded.
					LockFileManager.lockFile(pneProject);
					if(AssociationFileHandler.getAssocFile(pneProject)!= null)
						LockFileManager.lockFileAtPath(AssociationFileHandler.getAssocFile(pneProject).getPath());
				}
			}
		}
		
		return commandStatus;
	}

	/**
	 * Validates the project CRC checksum value. 
	 * <p>
	 * The project may be invalid if the *.pneproject file has been 
	 * externally modified.  Invalid checksum != null means that the *.pneproject
	 * file should not be loaded.
	 * 
	 * @return a valid command status if checksum is valid 
	 */
	private CommandStatus validateProjectChecksum(String path) {
		boolean success;
		File projectFile = new File(path);
		CommandStatus commandStatus = new CommandStatus(null, 4,
				ResourceStringFormatter.formatResource(Messages.OpenProject_ERROR_ProjectChecksumFailure, path),
				CommandStatus.CommandStatusID.LoadEMFObject);

		try {
			ICrcAccessor crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();

			success = crcAccessor.isFileCrcValid(projectFile);
			if (success) {
				// Only a valid CRC replaces the preset error status; a missing file or read error
				// is logged and leaves the load rejected.
				commandStatus = new CommandStatus(null, 0, "", // command status ok
						CommandStatus.CommandStatusID.LoadEMFObject);
			}
		} catch (FileNotFoundException ex) {
			_logger.error("Error validating PASconnect project checksum on loading project", ex);
		} catch (IOException ex) {
			_logger.error("Error validating PASconnect project checksum on loading project", ex);
		}

		return commandStatus;
	}

	/**
	 * Saves the PASconnect project of the specified PASconnect project filePath location and name.
	 * <p>
	 * Pre-check: Assumes the project name is unique.
	 * </p>
	 * 
	 * @param pneProject the PASconnect project to be saved
	 * @param filePath the parent folder of the project folder
	 */
	public void save(Project pneProject, String filePath) {
		_logger.info("[Logic Action] PASconnect Project : Save : Start");
		// Release the project lock while saving
		LockFileManager.unLockFile(pneProject);
		
		String projectFileLocation = filePath + File.separator + pneProject.getName();
		String projectFileName = "project.pneproject"; // Remember that the file extension is part of the logical name.

		EMFResource.INSTANCE.saveEMFObject(pneProject, projectFileName, projectFileLocation);
		if (PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(pneProject) == null) {
			PNETransactionalDomainManager.getInstance().addTransactionalEditingDomain(pneProject, pneProject.eResource().getResourceSet());
		}

		// After the save the file checksum is recomputed, then the file is loaded into a separate
		// model just to read the stored checksum, which is copied into the in-memory project
		// through a modifier; the temporary model is then unloaded.
		CommandStatus commandStatus = updateProjectChecksum(projectFileLocation, projectFileName);

		// Create a new checksum that the Project may be loaded at projectLocationPath
		if (commandStatus.isOK()) {
			String projectPath = commandStatus.getObject(File.class).getAbsolutePath();
			commandStatus = EMFResource.INSTANCE.loadEMFObject(projectPath);

			if (commandStatus.isOK()) {
				Project project = commandStatus.getObject(Project.class);
				String checksumValue = project.getFileChecksum();

				ProjectFileChecksum projectFileChecksum = new ProjectFileChecksum(pneProject, checksumValue);
				try {
					EMFResourceModifier.modify(projectFileChecksum, null);
				} catch (ExecutionException e) {
					// A failed checksum modification aborts the save without relocking the
					// project.
					throw new RuntimeException(e);
				}

				project.eResource().unload();
			} 
		} 

		LockFileManager.lockFile(pneProject);
		if(AssociationFileHandler.getAssocFile(pneProject)!= null)
			LockFileManager.lockFileAtPath(AssociationFileHandler.getAssocFile(pneProject).getPath());
				
		_logger.info("[Logic Action] PASconnect Project : Save : End");
	}


	/**
	 * Calculate a new checksum for the saved {@link Project} file.
	 * 
	 * <p>
	 * The Project may be invalid if the *.pneproject file has been externally
	 * modified. Invalid checksum != null means that the *.pneproject file
	 * should not be loaded.
	 * 
	 * @return a valid command status if checksum is updated
	 */
	private CommandStatus updateProjectChecksum(String projectFileLocation, String projectFileName) {
		File projectFile;
		ICrcAccessor crcAccessor;
		CommandStatus commandStatus = new CommandStatus(null, 4,
				ResourceStringFormatter.formatResource(Messages.OpenProject_ERROR_CannotOpenProject, projectFileLocation),
				CommandStatus.CommandStatusID.LoadEMFObject);

		try {
			crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
			String projectPath = projectFileLocation + File.separator + projectFileName;
			projectFile = new File(projectPath);
			boolean success = crcAccessor.updateFileChecksum(projectFile);

			if (success) {
				// The status carries the project file so save can reload it from its absolute
				// path.
				commandStatus = new CommandStatus(projectFile, 0, "", // command status ok
						CommandStatus.CommandStatusID.LoadEMFObject);
			}
		} catch (IOException ex) {
			_logger.error("Error validating PASconnect project checksum on loading project", ex);
		}

		return commandStatus;
	}

	/**
	 * Get the property errorMessage.
	 *
	 * @return the property errorMessage
	 */
	public String getErrorMessage() {
		return _errorMessage;
	}

	/**
	 * Returns the corresponding engineering tool variable for a given PASconnect
	 * {@link ProjectVariable}.
	 * 
	 * @param projectVariable
	 *            the PASconnect variable for which the corresponding tool variable has to be found.
	 * @return the tool variable associated the given project variable.
	 */
	public Variable getVariable(ProjectVariable projectVariable) {
		// When the linked tool variable's exec namespace differs from the project variable's, the
		// variable is looked up again by the project variable's namespace and the mapping is
		// rewritten to point at it. A failed rewrite is only logged, and the looked-up variable is
		// returned anyway.
		Variable variableRet = projectVariable.getVariable();	

		if (variableRet != null && variableRet.getExecNamespace() != null && !variableRet.getExecNamespace().equals(projectVariable.getExecNamespace())) {
			String execNamespace = projectVariable.getExecNamespace();

			//Update ProjectVariable
			Project pneProject = ProjectUtils.getPneProject(projectVariable.getProjectName());
			if (pneProject != null) {
				EngToolExport engToolExport = VariableLinkResolver.INSTANCE.getEngToolExport(pneProject, execNamespace);
				Device engineeringToolDevice = VariableLinkResolver.INSTANCE.getDevice(engToolExport, execNamespace);
				variableRet = VariableLinkResolver.INSTANCE.getVariable(engineeringToolDevice, execNamespace);

				try {
					VariableMappingModifier variableMappingModifier = new VariableMappingModifier(pneProject, projectVariable, projectVariable.getUserNamespace(), execNamespace, variableRet);
					EMFResourceModifier.modify(variableMappingModifier, null);
				} catch (ExecutionException ee) {
					_logger.error(ee.getMessage());
				}
			}
		}

		return variableRet;
	}


	/**
	 * Returns a new project variable for the tool variable at the given execution namespace
	 * of the PASconnect project.
	 * <p>
	 * A project variable is created only if it is mappable to an engineering tool variable.
	 * </p>
	 * @param pneProject
	 *            the PASconnect project
	 * @param execNamespace
	 *            the execution namespace of the tool variable for which the corresponding PASconnect variable has to be created.
	 * @return the project variable created with tool variable at the execution name space, or null
	 */
	public ProjectVariable createVariableMapping(Project pneProject, final String execNamespace) {
		ProjectVariable projectVariable = null;
		final Variable variable = MappingManager.INSTANCE.findVariableInPne(pneProject, execNamespace);

		if (variable != null) {
			projectVariable = createVariableMapping(variable);
		}

		return projectVariable;
	}

	/**
	 * Returns a new {@link ProjectVariable} for the tool variable of the PASconnect project
	 * that matches the given project variable.
	 * <p>
	 * A project variable is created only if it is mappable to an Engineering Tool Variable.
	 * </p>
	 * @param pneProject
	 *            the PASconnect project to be searched for matching variable
	 * @param projectVariable
	 *            the project variable for which the corresponding ProjectVariable is to be created
	 * @return the projectVariable created towards the tool variable, or null
	 */
	public ProjectVariable createVariableMapping(Project pneProject, ProjectVariable projectVariable) {
		ProjectVariable rxVar = null;
		final Variable variable = MappingManager.INSTANCE.findVariableInPne(pneProject, projectVariable);

		if (variable != null) {
			rxVar = createVariableMapping(variable);
		}

		return rxVar;
	}

	/**
	 * Create a new projectvariable from the given {@link Variable}
	 * 
	 * @param variable {@link Variable} for the given object {@link Variable}
	 * @return {@link ProjectVariable} the mapped {@link ProjectVariable} for the corresponding {@link Variable}
	 */
	public ProjectVariable createVariableMapping(Variable variable) {
		// The device and sub-project names are taken from the variable's containment, so the
		// variable must belong to a device in a sub-project.
		ProjectVariable rxVar = PneprojectFactory.eINSTANCE.createProjectVariable();

		rxVar.setUserNamespace(variable.getUserNamespace());
		rxVar.setEquipId(variable.getEquipId());
		rxVar.setExecNamespace(variable.getExecNamespace());
		rxVar.setDeviceName(MappingLinkGenerator.getVariableDevice(variable).getName());
		rxVar.setProjectName(MappingLinkGenerator.getVariableSubProject(variable).getName());
		rxVar.setVariable(variable);

		
		return rxVar;
	}
	
	
}
