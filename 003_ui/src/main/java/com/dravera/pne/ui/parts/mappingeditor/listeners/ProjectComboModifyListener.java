package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.AMappingVariablesPart;

import java.util.Set;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * Reacts to a change in one project combo, validates it against the other combo, and enables or
 * disables the project fields and the status bar message to match.
 */
public class ProjectComboModifyListener implements Listener {

	private final Label _statusImageLabel;
	private final Label _statusLabel;
	private final AMappingVariablesPart _listeningComboPart;
	private final AMappingVariablesPart _otherComboPart;
	private final Combo _listeningCombo;
	private final Combo _otherCombo;
	private final Button _switchProjectBtn;

	public ProjectComboModifyListener(AMappingVariablesPart listeningComboPart, AMappingVariablesPart otherComboPart , Combo otherCombo, Label statusImageLabel, Label statusLabel, Button switchProjectBtn) {
		_listeningComboPart = listeningComboPart;
		_otherComboPart = otherComboPart;
		_listeningCombo = _listeningComboPart.getProjectCombo();
		_otherCombo = otherCombo;
		_statusImageLabel = statusImageLabel;
		_statusLabel = statusLabel;
		_switchProjectBtn = switchProjectBtn;		
	}

	@Override
	public void handleEvent (Event event) {	
		
		// The status bar is reset to the info message first, so an earlier error message never
		// outlives a valid selection.
		_statusImageLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
		_statusLabel.setText(Messages.MappingEditor_Info);
		_statusLabel.getParent().pack(); //Note: layout is linked to bottomComposite child composite elements
		_statusLabel.getParent().redraw();

		Set<EngToolProject> projectNameSet = _listeningComboPart.getMappingEditorModel().getVariableMap().keySet();
		
		//When only one tool project is mapped to the Mapping Editor, select the tool project at position 2
		 if (projectNameSet.size() == 1) {	
			if (_listeningCombo.getSelectionIndex() != 0) {
				_listeningCombo.select(2);//(input,output) = 2 or (output,input) = 1. Select output tool project which is in position 2
			}
		} 

		// Index 0 means no project and index 1 is treated like it here. When either combo is at 0
		// or 1 the pair is not compared, and fields are enabled only if this combo is above 0.
		if (_otherCombo.getSelectionIndex() <= 1 || _listeningCombo.getSelectionIndex() <= 1) {
			_listeningComboPart.doEnableProjectFields(_listeningCombo.getSelectionIndex() > 0);
		} else {
			//Gets the EngToolProject elements the implicit tool projects they belong to and acquires their tools types
			EngToolExport inputEngToolExport = (EngToolExport)getEngToolProject(_otherCombo).eContainer();
			EngToolExport outputEngToolExport = (EngToolExport)getEngToolProject(_listeningCombo).eContainer();
			ToolType inputToolType = inputEngToolExport.getFileSource().getToolType();
			ToolType outputToolType = outputEngToolExport.getFileSource().getToolType();
			
			//Both input and output are of tool type PASmotion
			boolean isPASmotion = (inputToolType.equals(outputToolType) && inputToolType.equals(ToolType.PASMOTION));
			
			//Enable/disable the button,text field and combo fields according input/ouput projects selected item and toolType. 
			//param  - same selected items and if not both are PASmotion.
			boolean isEnableFields = (isPASmotion == true || (_otherCombo.getSelectionIndex() != _listeningCombo.getSelectionIndex()));
			
			_listeningComboPart.doEnableProjectFields(isEnableFields);
			_otherComboPart.doEnableProjectFields(isEnableFields);

			//A project can NOT be mapped with itself except it is PASmotion mode (i.e df mode) 
			//Update Status bar messages
			if (!isEnableFields) {
				_statusImageLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));
				_statusLabel.setText(Messages.MappingEditor_SameProject_Error);
				_statusLabel.getParent().pack(); //Note: layout is linked to bottomComposite child composite elements
				_statusLabel.getParent().redraw();	
				// Clearing the tree input stops the variables of an invalid pair from being shown
				// or mapped. The early return skips the table update below.
				_listeningComboPart.getTreeViewer().setInput(null);
				return;
			} else if (inputEngToolExport != null && outputEngToolExport != null && 
				inputToolType ==  ToolType.SAFETY_EYE && outputToolType == ToolType.SAFETY_EYE) {
					// Two SAFETY_EYE projects are rejected. Resetting this combo to index 0 undoes
					// the selection that caused the error.
					_listeningCombo.select(0); //Reset the selection of the listening combo.
					_statusImageLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));
					_statusLabel.setText(Messages.MappingEditor_Both_Combos_SafetyEYE_ToolType_Error);
					_statusLabel.getParent().pack(); //Note: layout is linked to bottomComposite child composite elements
					_statusLabel.getParent().redraw();	
					_listeningComboPart.getTreeViewer().setInput(null);
					return;
			}
		}
				
		// The checked count is zeroed before the table is reloaded, because the reloaded rows
		// start unchecked.
		_listeningComboPart.setTableViewerElementCount(0);
		_listeningComboPart.updateVariableTable();

		//1st time startup case when input part does not have any tree to be updated
		if (_otherComboPart.getTreeViewer().getInput() == null) {
			_otherComboPart.setTableViewerElementCount(0);
			_otherComboPart.updateVariableTable();
		}
		
		//Select the sub project named by the listening combo's text
		_listeningComboPart.selectSubProject(_listeningCombo.getText(), _otherCombo, _statusImageLabel, _statusLabel);
		
		//perform switch button enable and disable
 		_switchProjectBtn.setEnabled(_otherCombo.getSelectionIndex() !=  _listeningCombo.getSelectionIndex());
	}

	//Gets and returns the tool project from a combo element
	private EngToolProject getEngToolProject(Combo combo) {
		// Needs the ComboViewer stored as the combo's data. Returns null when the first selected
		// element is not an EngToolProject.
		ComboViewer comboViewer = (ComboViewer)combo.getData();
		StructuredSelection selection = (StructuredSelection) comboViewer.getSelection();
		Object selecteInputObject = selection.getFirstElement();
		if (selecteInputObject instanceof EngToolProject) {
			return (EngToolProject)selecteInputObject;
		}	
		return null;
	}
	
}
