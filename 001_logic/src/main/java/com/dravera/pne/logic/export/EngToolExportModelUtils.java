/*
 * Checks and imports engineering tool export files (.xmi models) as sub projects of a Project, and
 * saves export models. For a list of files, canLoadEngineeringToolExport runs first on each file
 * and enforces the project limit, the variable limit and the rule that PASmotion needs PNOZmulti.
 * The single-file loader then runs. It checks the extension and parses the model with
 * ResourceUtils. canImportProject then checks type compatibility and name uniqueness. After that
 * the sub project is added through an EMF modifier, the tool variable count is recalculated, and
 * SIDs are assigned to the new devices. Each outcome is a CommandStatus carrying an IStatus
 * severity and, on error, a CommandStatusID and a localized message; saving is delegated to
 * ExportModelUtils.
 */
package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.accessor.ISIDAccessor;
import com.dravera.pne.logic.accessor.SIDAccessorFactory;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.modifier.AddExternalProjectModifier;
import com.dravera.pne.logic.modifier.PNEDeviceSetSIDModifier;
import com.dravera.pne.logic.parser.ProjectToolTypeValidator;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.osgi.util.NLS;
import org.xml.sax.SAXException;

/**
 * Holds no state beyond the logger; every method works on the Project or export passed in.
 */
public class EngToolExportModelUtils {

  private Logger _logger = LogManager.getLogger(EngToolExportModelUtils.class);

  /**
   * 
   * Checks whether the given export file may be imported into the project
   * 
   * @param pneProject
   * @param fileName
   * @return
   */
  public CommandStatus canLoadEngineeringToolExport(Project pneProject, String fileName) {

    EList<SubProject> engProjectList = pneProject.getSubProjectList();

    // Determine if we have reached the maximum allowed projects

    if (ProjectUtils.hasMaxNumberOfProjectsReached(engProjectList)) {

      // Once the limit is reached, the tool type of the first sub project chooses both the limit
      // and whether it is an error.
      SubProject engProject = pneProject.getSubProjectList().get(0);
      ToolType toolType = engProject.getEngToolExport().getFileSource().getToolType();

      int maxNumberOfAllowedProject = ProjectUtils.getMaxNumberOfProjectsAllowed(toolType);
      // Only these four tool types turn a reached limit into an error; any other type falls
      // through to the variable check.
      switch (toolType) {
      case PAS4000:
      case PNO_ZMULTI:
      case SAFETY_EYE:
      case PASMOTION:
        // Maximum number of projects reached
        return new CommandStatus(null, IStatus.ERROR,
            NLS.bind(Messages.Import_ERROR_MaxNumberOfProject, maxNumberOfAllowedProject),
            CommandStatusID.MaximumNumberOfProjects);
      default:
        break;
      }
    }

    // The file's variable count is added to the count from calculateToolVariablesSkipProject, and
    // only a sum above MAX_APP_VARIABLES fails; e.g. with a maximum of 100 and 60 existing
    // variables, a file with 41 gives 101 and is rejected, while 40 gives exactly 100 and passes.
    int variableCountWithoutProj = ApplicationUtils.calculateToolVariablesSkipProject(pneProject);
    if (ApplicationUtils.getFolderVarCount(fileName, true) + variableCountWithoutProj > IPneConstants.MAX_APP_VARIABLES) {
      // Maximum number of variables reached
      File fileToDelete = new File(fileName);
      // The rejected import file is removed from disk before the error is returned.
      fileToDelete.delete();
      return new CommandStatus(null, IStatus.ERROR,
          NLS.bind(Messages.Import_ERROR_MaxNumberOfVariables, IPneConstants.MAX_APP_VARIABLES),
          CommandStatusID.MaximumNumberOfVariables);
    } else {
      // PASmotion projects are only allowed together with a PNOZmulti project
      if (ProjectToolTypeValidator.INSTANCE.isOfType(fileName, ToolType.PASMOTION)) {
        boolean containsPNOZmultiProject = false;
        List<SubProject> subProjects = pneProject.getSubProjectList();
        // The search stops at the first sub project of type PNO_ZMULTI.
        for (SubProject subproject : subProjects) {
          if (subproject.getEngToolExport().getFileSource().getToolType() == ToolType.PNO_ZMULTI) {
            containsPNOZmultiProject = true;
            break;
          }
        }

        if (!containsPNOZmultiProject) {
          File fileToDelete = new File(fileName);
          // As with the variable limit, the import file is deleted from disk before the error is
          // returned.
          fileToDelete.delete();
          return new CommandStatus(null, IStatus.ERROR, Messages.Import_ERROR_NoPNOZmultiProject,
              CommandStatusID.NoPNOZmultiProject);
        }
      }
    }

    // All tested out OK -- so continue importing it...
    return new CommandStatus(pneProject, IStatus.OK, null, null);
  }

