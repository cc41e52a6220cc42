package com.dravera.pne.logic.cycletime;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.List;

/** This is the factory class for creating the cycle time nodes */
public class CycleTimeNodeFactory {

  /** Holds the groups of inter connected subproject statuses. */
  private SubprojectStatusGroupManager _subprojectStatusGroupManager = new SubprojectStatusGroupManager();
  /** Holds the subproject status of each sub project. */
  private SubprojectStatusManager _subprojectStatusManager = new SubprojectStatusManager();


  /**
   * Creates the data structure for Cycle time and populates it.
   *
   * @param project
   * @return the populated {@link SubprojectStatusGroup}
   */
  public SubprojectStatusGroup createCycleDataStructure( Project project ) {
    // Only mappings where both variables are set and found in the workspace add edges; edges are
    // stored in both directions.
    List<ProjectMapping> mappingList = project.getProjectMappingList();

    for ( ProjectMapping mapping : mappingList ) {
      ProjectVariable outputProjectVariable = mapping.getOutputProjectVariable();
      ProjectVariable inputProjectVariable = mapping.getInputProjectVariable();

      if ( outputProjectVariable.getVariable() != null && inputProjectVariable.getVariable() != null ) {
        boolean isInputMappingVariableValid = MappingManager.INSTANCE.isVariableInWorkspace( project, inputProjectVariable );
        boolean isOutputMappingVariableValid = MappingManager.INSTANCE.isVariableInWorkspace( project, outputProjectVariable );
        if ( isInputMappingVariableValid && isOutputMappingVariableValid ) {
          // Create the input and output nodes
          SubprojectStatus inputSubprojectStatus = _subprojectStatusManager.generateInputSubprojectStatus( inputProjectVariable );
          SubprojectStatus outputSubprojectStatus = _subprojectStatusManager.generateOutputSubprojectStatus( outputProjectVariable );

          // input Node as the input to outputNode list of inter connected subprojects.
          _subprojectStatusGroupManager.update( outputSubprojectStatus, inputSubprojectStatus );

          // output Node as the output to inputNode list of inter connected subprojects.
          _subprojectStatusGroupManager.update( inputSubprojectStatus, outputSubprojectStatus );
        }
      }
    }

    List<SubProject> subProjectList = project.getSubProjectList();

    for ( SubProject subProject : subProjectList ) {
      EngToolExport engToolExport = subProject.getEngToolExport();
      SubprojectStatusMap subprojectStatusMap = _subprojectStatusManager.getSubprojectMap();
      SubprojectStatus subprojectStatus = subprojectStatusMap.getSubprojectStatus( engToolExport );
      List<Device> subprojectStatusDeviceList = subprojectStatus.getDeviceList();
      EngToolProject engToolProject = engToolExport.getEngToolProject();
      List<Device> engToolDeviceList = engToolProject.getDeviceList();

      for ( Device engToolDevice : engToolDeviceList ) {
        // Devices with internal communications that are not part of any mapping still get a status
        // with cycle time 0, which the GCD treats as neutral.
        if ( !subprojectStatusDeviceList.contains( engToolDevice ) ) {
          if ( engToolDevice.isHasInternalCommunications() ) {
            SubprojectStatus additionalSubprojectStatus = _subprojectStatusManager.generateDeviceSubprojectStatus( engToolDevice, 0 );
            SubprojectStatusGroup subprojectStatusGroup = _subprojectStatusGroupManager.getSubprojectStatusGroup();
            // This call only creates an empty group for the status so that it appears among the
            // group keys.
            subprojectStatusGroup.getSubprojectStatusGroupList( additionalSubprojectStatus );
          }
        }
      }
    }
    SubprojectStatusGroup subprojectStatusGroup = _subprojectStatusGroupManager.getSubprojectStatusGroup();

    return subprojectStatusGroup;
  }


  /** @return the subprojectStatusManager */
  public SubprojectStatusManager getSubprojectStatusManager() {
    return _subprojectStatusManager;
  }
}
