/*
 * Maintains the Eclipse problem markers that report a project model's issues on the workspace file
 * behind its EMF resource. Each marker is a PROBLEM marker whose custom "ErrorType" attribute
 * tells its kind. The lookups find a marker of a kind by scanning findMarkers for that value, so
 * creators and finders must agree on the literal strings. populateMarkers rebuilds a project's
 * markers in order: it deletes them all, adds the exchange-folder marker, turns mapping validation
 * results into mapping markers, adds the device checks, then saves the workspace. Severity filters
 * and the category nodes for the problems view are built on findMarkers and findAllMarkers.
 */
package com.dravera.pne.logic.problemsview;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.resource.WorkspaceResource;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.MappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.osgi.util.NLS;

/**
 * The single INSTANCE constant makes this a singleton. It holds no per-instance state, so every
 * method works only from its arguments, the marker store and the logger.
 */
public enum MarkerUtils {
	INSTANCE;

	private static Logger _logger = LogManager.getLogger(MarkerUtils.class);
	/**
	 * Written into custom marker attributes that do not apply to a marker kind, so readers of
	 * those keys get "" instead of a missing value.
	 */
	private static String EMPTY_STRING = "";
	
	/**
	 * Adds a warning marker telling the user to build the projects, creating a new one on every
	 * call because no existing marker is looked up. The message depends only on the tool type of
	 * the first subproject. With no subprojects, or a tool type matched by neither branch, the
	 * marker gets no MESSAGE attribute. On CoreException it logs and returns null, or returns the
	 * created marker if only setting attributes or saving failed.
	 */
	public IMarker createAutoSyncInfoMarker(Project pne) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = null;
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_LOW);
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
			
			// Get the tooltype (PAS or PNOZmulti)
			if (pne.getSubProjectList().size() != 0) {
				SubProject subProject = pne.getSubProjectList().get(0);
				ToolType checkToolType = subProject.getEngToolExport().getFileSource().getToolType();
				
				if (checkToolType.equals(ToolType.PAS4000) ||
						checkToolType.equals(ToolType.SAFETY_EYE)) {
					attributes.put(IMarker.MESSAGE, Messages.ProblemsView_AutoSync_BuildProjects);
				} else if(checkToolType.equals(ToolType.PNO_ZMULTI)) {
					attributes.put(IMarker.MESSAGE, Messages.ProblemsView_AutoSync_BuildProjects_PNOZ_MULTI);
				}
			} 

			attributes.put(IMarker.LOCATION, pne.getName());
			attributes.put("ErrorType", "AutoSyncInfo");
			// empty strings for not available key values
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("InProject", EMPTY_STRING);
			attributes.put("OutProject", EMPTY_STRING);
			attributes.put("InDevice", EMPTY_STRING);
			attributes.put("OutDevice", EMPTY_STRING);
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("PNE", pne.getName());

			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);

			// A full workspace save writes the new marker out. The mapping-marker creator below
			// skips this step and leaves saving to its callers.
			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error("Error creating device problem marker for PASconnect project "
					+ pne.getName(), e);
		}

		return marker;
	}

	/**
	 * Keeps one auto-sync mapping info marker per project. When findAutoSyncMappingInfoMarker
	 * already finds one, that marker is returned unchanged and nothing is saved. Otherwise a new
	 * info-severity marker is created and the workspace is saved.
	 */
	public IMarker createAutoSyncMappingInfoMarker(Project pne) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = null;

		marker = findAutoSyncMappingInfoMarker(pne);
 
		//only create 1 marker
		if (marker == null) {
			try {
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_LOW);
				attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
				attributes.put(IMarker.MESSAGE, Messages.ProblemsView_AutoSync_ChangeMappings);
				attributes.put(IMarker.LOCATION, pne.getName());
				attributes.put("ErrorType", "AutoSyncMappingInfo");
				// empty strings for not available key values
				attributes.put("VariableMapping", EMPTY_STRING);
				attributes.put("InProject", EMPTY_STRING);
				attributes.put("OutProject", EMPTY_STRING);
				attributes.put("InDevice", EMPTY_STRING);
				attributes.put("OutDevice", EMPTY_STRING);
				attributes.put("VariableMapping", EMPTY_STRING);
				attributes.put("PNE", pne.getName());
	
				marker = iFile.createMarker(IMarker.PROBLEM);
				marker.setAttributes(attributes);
	
				iFile.getWorkspace().save(true, null);
			} catch (CoreException e) {
				_logger.error("Error creating device problem marker for PASconnect project "
						+ pne.getName(), e);
			}
		}
		return marker;
	}

	// Creates or updates an autosync marker on the problems view with actual timestamp of automatic synchronization.
	public IMarker createAutoSyncTimeMarker(Project pne, String time) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = null;

		marker = findAutoSyncTimeMarker(pne);
 
		try {
			//only create 1 marker
			// Delete existing marker
			if (marker != null) {
				// Deleting the old marker and creating a fresh one, instead of editing it, keeps a
				// single time marker whose message carries the newest timestamp.
				marker.delete();
			}
			
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_LOW);
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
			// NLS.bind fills the message's {0} placeholder with time. The raw value is stored
			// again, unformatted, under the AutoSyncTime key.
			attributes.put(IMarker.MESSAGE, NLS.bind(Messages.ProblemsView_AutoSync_Timestamp_PNOZ, time));
			attributes.put(IMarker.LOCATION, pne.getName());
			attributes.put("AutoSyncTime", time);
			attributes.put("ErrorType", "AutoSyncTime");
			// empty strings for not available key values
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("InProject", EMPTY_STRING);
			attributes.put("OutProject", EMPTY_STRING);
			attributes.put("InDevice", EMPTY_STRING);
			attributes.put("OutDevice", EMPTY_STRING);
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("PNE", pne.getName());

			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);

			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error("Error creating device problem marker for PASconnect project "
					+ pne.getName(), e);
		}
		return marker;
	}

	/**
	 * Reports a changed or missing exchange folder as a high-priority error. The message is picked
	 * before the duplicate check. A missing folder also removes the project's synchronized
	 * subprojects through SyncUtils, and this happens even when a marker already exists. When
	 * findExFolderErrorMarker finds an existing marker, that marker is left as it is and the
	 * method returns null, because the local marker is only set on creation.
	 */
	public IMarker createExFolderMarker(Project pne) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = null;
		// File resolves a relative sync folder path against the JVM's working directory.
		File exFolder = new File(pne.getSyncFolder());
		String message = EMPTY_STRING;
		
		if (!exFolder.exists()) {
			// If exchangeFolder is missing use the missing folder message
			message = Messages.ProblemsView_SyncFolder_Missing_Message;
			// Delete PASconnect subprojects
			SyncUtils.removePASconnectSubProjects(pne, pne.getSubProjectList(), null);
		} else {
			message = Messages.ProblemsView_SyncFolder_Update_Message;
		}
		
		// Only create one error marker
		if (findExFolderErrorMarker(pne) == null) {
			try {
				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
				attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
				attributes.put(IMarker.MESSAGE, message);
				// Unlike the other creators here that set LOCATION themselves, this one stores the
				// sync folder path rather than the project name. Only the VariableMapping and PNE
				// custom keys are set.
				attributes.put(IMarker.LOCATION, pne.getSyncFolder());
				attributes.put("ErrorType", "ChangeInExFolder");
				// empty strings for not available key values
				attributes.put("VariableMapping", EMPTY_STRING);
				attributes.put("PNE", pne.getName());
	
				marker = iFile.createMarker(IMarker.PROBLEM);
				marker.setAttributes(attributes);
	
				iFile.getWorkspace().save(true, null);
			} catch (CoreException e) {
				_logger.error(
						"Error creating exchange folder problem marker for PASconnect project "
								+ pne.getName(), e);
			}
		}
		return marker;
	}

	/**
	 * Overload that pulls the input and output variables out of the mapping, so varMap must not be
	 * null. The created marker, or null, comes from the overload below.
	 */
	public IMarker createMappingMarker(final IFile iFile, final String projectName, final int severity,
			final String message, final String location, final ProjectMapping varMap) {

		final ProjectVariable inputVariable = varMap.getInputProjectVariable();
		final ProjectVariable outputVariable = varMap.getOutputProjectVariable();

		final IMarker marker = createMappingMarker(iFile, projectName, severity, message, location, inputVariable,
				outputVariable);
		return marker;
	}
	
	/**
	 * Builds one mapping marker with normal priority and the caller's severity, message and
	 * location. The In/Out project and device attributes are filled only for a side whose exec
	 * namespace is set; otherwise they stay "". It does not save the workspace, so callers must.
	 * populateMarkers calls it from a parallel stream and saves once at the end. A CoreException
	 * is logged and yields null.
	 */
	public IMarker createMappingMarker(IFile iFile, String projectName, int severity,
			String message, String location, ProjectVariable input,
			ProjectVariable output) {
		
		IMarker marker = null;
		String inProject = EMPTY_STRING;
		String outProject = EMPTY_STRING;
		String inDevice = EMPTY_STRING;
		String outDevice = EMPTY_STRING;

		try {
			// send mapping information only if they are complete (by default devices
			// and projects of static errors can be filled)
			if(input.getExecNamespace() != null) {
				inProject = input.getProjectName();
				inDevice = input.getDeviceName();
			}
			if(output.getExecNamespace() != null) {
				outProject = output.getProjectName();
				outDevice = output.getDeviceName();
			}

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
			attributes.put(IMarker.SEVERITY, severity);
			attributes.put(IMarker.MESSAGE, message);
			attributes.put(IMarker.LOCATION, location);
			attributes.put("ErrorType", "MappingError");
			// deleteMappingMarkers rebuilds this key to find a mapping's markers. Input "A" and
			// output "B" give "A-B", and a null namespace is concatenated as "null".
			attributes.put("VariableMapping", input.getExecNamespace() + "-" + output.getExecNamespace());
			attributes.put("InProject", inProject);
			attributes.put("OutProject", outProject);
			attributes.put("InDevice", inDevice);
			attributes.put("OutDevice", outDevice);
			
			attributes.put("PNE", projectName);
			
			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);
		} catch (CoreException e) {
			_logger.error(
					"Error creating project marker for PASconnect project "
							+ projectName, e);
		}

		return marker;
		
	}
	
	/**
	 * Reports a missing variable as an error-severity mapping marker. The resource key VAR_MISSING
	 * is formatted with the output's display namespace first and the input's second. The location
	 * starts with the project name followed by File.separator, which is what getProjectName splits
	 * on. A failed save is rethrown as RuntimeException, unlike the create methods that only log.
	 */
	public void createMappingErrorMarker(Variable pasInput, Variable pasOutput, Project pne) {
		final String VAR_MISSING = "VAR_MISSING";
		
		final ProjectVariable input = PNEModelUtils.INSTANCE.createVariableMapping(pasInput);
		final ProjectVariable output = PNEModelUtils.INSTANCE.createVariableMapping(pasOutput);
		final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		MarkerUtils.INSTANCE.createMappingMarker(iFile, pne.getName(), IMarker.SEVERITY_ERROR, 
				ResourceStringFormatter.formatResource(VAR_MISSING, ProjectUtils.getDisplayUserNamespace(pasOutput), ProjectUtils.getDisplayUserNamespace(pasInput)), 
				pne.getName() + File.separator + Messages.MappingDataView_NoProject, input, output);
		try {
			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error(e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Same flow as createMappingErrorMarker, but with warning severity and the mapping-warning
	 * message text. The arguments again go output first, then input.
	 */
	public void createMappingWarningMarker(Variable pasInput, Variable pasOutput, Project pne) {

		final ProjectVariable input = PNEModelUtils.INSTANCE.createVariableMapping(pasInput);
		final ProjectVariable output = PNEModelUtils.INSTANCE.createVariableMapping(pasOutput);
		final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		MarkerUtils.INSTANCE.createMappingMarker(iFile, pne.getName(),
				IMarker.SEVERITY_WARNING,
				ResourceStringFormatter.formatResource(Messages.MappingEditor_Mapping_Warning_Marker_Message_FS_TO_ST,
						ProjectUtils.getDisplayUserNamespace(pasOutput),
						ProjectUtils.getDisplayUserNamespace(pasInput)),
				pne.getName() + File.separator + Messages.MappingDataView_NoProject, input, output);
		try {
			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error(e);
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Removes the mapping info marker if one exists. A CoreException from delete is logged and
	 * rethrown unchecked, and the workspace is not saved here.
	 */
	public void deleteAutoSyncMappingInfoMarker(Project pne) {
		IMarker marker = findAutoSyncMappingInfoMarker(pne);
		if (marker != null) {
			try {
				marker.delete();
			} catch (CoreException e) {
				_logger.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Deletes every marker whose VariableMapping equals "<input>-<output>" for one of the given
	 * mappings, then saves once. findMarkers is re-read for each mapping, so the cost is mappings
	 * times markers, and markers already deleted are not seen again. Non-mapping markers carry ""
	 * while a rebuilt key always contains "-", so they never match. An empty mapping list only
	 * saves.
	 */
	public void deleteMappingMarkers(Project pne, List<ProjectMapping> mappings) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		for (ProjectMapping mapping : mappings) {
			String inputAddr = mapping.getInputProjectVariable().getExecNamespace();
			String outputAddr = mapping.getOutputProjectVariable().getExecNamespace();

			for (IMarker marker : findMarkers(pne)) {
				try {
					String markerVars = marker.getAttribute("VariableMapping").toString();
					
					if(markerVars.equals(inputAddr + "-" + outputAddr)) {
						marker.delete();
					}
				} catch (CoreException e) {
					_logger.error(e.getMessage(), e);
					throw new RuntimeException(e);
				}
			}
		}
		try {
			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error(
					"Error deleting project marker for PASconnect project "
							+ pne.getName(), e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the first marker whose ErrorType is "ChangeInExFolder", or null when none exists or
	 * the lookup throws. Comparing from the constant side tolerates markers without an ErrorType.
	 */
	public IMarker findExFolderErrorMarker(Project pne) {
		try {
			List<IMarker> markers = MarkerUtils.INSTANCE.findMarkers(pne);
			for (IMarker marker : markers) {
				if (marker != null) {
					if ("ChangeInExFolder".equals(marker
							.getAttribute("ErrorType"))) {
						return marker;
					}
				}
			}
		} catch (CoreException e) {
			_logger.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Tells the two variants of the exchange-folder marker apart by their message. It returns true
	 * only for the missing-folder text, and false for the update text or when reading the
	 * attribute fails.
	 */
	public static boolean isExFolderDoesntExistsError(IMarker marker) {
		try {
			if (marker.getAttribute(IMarker.MESSAGE).equals(
					Messages.ProblemsView_SyncFolder_Missing_Message)) {
				return true;
			}
		} catch (CoreException e) {
			_logger.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Returns the PROBLEM markers, subtypes included, on the project's workspace file and
	 * everything below it. A null project, no EMF resource, no file, or a Core or IO failure each
	 * yield a new empty list. The found list comes from Arrays.asList, so it is fixed size and
	 * callers must copy it before adding or removing.
	 */
	public List<IMarker> findMarkers(final Project pne) {
		if (pne != null) {
			Resource resource = pne.eResource();
			if (resource != null) {
				try {
					IFile iFile = WorkspaceResource.INSTANCE.getWorkspaceResourceFile(pne);
					if (iFile != null) {
						return Arrays
								.asList(iFile
										.findMarkers(IMarker.PROBLEM, true,
												IResource.DEPTH_INFINITE));
					}
				} catch (CoreException e) {
					_logger.error(e.getMessage(), e);
					return new ArrayList<>();
				} catch (IOException e) {
					_logger.error(e.getMessage(), e);
					return new ArrayList<>();
				}
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Collects markers from every project in ProjectList by casting each root model object to
	 * Project. A project with no resource or file adds nothing, because findMarkers then returns
	 * an empty list.
	 */
	public List<IMarker> findAllMarkers() {
		List<IMarker> markers = new ArrayList<>();
		
		// take all projects
		for (IProject project : ProjectList.getInstance().getAllProjects()) {
			// get the project as "pne"
			Project pne = (Project) project.getRootModelObject();
			markers.addAll(findMarkers(pne));
		}
		return markers;
	}

	/**
	 * Removes all PROBLEM markers, subtypes included, from the project's file without saving.
	 * populateMarkers relies on this clearing before it rebuilds, and it saves at its end.
	 * Failures are only logged.
	 */
	public void deleteMarkers(final Project pne) {
		try {
			IFile iFile = WorkspaceResource.INSTANCE.getWorkspaceResourceFile(pne);
			iFile.deleteMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);
		} catch (CoreException e) {
			_logger.error(e.getMessage(), e);
		} catch (IOException e) {
			_logger.error(
					"Error creating new workspace related project files for the project "
							+ pne.getName(), e);
		}
	}

	/**
	 * Filters the project's markers by severity. A marker without a SEVERITY attribute counts as
	 * 0, which equals IMarker.SEVERITY_INFO, so such a marker appears in getInfoMarkers(pne) but
	 * not in getErrorMarkers(pne). A read failure is rethrown unchecked.
	 */
	private List<IMarker> getMarkers(final Project pne, int severityType) {
		final List<IMarker> markers = new ArrayList<>();
		
		final List<IMarker> markerList = findMarkers(pne);
		for (IMarker marker : markerList) {
			int markerSeverity = 0;
			try {
				if (marker.getAttribute(IMarker.SEVERITY) != null) {
					markerSeverity = (Integer) marker.getAttribute(IMarker.SEVERITY);
				}
			} catch (CoreException e) {
				_logger.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
			if (markerSeverity == severityType) {
				markers.add(marker);
			}
		}
		return markers;
	}

	/**
	 * True when at least one marker of the severity exists. getMarkers returns a list it creates
	 * itself, so the null check never fires.
	 */
	private boolean hasMarkers(final Project pne, int severityType) {
		final List<IMarker> markerList = getMarkers(pne, severityType);
		if (markerList != null && !markerList.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Each of hasErrors, hasWarnings and hasInfo runs its own findMarkers scan, so asking all
	 * three costs three scans.
	 */
	public boolean hasErrors(final Project pne) {
		return hasMarkers(pne, IMarker.SEVERITY_ERROR);
	}
	
	public boolean hasWarnings(final Project pne) {
		return hasMarkers(pne, IMarker.SEVERITY_WARNING);
	}
	
	public boolean hasInfo(final Project pne) {
		return hasMarkers(pne, IMarker.SEVERITY_INFO);
	}
	
	public List<IMarker> getErrorMarkers(final Project pne) {
		return getMarkers(pne, IMarker.SEVERITY_ERROR);
	}
	
	public List<IMarker> getWarningMarkers(final Project pne) {
		return getMarkers(pne, IMarker.SEVERITY_WARNING);
	}
	
	public List<IMarker> getInfoMarkers(final Project pne) {
		return getMarkers(pne, IMarker.SEVERITY_INFO);
	}
	
	/**
	 * Same severity filter as the per-project variant, but over findAllMarkers. markerType is a
	 * severity value, and a missing severity again counts as info (0).
	 */
	private List<IMarker> getMarkers(int markerType) {
		final List<IMarker> markers = new ArrayList<>();
		
		final List<IMarker> markerList = findAllMarkers();
		for (IMarker marker : markerList) {
			int severity = 0;
			
			try {
				final Object markerSeverity = marker.getAttribute(IMarker.SEVERITY);
				if (markerSeverity != null) {
					severity = (Integer) marker.getAttribute(IMarker.SEVERITY);
				}
			} catch (CoreException e) {
				_logger.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
			if (severity == markerType) {
				markers.add(marker);
			}
		}
		return markers;
	}
	
	public List<IMarker> getErrorMarkers() {
		return getMarkers(IMarker.SEVERITY_ERROR);
	}
	
	public List<IMarker> getWarningMarkers() {
		return getMarkers(IMarker.SEVERITY_WARNING);
	}
	
	public List<IMarker> getInfoMarkers() {
		return getMarkers(IMarker.SEVERITY_INFO);
	}

	/**
	 * Rebuilds markers for each project in list order. Null or empty input does nothing.
	 */
	public void populateAllMarkers(final List<Project> projects) {
		if (projects == null || projects.isEmpty()) {
			return;
		}
		for (Project pne : projects) {
			populateMarkers(pne);
		}
	}
	
	/**
	 * Rebuilds a project's markers from scratch. Deleting first matters: the later create calls
	 * look up existing markers by ErrorType, and after the delete they find none, so each check
	 * that still holds produces one fresh marker. Several of those create methods save the
	 * workspace themselves. The final save covers the mapping markers, which do not save.
	 */
	public void populateMarkers(final Project pne) {
		if (pne != null) {
			// delete existing markers
			MarkerUtils.INSTANCE.deleteMarkers(pne);

			// create marker for exchange folder, if data has changed
			if (ProjectUtils.hasExchangeDataChanged(pne)) {
				MarkerUtils.INSTANCE.createExFolderMarker(pne);
			}
			
			final MappingValidator mappingValidator = new MappingValidator();

			final List<CommandStatus> validatorResultList = mappingValidator.checkValidityOfMappings(pne);

			_logger.info("* *** [PERFORMANCE] Starting to create markers");
			final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());

			// Each validation result gets its own marker, created in parallel on the same file, so
			// the order of creation is not defined. Only ERROR, WARNING and INFO statuses become
			// markers; OK and CANCEL results are dropped.
			validatorResultList.parallelStream().forEach(cmdStat -> {
				if (cmdStat.getSeverity() == IStatus.ERROR || cmdStat.getSeverity() == IStatus.WARNING
						|| cmdStat.getSeverity() == IStatus.INFO) {
					// IStatus and IMarker use different numeric scales, so the severity is
					// converted before it is stored.
					int severity = tranformStatusToIMarker(cmdStat.getSeverity());
					MarkerUtils.INSTANCE.createMappingMarker(iFile, pne.getName(), severity, cmdStat.getMessage(),
							pne.getName() + File.separator + Messages.MappingDataView_NoProject,
							cmdStat.getObject(ProjectMapping.class));
				}
			});

			if (ApplicationUtils.hasNumberOfDevicesExceededLimit(pne)) {
				MarkerUtils.INSTANCE.createMaxDevicesExceededMarker(pne);
			}

			if (ApplicationUtils.containsMixOfMultiSafetynetModuleVersions(pne)) {
				MarkerUtils.INSTANCE.createMarkerForMixOfMultiSafetynetModuleVersions(pne);
			}

			if (ApplicationUtils.containsMixOfPasMotionAndSafetyNetModule_V1_0(pne)) {
				MarkerUtils.INSTANCE.createMarkerForMixOfPasMotionAndSafetynetModuleVersion_1_0(pne);
			}

			_logger.info("* *** [PERFORMANCE] Finished to creating markers");

			try {
				// The save is skipped when the model has no workspace file.
				if (iFile != null) {
					iFile.getWorkspace().save(true, null);
				}
			} catch (CoreException e) {
				_logger.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}
		
	}
	
	/**
	 * Maps IStatus severities onto IMarker ones: INFO 1 becomes 0, WARNING 2 becomes 1, and ERROR
	 * 4 becomes 2. Any other value, such as OK 0, is returned unchanged; populateMarkers only
	 * passes the three mapped ones.
	 */
	private int tranformStatusToIMarker(final int status) {
		int iMarkerStatus = status;
		switch (status) {
		case IStatus.INFO:
			iMarkerStatus = IMarker.SEVERITY_INFO;
			break;
		case IStatus.WARNING:
			iMarkerStatus = IMarker.SEVERITY_WARNING;
			break;
		case IStatus.ERROR:
			iMarkerStatus = IMarker.SEVERITY_ERROR;
			break;
		default:
			break;
		}
		return iMarkerStatus;
	}
	
	/**
	 * Builds up to three category nodes tied to this project, in the fixed order error, warning,
	 * information, one for each severity that has at least one marker. A null project gives an
	 * empty list.
	 */
	public List<ProblemNode> addProblemCategories(final Project pne) {
		final List<ProblemNode> problems = new ArrayList<>();
		if (pne != null) {
			if (MarkerUtils.INSTANCE.hasErrors(pne)) {
				problems.add(new ProblemNode(pne, "error"));
			}
			

			if (MarkerUtils.INSTANCE.hasWarnings(pne)) {
				problems.add(new ProblemNode(pne, "warning"));
			}

			if (MarkerUtils.INSTANCE.hasInfo(pne)) {
				problems.add(new ProblemNode(pne, "information"));
			}
		}
		
		return problems;
	}

	/**
	 * Builds category nodes not tied to any project for the whole list, adding each category at
	 * most once. Order follows first discovery: if project A has only warnings and project B has
	 * errors and warnings, the result is warning, then error. An empty list returns at once.
	 */
	public List<ProblemNode> addAllProblemCategories(final List<Project> projects) {
		boolean hasErrorNode = false;
		boolean hasWarningNode = false;
		boolean hasInfoNode = false;
		final List<ProblemNode> problems = new ArrayList<>();

		if (projects.isEmpty()) {
			return problems;
		}
		
		for (Project pne : projects) {
			if (MarkerUtils.INSTANCE.hasErrors(pne) && !hasErrorNode) {
				problems.add(new ProblemNode("error"));
				hasErrorNode = true;
			}

			if (MarkerUtils.INSTANCE.hasWarnings(pne) && !hasWarningNode) {
				problems.add(new ProblemNode("warning"));
				hasWarningNode = true;
			}

			if (MarkerUtils.INSTANCE.hasInfo(pne) && !hasInfoNode) {
				problems.add(new ProblemNode("information"));
				hasInfoNode = true;
			}
		}
		
		return problems;
	}
	
	/**
	 * Returns the text before the first File.separator in the marker's LOCATION. Pattern.quote is
	 * needed because split takes a regex, where a backslash separator would act as an escape. A
	 * location of "Plant1", the separator, then "x" gives "Plant1", and a location with no
	 * separator is returned whole. A CoreException is rethrown unchecked.
	 */
	public String getProjectName(IMarker marker) {
		String pneProjectName = "";
		String location;
		try {
			location = (String) marker.getAttribute(IMarker.LOCATION);
			pneProjectName = location.split(java.util.regex.Pattern.quote(File.separator))[0];
			
		} catch (CoreException e) {
			_logger.error(e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return pneProjectName;
	}
	
	// Creates a marker on the problems view stating a max number of 16 devices must be adhered to
	public IMarker createMaxDevicesExceededMarker(Project pne) {
		IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = null;

		// Looking up the old marker by ErrorType and deleting it before creating the new one keeps
		// one such marker per project.
		marker = doesMarkerExist(pne, "MaxDevicesExceeded");
		
		try {
			//only create 1 marker
			// Delete existing marker first
			if (marker != null) {
				marker.delete();
			}
			
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
			// The 16 is bound into the message here as a literal and is not read from the check in
			// ApplicationUtils.
			attributes.put(IMarker.MESSAGE, NLS.bind(Messages.ProblemsView_AutoSync_Max_Devices_Exceeded, Integer.valueOf(16)));
			attributes.put(IMarker.LOCATION, pne.getName());
			attributes.put("ErrorType", "MaxDevicesExceeded");
			// empty strings for not available key values
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("InProject", EMPTY_STRING);
			attributes.put("OutProject", EMPTY_STRING);
			attributes.put("InDevice", EMPTY_STRING);
			attributes.put("OutDevice", EMPTY_STRING);
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("PNE", pne.getName());

			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);

			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error("Error creating device problem marker for PASconnect project "
					+ pne.getName(), e);
		}
		return marker;
	}
	
	/**
	 * Replaces any existing mixed-module-version marker with a new one. It is a warning with high
	 * priority, while the other device markers here are errors.
	 */
	public IMarker createMarkerForMixOfMultiSafetynetModuleVersions(Project pne) {
		final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
		IMarker marker = doesMarkerExist(pne, "MixOfMultiSafetynetModuleVersions");

		try {
			// only create 1 marker
			// Delete existing marker first
			if (marker != null) {
				marker.delete();
			}

			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
			attributes.put(IMarker.MESSAGE,
					Messages.ProblemsView_Mixed_Safetynet_Module_Versions);
			attributes.put(IMarker.LOCATION, pne.getName());
			attributes.put("ErrorType",
					"MixOfMultiSafetynetModuleVersions");

			// empty strings for not available key values
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("InProject", EMPTY_STRING);
			attributes.put("OutProject", EMPTY_STRING);
			attributes.put("InDevice", EMPTY_STRING);
			attributes.put("OutDevice", EMPTY_STRING);
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("PNE", pne.getName());

			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);

			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error(
					"Error creating device problem marker for PMNE project "
							+ pne.getName(), e);
		}
		return marker;
	}
	
	// Creates (or replaces) the error marker listing the Multi projects with SafetyNet module V1.0 used together with PAS motion.
	public IMarker createMarkerForMixOfPasMotionAndSafetynetModuleVersion_1_0(Project pne) {
		IMarker marker = null;
		try {
			final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
			marker = doesMarkerExist(pne,
					"MixOfPasMotionAndMultiSafetynetModuleVersion_1_0");
			
			if (marker != null) {
				marker.delete();
			}
	
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
			attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);

			StringBuilder errorMessage = new StringBuilder(
					Messages.ProblemsView_Safetynet_Module_Version_1_0_And_PAS_Motion);

			// Collects the names of subprojects that have the checked tool type and whose first
			// device's firmware version equals either of the two listed strings. Only the first
			// device of each subproject is examined, and subprojects without devices are skipped.
			List<String> multisWithSafetyNetV_1_0 = new ArrayList<String>();
			// Check all Multis in PNE..
			for (SubProject sub : pne.getSubProjectList()) {
				if ((sub.getEngToolExport().getFileSource().getToolType() == ToolType.PNO_ZMULTI)
						&& (!sub.getPneDeviceList().isEmpty())) {
					// Get the firmware version of used Multis.
					String pnozMultiFirmwareVersion = sub.getPneDeviceList().get(0).getDevice().getFirmwareVersion();
					if (pnozMultiFirmwareVersion.equals("v2")
							|| pnozMultiFirmwareVersion.equals("v1.0 (FW 0100)")) {
						multisWithSafetyNetV_1_0.add(sub.getEngToolExport().getEngToolProject().getName());
					}
				}
			}

			// Sort list of Multi names before adding to marker.
			for (String multiProjectName : multisWithSafetyNetV_1_0.stream().sorted().collect(Collectors.toList())) {
				errorMessage.append("  ");
				errorMessage.append(multiProjectName);
				errorMessage.append("  ");
			}

			attributes.put(IMarker.MESSAGE, errorMessage.toString());
			attributes.put(IMarker.LOCATION, pne.getName());
			attributes.put("ErrorType",
					"MixOfPasMotionAndMultiSafetynetModuleVersion_1_0");

			// empty strings for not available key values
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("InProject", EMPTY_STRING);
			attributes.put("OutProject", EMPTY_STRING);
			attributes.put("InDevice", EMPTY_STRING);
			attributes.put("OutDevice", EMPTY_STRING);
			attributes.put("VariableMapping", EMPTY_STRING);
			attributes.put("PNE", pne.getName());

			marker = iFile.createMarker(IMarker.PROBLEM);
			marker.setAttributes(attributes);

			iFile.getWorkspace().save(true, null);
		} catch (CoreException e) {
			_logger.error(
					"Error creating device error marker for PMNE project "
							+ pne.getName(), e);
		} catch (NullPointerException e) {
			_logger.error("Error creating device error marker for PMNE project due to null pointer exception", e);
		}
		return marker;
	}
	
	// Test if marker of given type does exist already for the current project
	private IMarker doesMarkerExist(Project pne, String errorMarkerType) {
		try {
			List<IMarker> markers = MarkerUtils.INSTANCE.findMarkers(pne);
			for (IMarker marker : markers) {
				if (marker.getAttribute("ErrorType").equals(errorMarkerType)) {
					return marker;
				}
			}
		} catch (CoreException e) {
			_logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	// Check marker existence on problems view for time of last automatic synchronization
	public IMarker findAutoSyncTimeMarker(Project pne) {
		return doesMarkerExist(pne, "AutoSyncTime");
	}
	
	// Check marker existence on problems view for automatic synchronization mapping info
	public IMarker findAutoSyncMappingInfoMarker(Project pne) {
		return doesMarkerExist(pne, "AutoSyncMappingInfo");
	}
	
	// Check marker existence on problems view for maximum number of devices exceeded error
	public boolean hasMaxDevicesExceededMarker(Project pne) {
		if (doesMarkerExist(pne, "MaxDevicesExceeded") != null) {
			return true;
		}
		return false;
	}
	
	// Check marker existence for used combination of Pas4000 and Multi with safetyNetModule V1.0 
	public boolean hasMixOfPasMotionAndSafetyNetModuleV1_0(Project pne) {
		if (doesMarkerExist(pne,
				"MixOfPasMotionAndMultiSafetynetModuleVersion_1_0") != null) {
			return true;
		}
		return false;
	}
}