  // Loading used with the EngToolExport API utility

  public CommandStatus loadEngineeringToolExport(Project pneProject, String fileName) {
    CommandStatus commandStatus = new CommandStatus(fileName, IStatus.ERROR, Messages.General_ERROR_Message,
        CommandStatusID.UnknownError);
    _logger.info("Adding PASconnect sub-project : " + fileName);

    // Only names ending in "xmi" or "XMI" are parsed; any other name yields NoValidProject and the
    // file is left in place.
    if (isValidFileName(fileName)) {

      EngToolExport engToolExport = null;

      try {

        // Parse failures are reported as NoValidProject with the exception's message, and nothing
        // is added to the project.
        engToolExport = ResourceUtils.INSTANCE.loadEngToolExportModel(fileName);

      } catch (IOException | SAXException | ParserConfigurationException engToolExportException) {
        _logger.error(engToolExportException);
        return new CommandStatus(fileName, IStatus.ERROR, engToolExportException.getMessage(),
            CommandStatusID.NoValidProject);
      }

      if (engToolExport != null) {

        List<SubProject> engProjectList = pneProject.getSubProjectList();
        // Type compatibility and name uniqueness are checked against the current sub projects
        // before the project is modified.
        commandStatus = canImportProject(engToolExport, engProjectList);

        if (!commandStatus.isOK())

          return commandStatus;

        // The add result is held until after the tool count and SID steps, which run whether or
        // not the add succeeded.
        boolean hasAddProject = addProject(pneProject, engToolExport);
        String importedProjectName = engToolExport.getEngToolProject().getName();
        // update the PNE TOOL COUNT
        ApplicationUtils.calculateToolVariableCount();
        // This step must follow the add, because it looks up the imported name among the project's
        // sub projects; if no sub project has that name it returns false and the import is
        // reported as failed.
        boolean hasSetDeviceSID = updatePNEDeviceSIDValues(pneProject, importedProjectName);
        if (!hasSetDeviceSID) {
          return new CommandStatus(engToolExport.getEngToolProject(), IStatus.ERROR,
              NLS.bind(Messages.Import_ERROR_FailedToImport, engToolExport.getEngToolProject().getName()),
              CommandStatusID.UnknownError);
        }
        if (hasAddProject) {
          return new CommandStatus(engToolExport.getEngToolProject(), IStatus.OK, null, null);
        }
      }

      // Reached when addProject returned false even though the SID step found the project.
      return new CommandStatus(engToolExport.getEngToolProject(), IStatus.ERROR,
          NLS.bind(Messages.Import_ERROR_FailedToImport, engToolExport.getEngToolProject().getName()),
          CommandStatusID.UnknownError);

    } else {
      // Reached for names without the xmi extension.
      return new CommandStatus(null, IStatus.ERROR, NLS.bind(Messages.Import_ERROR_NoValidProjectFound, fileName),
          CommandStatusID.NoValidProject);
    }

  }

  /**
   * 
   * Loads every given file and returns the command status of the last one
   * 
   * @param pneProject
   * @param fileNames
   * @return
   */
  public CommandStatus loadEngineeringToolExport(Project pneProject, List<String> fileNames) {

    // The status starts as UnknownError, so an empty list, or one holding only nulls, returns this
    // error carrying the list.
    CommandStatus commandStatus = new CommandStatus(fileNames, IStatus.ERROR, Messages.General_ERROR_Message,
        CommandStatusID.UnknownError);
    // A failing file does not stop the loop, and later files are checked against the sub projects
    // and variables added by earlier ones.
    for (String fileName : fileNames) {

      if (fileName != null) {
        commandStatus = canLoadEngineeringToolExport(pneProject, fileName);
        if (commandStatus.isOK()) {
          // Only files that passed the limit checks are parsed and added.
          commandStatus = loadEngineeringToolExport(pneProject, fileName);
        }
      }

    }

    return commandStatus;
  }

