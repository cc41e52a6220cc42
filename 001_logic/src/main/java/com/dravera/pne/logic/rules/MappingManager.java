package com.dravera.pne.logic.rules;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.AddMappingModifier;
import com.dravera.pne.logic.modifier.MappingModifier;
import com.dravera.pne.logic.modifier.RemoveMappingsModifier;
import com.dravera.pne.logic.modifier.VariableMappingModifier;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;

/**
 * A manager class to manage mappings via EMF resource. Provides features adding
 * mappings, updating mappings and deleting mappings
 *
 */
public enum MappingManager {

   INSTANCE;

   private Logger _logger = LogManager.getLogger(MappingManager.class);

   private final String EXECUTION = "exec:";

   private final String ST_RESOURCE_TAG = "_stResource";

   private final String FS_RESOURCE_TAG = "_fsResource";

   private final String EMPTY_STRING = "";

   /**
    * Creates a mapping
    *
    * @param project
    * @param inputProjectVariable
    * @param outputProjectVariable
    * @return
    */
   public CommandStatus createMapping(Project project, ProjectVariable inputProjectVariable,
         ProjectVariable outputProjectVariable) {

      // create mapping
      ProjectMapping newProjectMapping = PneprojectFactory.eINSTANCE.createProjectMapping();
      newProjectMapping.setInputProjectVariable(inputProjectVariable);
      newProjectMapping.setOutputProjectVariable(outputProjectVariable);

      // validate mapping
      MappingValidator mappingValidator = new MappingValidator();
      // Uses the no-argument validator, so no pending mappings are passed to the DIS3 rule.
      CommandStatus mappingResult = mappingValidator.validateMapping(newProjectMapping, project);

      // create mapping when successful or hint related
      int mappingStatus = mappingResult.getSeverity();
      // Warnings still create the mapping; only severities other than OK and WARNING leave the
      // project unchanged.
      if ((mappingStatus == IStatus.OK) || (mappingStatus == IStatus.WARNING)) {

         boolean successful = addMappings(project, newProjectMapping);

         // Validation passed, so a failed modifier here is an inconsistent state and is raised
         // rather than returned.
         if (!successful) {
            throw new RuntimeException("Expected to create a mapping but modifier failed to create the mapping");
         }
      }

      // update result
      mappingResult.setObject(newProjectMapping);
      return mappingResult;
   }

   /**
    * Deletes the given mapping to a given EMF resource details
    *
    * @param pneProject
    * @param pneMappings
    */
   public void deleteMappings(Project pneProject, List<ProjectMapping> pneMappings) {
      try {
         RemoveMappingsModifier modifier = new RemoveMappingsModifier(pneProject, pneMappings);
         // Modifier failures are logged and rethrown unchecked, so callers need not handle
         // ExecutionException.
         EMFResourceModifier.modify(modifier, null);
      } catch (ExecutionException e) {
         _logger.error(e.getMessage());
         throw new RuntimeException(e);
      }

   }

   /**
    * Adds mappings into given EMF resource
    *
    * @param pneProject
    * @param pneMappings
    */
   public boolean addMappings(Project pneProject, List<ProjectMapping> pneMappings) {

      boolean modifiedSuccessful = false;

      try {
         AddMappingModifier modifier = new AddMappingModifier(pneProject, pneMappings);
         // Returns the modifier's result; false means no change without an exception.
         modifiedSuccessful = EMFResourceModifier.modify(modifier, null);
      } catch (ExecutionException e1) {

         _logger.error(e1.getMessage());
         throw new RuntimeException(e1);
      }

      return modifiedSuccessful;

   }

   /**
    * Adds mapping into given EMF resource
    *
    * @param pneProject
    * @param projectMapping
    */
   public boolean addMappings(Project pneProject, ProjectMapping projectMapping) {

      boolean modifiedSuccessful = false;

      try {
         AddMappingModifier modifier = new AddMappingModifier(pneProject, projectMapping);
         modifiedSuccessful = EMFResourceModifier.modify(modifier, null);
      } catch (ExecutionException executionException) {
         _logger.error(executionException.getMessage());
         throw new RuntimeException(executionException);
      }

      return modifiedSuccessful;

   }

   /**
    * Updates the given mapping with new input and output project variables into
    * the given EMF resource
    *
    *
    * @param pneProject
    * @param pneMapping
    * @param inputProjectVariable
    * @param outputProjectVariable
    * @param save
    */
   public void updateMapping(Project pneProject, ProjectMapping pneMapping, ProjectVariable inputProjectVariable,
         ProjectVariable outputProjectVariable, boolean save) {
      try {

         MappingModifier modifier =
               new MappingModifier(pneProject, pneMapping, inputProjectVariable, outputProjectVariable);
         EMFResourceModifier.modify(modifier, null);

         if (save) {
            // Saving is optional so batch refreshes can update many mappings without writing the
            // file each time.
            PNEModelUtils.INSTANCE.save(pneProject, ProjectUtils.getParentProjectFolderPath(pneProject));
         }

      } catch (ExecutionException e1) {

         _logger.error(e1.getMessage());
         throw new RuntimeException(e1);
      }

   }

