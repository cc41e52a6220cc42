/*
 * Runs a mapping, a pair of input and output project variables, through an ordered chain of
 * IMappingValidator rule objects, stopping at the first status that is not OK and attaching the
 * mapping to that status. The two-argument validateMapping checks a single mapping on its own;
 * MappingManager.createMapping uses it before adding a mapping. checkValidityOfMappings checks
 * every mapping in a project. It first collects a key for each mapping, then passes that key list
 * to the three-argument overload, which builds its AlreadyMapping rule with the list.
 */
package com.dravera.pne.logic.rules;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.mapping.ValidateDIS3Mapping;
import com.dravera.pne.logic.rules.mapping.ValidateMappingDataType;
import com.dravera.pne.logic.rules.mapping.ValidateMappingSafetyType;
import com.dravera.pne.logic.rules.mapping.ValidateMappingVariablesExists;
import com.dravera.pne.logic.rules.mapping.ValidateSubProjectToolType;
import com.dravera.pne.logic.rules.mapping.basicrules.AlreadyMapping;
import com.dravera.pne.logic.rules.mapping.basicrules.CheckMappingVariableDirection;
import com.dravera.pne.logic.rules.mapping.basicrules.SameSizeArrays;
import com.dravera.pne.logic.rules.mapping.basicrules.SameSubProject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Status;

/**
 * Validates the mapping rules
 *
 *
 */
public class MappingValidator {
   private Logger _logger = LogManager.getLogger(MappingValidator.class);
   /**
    * Null unless the one-argument constructor sets it; only the two-argument validateMapping hands
    * it on, to ValidateDIS3Mapping.
    */
   private List<ProjectMapping> _pendingMappings = null;

   public MappingValidator(List<ProjectMapping> pendingMappings) {
      _pendingMappings = pendingMappings;
   }

   public MappingValidator() {
      // Do nothing
   }

   /**
    * Checks validity of mappings between variables
    *
    * @param project
    * @return
    */
   public List<CommandStatus> checkValidityOfMappings(Project project) {

      _logger.info("[Logic Action] Mapping Validation : Project Validation : Start");

      List<CommandStatus> problemsCmdStatList = Collections.synchronizedList(new ArrayList<CommandStatus>());
      // Each key is the input exec namespace, a hyphen, then the output exec namespace, so
      // namespaces "in" and "out" give "in-out"; the list also holds the key of the mapping being
      // validated.
      List<String> mappingIDList = new ArrayList<String>();
      if (project != null) {
         // This first pass must finish before the validation pass, so that every mapping's key is
         // already in the list when any mapping is checked.
         project.getProjectMappingList().stream().forEach(mapping -> {
            String inputVariable = mapping.getInputProjectVariable().getExecNamespace();
            String outputVariable = mapping.getOutputProjectVariable().getExecNamespace();

            // Save mappings for future usage
            mappingIDList.add(inputVariable + "-" + outputVariable);
         });
         project.getProjectMappingList().stream().forEach(mapping -> {
            // Uses the overload that gives AlreadyMapping the collected keys; at most one failing
            // status is added per mapping.
            CommandStatus cStat = validateMapping(mapping, project, mappingIDList);
            if (!cStat.isOK()) {
               synchronized (problemsCmdStatList) {
                  problemsCmdStatList.add(cStat);
               }
            }
         });
         // If every mapping passes, or the project has no mappings, the list holds a single OK
         // status carrying the project; a null project yields an empty list.
         if (problemsCmdStatList.size() == 0) {
            // No problems found
            CommandStatus cmdStat = new CommandStatus(project, Status.OK, IMappingValidator.Mapping_Valid_Mapping_Variable_MESSAGE,
                  CommandStatus.CommandStatusID.OK);
            problemsCmdStatList.add(cmdStat);
         }
      }

      _logger.info("[Logic Action] Mapping Validation : Project Validation : End");

      return problemsCmdStatList;
   }

