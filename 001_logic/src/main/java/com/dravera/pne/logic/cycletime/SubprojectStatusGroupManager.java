package com.dravera.pne.logic.cycletime;

import com.dravera.pne.logic.Activator;

import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** This is a manager class for the SubprojectStatusGroup class. */
public class SubprojectStatusGroupManager {

  /** This is the source of cycle time group calculation. */
  private SubprojectStatusGroup _subprojectStatusGroup = new SubprojectStatusGroup();


  /**
   * @param outputSubprojectStatus {@link SubprojectStatus}
   * @param inputSubprojectStatus {@link SubprojectStatus}
   * @return {@link IStatus}
   */
  public IStatus update( SubprojectStatus outputSubprojectStatus, SubprojectStatus inputSubprojectStatus )
  {
    Set<SubprojectStatus> subprojectStatusList = _subprojectStatusGroup.getSubprojectStatusGroupList( outputSubprojectStatus );

    // The set already ignores duplicates, so this check does not change the result.
    if ( !subprojectStatusList.contains( inputSubprojectStatus ) )
    {
      subprojectStatusList.add( inputSubprojectStatus );
    }

    // This status is returned unconditionally, even when the update succeeded, and callers ignore
    // it.
    return new Status( IStatus.ERROR, Activator.getPluginName(), "Method not implemented yet!" );
  }


  /** @return the subprojectStatusGroup */
  public SubprojectStatusGroup getSubprojectStatusGroup()
  {
    return _subprojectStatusGroup;
  }
}
