/*
 * Wraps an SWT Text field bound to a project model and caches the project's validation result as
 * an error message. The constructor creates the widget and registers this object as an observer of
 * the project through a PneModelObservationManager. Each notification reruns EMF validation on the
 * whole project and stores the first child diagnostic's message, or clears it when the result is
 * OK. Callers read the message with getModelErrorMessage, and dispose must be called to stop
 * notifications.
 */
package com.dravera.pne.ui.parts;

import com.dravera.pne.logic.common.observe.PneModelObservationManager;
import com.dravera.pne.model.pneproject.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class PNETextField implements Observer
{
  PneModelObservationManager _emfObserver = null;

  Project _pneProject = null;

  private Text _text = null;

  private String _errorMessage = null;

  private final String DEFAULT_USER_DIRECTORY = "user.dir";

  public PNETextField(Composite parent, EObject pneProject, int style)
  {
    // The model object must be a Project, otherwise this cast throws ClassCastException before the
    // widget is created.
    _pneProject = (Project) pneProject;
    _text = new Text(parent, style);
    initModelObservation();
  }

  public Control getControl()
  {
    return _text;
  }

  public void dispose()
  {
    // Removes this field's registration for the project and drops the manager, so update is no
    // longer called for later model changes.
    _emfObserver.removeObserver(_pneProject);
    _emfObserver = null;
  }

  public void setText(String text)
  {
    _text.setText(text);
  }

  public String getText()
  {
    return _text.getText();
  }

  @PostConstruct
  public void postConstruct(IEclipseContext context)
  {

  }

  @Override
  public void update(Observable o, Object arg)
  {
    EObject eObject = _pneProject;
    // Validation covers the whole project rather than the field's own text, so an error anywhere
    // in the model sets the message.
    Diagnostic diagnostic = Diagnostician.INSTANCE.validate(eObject);

    if (diagnostic.getSeverity() != Diagnostic.OK)
    {
      // Only the first child's message is kept, so with several problems the field reports just
      // the first one listed.
      _errorMessage = diagnostic.getChildren().get(0).getMessage();
    }
    else
    {
      _errorMessage = null;
    }
  }

  public String getModelErrorMessage()
  {
    return _errorMessage;
  }

  /**
   * Overrides the cached message until the next model notification recomputes it in update.
   */
  public void setModelErrorMessage(String message)
  {
    _errorMessage = message;
  }

  private void initModelObservation()
  {
    _emfObserver = new PneModelObservationManager();
    List<EObject> objects = new ArrayList<EObject>();
    objects.add(_pneProject);
    // The observed list holds only the project, so notifications come from changes that the
    // manager reports for that object.
    _emfObserver.addObserver(this, objects);
  }
}
