/*
 * Finds the project mappings that touch an exec namespace, and resolves the engineering-tool
 * exports and devices that mapping variables refer to inside a PNE project. Exports and devices
 * are taken either from explicit project and device names or from the EMF containers of a directly
 * linked variable. When neither gives a result, the exec namespace is split on dots: its first
 * segment names the sub project and its second the device. getDevice relies on getEngToolExport to
 * choose the export whose device list it searches.
 */
package com.dravera.pne.logic.resolver;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.ArrayList;
import java.util.List;

public enum MappingLinkResolver {
    /**
     * The single shared instance. The string constants are instance fields, so callers reach them
     * through INSTANCE.
     */
    INSTANCE;

    /**
     * This is a regular expression for String.split, so the dot is escaped; an unescaped dot would
     * match every character.
     */
    public final String ADDRESS_SPLIT_PATTERN    = "\\.";
    
    public final String PROJECT_PREFIX_SEPARATOR = "::";
    public final String PROJECT_PREFIX           = "prj::";
    public final String ADDRESS_TYPE_SEPARATOR   = ":";
    public final String EXEC_PREFIX              = "exec:"; 

    
    
	public List<ProjectMapping> getMapping(Project pneProject, String execNamespace) {
        List<ProjectMapping> mappingList = new ArrayList<ProjectMapping>();

        List<ProjectMapping> projectMappingList = pneProject.getProjectMappingList();
        // A mapping is collected when its input or output variable has an equal exec namespace,
        // and if both match it is added twice. Each exec namespace must be non-null for equals to
        // be called on it.
        for (ProjectMapping projectMapping : projectMappingList) {
            String inputMappingAddress = projectMapping.getInputProjectVariable().getExecNamespace();
            if (inputMappingAddress.equals(execNamespace)) {
                mappingList.add(projectMapping);
            }
            
            String outputMappingAddress = projectMapping.getOutputProjectVariable().getExecNamespace();
            if (outputMappingAddress.equals(execNamespace)) {
                mappingList.add(projectMapping);
            }         
        }

        return mappingList;
    }
	
	private EngToolExport getEngToolExport(Project pneProject, Variable variable) {
		EngToolExport locatedExportContent = null;
		if(variable != null) {
			// Walks from variable to device to tool project to export; the casts assume that
			// containment layout, and a missing container at any level yields null.
			Device mappedDevice = (Device) variable.eContainer();
			if (mappedDevice != null) {
			    EngToolProject mappedProject = (EngToolProject) mappedDevice.eContainer();
			    if (mappedProject != null) {
			        locatedExportContent = (EngToolExport) mappedProject.eContainer();
			    }
			}
		}
		return locatedExportContent;
	}
	
	public EngToolExport getEngToolExport(Project pneProject, ProjectVariable mappingVariable) {
	    EngToolExport locatedExportContent	= null;
	    
	    String projectName = mappingVariable.getProjectName();
	    if (projectName == null || projectName.isEmpty()) {
	        // The static type Variable selects the private overload. Failing that, the first
	        // dot-separated segment of the exec namespace names the sub project, e.g. "A.B.v"
	        // gives "A".
	        Variable variable = mappingVariable.getVariable();
	        locatedExportContent = getEngToolExport(pneProject, variable);
	        if (locatedExportContent == null) {
	            String[] parsedAddress = parseMappingAddress(mappingVariable.getExecNamespace());
	            String parsedProjectName = parsedAddress[0];
	            locatedExportContent = getSubProject(pneProject, parsedProjectName);
	        }
	    } else {
	        locatedExportContent = getSubProject(pneProject, projectName);
	    }
	    
		return locatedExportContent;
	}
	
	private EngToolExport getSubProject(Project project, String subProjectName) {
	    EngToolExport locatedExportContent = null;
	    
	    // Returns the export of the first sub project whose tool project name equals the given
	    // name, or null when none matches.
	    for (SubProject engProject : project.getSubProjectList()) {
	        EngToolExport engToolExport = engProject.getEngToolExport();
	        EngToolProject toolProject = engToolExport.getEngToolProject();
	        String engToolProjectName = toolProject.getName();
	        if (engToolProjectName.equals(subProjectName)) {
	            locatedExportContent = engToolExport;
	            break;
	        }
	    }
	    return locatedExportContent;
	}

	public Device getDevice(Project pneProject, ProjectVariable mappingVariable) {
		Device  locatedDevice 	            = null;

		String deviceName = mappingVariable.getDeviceName();
		if (deviceName == null || deviceName.isEmpty()) {
		    // Without a device name the device is the container of the mapped variable
		    Variable mappedVariable = mappingVariable.getVariable();
		    if (mappedVariable != null) {
	            locatedDevice = (Device) mappedVariable.eContainer();
	        }
		    
		    if (locatedDevice == null) {
		        String[] parsedAddress = parseMappingAddress(mappingVariable.getExecNamespace());
	            // Index 1 is the second dot-separated segment, e.g. "A.B.v" gives device "B",
	            // which is searched in the export resolved for the same mapping variable.
	            String parsedDeviceName = parsedAddress[1];
	            EngToolExport engToolExport = getEngToolExport(pneProject, mappingVariable);
	            locatedDevice = getDevice(engToolExport, parsedDeviceName);
		    }
		} else {
			// Look the device up by its name
			EngToolExport engToolExport = getEngToolExport(pneProject, mappingVariable);
			locatedDevice = getDevice(engToolExport, deviceName);
		}
		
		return locatedDevice;
	}
	
	/**
	 * A null export yields null. Otherwise it requires a tool project and returns the first
	 * device with an equal name, or null.
	 */
	private Device getDevice(EngToolExport engToolExport, String deviceName) {
        Device locatedDevice = null;
        if (engToolExport == null) {
            return locatedDevice;
        }
        
        EngToolProject toolProject = engToolExport.getEngToolProject();
        List<Device> deviceList = toolProject.getDeviceList();
            
        for (Device device : deviceList) {
            if (device.getName().equals(deviceName)) {
                locatedDevice = device;
                break;
            }
        }
        
        return locatedDevice;
    }

	public boolean isValidAddress(String execNamepsace) {
        // Only addresses starting with "prj::" count as valid; the match is case-sensitive and the
        // rest of the string is not inspected.
        if (execNamepsace.startsWith(PROJECT_PREFIX)) {
            return true;
        } else {
            return false;
        }
    }
	
	private String[] parseMappingAddress(String mappingAddress) {
        String[] parsedAddress = mappingAddress.split(ADDRESS_SPLIT_PATTERN);
        return parsedAddress;
    }
}
