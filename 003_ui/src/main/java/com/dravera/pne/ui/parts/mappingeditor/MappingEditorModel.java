package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Model class used by mapping editor and all related parts.
 *
 */
public class MappingEditorModel {

	/** Registered project variable map. */
	private final Map<EngToolProject, Map<Device, Map<DataDirection, List<Variable>>>> variableMap;

	/**
	 * Map that contains the mapped variables - the Key [Variable] is the input
	 * variable of a mapping and the values are the mapped output variables.
	 */
	private final Map<Variable, Variable> mappedVariables;

	/**
	 * Currently selected PNE Project - contains the name of the PNE project.
	 */
	private final String pneProjectName;

	/**
	 * Currently selected PNE Project - contains the {@link Project}
	 * object focused.
	 */
	private Project pneProject;

	/**
	 * Constructor
	 * 
	 * @param selectedProjectName Name of the focused project.
	 */
	public MappingEditorModel(String selectedProjectName) {
		// The name is resolved to a Project only in init, so getPneProject returns null until init
		// has found a matching project.
		this.pneProjectName = selectedProjectName;
		mappedVariables = new HashMap<>();
		this.variableMap = new HashMap<>();

	}

	/**
	 * Perform initialization operations.
	 */
	public void init() {
		// loadProjects also fills mappedVariables, so init must run before mappings are read.
		List<EngToolProject> projects = loadProjects();
		for (EngToolProject project : projects) {
			variableMap.put(project, new HashMap<>());
			for (Device device : project.getDeviceList()) {
				variableMap.get(project).put(device, new HashMap<DataDirection, List<Variable>>());
				// Both directions get a list up front, so later lookups by direction never hit a
				// missing key for a loaded device.
				variableMap.get(project).get(device).put(DataDirection.INPUT, new LinkedList<>());
				variableMap.get(project).get(device).put(DataDirection.OUTPUT, new LinkedList<>());
				for (Variable variable : device.getVariableList()) {
					// A variable whose direction is neither INPUT nor OUTPUT would find no list
					// here and throw.
					variableMap.get(project).get(device).get(variable.getDataDirection()).add(variable);
				}
			}
		}
	}

	/**
	 * Load the engineering projects and existing mappings of the focused PNE
	 * project found inside the {@link ProjectList}.
	 * 
	 * @return The list of {@link EngToolProject}'s.
	 */
	private List<EngToolProject> loadProjects() {

		// Only the first project with the matching name is used; if none matches, the result is
		// empty and nothing is mapped.
		Optional<IProject> iProjectOptional = ProjectList.getInstance().getAllProjects().stream()
				.filter(p -> ((Project) p.getRootModelObject()).getName().equals(pneProjectName)).findFirst();
		// create return list
		List<EngToolProject> projects = new ArrayList<>();

		if (iProjectOptional.isPresent()) {
			IProject iProject = iProjectOptional.get();
			this.pneProject = (Project) iProject.getRootModelObject();

			// load all affected engineering projects
			pneProject.getSubProjectList().stream().forEach(ec -> projects.add(ec.getEngToolExport().getEngToolProject()));
			
			// load all existing mappings
			pneProject.getProjectMappingList().forEach(e -> {
				Variable inputVariable = PNEModelUtils.INSTANCE.getVariable(e.getInputProjectVariable());
				Variable outputVariable = PNEModelUtils.INSTANCE.getVariable(e.getOutputProjectVariable());
				// Mappings whose variables cannot be resolved are skipped rather than added with
				// null entries.
				if (inputVariable != null && outputVariable != null) {
					this.addMapping(inputVariable, outputVariable);
				}
			});
		}
		return projects;
	}

	/**
	 * Getter for the map containing all mappings of the focussed project.
	 * 
	 * @return The map containing the variable mappings.
	 */
	public Map<Variable, Variable> getMappedVariables() {
		return mappedVariables;
	}

	/**
	 * Getter for the focussed {@link Project}.
	 * 
	 * @return The PNE project.
	 */
	public Project getPneProject() {
		return pneProject;
	}
	
	/**
	 * Getter for the map containing all variables located inside the available
	 * {@link EngToolProject}'s.
	 * 
	 * @return The project variables map.
	 */
	public Map<EngToolProject, Map<Device, Map<DataDirection, List<Variable>>>> getVariableMap() {
		return variableMap;
	}

	/**
	 * Add a new mapping to the local model.
	 * 
	 * @param inputVariable
	 *            The input side variable.
	 * @param outputVariable
	 *            The output side variable.
	 */
	public void addMapping(Variable inputVariable, Variable outputVariable) {
		// One output per input: adding a second mapping for the same input replaces the first.
		mappedVariables.put(inputVariable, outputVariable);
	}

	/**
	 * Get all available datatypes.
	 * 
	 * @return List of all available datatypes.
	 */
	public List<String> getDataTypeNames() {
		DataType[] dataTypeNameArray = DataType.values();
		List<String> dataTypes = new ArrayList<String>();
		for (DataType dt : dataTypeNameArray) {
			dataTypes.add(dt.getName());
		}
		return dataTypes;
	}

