package com.dravera.pne.ui.handlers;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

/**
 * Placeholder handler for select all; it is currently never enabled and does nothing.
 */
public class GlobalSelectAllHandler {

    @Inject
    EPartService partService;

    @Inject
    @Execute
    public void execute() {
    }
    

    /**
     * Always false, so the framework never calls execute.
     */
    @CanExecute
    public boolean canExecute() {
        return false;
    }

}
