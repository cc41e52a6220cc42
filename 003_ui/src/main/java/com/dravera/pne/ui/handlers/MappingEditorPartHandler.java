/*
 * Shared base for the mapping editor commands: canExecute enables them only when the active part's
 * element id is the mapping editor descriptor id. getMappingEditorPart returns that part's
 * implementation object for subclasses to act on. It returns null, logging an error, when the
 * object is not a MappingEditorPart, and returns null silently for any other part.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public abstract class MappingEditorPartHandler {

    @CanExecute
    public boolean canExecute(EPartService partService) {
        boolean canExecute = false;
        MPart part = partService.getActivePart();
        if (part.getElementId().equals(MappingEditorHandler.MAPPING_EDITOR_PART_DESCRIPTOR_ID)) {
            canExecute = true;
        }
        return canExecute;
    }

    protected MappingEditorPart getMappingEditorPart(EPartService partService) {
        MappingEditorPart mdPart = null;
        MPart part = partService.getActivePart();
        if (part.getElementId().equals(MappingEditorHandler.MAPPING_EDITOR_PART_DESCRIPTOR_ID)) {
            Object e4Part = part.getObject();
            if (e4Part instanceof MappingEditorPart) {
                mdPart = (MappingEditorPart) e4Part;
            } else {
                Log.getInstance().logError("Failed to get reference to MappingEditorPart for part: " + part);
            }
        }
        return mdPart;
    }

}