	/**
	 * Retrieve all variable for a project, device and a data direction.
	 * 
	 * @param selectedProject
	 * 			  Engineering Project.
	 * @param deviceName
	 *            Name of the device.
	 * @param dataDirection
	 *            The data direction of either INPUT or OUTPUT.
	 * @return The list of variables.
	 */
	public List<Variable> getVariables(EngToolProject selectedProject, String deviceName, DataDirection dataDirection) {
		Device device = getDeviceFromName(selectedProject, deviceName);
		if (device == null || this.variableMap.get(selectedProject) == null || this.variableMap.get(selectedProject).get(device) == null ) {
			// Null, not an empty list, for an unknown device or project; callers must check.
			return null;
		} else {
			return this.variableMap.get(selectedProject).get(device).get(dataDirection);
		}
	}
	
	/**
	 * Retrieve all variables for a project and a data direction.
	 * 
	 * @param selectedProject Engineering project containing the variables.
	 * @param dataDirection INPUT or OUTPUT data direction.
	 * 
	 * @return The list of variables.
	 */
	public List<Variable> getAllVariables(EngToolProject selectedProject, DataDirection dataDirection) {
		List<Variable> variables = new ArrayList<>();
		if (this.variableMap.get(selectedProject) == null) {
			return variables;
		}
		this.variableMap.get(selectedProject).entrySet().stream()
		.forEach(e -> variables.addAll(e.getValue().get(dataDirection)));
		return variables;
	}

	/**
	 * Retrieve all variables across all projects.
	 * 
	 * @param dataDirection INPUT or OUTPUT data direction.
	 * 
	 * @return The list of variables.
	 */
	public List<Variable> getAllVariables(DataDirection dataDirection) {
		List<Variable> variables = new ArrayList<>();
		Map<Device, Map<DataDirection, List<Variable>>> deviceVariableMap = new HashMap<>();
		// Devices are keys, so identical devices from several projects collapse into one entry.
		this.variableMap.values().forEach(collection -> deviceVariableMap.putAll(collection));
		// The map is created just above and is never null, so this branch does not run.
		if (deviceVariableMap == null) {
			return variables;
		}
		deviceVariableMap.entrySet().stream()
		.forEach(e -> variables.addAll(e.getValue().get(dataDirection)));
		return variables;
	}

	/**
	 * Return a specific variable.
	 * 
	 * @param selectedProject
	 * 			  		 The engineering project.
	 * @param deviceName
	 *            		 The name of the device.
	 * @param dataDirection
	 *            		 The data direction i.e {@link INPUT} or {@link OUTPUT}.
	 * @param variableName
	 *            		 The name of the variable to retrieve.
	 * @return The specific variable.
	 */
	public Variable getVariable(EngToolProject selectedProject, String deviceName, DataDirection dataDirection, String variableName) {
		Device device = getDeviceFromName(selectedProject, deviceName);
		if (device != null) {
			List<Variable> variables = getVariables(selectedProject, deviceName, dataDirection);
			if (variables == null) {
				return null;
			}
			// The list was already fetched by getVariables; this looks it up again by the same
			// keys.
			for (Variable var : this.variableMap.get(selectedProject).get(device).get(dataDirection)) {
				if (var.getName().equals(variableName)) {
					return var;
				}
			}
		}
		return null;
	}
	
	/**
	 * Get specific variable.
	 * 
	 * @param deviceName
	 *            		The name of the device.
	 * @param dataDirection
	 *            		The data direction i.e {@link INPUT} or {@link OUTPUT}.
	 * @param variableName
	 *            		The name of the variable to retrieve.
	 * @return The specific variable.
	 */
	public Variable getVariable(String deviceName, DataDirection dataDirection, String variableName) {
		Map<Device, Map<DataDirection, List<Variable>>> deviceVariableMap = new HashMap<Device, Map<DataDirection, List<Variable>>>();
		this.variableMap.values().forEach(collection -> deviceVariableMap.putAll(collection));
		// the map is keyed by device, so look the device up by its name
		for (Map.Entry<Device, Map<DataDirection, List<Variable>>> entry : deviceVariableMap.entrySet()) {
			// The first device with a matching name is searched, in hash map order, so equal
			// device names across projects give an unpredictable device.
			if (entry.getKey().getName().equals(deviceName)) {
				for (Variable var : entry.getValue().get(dataDirection)) {
					if (var.getName().equals(variableName)) {
						return var;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Get the specific device by searching for the device name.
	 * 
	 * @param deviceName
	 * 			The name of the device. 
	 * @return The found device.
	 */
	private Device getDeviceFromName(EngToolProject engToolProject, String devicename) {
		if(engToolProject != null) {
			for(Device device : engToolProject.getDeviceList()) {
				if(device.getName().equals(devicename)) {
					return device;
				}
			}
		}
		return null;
	}
	
	/**
	 * Delete all specific mappings within a set of mappings.
	 * 
	 * @param deletedMappings
	 *            Set of mappings to delete.
	 */
	public void deleteMappings(List<ProjectMapping> deletedMappings) {
		for (ProjectMapping deletedMapping : deletedMappings) {
			// remove only the mapping with the input variable
			Variable inputVariable = deletedMapping.getInputProjectVariable().getVariable();
			// Mappings are keyed by input variable, so removing that key drops the whole mapping.
			mappedVariables.remove(inputVariable);
		}
	}
	
}
