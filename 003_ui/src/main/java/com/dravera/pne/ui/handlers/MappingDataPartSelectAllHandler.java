/*
 * Selects every row of the mapping data view when that view is the active part. canExecute and
 * getMappingDataPart make the same element-id check on the active part. getMappingDataPart then
 * takes the part's implementation object and returns null, logging an error, when that object is
 * not a MappingDataPart, so execute does nothing in that case.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.pne.ui.parts.MappingDataPart;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class MappingDataPartSelectAllHandler {

    @Inject
    EPartService partService;

    @Execute
    public void execute() {
        MappingDataPart part = getMappingDataPart();
        if (part != null)
            part.viewerSelectAll();
    }

    @CanExecute
    public boolean canExecute() {
        boolean canExecute = false;
        MPart part = partService.getActivePart();
        if (part.getElementId().equals("com.dravera.pne.part.mappingdata")) {
            canExecute = true;
        }
        return canExecute;
    }

    public MappingDataPart getMappingDataPart() {
        MappingDataPart mdPart = null;
        MPart part = partService.getActivePart();
        if (part.getElementId().equals("com.dravera.pne.part.mappingdata")) {
            // getObject is the part's implementation object; the instanceof check guards the cast,
            // and a null or other object leads to the error log and a null result.
            Object e4Part = part.getObject();
            if (e4Part instanceof MappingDataPart) {
                mdPart = (MappingDataPart) e4Part;
            } else {
                Log.getInstance().logError("Failed to get reference to MappingDataPart for part: " + part);
            }
        }
        return mdPart;
    }

}
