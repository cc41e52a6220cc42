package com.dravera.pne.logic.cycletime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class provides the data structure to hold the inputs and outputs of the cycle time group.
 *
 */
public class SubprojectStatusGroup {

  /** Maps each subproject status to the set of its inter connected subproject statuses. */
  private Map<SubprojectStatus, Set<SubprojectStatus>> _subprojectStatusGroup = new HashMap<SubprojectStatus, Set<SubprojectStatus>>();


  /**
   * Returns the group of the given status, creating an empty one if none exists yet.
   *
   * @param outputSubprojectStatus is a {@link SubprojectStatus}
   * @return {@link Set}
   */
  public Set<SubprojectStatus> getSubprojectStatusGroupList( SubprojectStatus outputSubprojectStatus ) {
    // Statuses use identity hashing, so each status object is its own key.
    if ( !_subprojectStatusGroup.containsKey( outputSubprojectStatus ) ) {
      Set<SubprojectStatus> newSubprojectStatusList = new HashSet<SubprojectStatus>();
      _subprojectStatusGroup.put( outputSubprojectStatus, newSubprojectStatusList );
    }
    return _subprojectStatusGroup.get( outputSubprojectStatus );
  }


  /** @return {@link Set} */
  public Set<SubprojectStatus> getSubprojectStatusGroupKeys() {
    // The live key set is returned, and calling getSubprojectStatusGroupList during iteration with
    // a status that has no group yet adds a key.
    return _subprojectStatusGroup.keySet();
  }
}
