package com.dravera.pne.logic.cycletime;

import com.dravera.common.engtoolexport.engtoolexport.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the cycle time node class which will be the value set for the key in the cycle time map.
 *
 */
public class SubprojectStatus {
  /** The current cycle time of the sub project. */
  private long _cycleTime = 0;
  /** Whether the cycle time has to be recalculated. */
  private boolean _recalculate = false;
  /** The devices belonging to this status. */
  private List<Device> _deviceList = new ArrayList<Device>();


  /** @return the cycle time */
  public long getCycleTime() {
    return _cycleTime;
  }


  /** @param cycleTime the cycle time to set */
  public void setCycleTime( long cycleTime ) {
    _cycleTime = cycleTime;
  }


  /** @return true if recalculation needs to happen. Else false. */
  public boolean recalculate() {
    return _recalculate;
  }


  /** @param recalculate the recalculate to set */
  public void setRecalculate( boolean recalculate ) {
    _recalculate = recalculate;
  }


  /** @return the deviceList */
  public List<Device> getDeviceList() {
    // The live list is returned, so changes made by callers alter this status directly.
    return _deviceList;
  }


  /** @param device the device to be added */
  public void addDevice( Device device ) {
    _deviceList.add( device );
  }
}
