/*
 * Decides how the value cells of the properties table are edited. Rows whose feature allows long
 * values use the dialog-based PropertyDialogCellEditor, other rows use an inline text editor, and
 * explorable rows open the file manager instead of editing. JFace calls canEdit, getCellEditor,
 * getValue and setValue in turn. setValue first tests the new value on a copy of the model object,
 * and only if it validates does it apply the value, save the project and refresh the row.
 */
package com.dravera.pne.ui.parts.properties;

import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.EObjectModifier;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.model.pneproject.util.PneProjectModelLimits;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

public class PropertiesTableEditingSupport extends EditingSupport {

	/**
	 * Maximum feature length up to which the inline text editor is used; longer features get the
	 * dialog editor.
	 */
	private static final int LIMIT = 250;
	private final TableViewer viewer;
	private PropertyDialogCellEditor editor;
	private TextCellEditor textCellEditor;

	private final Logger _logger = LogManager.getLogger(PropertiesTableEditingSupport.class);

	public PropertiesTableEditingSupport(TableViewer viewer, IEventBroker broker, ESelectionService selectionService,
			EPartService partService, MApplication application, EModelService modelService) {
		super(viewer);
		this.viewer = viewer;
		// Both editors are created once and shared by every row; getCellEditor points the dialog
		// editor at the current row before returning it.
		this.textCellEditor = new TextCellEditor(viewer.getTable());
		this.editor = new PropertyDialogCellEditor(viewer.getTable(), broker);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {

		PropertyValue propertyValue = (PropertyValue) element;
		if (usePropertyDialogCellEditor(propertyValue)) {
			this.editor.setFeature(propertyValue.getFeature());
			this.editor.setObjectToEdit(propertyValue.getObject());
			return this.editor;
		}
		return this.textCellEditor;
	}

	private boolean usePropertyDialogCellEditor(PropertyValue propertyValue) {

		Dialog dialog = editor.getDialog(viewer.getControl().getShell(), propertyValue.getObject(),
				propertyValue.getFeature());

		// The text editor is chosen only when there is no dedicated dialog and the feature's
		// maximum length is at most LIMIT. For example, a maximum of 250 gives the text editor and
		// 251 gives the dialog editor.
		if (dialog == null && PneProjectModelLimits.getMaxLength(propertyValue.getObject(),
				propertyValue.getFeature())<=LIMIT) {
			return false;
		} 
		return true;
	}

	@Override
	protected boolean canEdit(Object element) {
		
		PropertyValue propertyValue = (PropertyValue) element;
		// Explorable rows never enter edit mode; each time JFace asks whether one can be edited,
		// the file manager is opened on the row's path.
		if (propertyValue.isExplorable()) {
			launchFileExplorer(propertyValue.getValue());
			return false;
		} 
		return ((PropertyValue) element).isEditable();
	}
	
	@Override
	protected Object getValue(Object element) {

		PropertyValue propertyValue = (PropertyValue) element;

		if (propertyValue.isExplorable()) {
			return propertyValue.getValue();
		} 
			// Returns the raw feature value, not the formatted text that the label shows.
			return propertyValue.getObject().eGet(propertyValue.getFeature());
	}

	@Override
	protected void setValue(Object element, Object newValue) {

		PropertyValue propertyValue = (PropertyValue) element;

		if (propertyValue.isExplorable()) {
			return;
		}

		// When a dedicated dialog exists for the feature, nothing is set here; without one, the
		// code falls through to validation.
		if (usePropertyDialogCellEditor(propertyValue)) {
			Dialog dialog = this.editor.getDialog(viewer.getControl().getShell(), propertyValue.getObject(),
					propertyValue.getFeature());

			if (dialog != null) {
				return;
			}
		}

		try {

			// The value is tried on a copy first, so an invalid value never reaches the real
			// object; any diagnostic other than OK drops the edit without a message.
			EObject copyOf = EcoreUtil.copy(propertyValue.getObject());
			copyOf.eSet(propertyValue.getFeature(), newValue);
			Diagnostic diagnostic = Diagnostician.INSTANCE.validate(copyOf);

			if (diagnostic.getSeverity() == Diagnostic.OK) {

				EObjectModifier eObjectModfier = new EObjectModifier(propertyValue.getProject(), propertyValue.getObject(),
						propertyValue.getFeature(), newValue);

				EMFResourceModifier.modify(eObjectModfier, null);

				/* Save the project meta data model */
				PNEModelUtils.INSTANCE.save(propertyValue.getProject(), ProjectUtils.getParentProjectFolderPath(propertyValue.getProject()));

				/* Update viewer */
				this.viewer.update(element, null);

			}
		} catch (ExecutionException execption) {
			// An ExecutionException in the update steps is only logged, and the viewer is not
			// refreshed in that case.
			_logger.error(execption);

		}

	}

	private void launchFileExplorer(String path) {

		try {
			/* path is passed as one argument so that spaces do not split it */
			Runtime.getRuntime().exec(new String[] { "explorer.exe", "/select," + path });
		} catch (IOException ioException) {
			_logger.error(ioException.getMessage(), ioException);
		}

	}
}