  /**
   * Saves the export model under the given file name and path
   * 
   * @param engToolExport
   * @param exportFileName
   * @param exportFilePath
   * @return
   */
  public String save(EngToolExport engToolExport, String exportFileName, String exportFilePath) {

    // exportpath,location & filename
    return ExportModelUtils.INSTANCE.save(exportFileName, exportFilePath, engToolExport);

  }

  private boolean isValidFileName(String fileName) {

    String fileExtension = "xmi";

    // Only an all-upper or all-lower extension passes: "a.xmi" and "a.XMI" pass, "a.Xmi" fails,
    // and since no dot is required "fooxmi" also passes.
    if (fileName.endsWith(fileExtension.toUpperCase()) || fileName.endsWith(fileExtension.toLowerCase())) {

      return true;

    }

    return false;
  }

  private boolean addProject(Project pneProject, EngToolExport engToolExport) {

    boolean hasAdded = false;
    AddExternalProjectModifier modifier;
    if (engToolExport != null) {
      try {

        modifier = new AddExternalProjectModifier(pneProject, engToolExport);
        // The sub project is added by running an AddExternalProjectModifier through
        // EMFResourceModifier.modify; an ExecutionException is logged and reported as false.
        hasAdded = EMFResourceModifier.modify(modifier, null);
        modifier = null;

      } catch (ExecutionException executionException) {

        hasAdded = false;
        _logger.error(executionException.getMessage(), executionException);

      }
    }

    return hasAdded;
  }

  /**
   * Regenerates the used SIDs and assigns a unique SID to every device of the imported sub project
   * that has no valid one. Returns true if the imported sub project was found.
   * 
   * @param pneProject
   * @param importedProjectName
   * @return
   */
  private boolean updatePNEDeviceSIDValues(Project pneProject, String importedProjectName) {

    // pne device sid value set method(s)

    boolean hasAssessedSID = false;

    ISIDAccessor sidAccessor;

    EList<SubProject> exportContentProject = pneProject.getSubProjectList();

    // The SID accessor is obtained for this project, so the used SIDs it collects below belong to
    // this project.
    sidAccessor = SIDAccessorFactory.INSTANCE.getAccessor(pneProject);

    // regen SID's
    if (!sidAccessor.generateUsedSIDs(pneProject)) {

      // The exception is built only so the log entry carries a stack trace; it is not thrown.
      Exception exception = new Exception("SIDAccessor : Warning, Duplicate SIDs in Project. "
          + "Regenerating SIDs from scratch");
      _logger.error(exception.getMessage(), exception);
      ProjectUtils.resetSidValues(pneProject);
      // ..try again
      sidAccessor.generateUsedSIDs(pneProject);

    }
    int sid;
    for (SubProject engProject : exportContentProject) {

      EngToolExport linkedExportContent = engProject.getEngToolExport();
      EngToolProject linkedToolProject = linkedExportContent.getEngToolProject();
      // we are loading a specific project exported file
      String linkedProjectName = linkedToolProject.getName();

      // Names match exactly and with case, whereas projectExists ignores case; every sub project
      // with this name is processed.
      if (linkedProjectName.equals(importedProjectName)) {

        List<ProjectDevice> pneDeviceList = engProject.getPneDeviceList();

        for (ProjectDevice pneDevice : pneDeviceList) {
          sid = pneDevice.getSid();
          // Only devices whose SID the accessor rejects get a new value from getUniqueSID; valid
          // SIDs are kept.
          if (!sidAccessor.isValid(sid)) {

            int nextSIDValue = sidAccessor.getUniqueSID();
            try {

              // modify the PNE Device SID
              PNEDeviceSetSIDModifier pneDeviceSetSIDModifier = new PNEDeviceSetSIDModifier(pneDevice, nextSIDValue);
              EMFResourceModifier.modify(pneDeviceSetSIDModifier, null);
            } catch (ExecutionException executionException) {

              _logger.error("Import : Failure to set PNE Device SID value");
              _logger.error(executionException.getMessage(), executionException);
              // A failed SID change leaves the remaining devices of this sub project unchanged,
              // and the method still returns true for the matched name.
              break;
            }
          }
        }

        // The flag records that the name matched, not that any device SID changed.
        hasAssessedSID = true;
      }
    }

    return hasAssessedSID;
  }

