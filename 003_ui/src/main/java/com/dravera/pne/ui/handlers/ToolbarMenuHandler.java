/*
 * Lets the toolbar menu command run whenever it is asked, for any part.
 */
package com.dravera.pne.ui.handlers;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;

public class ToolbarMenuHandler {
  @CanExecute
  public boolean canExecute(MPart part) {
    return true;
  }

}
