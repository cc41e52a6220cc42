package com.dravera.pne.logic.cycletime;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides the Map that holds the given subproject for which the project cycle time is calculated, and the current known project cycle time and the devices in
 * that project.
 *
 */
public class SubprojectStatusMap {

  /** Maps each sub project export to its status. */
  private Map<EngToolExport, SubprojectStatus> _engToolSubprojectMap = new HashMap<EngToolExport, SubprojectStatus>();


  /**
   * Returns sub project status of given engTool, creating a new one if none exists yet
   *
   * @param engToolExport is a {@link EngToolExport}
   * @return {@link SubprojectStatus}
   */
  public SubprojectStatus getSubprojectStatus( EngToolExport engToolExport )
  {
    // The lookup creates the entry as a side effect, so contains() may become true afterwards even
    // for a read-only query.
    if ( !contains( engToolExport ) )
    {
      SubprojectStatus newSubprojectStatus = new SubprojectStatus();
      put( engToolExport, newSubprojectStatus );
    }

    return _engToolSubprojectMap.get( engToolExport );
  }


  /** @return int */
  public int size()
  {
    return _engToolSubprojectMap.size();
  }


  /**
   * @param engToolExport is a {@link EngToolExport}
   * @return boolean
   */
  public boolean contains( EngToolExport engToolExport )
  {
    return _engToolSubprojectMap.containsKey( engToolExport );
  }


  /**
   * @param engToolExport is a {@link EngToolExport}
   * @param subprojectStatus is a {@link SubprojectStatus}
   * @return {@link SubprojectStatus}
   */
  public SubprojectStatus put( EngToolExport engToolExport, SubprojectStatus subprojectStatus )
  {
    return _engToolSubprojectMap.put( engToolExport, subprojectStatus );
  }

}
