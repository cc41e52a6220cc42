/*
 * Overrides both handler methods of CopyHandler to copy only the input side of the selection,
 * using the inherited selection service.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.common.CopyPneMappingUtils;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.viewers.StructuredSelection;

public class CopyInputHandler extends CopyHandler {

  @CanExecute
  @Override
  public boolean canExecute(MPart part) {
    boolean canExecute = false;
    StructuredSelection selection = (StructuredSelection) _selection.getSelection();
    // Enabled for exactly one selected element of any type in any part, unlike the parent's
    // mapping-part check.
    if (selection.size() == 1) {
      canExecute = true;
    }
    return canExecute;
  }

  @Execute
  @Override
  public void execute(MPart part) {
    StructuredSelection selection = (StructuredSelection) _selection.getSelection();
    CopyPneMappingUtils.copyPneMappingInput(selection);
  }
}
