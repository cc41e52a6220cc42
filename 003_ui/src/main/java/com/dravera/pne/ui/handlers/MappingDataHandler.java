/*
 * Opens the mapping data view on command. execute looks the part up by its id, creates it from the
 * descriptor with the same id when the part service has none, and activates it only if it is not
 * already visible. canExecute enables the command only when the current selection resolves to a
 * project whose sub-project list is non-empty.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.model.pneproject.Project;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

public class MappingDataHandler {

    private final Logger _logger = LogManager.getLogger(MappingDataHandler.class);

    @Inject
    ESelectionService _selection;

    @Execute
    public void execute(EPartService partService) throws Exception {

        _logger.info("[User Action] Mapping Data View : Open : Start");
        MPart mappingDataPart = partService.findPart("com.dravera.pne.part.mappingdata");
        // findPart gives null when no part with this id exists in the model yet, so the part is
        // created on first use.
        if (mappingDataPart == null) {

            mappingDataPart = partService.createPart("com.dravera.pne.part.mappingdata");
        }

        // A part that is already visible is left as it is, so activation only happens for a hidden
        // or newly created part.
        if (partService.isPartVisible(mappingDataPart) == false) {
            partService.showPart(mappingDataPart, EPartService.PartState.ACTIVATE);
        }
        _logger.info("[User Action] Mapping Data View : Open : End");
    }

    /*
     * EFFECTS: Enables the command only if there is atleast one
     * sub-project under the currently selected PNE object.
     */
    @CanExecute
    public boolean canExecute() {
        // A null project disables the command before the sub-project list is read.
        Project pneProject = HandlerUtil.getPneProject(_selection);
        if ((pneProject != null) && (!pneProject.getSubProjectList().isEmpty()))
            return true;
        else
            return false;
    }
}
