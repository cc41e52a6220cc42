/*
 * Builds dotted names for engineering-tool variables and finds their device and tool project by
 * walking the EMF containment chain from variable to device to project. Each step checks the
 * container's type before casting and leaves that part out, or returns null, when it does not
 * match.
 */
package com.dravera.pne.logic.resolver;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;

import org.eclipse.emf.ecore.EObject;

public class MappingLinkGenerator {
	public static String getVariableFullName(Variable variable) {
		StringBuilder sb = new StringBuilder();
		// get device
		EObject device = variable.eContainer();
		// A variable not held by a Device gets only its own name, with no project or device part.
		if (device == null || !(device instanceof Device)) {
			return variable.getName();
		}

		// get project
		Device theDevice = (Device) device;
		EObject toolProject = device.eContainer();
		
		if (toolProject != null && toolProject instanceof EngToolProject) {
			EngToolProject project = (EngToolProject) toolProject;
			sb.append(project.getName());		
		}
		
		// Example: project "P", device "D" and variable "v" give "P.D.v". Without a project
		// container the result is "D.v".
		if (sb.length() > 0) {
			sb.append(".");
        }	
		
		sb.append(theDevice.getName());

        if (sb.length() > 0) {
            sb.append(".");
        }

        sb.append(variable.getName());

        return sb.toString();
	}
	
	public static Device getVariableDevice(Variable variable) {
	    Device retValue = null;
		// the container is the device
		EObject tmp = variable.eContainer();
		if (tmp != null && tmp instanceof Device) {
			retValue = (Device) tmp;
		}
		return retValue;
	}
	
	public static EngToolProject getVariableSubProject(Variable variable) {
	    // The root container is the eng tool project
	    EngToolProject retValue = null;
	    
	    // Looks two levels up. Only an EngToolProject found there is returned, and any other type
	    // yields null.
	    EObject tmp = variable.eContainer().eContainer();
	    if (tmp != null && tmp instanceof EngToolProject) {
	        retValue = (EngToolProject) tmp;
	    }
	    
	    return retValue;
	}
}
