/*
 * Key naming a device within a project by two strings; PDOKeyMap combines two of these, and equals
 * and hashCode use both names.
 */
package com.dravera.pne.logic.common;

public class ProjectDeviceKey {

	private String project;
	private String device;

	public ProjectDeviceKey(String project, String device) {
		this.project = project;
		this.device = device;
	}

	public String getDevice() {
		return device;
	}

	public String getProject() {
		return project;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
        if ( !(obj instanceof ProjectDeviceKey)) {
        	return false;
        }
        ProjectDeviceKey key = ( ProjectDeviceKey ) obj;

        String thisProject = this.getProject();
        String thisDevice = this.getDevice();
        String otherProject = key.getProject();
        String otherDevice = key.getDevice();
        // A null name on either side makes the keys unequal.
        if ((thisProject == null) || (otherProject == null) || (thisDevice == null) || (otherDevice == null)) {
        	return false;
        }

        // Names are compared case-sensitively.
        if (!thisProject.equals(otherProject)) {
        	return false;
        }
        if (!thisDevice.equals(otherDevice)) {
        	return false;
        }
    	return true;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * hashCode implementation to ensure hash based collections use equals.
	 * Requirement: if a.equals(b), then a.hashCode() == b.hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 46;

		int fieldHashCodes = 0;
		if (project != null) {
			fieldHashCodes += project.hashCode();
		}
		if (device != null) {
			fieldHashCodes += device.hashCode();
		}

		// Worked example: project "A" (hash 65) and device "B" (hash 66) give 37 * 46 + 131 =
		// 1833; swapping the names keeps the hash, but equals rejects the pair.
		result = 37 * result + fieldHashCodes;

		return result;
	}
}
