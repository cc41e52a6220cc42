/*
 * Shows a description of the selected tree row in the mapping editor's user-namespace label. A
 * VariableTreeDetail is shown through ProjectUtils.getDisplayUserNamespace of its variable. A
 * VariableElement is shown as its name, followed by a dot and the variable's equipment id when
 * that id is not empty. After each text change the label's parent is packed and redrawn so it
 * resizes to fit the new text.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.pne.logic.arrays.VariableElement;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;

public class TreeRowSelectionListener implements ISelectionChangedListener {

	private TreeViewer _treeViewer;
	private MappingEditorPart _parentMappingEditor;
	
	public TreeRowSelectionListener(TreeViewer treeViewer, MappingEditorPart parentMappingEditor){
		_treeViewer = treeViewer;
		_parentMappingEditor = parentMappingEditor;
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		VariableTreeDetail detail;
		// The selection is read from the viewer itself rather than from the event.
		Object selection = _treeViewer.getSelection();
		// An empty selection passes this check but matches neither branch below, leaving the label
		// text unchanged.
		if (selection == null)
			return;
		
		// A TreeViewer reports a structured selection, which this cast relies on.
		IStructuredSelection iStructuredSelection = (IStructuredSelection)selection;
		if (iStructuredSelection.getFirstElement() instanceof VariableTreeDetail) {
			detail = ((VariableTreeDetail)iStructuredSelection.getFirstElement());
			if (detail == null)
				return;
			
			_parentMappingEditor.getUsernamespaceLabel().setText(ProjectUtils.getDisplayUserNamespace(detail.getVariable()));
			_parentMappingEditor.getUsernamespaceLabel().getParent().pack(); //Note: layout is linked to bottomComposite child composite elements
			_parentMappingEditor.getUsernamespaceLabel().getParent().redraw();
		} else if (iStructuredSelection.getFirstElement() instanceof VariableElement) {
			VariableElement varElem = (VariableElement)iStructuredSelection.getFirstElement();
			
			// For example, name Motor with equipment id E1 displays Motor.E1, while an empty id
			// displays only Motor.
			if (!varElem.getVariable().getEquipId().isEmpty()) {
				_parentMappingEditor.getUsernamespaceLabel().setText(varElem.getName() + "." + varElem.getVariable().getEquipId());				
			} else {
				_parentMappingEditor.getUsernamespaceLabel().setText(varElem.getName());
			}
			_parentMappingEditor.getUsernamespaceLabel().getParent().pack(); //Note: layout is linked to bottomComposite child composite elements
			_parentMappingEditor.getUsernamespaceLabel().getParent().redraw();

			//TODO: everything is common here. Difference is mainly in unravelling the VariableElement or the VariableTreeDetail.
		}
	}

	
}
