/*
 * Drop side of the variable drag and drop between mapping trees. While hovering, dragOver moves
 * the tree's selection onto the hovered entry when its data direction differs from that of the
 * dragged entry. validateDrop and applyDrop then use that viewer selection as the drop partner,
 * not the target argument. A drop is accepted only when both sides are single VariableTreeDetail
 * entries that are neither both INPUT nor both OUTPUT. The pair is then handed to
 * MappingEditorPart.mapVariables.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Tree;

public class DropTreeVariableListener extends ViewerDropAdapter {

	private final TreeViewer viewer;
	private MappingEditorPart _mappingEditor;

	public DropTreeVariableListener(TreeViewer viewer,
			MappingEditorPart mappingEditor) {
		super(viewer);
		this.viewer = viewer;
		_mappingEditor = mappingEditor;
	}

	@Override
	public void dragOver(DropTargetEvent event) {

		// super runs first so ViewerDropAdapter updates its current target and its feedback before
		// the selection is moved.
		super.dragOver(event);
		StructuredSelection dragSel = (StructuredSelection) LocalSelectionTransfer
				.getTransfer().getSelection();
		if ((dragSel != null) && (dragSel.getFirstElement() instanceof VariableTreeDetail)) {
			VariableTreeDetail dragVar = (VariableTreeDetail) dragSel
					.getFirstElement();
			if (dragVar != null) {
				DropTarget drop = (DropTarget) event.widget;
				if (determineTarget(event) instanceof VariableTreeDetail) {
					VariableTreeDetail targetEntry = (VariableTreeDetail) determineTarget(event);
					Tree tree = (Tree) drop.getControl();

					// Bei Selektierbaren Elementen Sourcen -> Sink und umgekehrt
					// Ziel Selektieren
					if (targetEntry != null
							&& dragVar.getVariable().getDataDirection() != targetEntry
									.getVariable().getDataDirection()) {
						// Selects the top-level item at the entry's row index, so getRowIndex must
						// match the item order in the Tree. This selection becomes the drop
						// partner that validateDrop and applyDrop read.
						tree.select(tree.getItem(targetEntry.getRowIndex()));
					}
				}
			}
		}
	}

	@Override
	public boolean performDrop(Object data) {

		StructuredSelection selection = (StructuredSelection) LocalSelectionTransfer
				.getTransfer().getSelection();
		// A missing or empty transfer selection rejects the drop. The first element is cast
		// without a check, which relies on validateDrop having accepted a VariableTreeDetail.
		if (selection != null && !selection.isEmpty()) {
			VariableTreeDetail entry = (VariableTreeDetail) selection
					.getFirstElement();
			applyDrop(entry);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean validateDrop(Object target, int operation,
			TransferData transferType) {
		StructuredSelection dragSel = (StructuredSelection) LocalSelectionTransfer
				.getTransfer().getSelection();

		IStructuredSelection dropSel = (IStructuredSelection) viewer
				.getSelection();

		if (dragSel != null) {
			if (!(dragSel.getFirstElement() instanceof VariableTreeDetail)) {
				return false;
			}
			// An empty drop selection returns null from getFirstElement and already fails here.
			if (!(dropSel.getFirstElement() instanceof VariableTreeDetail)) {
				return false;
			}
			if (dropSel.isEmpty() || dropSel.size() != 1) {
				return false;
			}

			VariableTreeDetail dragVar = (VariableTreeDetail) dragSel
					.getFirstElement();
			VariableTreeDetail dropVar = (VariableTreeDetail) dropSel
					.getFirstElement();

			// Rejects only same-direction pairs. Example: dragging INPUT onto OUTPUT gives (false
			// || true) && (true || false), which is true. INPUT onto INPUT makes the first term
			// false, so the drop is refused.
			if (((dragVar.getVariable().getDataDirection() != DataDirection.INPUT) || (dropVar
					.getVariable().getDataDirection() != DataDirection.INPUT))
					&& ((dragVar.getVariable().getDataDirection() != DataDirection.OUTPUT) || (dropVar
							.getVariable().getDataDirection() != DataDirection.OUTPUT))) {
				return true;
			} else {
				return false;
			}
		} else {
			// With no dragged selection on the transfer, the drop is refused.
			return false;
		}
	}

	private void applyDrop(VariableTreeDetail variableTableDetail) {
		IStructuredSelection drop = (IStructuredSelection) viewer
				.getSelection();

		// Variable selected in the drop target tree
		VariableTreeDetail target = (VariableTreeDetail) drop
				.getFirstElement();

		// Variable being dragged
		Variable source = variableTableDetail.getVariable();

		// Builds a ProjectMapping whose input and output variable mappings follow the same
		// orientation as the mapVariables call.
		ProjectMapping pneMapping = PneprojectFactory.eINSTANCE.createProjectMapping();
		// Any dragged variable that is not INPUT takes the else branch, where the target supplies
		// the input side. Example: dragging an OUTPUT variable onto an INPUT one calls
		// mapVariables(target, dragged).
		if (source.getDataDirection() == DataDirection.INPUT) {
			// the dragged input variable is mapped onto the target variable
			pneMapping.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(source));
			pneMapping.setOutputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(target.getVariable()));
			_mappingEditor.mapVariables(variableTableDetail, target);
		} else {
			pneMapping.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(target.getVariable()));
			pneMapping.setOutputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(source));
			_mappingEditor.mapVariables(target, variableTableDetail);
		}

	}
}