   /**
    * Refreshes the mapping by updating via re-fetching the variables using
    * execnamespace and also their descriptive name using userNamespace
    *
    * @param pneProject
    * @param pneMapping
    */
   public void refreshMapping(Project pneProject, ProjectMapping pneMapping) {

      // get input and output variables
      ProjectVariable inputVariableMapping = pneMapping.getInputProjectVariable();
      ProjectVariable outputVariableMapping = pneMapping.getOutputProjectVariable();

      // find the variables from PNE
      refreshVariableMapping(pneProject, inputVariableMapping);
      refreshVariableMapping(pneProject, outputVariableMapping);

      // update the mapping when both variables are in the workspace
      if (isVariableInWorkspace(pneProject, inputVariableMapping)
            && isVariableInWorkspace(pneProject, outputVariableMapping)) {
         updateMapping(pneProject, pneMapping, inputVariableMapping, outputVariableMapping, false);
      }
   }

   /**
    * Refreshes the variable mapping
    *
    * @param pneProject
    * @param variableMapping
    */
   private void refreshVariableMapping(Project pneProject, ProjectVariable variableMapping) {

      try {

         // find the variable from PNE
         Variable variable = INSTANCE.findVariableInPne(pneProject, variableMapping.getExecNamespace());

         VariableMappingModifier modifier =
               new VariableMappingModifier(pneProject, variableMapping, variableMapping.getUserNamespace(),
                     variableMapping.getExecNamespace(), variable);
         EMFResourceModifier.modify(modifier, null);

      } catch (ExecutionException ee) {
         _logger.error(ee.getMessage());
         throw new RuntimeException(ee);
      }

   }

   /**
    * Refreshes all the mapping available in PNE
    *
    * @param pneProject
    */
   public void refreshMappings(Project pneProject) {
      // Each mapping is refreshed with its own resource modification, not one batch.
      pneProject.getProjectMappingList().stream().forEach((mapping) -> {
         refreshMapping(pneProject, mapping);
      });
   }

   /**
    * Find a project variable in PNE that is currently opened. Also verify, if
    * variable is available in the workspace.
    *
    * @param pneProject
    * @param projectVariable
    * @return
    */
   public boolean isVariableInWorkspace(Project pneProject, ProjectVariable projectVariable) {
      if (findVariableInPne(pneProject, projectVariable) != null)
         return true;

      return false;
   }

   /**
    * Find a project variable in PNE that is currently opened. Also verify, if
    * variable is available in the workspace.
    *
    * @param pneProject
    * @param projectVariable
    * @return
    */
   public Variable findVariableInPne(Project project, ProjectVariable projectVariable) {

      // go through all subprojects
      for (SubProject engProject : project.getSubProjectList()) {

         EngToolProject engToolProject = engProject.getEngToolExport().getEngToolProject();

         // same subproject
         if (engToolProject.getName().equals(projectVariable.getProjectName())) {

            // first check for the variable in the device of the same name
            Variable var = getVariableInDevice(engToolProject, projectVariable);

            if (var != null)
               return var;

            return getVariableFromUserNamespace(engToolProject, projectVariable);

         }

      }

      return null;
   }

   /**
    * Returns a variable from device
    *
    * @param engToolProject
    * @param projectVariable
    * @return
    */
   private Variable getVariableInDevice(EngToolProject engToolProject, ProjectVariable projectVariable) {
      for (com.dravera.common.engtoolexport.engtoolexport.Device device : engToolProject.getDeviceList()) {

         List<Variable> variableList = device.getVariableList();

         // Matches by object identity through contains, not by name, so only the stored Variable
         // instance counts.
         if (device.getName().equals(projectVariable.getDeviceName())) {

            // same variable
            Variable variable = projectVariable.getVariable();

            if (variableList.contains(variable))
               return variable;
         }
      }

      return null;
   }

   /**
    * Returns a variable from user namespace
    *
    * @param engToolProject
    * @param projectVariable
    * @return
    */
   private Variable getVariableFromUserNamespace(EngToolProject engToolProject, ProjectVariable projectVariable) {

      // now check in deeper hierarchilcal level with grouped variables, if the
      // above search fails
      for (com.dravera.common.engtoolexport.engtoolexport.Device device : engToolProject.getDeviceList()) {

         // same userNamespace
         List<Variable> variableList = device.getVariableList();
         for (Variable var : variableList) {

            // Fallback ignores the device name and returns the first variable in any device with
            // an equal user namespace.
            if (var.getUserNamespace().equals(projectVariable.getUserNamespace()))
               return var;
         }
      }

      return null;
   }

