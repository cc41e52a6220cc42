package com.dravera.pne.logic.cycletime;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.ArrayList;
import java.util.List;

/** This class provides a cycle time factory class */
public class SubprojectStatusManager {

  /** Holds the subproject status of each sub project. */
  private SubprojectStatusMap _engToolSubprojectMap = new SubprojectStatusMap();


  /**
   * Returns the subproject status of the input variable's device
   *
   * @param inputProjectVariable the input {@link ProjectVariable} to use
   * @return {@link SubprojectStatus}
   */
  public SubprojectStatus generateInputSubprojectStatus( ProjectVariable inputProjectVariable )
  {
    Variable inputVariable = inputProjectVariable.getVariable();
    // A variable's container is expected to be a Device, whose container is an EngToolProject
    // inside an EngToolExport; any other parent makes the cast fail.
    Device device = (Device) inputVariable.eContainer();
    // Input variables add no cycle time of their own, only the device time and the current project
    // time.
    long inputDeviceGCD = calculateDeviceGCD( device, new ArrayList<>() );
    return generateDeviceSubprojectStatus( device, inputDeviceGCD );
  }


  /**
   * Returns the subproject status of the output variable's device
   *
   * @param outputProjectVariable the output {@link ProjectVariable} to use
   * @return {@link SubprojectStatus}
   */
  public SubprojectStatus generateOutputSubprojectStatus( ProjectVariable outputProjectVariable )
  {
    Variable outputVariable = outputProjectVariable.getVariable();
    long outputVariableGCD = calculateVariableGCD( outputVariable );
    Device outputDevice = (Device) outputVariable.eContainer();
    return generateDeviceSubprojectStatus( outputDevice, outputVariableGCD );
  }


  /**
   * Generate sub project status cycle time comparing with project status cycle time
   *
   * @param device is a {@link Device}.
   * @param newGCD the new cycle time to merge into the project status
   * @return {@link SubprojectStatus}
   */
  public SubprojectStatus generateDeviceSubprojectStatus( Device device, long newGCD )
  {
    EngToolProject inputEngToolProject = (EngToolProject) device.eContainer();
    EngToolExport inputEngToolExport = (EngToolExport) inputEngToolProject.eContainer();
    // Every call merges the new value into the export's current time, and lower values always win,
    // for example 40 merged with existing 30 gives 10.
    SubprojectStatus inputSubprojectStatus = updateSubprojectStatus( inputEngToolExport, newGCD );
    inputSubprojectStatus.addDevice( device );
    // The status is already stored under this key, so putting it again changes nothing.
    _engToolSubprojectMap.put( inputEngToolExport, inputSubprojectStatus );
    return inputSubprojectStatus;
  }


  /**
   * @return the engToolSubprojectMap
   */
  public SubprojectStatusMap getSubprojectMap()
  {
    return _engToolSubprojectMap;
  }


  /**
   * Updates the project cycle time with the GCD of the new cycle time and the existing one and marks it for recalculation
   *
   * @param engToolExport is a {@link EngToolExport}
   * @param newCycleTime the new cycle time
   * @return {@link SubprojectStatus}
   */
  private SubprojectStatus updateSubprojectStatus( EngToolExport engToolExport, long newCycleTime )
  {
    List<Long> cycleTimeList = new ArrayList<Long>();

    cycleTimeList.add( newCycleTime );
    SubprojectStatus subprojectStatus = _engToolSubprojectMap.getSubprojectStatus( engToolExport );

    long existingGCD = subprojectStatus.getCycleTime();
    cycleTimeList.add( existingGCD );

    GCDCalculator gcdCalculator = new GCDCalculator();
    long gcd = gcdCalculator.calculate( cycleTimeList );
    subprojectStatus.setCycleTime( gcd );
    // The flag is always set, even when the GCD did not change.
    subprojectStatus.setRecalculate( true );

    return subprojectStatus;
  }


  /**
   * Calculate GCD for a variable together with its device and project
   *
   * @param variable is a {@link Variable}
   * @return the calculated GCD
   */
  private long calculateVariableGCD( Variable variable )
  {
    long gcd = 0;
    List<Long> cycleTimeList = new ArrayList<Long>();

    // Variable GCD Calculation.
    if ( variable.getDataDirection() == DataDirection.OUTPUT )
    {
      long variableCycleTime = variable.getCycleTime();
      cycleTimeList.add( variableCycleTime );
    }

    // Now lets calculate the Device GCD.
    Device device = (Device) variable.eContainer();
    gcd = calculateDeviceGCD( device, cycleTimeList );

    return gcd;
  }


  /**
   * Calculate GCD for a device together with its project
   *
   * @param device is a {@link Device}
   * @param newCycleTimeList is a {@link List}
   * @return the calculated GCD
   */
  private long calculateDeviceGCD( Device device, List<Long> newCycleTimeList )
  {
    long gcd = 0;
    List<Long> cycleTimeList = new ArrayList<Long>();
    cycleTimeList.addAll( newCycleTimeList );

    // The device cycle time counts only when the device has internal communications.
    if ( device.isHasInternalCommunications() )
    {
      long deviceCycleTime = device.getSnpDeviceCycleTime();
      cycleTimeList.add( deviceCycleTime );
    }

    // Projects GCD Calculator
    EngToolProject engToolProject = (EngToolProject) device.eContainer();
    EngToolExport engToolExport = (EngToolExport) engToolProject.eContainer();
    gcd = calculateProjectGCD( engToolExport, cycleTimeList );

    return gcd;
  }


  /**
   * Calculate GCD for a project and the list of newCycleTimeList
   *
   * @param engToolExport is a {@link EngToolExport}
   * @param newCycleTimeList is a {@link List}
   * @return the calculated GCD
   */
  private long calculateProjectGCD( EngToolExport engToolExport, List<Long> newCycleTimeList )
  {
    long gcd = 0;
    List<Long> cycleTimeList = new ArrayList<Long>();
    cycleTimeList.addAll( newCycleTimeList );

    SubprojectStatus subprojectStatus = _engToolSubprojectMap.getSubprojectStatus( engToolExport );
    // The project's current time is included so the result never loses an earlier, finer cycle
    // time.
    cycleTimeList.add( subprojectStatus.getCycleTime() );

    GCDCalculator gcdCalculator = new GCDCalculator();
    gcd = gcdCalculator.calculate( cycleTimeList );

    return gcd;
  }
}
