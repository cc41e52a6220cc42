/*
 * Decides whether Project Explorer should flag a device or an engineering-tool sub project with an
 * error by scanning the problem markers MarkerUtils finds for the PNE project. Both checks skip
 * markers whose ErrorType is ChangeInExFolder, require the PNE attribute to name the project and
 * return true on the first matching marker with error severity. hasDeviceError also uses
 * pneContainsEngProject to confirm the device's project belongs to the PNE project. A
 * CoreException from the marker lookup is logged and counts as no error.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

public class ProjectExplorerErrorUtils {
	
	private static Logger _logger = LogManager.getLogger(ProjectExplorerErrorUtils.class);
	
	private static final String ERROR_TYPE_TECH_REF = "ErrorType";
	private static final String ERROR_TYPE_EX_FOLDER_VALUE = "ChangeInExFolder";
	private static final String IN_DEV_TECH_REF = "InDevice";
	private static final String OUT_DEV_TECH_REF = "OutDevice";
	private static final String PNE_TECH_REF = "PNE";
	private static final String IN_PROJECT = "InProject";
	private static final String OUT_PROJECT = "OutProject";
	
	public static boolean hasDeviceError(Project pneProject, EngToolProject engProj, Device device) {
		try {
			List<IMarker> markerList = MarkerUtils.INSTANCE.findMarkers(pneProject);
			if (markerList.size() > 0) {
				for (IMarker m : markerList) {
					boolean isThisEngTool = false;
					boolean isThisDevice = false;

					// Do not add error markers for this type in Project Explorer
					if (m.getAttribute(ERROR_TYPE_TECH_REF).equals(ERROR_TYPE_EX_FOLDER_VALUE)) {
						continue;
					}

					// The engineering project may appear on either side of the mapping; this test
					// is not tied to the side where the device matches below.
					if ((m.getAttribute(IN_PROJECT).equals(engProj.getName())
							|| m.getAttribute(OUT_PROJECT).equals(engProj.getName()))) {
						isThisEngTool = true;
					}

					// The device counts only when its name sits on a side whose project belongs to
					// this PNE project, so a device with the same name in another project is
					// ignored.
					if ((m.getAttribute(IN_DEV_TECH_REF).equals(device.getName())
							&& pneContainsEngProject(pneProject, m.getAttribute(IN_PROJECT).toString()))
							|| (m.getAttribute(OUT_DEV_TECH_REF).equals(device.getName())
									&& pneContainsEngProject(pneProject, m.getAttribute(OUT_PROJECT).toString()))) {
						isThisDevice = true;
					}

					if (isThisDevice && isThisEngTool) {
						if (m.getAttribute(PNE_TECH_REF).equals(pneProject.getName())) {
							Object markerSeverityObj = m.getAttribute(IMarker.SEVERITY);
							if (markerSeverityObj != null) {
								// Severity is compared as text, so an Integer 2 (SEVERITY_ERROR)
								// and the string "2" both match, while a warning (1) does not.
								if (markerSeverityObj.toString().equals(Integer.toString(IMarker.SEVERITY_ERROR))) {
									return true;
								}
							}
						}
					}
				}
			}
		} catch (CoreException coreExcept) {
			_logger.error(coreExcept);
		}
		return false;
	}
	
	public static boolean hasSubProjectError(Project pneProject, EngToolExport engToolExport) {
		try {
			List<IMarker> markerList = MarkerUtils.INSTANCE.findMarkers(pneProject);
			if (markerList.size() > 0) {
				for (IMarker m : markerList) {
					// Do not add error markers for this type in Project Explorer
					if (m.getAttribute(ERROR_TYPE_TECH_REF).equals(ERROR_TYPE_EX_FOLDER_VALUE)) {
						continue;
					}

					if (m.getAttribute(PNE_TECH_REF).equals(pneProject.getName())) {
						// Unlike hasDeviceError, an error on either side of this sub project's
						// mappings counts, whatever device it concerns.
						if ((m.getAttribute(IN_PROJECT).equals(engToolExport.getEngToolProject().getName())
								|| m.getAttribute(OUT_PROJECT).equals(engToolExport.getEngToolProject().getName()))) {
							Object markerSeverityObj = m.getAttribute(IMarker.SEVERITY);
							if (markerSeverityObj != null) {
								if (markerSeverityObj.toString().equals(Integer.toString(IMarker.SEVERITY_ERROR))) {
									return true;
								}
							}
						}
					}
				}
			}
		} catch (CoreException coreExcept) {
			_logger.error(coreExcept);
		}
		return false;
	}
	
	public static boolean pneContainsEngProject(Project pne, String engProjectName) {
		for (SubProject sub : pne.getSubProjectList()) {
			// Linear search over the sub projects by engineering project name; an empty list
			// yields false.
			if (sub.getEngToolExport().getEngToolProject().getName().equals(engProjectName)) {
				return true;
			}
		}
		return false;
	}
}
