/*
 * Hides mapping rows unless the display namespace of the mapping's input or output variable passes
 * the word match of a text filter, whose pattern is changed through setPattern.
 */
package com.dravera.pne.ui.parts;

import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPartTextFilter;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class MappingDataTableViewerFilter extends ViewerFilter
{
  private final MappingEditorPartTextFilter textFilter;
  
  // Select the element that match the pattern.
  @Override
  public boolean select(Viewer viewer, Object parentElement, Object element)
  {
    // Any element that is not a ProjectMapping is hidden, including null, since instanceof is
    // false for null.
    if (false == element instanceof ProjectMapping)
    {
      return false;
    }
    ProjectMapping pneMapping = (ProjectMapping) element;
    String inputVariableAddress = ProjectUtils.getDisplayUserNamespace(pneMapping.getInputProjectVariable());
    String outputVariableAddress = ProjectUtils.getDisplayUserNamespace(pneMapping.getOutputProjectVariable());
    // A row is hidden only when both sides fail, so a pattern that matches just the output
    // variable's namespace still keeps the row.
    if (false == textFilter.wordMatches(inputVariableAddress) && false == textFilter.wordMatches(outputVariableAddress))
    {
      return false;
    }
    return true;
  }

  public MappingDataTableViewerFilter()
  {
    textFilter = new MappingEditorPartTextFilter();
  }

  /**
   * The pattern is held by the text filter and read again on every select call, so it applies from
   * the next filtering pass onward.
   */
  public void setPattern(String pattern)
  {
    textFilter.setPattern(pattern);
  }
}