   /**
    * Finds the variable in PNE using subproject name and userNamespace
    *
    * @param project
    * @param subProjectname
    * @param userNamespace
    * @return
    */
   public Variable findVariableInPne(Project project, String subProjectname, String userNamespace) {

      // go through all subprojects
      for (SubProject engProject : project.getSubProjectList()) {

         EngToolProject engToolProject = engProject.getEngToolExport().getEngToolProject();

         if (engToolProject.getName().equals(subProjectname)) {

            // find variable
            for (com.dravera.common.engtoolexport.engtoolexport.Device device : engToolProject.getDeviceList()) {

               List<Variable> variableList = device.getVariableList();
               for (Variable var : variableList) {

                  String _userNamespace = ProjectUtils.getDisplayUserNamespace(var);

                  // Compares against the display form of the user namespace, not the raw value.
                  if (userNamespace.equals(_userNamespace)) {

                     return var;
                  }
               }

            }

         }

      }

      return null;

   }

   /**
    * get the variable given exec namespace
    * 
    * @param project
    * @param execnamespace
    * @return
    */
   public Variable findVariableInPne(Project project, String execnamespace) {
      // Splits on "::" and then on "."; e.g. "x::P.exec:D_stResource.A.B" gives project "P",
      // device "D" and partial namespace "A.B". Fewer than three dot parts after "::" returns
      // null.
      String[] projectPrefix = execnamespace.split("\\::");
      Variable fallbackVariable = null;
      if (projectPrefix.length > 1) {
         String[] splitNamespace = projectPrefix[1].split("\\.");
         if (splitNamespace.length > 2) {

            String projectName = splitNamespace[0];

            // go through all subprojects
            for (SubProject engProject : project.getSubProjectList()) {
               if (engProject.getEngToolExport().getEngToolProject().getName().equals(projectName)) {

                  // find variable
                  for (com.dravera.common.engtoolexport.engtoolexport.Device device : engProject.getEngToolExport()
                        .getEngToolProject().getDeviceList()) {

                     // store the actual execution namespace that needs to be
                     // searched for, without using device name itself
                     String partialExecNamespace = EMPTY_STRING;

                     // get just the devicename
                     String deviceName = splitNamespace[1];
                     // Strips the "exec:" prefix and the resource suffixes so the segment can be
                     // compared with Device.getName().
                     deviceName = getDeviceName(deviceName);

                     // match the devices first
                     if (device.getName().equals(deviceName)) {

                        // find the variables directly from execnamespace
                        for (Variable var : device.getVariableList()) {

                           // use the execNamespace to find info
                           if (var.getExecNamespace().equals(execnamespace)) {
                              return var;
                           }
                        }

                        // if above condition fails, the it is possible that
                        // a particular namespace is structure with device
                        // but is not referred correctly
                        partialExecNamespace = getPartialExecNamespace(splitNamespace);
                        for (Variable var : device.getVariableList()) {

                           if (var.getExecNamespace().endsWith("." + partialExecNamespace)) {
                              return var;
                           }
                        }
                     } else { // how about if execnamespace is not written
                              // using devices

                        // get the partial execution namespace
                        partialExecNamespace = getPartialExecNamespace(splitNamespace);

                        // find the variables directly from execnamespace
                        for (Variable var : device.getVariableList()) {

                           if (fallbackVariable == null && var.getExecNamespace().endsWith("." + partialExecNamespace)) {
                              fallbackVariable = var;
                           }
                        }

                     }

                  }
               }

            }
         }
      }

      return fallbackVariable;
   }

   /**
    * Cleans the name of the devices that are referred for in the execution
    * namespace
    * 
    * @param name
    * @return
    */
   private String getDeviceName(String name) {

      String deviceName = name;

      // replace removes every occurrence, not only the prefix or suffix that was tested.
      if (deviceName.startsWith(EXECUTION))
         deviceName = deviceName.replace(EXECUTION, EMPTY_STRING);

      if (deviceName.endsWith(ST_RESOURCE_TAG))
         deviceName = deviceName.replace(ST_RESOURCE_TAG, EMPTY_STRING);

      if (deviceName.endsWith(FS_RESOURCE_TAG))
         deviceName = deviceName.replace(FS_RESOURCE_TAG, EMPTY_STRING);

      return deviceName;

   }

   /**
    * Builds a partial execution namespace which is a reduced form of execution
    * namespace, that does not use deviceame
    * 
    * @param splitNamespace
    * @return
    */
   private String getPartialExecNamespace(String[] splitNamespace) {

      StringBuilder sb = new StringBuilder();

      // Joins the parts from index 2 on with ".", leaving out the project (0) and device (1)
      // parts; e.g. ["P","D","A","B"] gives "A.B". With only three parts the result is just the
      // last part.
      for (int i = 2; i < splitNamespace.length; i++) {

         if (i != splitNamespace.length - 1) {
            sb.append(splitNamespace[i] + ".");
         } else {
            sb.append(splitNamespace[i]);
         }
      }

      return sb.toString();
   }

}
