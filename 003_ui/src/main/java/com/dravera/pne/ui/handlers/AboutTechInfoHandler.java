/*
 * Opens the service pack log dialog on command, using the shell active in the invoking part's
 * context as its parent.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.dialogs.ServicePackLogDialog;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.widgets.Shell;

/**
 *
 * About Tech Info Handler
 *
 */
public class AboutTechInfoHandler
{

    @Execute
    public void execute(MPart part, IWorkbench workbench) {
        ServicePackLogDialog dlg = new ServicePackLogDialog(
                part.getContext().getActive(Shell.class));
        dlg.open();
    }
}
