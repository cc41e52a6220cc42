/*
 * Registers itself, once application startup is complete, as the close handler of the main window,
 * so that closing that window first hides every open dynamic mapping editor part and then lets the
 * window close.
 */
package com.dravera.pne.ui.handlers;

import java.util.Collection;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;

public class WindowCloseAddon implements IWindowCloseHandler {

  @Inject
  EPartService _partService;

  @Inject
  EModelService _modelService;

  @Inject
  MApplication _application;

  @Inject
  @Optional
  public void startupComplete(@UIEventTopic(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE) MApplication application, EModelService modelService) {
    MWindow window = (MWindow) modelService.find("com.dravera.pne.mainWindow", application);
    window.getContext().set(IWindowCloseHandler.class, this);
  }

  @Override
  public boolean close(MWindow window) {
    Collection<MPart> parts = _partService.getParts();
    for (MPart part : parts) {
      // Matched by element id, so every dynamic editor instance is hidden, not only one; hidePart
      // is passed true, which forces removal from the model.
      if (part.getElementId().equals("com.dravera.pne.part.mappingeditor.dynamic")) {
        _partService.hidePart(part, true);
      }
    }
    return true;
  }
}