   /**
    * Validates the given mapping rules with the parameters and returns the
    * command status on failure
    *
    * @param projectMapping
    * @param project
    * @return
    */
   public CommandStatus validateMapping(ProjectMapping projectMapping, Project project) {
      List<IMappingValidator> mappingValidatorRules = new ArrayList<>();
      mappingValidatorRules.add(new SameSubProject());
      mappingValidatorRules.add(new ValidateMappingVariablesExists());
      mappingValidatorRules.add(new CheckMappingVariableDirection());
      mappingValidatorRules.add(new AlreadyMapping());
      mappingValidatorRules.add(new SameSizeArrays());
      mappingValidatorRules.add(new ValidateMappingDataType());
      mappingValidatorRules.add(new SameSizeArrays());
      mappingValidatorRules.add(new ValidateMappingSafetyType());
      mappingValidatorRules.add(new ValidateSubProjectToolType());
      mappingValidatorRules.add(new ValidateDIS3Mapping(_pendingMappings));

      // This preset error is returned only if the rule list is empty, since each rule's result
      // replaces it.
      CommandStatus problemsCmdStat = new CommandStatus(projectMapping, Status.ERROR,
            "Unexpected mapping rule validation error", CommandStatus.CommandStatusID.InvalidMapping);

      ProjectVariable inputProjectVariable = projectMapping.getInputProjectVariable();
      ProjectVariable outputProjectVariable = projectMapping.getOutputProjectVariable();
      boolean varMissing = false;

      // Rules run in list order and the first non-OK result ends the loop, so later rules never
      // run for that mapping.
      for (IMappingValidator mappingRule : mappingValidatorRules) {

         problemsCmdStat = mappingRule.validateMapping(project, inputProjectVariable, outputProjectVariable);

         // Only failing statuses get the mapping set as their object; on success the returned
         // status keeps whatever object the last rule gave it.
         if (!problemsCmdStat.isOK()) {
            // Set related object
            problemsCmdStat.setObject(projectMapping);
            break;
         }

      }

      // When all rules pass, this is the OK status returned by the last rule in the list.
      return problemsCmdStat;
   }

   /**
    * Validates the given mapping rules with the parameters and existing mappings
    * and returns the command status (with mapping object) on failure
    *
    * @param projectMapping
    * @param project
    * @param existingMappingList
    * @return
    */
   public CommandStatus validateMapping(ProjectMapping projectMapping, Project project,
         List<String> existingMappingList) {
      List<IMappingValidator> mappingValidatorRules = new ArrayList<>();
      mappingValidatorRules.add(new SameSubProject());
      mappingValidatorRules.add(new ValidateMappingVariablesExists());
      mappingValidatorRules.add(new CheckMappingVariableDirection());
      // Built with the key list from checkValidityOfMappings rather than with the no-argument
      // constructor used in the single-mapping overload.
      mappingValidatorRules.add(new AlreadyMapping(existingMappingList));
      mappingValidatorRules.add(new SameSizeArrays());
      mappingValidatorRules.add(new ValidateMappingDataType());
      mappingValidatorRules.add(new ValidateMappingSafetyType());
      mappingValidatorRules.add(new ValidateSubProjectToolType());
      // Built without pending mappings here, unlike the two-argument overload, which passes the
      // constructor's list.
      mappingValidatorRules.add(new ValidateDIS3Mapping());

      CommandStatus problemsCmdStat = new CommandStatus(projectMapping, Status.ERROR,
            "Unexpected mapping rule validation error", CommandStatus.CommandStatusID.InvalidMapping);

      ProjectVariable inputProjectVariable = projectMapping.getInputProjectVariable();
      ProjectVariable outputProjectVariable = projectMapping.getOutputProjectVariable();

      // Same first-failure-wins loop as the two-argument overload, with the mapping attached to
      // the failing status.
      for (IMappingValidator mappingRule : mappingValidatorRules) {
         problemsCmdStat = mappingRule.validateMapping(project, inputProjectVariable, outputProjectVariable);
         if (!problemsCmdStat.isOK()) {
            // Set related object
            problemsCmdStat.setObject(projectMapping);
            break;
         }
      }
      return problemsCmdStat;
   }

}