  /**
   * Determine if this can be imported or not
   * 
   * @param pasEngToolExport
   * @param engProjectList
   * @return
   */
  private CommandStatus canImportProject(EngToolExport pasEngToolExport, List<SubProject> engProjectList) {

    // The OK status carries the export and is returned only when the type matches and the name is
    // new.
    CommandStatus commandStatus = new CommandStatus(pasEngToolExport, IStatus.OK, null, null);

    // The type check comes first, so a name clash with a mismatched type is reported as a type
    // mismatch.
    if (hasMatchingProjectType(engProjectList, pasEngToolExport)) {

      // check whether the project name is already in the list

      if (!projectExists(engProjectList, pasEngToolExport)) {

        return commandStatus;
      }
      // Already imported
      CommandStatus commandStatus1 = new CommandStatus(pasEngToolExport.getEngToolProject(), IStatus.ERROR, NLS
          .bind(Messages.Import_ERROR_ProjectAlreadyExists, pasEngToolExport.getEngToolProject().getName()),
          CommandStatusID.AlreadyImported);
      return commandStatus1;

    }
    // Different project types
    CommandStatus commandStatus1 = new CommandStatus(pasEngToolExport.getEngToolProject(), IStatus.ERROR, NLS
        .bind(Messages.Import_ERROR_ProjectTypeMismatch, pasEngToolExport.getEngToolProject().getName()),
        CommandStatusID.SameProjectType);
    return commandStatus1;
  }

  /**
   * Compares the tool type of the new export with the one of the first existing sub project; an
   * empty project list always matches
   * 
   * @param engProjectList
   * @param pasEngToolExport
   * @return
   */
  private boolean hasMatchingProjectType(List<SubProject> engProjectList, EngToolExport pasEngToolExport) {

    if (engProjectList.size() == 0) {
      return true;
    }

    // E.g. an existing PNO_ZMULTI and a new PASMOTION pass through isRelatedToolType, while an
    // existing PAS4000 and a new PNO_ZMULTI fail.
    for (SubProject engProject : engProjectList) {

      EngToolExport exportContent = engProject.getEngToolExport();
      FileSource toolProject = exportContent.getFileSource();
      FileSource newToolProject = pasEngToolExport.getFileSource();
      if ((toolProject.getToolType() == newToolProject.getToolType())
          || isRelatedToolType(newToolProject.getToolType(), toolProject.getToolType())) {
        return true;
      } else {
        return false;
      }

    }

    return false;
  }

  /**
   * PASMotion and PNO ZMulti are related to each other, as are PAS4000 and SafetyEYE
   * 
   * @param toolType1
   * @param toolType2
   * @return
   */
  public boolean isRelatedToolType(ToolType toolType1, ToolType toolType2) {
    // The relation is symmetric, and each of these four types is related to itself; any other
    // type, or a pairing across the two groups, gives false, e.g. (SAFETY_EYE, PAS4000) is true
    // and (PASMOTION, PAS4000) is false.
    boolean isRelated = false;

    if ((toolType1 == ToolType.PASMOTION) || (toolType1 == ToolType.PNO_ZMULTI)) {
      if ((toolType2 == ToolType.PASMOTION) || (toolType2 == ToolType.PNO_ZMULTI)) {
        isRelated = true;
      }
    } else {
      if (((toolType1 == ToolType.PAS4000) || (toolType1 == ToolType.SAFETY_EYE))
          && ((toolType2 == ToolType.PAS4000) || (toolType2 == ToolType.SAFETY_EYE))) {
        isRelated = true;
      }
    }

    return isRelated;
  }

  private boolean projectExists(List<SubProject> engProjectList, EngToolExport pasEngToolExport) {

    String pasExportProjectName = pasEngToolExport.getEngToolProject().getName();

    // Names compare ignoring case, so an existing "Line1" blocks an import named "LINE1".
    Stream<SubProject> nameStream = engProjectList.stream().filter(projectName -> projectName.getEngToolExport()
        .getEngToolProject().getName().equalsIgnoreCase(pasExportProjectName));

    if (nameStream.count() > 0) {
      return true;
    }

    return false;
  }

}
