/*
 * Holds a sample project's name together with growable lists of device names and of input and
 * output variable names, filled through the add methods.
 */
package com.dravera.pne.logic.resource.sampleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper object for the sample export.
 * 
 */
public class Sample_Project {

   /**
    * The getters return these lists themselves rather than copies, so changes made by callers show
    * up here.
    */
   private List<String> _deviceList = new ArrayList<String>();
   private List<String> _inputVariableList = new ArrayList<String>();
   private List<String> _outputVariableList = new ArrayList<String>();

   private String _projectName = "";

   /**
    * Creates the utility project object with the given name
    */
   public Sample_Project(String name) {
      // The name is fixed at construction because the setter is private.
      setProjectName(name);
   }

   private void setProjectName(String name) {
      _projectName = name;
   }

   public String getProjectName() {
      return _projectName;
   }

   public void addDevice(String device) {
      _deviceList.add(device);
   }

   public List<String> getDeviceList() {
      return _deviceList;
   }
   
   public void addInputVariable(String variable) {
      _inputVariableList.add(variable);
   }
   
   public List<String> getInputVariable() {
      return _inputVariableList;
   }
   
   public void addOutputVariable(String variable) {
      _outputVariableList.add(variable);
   }
   
   public List<String> getOutputVariable() {
      return _outputVariableList;
   }

}
