/*
 * Filters the problems tree by a text pattern. Group nodes of type ProblemNode always stay
 * visible. Markers stay visible when their message or location attribute passes the word match,
 * and every other element is hidden. Markers whose attributes cannot be read are logged and
 * hidden.
 */
package com.dravera.pne.ui.parts;

import com.dravera.pne.logic.problemsview.ProblemNode;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPartTextFilter;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ProblemsViewPartTreeViewerFilter extends ViewerFilter
{
  private final MappingEditorPartTextFilter textFilter;

  private final Logger _logger = LogManager.getLogger(ProblemsViewPartTreeViewerFilter.class);

  // Select the element that match the pattern.
  @Override
  public boolean select(Viewer viewer, Object parentElement, Object element)
  {
    try
    {
      // Group nodes are never filtered out; in a JFace tree, hiding a parent would also hide every
      // marker beneath it.
      if (element instanceof ProblemNode)
      {
        return true;
      }
      else if (element instanceof IMarker)
      {
        IMarker marker = (IMarker) element;
        // Objects.toString turns a missing attribute (null) into an empty string, so a marker
        // without a location is judged on its message alone.
        if (!textFilter.wordMatches(Objects.toString(marker.getAttribute("message"), ""))
            && !textFilter.wordMatches(Objects.toString(marker.getAttribute("location"), "")))
        {
          return false;
        }

      }
      else
      {
        return false;
      }
    }
    catch (CoreException coreException)
    {
      // A CoreException from reading an attribute hides the marker instead of stopping the whole
      // filtering pass.
      _logger.error(coreException);
      return false;
    }
    return true;
  }

  public ProblemsViewPartTreeViewerFilter()
  {
    textFilter = new MappingEditorPartTextFilter();
  }

  public void setPattern(String pattern)
  {
    textFilter.setPattern(pattern);
  }
}
