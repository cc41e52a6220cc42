/*
 * Opens the About dialog when its command runs, parented to the active shell of the part the
 * command was invoked from.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.dialogs.AboutPNEDialog;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.swt.widgets.Shell;

/**
 *
 * About PNE Handler
 *
 */
public class AboutPNEHandler
{

    @Inject
    IEclipseContext iEclipseContext;

    @Execute
    public void execute(MPart part, IWorkbench workbench)
    {
        // The shell comes from the invoking part's context, so the dialog stays modal to that
        // window.
        AboutPNEDialog dlg = new AboutPNEDialog(
                part.getContext().getActive(Shell.class));
        dlg.open();
    }

}
