/*
 * Resolves an exec-namespace string to a Variable by narrowing it step by step. The project-level
 * getVariable picks the sub-project export whose project name follows "prj::". The export-level
 * one picks the Device whose name is cut out of the text after "exec:", and the device-level one
 * scans that device's variables for an exact namespace match. Each getVariable step returns null
 * when nothing matches, and each needs "exec:" to appear after the first character. The single
 * INSTANCE holds only constant strings, so calls share no changing state.
 */
package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.Optional;

public enum VariableLinkResolver {
	INSTANCE;

	private final String ADDRESS_TYPE_SEPARATOR = ":";
	private final String EXEC_PREFIX = "exec:";
	private final String DEVICE_RESOURCE_TAG = "Resource";
	private final String STFS_RESOURCE_REG = "_(st|fs)Resource";
	private final String DEVICE_TASK_TAG = "Task:";
	private final String ITEM_SEPARATOR = ".";

	public Variable getVariable(final Project project, final String variableExecNamespace) {

		Variable foundVariable = null;

		final int execPrefixIndex = variableExecNamespace.indexOf(EXEC_PREFIX);

		// indexOf returns -1 when "exec:" is absent and 0 when the string starts with it; both
		// cases skip the lookup and give null.
		if (execPrefixIndex > 0) {
			EngToolExport engToolExport = VariableLinkResolver.INSTANCE.getEngToolExport(project,
					variableExecNamespace);
			if (engToolExport != null) {
				foundVariable = getVariable(engToolExport, variableExecNamespace);
			}
		}
		return foundVariable;
	}

	public Variable getVariable(final EngToolExport engToolExport, final String variableExecNamespace) {

		Variable foundVariable = null;

		final int execPrefixIndex = variableExecNamespace.indexOf(EXEC_PREFIX);

		// A null device from getDevice ends the search here rather than in the device-level
		// overload.
		if (execPrefixIndex > 0) {
			Device device = VariableLinkResolver.INSTANCE.getDevice(engToolExport, variableExecNamespace);
			if (device != null) {
				foundVariable = getVariable(device, variableExecNamespace);
			}
		}
		return foundVariable;
	}

	public Variable getVariable(final Device device, final String variableExecNamespace) {

		Variable foundVariable = null;

		final int execPrefixIndex = variableExecNamespace.indexOf(EXEC_PREFIX);

		// The scan stops at the first variable whose namespace equals the input exactly, so with
		// duplicate namespaces the earliest in the device's list wins.
		if (execPrefixIndex > 0 && device != null) {
			for (Variable variable : device.getVariableList()) {
				if (variable.getExecNamespace().equals(variableExecNamespace)) {
					foundVariable = variable;
					break;
				}
			}
		}
		return foundVariable;
	}

	/**
	 * Returns the device name embedded in the namespace, null when no task marker is found, or an
	 * empty name when "exec:" is missing or at the start.
	 */
	private String getDeviceNameFromExecName(final EngToolExport engToolExport, final String variableExecNamespace) {

		final int execPrefixIndex = variableExecNamespace.indexOf(EXEC_PREFIX);

		if (execPrefixIndex > 0) {

			final int resourceNameStartIndex = execPrefixIndex + EXEC_PREFIX.length();

			// For PASMOTION exports the name runs from after "exec:" to the last '.', with one
			// leading '.' dropped; for example "prj::P.exec:.Dev1.var" gives "Dev1".
			if (engToolExport.getFileSource().getToolType().equals(ToolType.PASMOTION)) {
				final int resourceNameEndIndex = variableExecNamespace.lastIndexOf('.');
				String deviceName = variableExecNamespace.substring(resourceNameStartIndex, resourceNameEndIndex);

				if (deviceName.startsWith(".")) {
					deviceName = deviceName.substring(1);
				}

				return deviceName;
			}

			// The search for "Task:" starts after "exec:"; if it is not found, the lowercase
			// "task:" is tried.
			int resourceNameEndIndex = variableExecNamespace.indexOf(DEVICE_TASK_TAG, resourceNameStartIndex);
			if (resourceNameEndIndex <= 0) {
				resourceNameEndIndex = variableExecNamespace.indexOf(DEVICE_TASK_TAG.toLowerCase(),
						resourceNameStartIndex);
			}
			if (resourceNameEndIndex < 0) {
				return null;
			}
			// Steps back over the separator just before the task marker so it is not part of the
			// resource name.
			resourceNameEndIndex -= 1;
			final String resourceName = variableExecNamespace.substring(resourceNameStartIndex, resourceNameEndIndex);
			// Strips the first "_stResource" or "_fsResource"; for example
			// "prj::P.exec:Dev1_stResource.Task:T1.var" yields "Dev1_stResource" and then "Dev1".
			final String deviceName = resourceName.replaceFirst(STFS_RESOURCE_REG, "");
			return deviceName;

		}
		return "";
	}

	public Device getDevice(final EngToolExport engToolExport, final String variableExecNamespace) {

		Device device = null;
		final String deviceName = getDeviceNameFromExecName(engToolExport, variableExecNamespace);

		Optional<Device> deviceOptional;

		// findFirst keeps the list order even on a parallel stream, so the earliest device with
		// that name is returned; a null name matches no device.
		deviceOptional = engToolExport.getEngToolProject().getDeviceList().parallelStream()
				.filter(d -> d.getName().equals(deviceName)).findFirst();

		if (deviceOptional != null && deviceOptional.isPresent()) {
			device = deviceOptional.get();
		}

		return device;
	}

	public EngToolExport getEngToolExport(Project project, String variableExecNamespace) {

		EngToolExport engToolExport = null;

		final int subProjectPrefixIndex = variableExecNamespace.indexOf("prj::");

		// Only namespaces that begin with "prj::" are looked up; any other input gives null.
		if (subProjectPrefixIndex == 0) {
			// The project name ends at the first '.', so the namespace needs a '.' after the name
			// for substring to succeed.
			final int projectNameEndIndex = variableExecNamespace.indexOf(ITEM_SEPARATOR);

			final String projectName = variableExecNamespace.substring("prj::".length(), projectNameEndIndex);

			for (SubProject subProject : project.getSubProjectList()) {
				EngToolProject engToolProject = subProject.getEngToolExport().getEngToolProject();
				if (engToolProject.getName().equals(projectName)) {
					engToolExport = subProject.getEngToolExport();
					break;
				}
			}

		}
		return engToolExport;
	}

}
