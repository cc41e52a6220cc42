/*
 * Resolves a typed variable address against the project chosen in the parent part's project combo.
 * It returns either a single Variable or a numbered list of matching rows. Both lookups split the
 * text with the resolver's address pattern and branch on the combo selection index. Index 0 yields
 * nothing, index 1 reads the project name from the first part, and higher indexes use the project
 * held as the combo viewer's selection. getVariablePattern also writes the part's shared text
 * filter pattern, then keeps only the variables whose device name, user namespace, data type
 * literal or equip id that filter matches.
 */
package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.util.MappingUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * 
 * Helper class for filtering mapping variables by a pattern.
 *
 */
public class FilterVariablesHandler {
	
	/**
	 * Part that supplies the project combo, text filter, data direction and model that every
	 * lookup here reads; it is set once in the constructor.
	 */
	private AMappingVariablesPart _parentVariablePart;

	/**
	 * Constructor requires the part holding the variables to search through.
	 * 
	 * @param parentVariablePart
	 * 		  The input or output variables part
	 */
	public FilterVariablesHandler(AMappingVariablesPart parentVariablePart) {
		this._parentVariablePart = parentVariablePart;
	}
	
	/**
	 * Find the variable matching the pattern of type project.device.variablePath
	 *  
	 * @param documentTxt
	 * 			The variable pattern.
	 * @return The specific {@link Variable}.
	 */
	protected Variable getVariable(String documentTxt) {
		// Fewer than two parts cannot name both a device and a variable, so such text returns
		// null.
		String[] split = documentTxt.split(MappingLinkResolver.INSTANCE.ADDRESS_SPLIT_PATTERN);
		if (split.length >= 2) {
			// look up variable according given pattern
			String projectName = _parentVariablePart.getProjectCombo().getText();
			int comboIndex =_parentVariablePart.getProjectCombo().getSelectionIndex();
			// Index 0 gives no lookup. Index 1 means the address starts with a project name, so
			// the device and variable start one part later.
			if (comboIndex >= 1) {
				String deviceName = "";
				String variableName = "";
				int loopInt = 0;
				
				if(comboIndex == 1) {
					loopInt = 2;
					deviceName = split[1];
				} else if(comboIndex > 1) {
					loopInt = 1;
					deviceName = split[0];
				}
				
				// Rejoins the remaining parts with dots. For example, parts [P, D, a, b] at index
				// 1 give device D and "a.b." before the trailing dot is cut.
				for(int i=loopInt;i<split.length;i++) {
					variableName += split[i] + ".";
				}
				
				// The trailing dot is kept only when the typed text itself ends in a dot.
				if(!documentTxt.endsWith(".") && variableName != "") {
					variableName = variableName.substring(0, variableName.length()-1);
				}
				
				// With the all-projects entry shown, the project is found by the first part's
				// name; if no export has that name, the method falls through to null.
				if (projectName.equals(Messages.MappingEditor_InputOutputProjectFilter_ShowAllProjectVariables)) {
					String engToolProjName = split[0];
					EngToolProject engToolProject = null;
					EngToolExport engToolExport = MappingUIUtils.INSTANCE.getEngToolExport(_parentVariablePart.getMappingEditorModel().getPneProject(), engToolProjName);
					if (engToolExport != null) {
						engToolProject = engToolExport.getEngToolProject();
						Variable variable = _parentVariablePart.getMappingEditorModel().getVariable(engToolProject, deviceName, _parentVariablePart.getDataDirection(), variableName);
						return variable;
					}
				} else {
					// The selected project may be null, in which case the model finds no device
					// and null is returned.
					EngToolProject engToolProject = this.getSelectedEngToolProject();
					Variable variable = _parentVariablePart.getMappingEditorModel().getVariable(engToolProject, deviceName, _parentVariablePart.getDataDirection(), variableName);
					return variable;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Extract the variable pattern information out of the given document text. The pattern can be of type
	 * project.device.variable or part of it, e.g. project.devi instead of project.device, or even more split
	 * for long variable paths like project.device.section.sectionVariable.subsectionVariable.
	 * 
	 * 
	 * @param documentTxt
	 * 			The variable pattern as text.
	 * @return The list of all matching variables.
	 */
	protected List<VariableTreeDetail> getVariablePattern(String documentTxt) {
		// Row numbers given to the matches, counted from 0 in the order they are kept.
		int row = 0;
		List<VariableTreeDetail> variablesDetails = new ArrayList<VariableTreeDetail>();
		String[] split = documentTxt.split(MappingLinkResolver.INSTANCE.ADDRESS_SPLIT_PATTERN);
		EngToolProject engToolProject = null;
		String deviceName = "";
		List<Variable> variables = new ArrayList<Variable>();

		// An address that starts with a dot or ends in two dots yields no matches.
		if (documentTxt.startsWith(".") || documentTxt.endsWith("..")) {
			return variablesDetails;
		}
		// look up variable according given pattern
		if (_parentVariablePart.getProjectCombo().getSelectionIndex() == 0) {
			return variablesDetails;
		} else if (_parentVariablePart.getProjectCombo().getSelectionIndex() == 1) {
			// With all projects selected, the first part names the project. Each deeper branch
			// below replaces both the variable list and the filter pattern set just before it.
			String engToolProjName = split[0];
			if(!engToolProjName.isEmpty()) {
				EngToolExport engToolExport = MappingUIUtils.INSTANCE.getEngToolExport(_parentVariablePart.getMappingEditorModel().getPneProject(), engToolProjName);
				if (engToolExport != null) {
					engToolProject = engToolExport.getEngToolProject();
					variables = _parentVariablePart.getMappingEditorModel().getAllVariables(engToolProject, _parentVariablePart.getDataDirection());
					_parentVariablePart.getTextFilter().setPattern(engToolProjName);
				} else {
					// Unknown project name: every project's variables are searched, still filtered
					// by the typed name.
					variables = _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection());
					_parentVariablePart.getTextFilter().setPattern(engToolProjName);
				}
				// get all variables from selected project next to project all variables
				if (split.length == 2) {
					deviceName = split[1];
					variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection()) 
							: _parentVariablePart.getMappingEditorModel().getAllVariables(engToolProject, _parentVariablePart.getDataDirection());
					_parentVariablePart.getTextFilter().setPattern(deviceName);
				}
			// project.device.variablePath
				if (split.length >= 3) {
					deviceName = split[1];
					String variableName = split[2];
					// Parts from index 2 on form the variable path. For example, [P, D, s, v]
					// searches device D of project P with pattern "s.v".
					for(int i=3;i<split.length;i++) {
						variableName += "." + split[i]; 
					}
					
					variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection()) 
							: _parentVariablePart.getMappingEditorModel().getVariables(engToolProject, deviceName, _parentVariablePart.getDataDirection());
					_parentVariablePart.getTextFilter().setPattern(variableName);
				}
			} else {
				// Empty first part: engToolProject is still null here, so all variables are listed
				// and the pattern is the empty name.
				variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection()) 
						: _parentVariablePart.getMappingEditorModel().getAllVariables(engToolProject, _parentVariablePart.getDataDirection());
				_parentVariablePart.getTextFilter().setPattern(engToolProjName);
			}
		} else if(split.length == 1) {
			// A single part with a specific project filters that project's variables, or all
			// variables when no project is selected.
			deviceName = split[0];
			engToolProject = this.getSelectedEngToolProject();
			variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection()) 
					: _parentVariablePart.getMappingEditorModel().getAllVariables(engToolProject, _parentVariablePart.getDataDirection());
			_parentVariablePart.getTextFilter().setPattern(deviceName);
		} else if(split.length >= 2){
				engToolProject = this.getSelectedEngToolProject();
				// The project's container is cast to its export, whose tool type decides how the
				// address is read.
				EngToolExport engToolExport = (EngToolExport)engToolProject.eContainer();
				if(!engToolExport.getFileSource().getToolType().equals(ToolType.PASMOTION)) {
					// First part is the device; the rest, joined with dots, becomes the variable
					// path used as the pattern.
					deviceName = split[0];
					String variableName = split[1];
					for(int i=2;i<split.length;i++) {
						variableName += "." + split[i]; 
					}
					variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection()) 
									: _parentVariablePart.getMappingEditorModel().getVariables(engToolProject, deviceName, _parentVariablePart.getDataDirection());
					_parentVariablePart.getTextFilter().setPattern(variableName);
				} else {
					// For PASMOTION exports the whole text is passed as the device name, and only
					// the last part filters.
					variables = engToolProject == null ? _parentVariablePart.getMappingEditorModel().getAllVariables(_parentVariablePart.getDataDirection())
							: _parentVariablePart.getMappingEditorModel().getVariables(engToolProject, documentTxt, _parentVariablePart.getDataDirection());
					String variableName = split[split.length-1];
					_parentVariablePart.getTextFilter().setPattern(variableName);
				}
		}

		// getVariables returns null when the device is unknown, which leaves the result empty.
		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = variables.get(i);
				// A variable is added once, on the first of its device name, user namespace, data
				// type literal or equip id that the filter matches; the cast assumes its container
				// is a Device.
				if (_parentVariablePart.getTextFilter().wordMatches(((Device) (variable.eContainer())).getName())) {
					variablesDetails.add(new VariableTreeDetail(row++, variable));
				} else if (_parentVariablePart.getTextFilter().wordMatches(variable.getUserNamespace())) {
					variablesDetails.add(new VariableTreeDetail(row++, variable));
				} else if (_parentVariablePart.getTextFilter().wordMatches(variable.getDataType().getLiteral())) {
					variablesDetails.add(new VariableTreeDetail(row++, variable));
				} else if (_parentVariablePart.getTextFilter().wordMatches(variable.getEquipId())) {
					variablesDetails.add(new VariableTreeDetail(row++, variable));
				}
			}
		}
		return variablesDetails;
	}

	/**
	 * Get the currently selected engineering project if present.
	 * 
	 * @return The engineering project.
	 */
	private EngToolProject getSelectedEngToolProject() {
		EngToolProject engToolProject = null;
		// The combo's data holds its ComboViewer. Only a first selected element that is an
		// EngToolProject is returned; otherwise the result is null.
		StructuredSelection ssel = (StructuredSelection) ((ComboViewer) _parentVariablePart.getProjectCombo()
				.getData()).getSelection();
		Object selecteInputObject = ssel.getFirstElement();
		if (selecteInputObject instanceof EngToolProject) {
			engToolProject = (EngToolProject) selecteInputObject;
		}
		return engToolProject;
	}
}
