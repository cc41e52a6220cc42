/*
 * Copies the project mapping rows selected in the mapping data part through CopyPneMappingUtils.
 * The injected, package-visible _selection field is also read by the input and output subclasses.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.logic.common.CopyPneMappingUtils;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.util.Iterator;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.StructuredSelection;

public class CopyHandler {
  
  @Inject
  ESelectionService _selection;
  @Inject
  EPartService partService;
  
  
  @Execute
  public void execute(MPart part) {
    // The cast assumes the current selection is a StructuredSelection.
    StructuredSelection selection = (StructuredSelection) _selection.getSelection();
    CopyPneMappingUtils.copyPneMappings(selection);
    
  }
  
  @CanExecute
  public boolean canExecute(MPart part) {
    boolean canExecute = false;
    if (part.getElementId().equals("com.dravera.pne.part.mappingdata")) {
      StructuredSelection selection = (StructuredSelection) _selection.getSelection();
      Iterator<?> selectionIT = selection.iterator();
      // A single ProjectMapping anywhere in the selection enables the command, even among other
      // objects; an empty selection stays disabled.
      while(selectionIT.hasNext()){
        Object selObject = selectionIT.next();
        if (selObject instanceof ProjectMapping) {
          canExecute = true;
        }  
      }
    } else {
      canExecute = false;
    }
    return canExecute;
  }



}
