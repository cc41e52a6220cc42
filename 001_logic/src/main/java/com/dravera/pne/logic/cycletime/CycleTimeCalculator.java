package com.dravera.pne.logic.cycletime;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.modifier.SNpDeviceCycleTimeGroupModifier;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;

/** This class provides the functionality for calculating project cycle times. */
public class CycleTimeCalculator {

  /** Used for logging in the class "CycleTimeCalculator". */
  private static Logger _logger = LogManager.getLogger(CycleTimeCalculator.class);


  /** Builds the cycle time data structure. */
  private CycleTimeNodeFactory _cycleTimeNodeFactory = new CycleTimeNodeFactory();


  /**
   * This method calculates the project cycle times and sets the device cycle times in the sub projects.
   *
   * @param project
   * @return {@link SubprojectStatusGroup}
   */
  public SubprojectStatusGroup calculate( Project project ) {
    // Order matters: the structure must be built before the GCD pass, and the device times are
    // written only after the GCD pass has settled.
    _logger.info( "[Logic Action]  Cycle Time Calculator : Calculating cycle time : Start" );
    // create the cycle time data structure..
    SubprojectStatusGroup subprojectStatusGroup = _cycleTimeNodeFactory.createCycleDataStructure( project );

    // calculate the project cycle times and the device cycle times..
    subprojectStatusGroup = calculateSubprojectCycleTime( subprojectStatusGroup );

    // set the device cycle time in the sub projects..
    setDeviceCycleTime( project, subprojectStatusGroup );

    _logger.info( "[Logic Action] Cycle Time Calculator : Calculating cycle time : End" );
    return subprojectStatusGroup;
  }


  /** @return the cycle time node factory */
  public CycleTimeNodeFactory getCycleTimeNodeFactory() {
    return _cycleTimeNodeFactory;
  }


  /**
   * Sets each device cycle time in the sub projects
   *
   * @param project {@link Project}
   * @param subprojectStatusGroup {@link SubprojectStatusGroup}
   * @return true if all modifications succeeded, else false
   */
  private boolean setDeviceCycleTime( Project project, SubprojectStatusGroup subprojectStatusGroup ) {
    boolean hasUpdateDeviceCycleTime = true;
    List<SubProject> subProjectList = project.getSubProjectList();

    // Sub projects whose export never appeared in a valid mapping or device scan have no status
    // and are left unchanged.
    for ( SubProject subProject : subProjectList ) {
      EngToolExport engToolExport = subProject.getEngToolExport();
      SubprojectStatusManager subprjectStatusManager = _cycleTimeNodeFactory.getSubprojectStatusManager();
      SubprojectStatusMap subprojectStatusMap = subprjectStatusManager.getSubprojectMap();

      if ( subprojectStatusMap.contains( engToolExport ) ) {
        SubprojectStatus subprojectStatus = subprojectStatusMap.getSubprojectStatus( engToolExport );
        SNpDeviceCycleTimeGroupModifier snpDeviceCycleTimeModifier;

        try {
          snpDeviceCycleTimeModifier = new SNpDeviceCycleTimeGroupModifier( subProject, subprojectStatus );
          // The and-assignment keeps the result false once any modification reports failure.
          hasUpdateDeviceCycleTime &= EMFResourceModifier.modify( snpDeviceCycleTimeModifier, null );
        }
        catch ( ExecutionException executionException ) {
          // After an exception the loop continues, and the returned flag is not cleared for that
          // sub project.
          _logger.error( executionException.getMessage(), executionException );
        }
      }
    }
    return hasUpdateDeviceCycleTime;
  }


  /**
   * Calculates the cycle times for all the sub projects.
   *
   * @param subprojectStatusGroup {@link SubprojectStatusGroup} consisting of all the devices list.
   * @returns SubProjectStatusGroup {@link SubprojectStatusGroup}
   */
  private SubprojectStatusGroup calculateSubprojectCycleTime( SubprojectStatusGroup subprojectStatusGroup ) {
    // Project Cycle Time calculation (Inter-Connected Devices)
    GCDCalculator gcdCalc = new GCDCalculator();
    // Get all the keys (All the devices for which the GCD has to be calculated.)
    Set<SubprojectStatus> subProjectStatusGroupkeys = subprojectStatusGroup.getSubprojectStatusGroupKeys();

    // Each key repeats until one full pass over its group leaves its cycle time unchanged, for
    // example key 20 with members 30 and 8: 20 then 10 then 2, and a second pass keeps 2.
    for ( SubprojectStatus subProjStatGroupKey : subProjectStatusGroupkeys ) {
      long keyOriginalCT = 0;

      // As the cycle time of the key device changes we need to recalculate the devices
      // until the GCD of the cycle time stays the same.
      do {
        keyOriginalCT = subProjStatGroupKey.getCycleTime();
        // Get the list of all the interconnected devices for which cycle time has to be calculated.
        Set<SubprojectStatus> subProjectStatusValues = subprojectStatusGroup.getSubprojectStatusGroupList( subProjStatGroupKey );
        // A key with an empty group has nothing to merge, so the flag is cleared here to end the
        // loop.
        if ( subProjectStatusValues.size() == 0 ) {
          subProjStatGroupKey.setRecalculate( false );
        }
        for ( SubprojectStatus subProjectStatusValue : subProjectStatusValues ) {
          long keyCycleTime = subProjStatGroupKey.getCycleTime();
          long valueCycleTime = subProjectStatusValue.getCycleTime();
          long KeyValueGCD = gcdCalc.calculate( keyCycleTime, valueCycleTime );
          subProjStatGroupKey.setCycleTime( KeyValueGCD );
          subProjectStatusValue.setCycleTime( KeyValueGCD );
          // Only the last member of the set decides whether the loop repeats, because each member
          // overwrites the flag.
          if ( keyOriginalCT != subProjStatGroupKey.getCycleTime() ) {
            subProjStatGroupKey.setRecalculate( true );
          }
          else {
            subProjStatGroupKey.setRecalculate( false );
          }
        }
      } while ( subProjStatGroupKey.recalculate() );
    }
    displayCycleTimeResults( subprojectStatusGroup );
    return subprojectStatusGroup;
  }


  /**
   * Displays the calculated cycle times.
   *
   * @param subprojectStatusGroup {@link SubprojectStatusGroup}
   */
  private void displayCycleTimeResults( SubprojectStatusGroup subprojectStatusGroup ) {
    Set<SubprojectStatus> subProjectStatusGroupkeys = subprojectStatusGroup.getSubprojectStatusGroupKeys();
    for ( SubprojectStatus subProjStatGroupKey : subProjectStatusGroupkeys ) {
      _logger.info( "Project Cycle Time : " + subProjStatGroupKey.getCycleTime() );
      Set<SubprojectStatus> subProjectStatusValues = subprojectStatusGroup.getSubprojectStatusGroupList( subProjStatGroupKey );
      for ( SubprojectStatus subProjectStatusValue : subProjectStatusValues ) {
        _logger.info( "                Device Cycle Time : " + subProjectStatusValue.getCycleTime() );
      }
    }
  }
}
