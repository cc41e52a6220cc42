/*
 * Turns a project model into one export object per subproject, writes each as a file and checks
 * that the written files match what was generated. export drives the run. It ensures the target
 * folder, then calls createExportFilesForPNE, which fills a device-pair PDO map and per-subproject
 * mapping lists from the valid mappings, rejects oversized PDOs and builds each export.
 * saveEngToolExportFiles writes the exports through a temporary folder while a lock file is held,
 * and validateSafetyLoop reloads and compares them. Both maps are shared by the helpers, so
 * configureMappings must run before the size check and the per-subproject build.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.CommonFactory;
import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.logic.crc.ICrcAccessor;
import com.dravera.common.engtoolexport.logic.pid.IPidAccessor;
import com.dravera.common.engtoolexport.logic.pid.PidAccessorFactory;
import com.dravera.common.engtoolexport.pneexport.Mapping;
import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.PdoDirection;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneProject;
import com.dravera.common.engtoolexport.pneexport.PneexportFactory;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.Activator;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.backuprestore.ZipUtils;
import com.dravera.pne.logic.cycletime.CycleTimeCalculator;
import com.dravera.pne.logic.export.ExportModelUtils;
import com.dravera.pne.logic.export.HeartbeatFactory;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.export.exception.ExportException;
import com.dravera.pne.logic.export.exception.ExportExceptionType;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.MappingValidator;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.SafetyLoopUtils;
import com.dravera.pne.logic.safetyloop.compare.CompareRTModel;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.zip.ZipException;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.osgi.util.NLS;

/**
 * Holds no per-export state besides a logger and a constant, so export can create a second
 * instance for folder handling without sharing anything; the data of one run travels only through
 * method arguments.
 */
public class ExportUtils
{

    /**
     * Written into each export header by createEngToolExportHeader;
     * createAndConfigureEngToolExport sets the schema version again after the header is built, so
     * the saved files carry that later value.
     */
    private final String SCHEMA_VERSION = "1.0.0";
    
    private Logger _logger = LogManager.getLogger(ExportUtils.class);


    /**
     * Returns 0 when no marker has error severity. It returns IMarker.SEVERITY_ERROR when at least
     * one marker does and the project also carries the max-devices-exceeded marker, and
     * IMarker.SEVERITY_WARNING for any other error markers. The max-devices check looks at the
     * project, not at the current marker, so every error marker yields the same value. Example:
     * two error markers and no max-devices marker give SEVERITY_WARNING.
     */
    public int checkForProjectExportErrors(IProject project){
        // Derive the export severity from the error markers of the pne project.
        int allowExport = 0;

        // The project's root model object is cast to the pne Project, so this works only for
        // projects whose root is that model type.
        List<IMarker> markers = MarkerUtils.INSTANCE.findMarkers((Project) project.getRootModelObject());
        for (IMarker marker : markers)
        {
            int markerSeverity = 0;
            try
            {
                // Markers below error severity leave the running result as it was; only error
                // markers set it.
                markerSeverity = (Integer) marker.getAttribute(IMarker.SEVERITY);
                if (markerSeverity == IMarker.SEVERITY_ERROR)
                {
                    // Errors about the maximum number of devices being exceeded are reported as error,
                    // all other errors as warning
                    if (MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker((Project) project.getRootModelObject()))
                    {
                        allowExport = IMarker.SEVERITY_ERROR;
                    }
                    else
                    {
                        allowExport = IMarker.SEVERITY_WARNING;
                    }
                }
            }
            catch (CoreException e)
            {
                _logger.error(e.getMessage(), e);
                // A marker whose attributes cannot be read blocks the export outright, and the
                // loop stops so that a later marker cannot lower the result to a warning.
                allowExport = IMarker.SEVERITY_ERROR;
                break;
            }
        }
        return allowExport;
    }

    /**
     * Exports the PNE project to provided the export location
     * 
     * @param pne
     *            The project being exported
     * @param exportLocation
     *            The location were the exported files will be created
     * @return A CommandStatus object
     * @throws SafetyLoopException 
     * @see CommandStatus
     */
    public synchronized CommandStatus export(Project pne, File exportLocation) throws SafetyLoopException
    {
        // Synchronized on this instance only; the method delegates to the three-argument overload
        // with a monitor that ignores progress, and the SafetyLoopException is logged here and
        // passed on unchanged.
        CommandStatus status = null;
        
        try
        {
            status = export(pne, exportLocation, new NullProgressMonitor());
        } catch (SafetyLoopException e)
        {
            _logger.error(e);
            throw e;
        }
        
        return status;
    }

    /*
     * Exports a PNE project to the provided export location utilizing the provided progress monitor
     * @param pne The PNE project being exported
     * @param exportLocation The location where the exports should be
     */
    public CommandStatus export(Project pne, File exportLocation, IProgressMonitor progressMonitor) throws SafetyLoopException
    {
        // The sub-monitor wraps the caller's monitor with an unknown amount of work, so the caller
        // sees activity but no percentage; the generation, save and comparison steps report their
        // sub-tasks through it.
        SubProgressMonitor exportProgressMonitor = new SubProgressMonitor(progressMonitor, IProgressMonitor.UNKNOWN, 4);
        
        List<PneExport> pneExportList = new ArrayList<PneExport>();
        
        // Placeholder result; every path that reaches the final return has replaced it with the
        // outcome of validateSafetyLoop.
        CommandStatus generateResult = new CommandStatus(pneExportList, IStatus.ERROR, 
                                    Messages.Export_ERROR_Failure_To_Create_Export_Folder_MESSAGE,
                                    CommandStatus.CommandStatusID.ExportPASconnect);
        
        // A separate instance handles folder creation and the cleanup after a failed safety loop;
        // both calls depend only on their arguments.
        ExportUtils exportUtils = new ExportUtils();

        // creates the export location if it not already existing.
        boolean success = exportUtils.createExportFolder(pne, exportLocation.getAbsolutePath());

        // if the creation of the folder failed, show an error and stop right here
        if (!success)
        {
            // Nothing has been generated yet at this point, so the status carries the still-empty
            // export list.
            CommandStatus createExportFolderResult = new CommandStatus(pneExportList, IStatus.ERROR, 
                    Messages.Export_ERROR_Failure_To_Create_Export_Folder_MESSAGE,
                    CommandStatus.CommandStatusID.ExportPASconnect);
        
            return createExportFolderResult;
        }
        
        try
        {
            // Generate export files and save them at the provided location
            _logger.info("[Logic Action] Export : Generating export data");
            // Generation must finish before saving, because saving writes exactly the objects in
            // this list and the same list is compared against the reloaded files afterwards.
            pneExportList = createExportFilesForPNE(pne, exportProgressMonitor);
            String message = saveEngToolExportFiles(pneExportList, pne, exportLocation.getAbsolutePath(), exportProgressMonitor);
            // saveEngToolExportFiles reports success as an empty string, so any text here is the
            // save error, and the safety loop is skipped.
            if(!message.isEmpty())
            {
                CommandStatus saveEngToolExportFilesResult 
                = new CommandStatus(pneExportList, IStatus.ERROR, message,
                        CommandStatus.CommandStatusID.ExportPASconnect);
                return saveEngToolExportFilesResult;
            }
        } catch (ExportException exportException)
        {
            ExportExceptionType type =  exportException.getType();
            MultiStatus errorStatus =  exportException.getErrorStatus();
            // An oversized PDO is reported with the exception itself as the status data and with
            // the severity of its multi-status, which getPdoSizeStatus builds as ERROR whenever it
            // holds entries. The message joins the dialog title and the detail text, each
            // formatted with the project name, with ". " between them.
            if(type.equals(ExportExceptionType.MaxPdoSize))
            {
            CommandStatus saveEngToolExportFilesResult 
            = new CommandStatus(exportException, errorStatus.getSeverity(),
                    ResourceStringFormatter.formatResource(Messages.Export_PdoSizeIsGreaterThanSpecified_DIALOG_TITLE, pne.getName())
                    + '.'+ " "
                    + ResourceStringFormatter.formatResource(Messages.Export_ERROR_PdoSizeIsGreaterThanSpecified, pne.getName()),
                    CommandStatus.CommandStatusID.MaximumNumberOfPDOs);
            return saveEngToolExportFilesResult;
            }
        }

        // validateSafetyLoop returns an OK status carrying the generated list when every reloaded
        // file matches, and throws otherwise.
        try
        {
            // Reload the written export files and compare them back to the generated export objects (safety loop).
            generateResult = validateSafetyLoop(pne, pneExportList, exportLocation, exportProgressMonitor);
            
        } catch (SafetyLoopException safetyLoopExcetption)
        {
            // set the information to the log file        
            LogManager.getLogger(ExportUtils.class).info(safetyLoopExcetption.getMessage(), safetyLoopExcetption);
            // The whole export folder is removed before rethrowing, so files that failed the
            // comparison are not left at the export location.
            exportUtils.deleteExportFolder(pne, exportLocation.getAbsolutePath());
            
            generateResult = new CommandStatus(pneExportList, IStatus.ERROR, Messages.Export_ERROR_SafetyLoop_General_Error,
                    CommandStatus.CommandStatusID.SafetyLoop);

            throw safetyLoopExcetption;
        }

        // Remove the synchronization markers if the export was executed successful
        MarkerUtils.INSTANCE.deleteAutoSyncMappingInfoMarker(pne);

        return generateResult;

    }
       
    /**
     * Compresses the files within a folder
     *
     * @param outputFolder the folder to compress
     * @param compressFileName the ZIP file to create
     * @return A CommandStatus object
     * @see CommandStatus
     */
    public CommandStatus compressOutputFolder(String outputFolder, String compressFileName, IProgressMonitor progressMonitor)
    {
        // Zips the folder's contents into compressFileName, passing the same folder as both source
        // and base. The exact "There are no files to compress" message, compared
        // case-insensitively, maps to the localized no-files text, and any other ZipException
        // passes its localized message through. On success the status is OK, its message is the
        // archive name and it has no command id.
        try {
            ZipUtils zipUtils = new ZipUtils();
            zipUtils.zip(new File(outputFolder), new File(outputFolder), new File(compressFileName), true, progressMonitor);
        } catch (ZipException e) {
            if (e.getMessage().equalsIgnoreCase("There are no files to compress"))
            {
                return new CommandStatus(compressFileName, IStatus.ERROR, Messages.OutputDataAsZip_NoFilesToCompress,
                                    CommandStatus.CommandStatusID.CompressOutputFolder); 
            }
            else
            {
                return new CommandStatus(compressFileName, IStatus.ERROR, e.getLocalizedMessage(),
                        CommandStatus.CommandStatusID.CompressOutputFolder);
            }
        } 
        return new CommandStatus(compressFileName, IStatus.OK, compressFileName, null);
    }
    
    /**
     * Validates the safety loop between the exported elements and the pne elements
     * 
     * @param pneExportList
     *            The exported PNE elements
     * @param exportLocation
     *            The location where the exports should be
     * @return A command status with the result of the validation
     * @throws SafetyLoopException 
     */
    private CommandStatus validateSafetyLoop(Project project, List<PneExport> pneExportList, File exportLocation,
            IProgressMonitor progressMonitor) throws SafetyLoopException
    {
        // Reads the written files back from disk and compares each one to the generated object
        // with the same project name. A differing count, a reloaded file whose project name has no
        // generated counterpart, or a failed comparison raises SafetyLoopException. Example: three
        // generated exports but two reloaded files fail on the count before any comparison runs.
        try
        {
            List<PneExport> reloadPneExportList = SafetyLoopUtils.INSTANCE.loadExportFiles(project, exportLocation.getAbsolutePath());
            
            if (pneExportList.size() != reloadPneExportList.size())
            {
                SafetyLoopException safetyLoopException = new SafetyLoopException(
                        Messages.Export_ERROR_SafetyLoop_General_Error);
                _logger.error(safetyLoopException);
                throw safetyLoopException;
            }
            else
            {
                CompareRTModel compareRTModel = new CompareRTModel();

                // Pairs are matched by original project name, not by list position, so the order
                // in which files are reloaded does not matter; if two generated exports share a
                // name, the first one in the list is used.
                for (PneExport reloadPneExport : reloadPneExportList)
                {                       
                    //Compare the export objects by project name
                    Optional<PneExport> optionalProject = pneExportList
                            .stream()
                            .filter(pneExport -> pneExport.getOriginalToolInfo().getProjectName()
                                    .equals(reloadPneExport.getOriginalToolInfo().getProjectName())).findFirst();
                    if (optionalProject.isPresent())
                    {  
                        PneExport originalPneExport = optionalProject.get();
                        progressMonitor.subTask(NLS.bind(Messages.ProgressMonitorDialog_SubTask_ValidatingSafetyData,
                                originalPneExport.getPneProject().getName()));
                        // One CompareRTModel instance serves all pairs; the first pair that
                        // differs ends the loop with an exception.
                        boolean isSame = compareRTModel.compare(reloadPneExport, originalPneExport);
                        if (!isSame)
                        {
                            throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
                        }
                    }
                    else
                    {
                        throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
                    }
                }
            }
        }
        catch (SafetyLoopException safetyLoopException)
        {  
            // Every failure of this check is logged here and rethrown to export, which then
            // deletes the export folder.
            _logger.error(safetyLoopException.getMessage(), safetyLoopException);
            
            new CommandStatus(pneExportList, IStatus.ERROR, safetyLoopException.getMessage(),
                            CommandStatus.CommandStatusID.SafetyLoop);
            throw safetyLoopException;
        }        

        // Success carries an empty message and the generated list as data.
        return new CommandStatus(pneExportList, IStatus.OK, "", CommandStatus.CommandStatusID.SafetyLoop);
    }

    /**
     * Creates the folder where the export files are generated
     * 
     * @param pne The project where the operation will be made
     * @param folderName The folder name of the export folder, defaults to the PASconnect folder name if empty/null
     * @return true if operation succeeds
     */
    public boolean createExportFolder(Project pne, String folderName)
    {     
        // Resolves the target path first; the folder is created only after that succeeds.
        StringBuilder exportFolder = new StringBuilder();

        // A null or empty name falls back to the default export folder derived from the project's
        // sync folder, and an IOException while resolving it makes the method return false.
        if( folderName == null || folderName.isEmpty())
        {
            try
            {
                exportFolder.append(ResourceUtils.INSTANCE.getPASconnectExportFolder(
                        new File(pne.getSyncFolder())));
            } catch (IOException ioException)
            {
                _logger.error(ioException);
                return false;
            }
        }
        else
        {
            exportFolder.append(folderName);
        }

        // An existing path counts as success without checking that it is a directory; otherwise
        // mkdirs creates any missing parents and its result is returned.
        boolean exists = new File(exportFolder.toString()).exists();
        if (!exists)
        {
            File file = new File(exportFolder.toString());
            return file.mkdirs();
        }        

        return true;
    }

    /**
     * Deletes the export folder (and its contents)
     * 
     * @param pne The project where the operation will be made
     * @param folderName The name of the export folder, defaults to the PASconnect folder name if null/empty
     */
    public void deleteExportFolder(Project pne, String folderName)
    {
        // Resolves the folder the same way createExportFolder does, so both act on the same path
        // for the same arguments. A missing folder is left alone, and an IOException from
        // resolving or deleting is logged and rethrown unchecked, which aborts the caller.
        StringBuilder exportFolder = new StringBuilder();
        
        try
        {
            if( folderName == null || folderName.isEmpty())
            {
                exportFolder.append(ResourceUtils.INSTANCE.getPASconnectExportFolder(
                        new File(pne.getSyncFolder())));
            }
            else
            {
                exportFolder.append(folderName);
            }

            File expFolder = new File(exportFolder.toString());
            if (expFolder.exists())
            {
                FileUtils.deleteDirectory(expFolder);
            }            
        } catch (IOException ioException)
        {
            _logger.error(ioException);
            throw new RuntimeException(ioException);
        }
    }

    /**
     * Creates the export files for the provided PNE Project.
     * 
     * @param pneProject The project associated to the export objects
     * @param monitor
     *            The progress monitor
     * @return A PneEngToolExport list
     * @throws ExportException 
     * @see PneExport
     */
    public List<PneExport> createExportFilesForPNE(Project pneProject, IProgressMonitor monitor) throws ExportException
    {
        // Filled by configureMappings and read while each export is built: pdoMap is keyed by the
        // input and output project/device pair and holds one PDOValue per output-variable key, and
        // projectMappingConfiguration maps a subproject name to the mappings that subproject
        // exports.
        List<PneExport> pneEngToolExportList = new ArrayList<>();
        Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap = new HashMap<>();
        Map<String, List<Mapping>> projectMappingConfiguration = new HashMap<>();

        monitor.subTask(Messages.Export_ProgressMonitor_ProcessingMappings_MESSAGE);
        configureMappings(pneProject, pdoMap, projectMappingConfiguration);
        // The mapping pass counts as one unit of work, and each subproject adds one more below.
        monitor.worked(1);
        // getPdoSizeStatus returns an empty message only for its OK result, so any message means
        // at least one device pair has an oversized PDO, and the export stops before any export
        // object is built.
        MultiStatus pdoSizeStatus =  getPdoSizeStatus(pdoMap);
        if(!pdoSizeStatus.getMessage().isEmpty() && !pdoSizeStatus.getMessage().equals(null))
        {
            throw new ExportException(ExportExceptionType.MaxPdoSize,pdoSizeStatus);
        }       
        
        // Cycle times are calculated only after the size check has passed and before any
        // subproject export is built.
        CycleTimeCalculator cycleTimeCalculator = new CycleTimeCalculator();
        cycleTimeCalculator.calculate(pneProject); // This modifies the pneProject object being exported
        
        // One export per subproject, in the order of the subproject list; the returned list keeps
        // that order.
        for (SubProject pneEngProject : pneProject.getSubProjectList())
        {
            EngToolExport pneSubProject = pneEngProject.getEngToolExport();
            EngToolProject toolProject = pneSubProject.getEngToolProject();
            monitor.subTask(ResourceStringFormatter.formatResource(Messages.Export_ProgressMonitor_ProcessingProject_MESSAGE, 
                            toolProject.getName()));
            monitor.worked(1);
            PneExport pneExportProject = createAndConfigureEngToolExport(pneProject, pneEngProject, pdoMap, projectMappingConfiguration);
            pneEngToolExportList.add(pneExportProject);
        }
        
        // The project's PID accessor entry is dropped once all exports are built.
        PidAccessorFactory.INSTANCE.removeAccessor(pneProject);
        return pneEngToolExportList;
    }

    /**
     * This method iterates the mapped variables of the project, and creates the
     * project mapping configuration map structure.
     * @param pneProject The pne project used to create the export object
     * @param pdoMap The pdo map used to generate the pdo mappings
     * @param projectMappingConfiguration The map used to configure the mapping objects for the export
     */
    public void configureMappings(Project pneProject, Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap,
            Map<String, List<Mapping>> projectMappingConfiguration)
    {
        _logger.info("[Logic Action] Export : Generating export data : Creating mapping configuration MAP : Start");

        PidAccessorFactory.INSTANCE.getAccessor(pneProject); // Initialize the PID accessor
        
        // Mappings are processed in ascending input-namespace order, which fixes the order of
        // entries in every mapping list and every PDO variable list.
        List<ProjectMapping> exportingProjectMappings = copyAndSortPneMappings(pneProject);

        // Built from the project's full, unsorted mapping list, with one "input-output" namespace
        // string per mapping, and handed to the validator with each mapping. Example: input
        // namespace "A.x" and output namespace "B.y" give "A.x-B.y"; a null namespace appears as
        // the text "null".
        List<String> existingMappingIDList = pneProject.getProjectMappingList().stream().map(mapping ->  
        {
            String inputVariable = mapping.getInputProjectVariable().getExecNamespace();
            String outputVariable = mapping.getOutputProjectVariable().getExecNamespace();
        
            return new StringBuilder(String.valueOf(inputVariable)).append("-").append(outputVariable).toString();
        }).collect(Collectors.toList());
        
        for (ProjectMapping pneMapping : exportingProjectMappings)
        {
            // Mappings whose validation severity is anything other than OK or WARNING are left out
            // of the export without a message here.
            if(isValidMapping(pneProject, pneMapping, existingMappingIDList))
            {
                configureMapping(pneProject, pneMapping, pdoMap, projectMappingConfiguration);
            }
        }
        // The accessor is created at the start of this pass and removed at its end, so every PID
        // generated while building PDOs in this pass comes from one accessor.
        PidAccessorFactory.INSTANCE.removeAccessor(pneProject);
        
        _logger.info("[Logic Action] Export : Generating export data : Creating mapping configuration MAP : End");
    }

    /**
     * Creates a copy of the project mappings and sorts them by the name of their input variable in ascending order.
     *  
     * @param pneProject The PNE project used to create the export object
     * @return The sorted list containing the project's input and output mappings
     */
    public static List<ProjectMapping> copyAndSortPneMappings(Project pneProject)
    {
        // Copies into a new list so that sorting never reorders the project's own mapping list.
        List<ProjectMapping> exportingProjectMappings  = new ArrayList<ProjectMapping>(pneProject.getProjectMappingList());
        
        // Compare and sort pneProject mappings list based on the inputProjectVariable name
        Collections.sort(exportingProjectMappings , new Comparator<ProjectMapping>() {
            @Override
            public int compare(ProjectMapping o1,
                    ProjectMapping o2) {
                String inputVarExecName1 = o1.getInputProjectVariable().getExecNamespace();
                String inputVarExecName2 = o2.getInputProjectVariable().getExecNamespace();
                return inputVarExecName1.compareTo(inputVarExecName2);
            }
            
        } );
        
        return exportingProjectMappings;
    }
    
    /**
     * Checks to see if a mapping is valid, i.e. its validation result is OK or a warning
     * 
     * @param pneProject The pne project used to create the export object
     * @param pneMapping The pne mapping that is to be checked
     * @return True if the mapping is valid, else false.
     */
    public boolean isValidMapping(Project pneProject, ProjectMapping pneMapping, List<String> existingMappingsID)
    {
        // A new validator is made for each mapping; OK and WARNING count as valid, and every other
        // severity counts as invalid.
        MappingValidator mappingValidator = new MappingValidator();    
       
        CommandStatus mappingResult = mappingValidator.validateMapping(pneMapping, pneProject, existingMappingsID);
        if(mappingResult.getSeverity() == IStatus.OK || mappingResult.getSeverity() == IStatus.WARNING)
        {
            return true;
        }
         
        return false;
    }

    private void configureMapping(Project pneProject, ProjectMapping pneMapping,
            Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap,
            Map<String, List<Mapping>> projectMappingConfiguration)
    {
        // Turns both project variables into the model's engineering-tool variables and passes them
        // on; the copies used in the export are made later, once per subproject.
        Variable inputVariable = PNEModelUtils.INSTANCE.getVariable(pneMapping.getInputProjectVariable());
        Variable outputVariable = PNEModelUtils.INSTANCE.getVariable(pneMapping.getOutputProjectVariable());        
        configureProjectMappingConfigurationMap(pneProject, pneMapping, pdoMap, projectMappingConfiguration, inputVariable,
                outputVariable);              
    }
        
    /**
     * Given an export variable from the pne model, this method returns a variable with the contents expected by the export engineering tool files
     * 
     * @param engToolExportVariable The engineering tool variable
     * @return An export variable
     */
    private Variable createExportVariable(Variable engToolExportVariable)
    {
        // Returns a deep copy made by EcoreUtil.copy, so export mappings and PDO variable lists
        // never hold the model's own variable objects, and each use gets a separate instance.
        return EcoreUtil.copy(engToolExportVariable);
    }

    private void configureProjectMappingConfigurationMap(Project pneProject,
            ProjectMapping mapping,
            Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap,
            Map<String, List<Mapping>> projectMappingConfiguration,
            Variable inputVariable,
            Variable outputVariable)
    {
        // Resolves which engineering-tool export, and so which subproject, owns each end of the
        // mapping; the two project names then decide which subprojects receive entries.
        EngToolExport inputMappingEngToolExport = MappingLinkResolver.INSTANCE.getEngToolExport(pneProject, mapping.getInputProjectVariable());
        EngToolExport outputMappingEngToolExport = MappingLinkResolver.INSTANCE.getEngToolExport(pneProject, mapping.getOutputProjectVariable());
        
        String inputMappingProjectName = inputMappingEngToolExport.getEngToolProject().getName();
        String outputMappingProjectName = outputMappingEngToolExport.getEngToolProject().getName();
       
        for (SubProject engProject : pneProject.getSubProjectList())
        {
            EngToolExport exportedEngProject = engProject.getEngToolExport();
            EngToolProject toolProject = exportedEngProject.getEngToolProject();
            
            // Every subproject gets a list as soon as any valid mapping is processed, even one
            // that takes part in no mapping, so later lookups by subproject name find an empty
            // list rather than null.
            if (projectMappingConfiguration.get(toolProject.getName()) == null)
            {
                projectMappingConfiguration.put(toolProject.getName(), new ArrayList<Mapping>());                
            }
            List<Mapping> mapConfig = projectMappingConfiguration.get(toolProject.getName());
            
            // Subprojects at neither end of the mapping get no entry and no PDO variable.
            if (!inputMappingProjectName.equals(toolProject.getName()) && !outputMappingProjectName.equals(toolProject.getName()))
            {
                continue;
            }
            
            Device inputDevice = ProjectUtils.getDeviceFromVariable(inputVariable);
            Device outputDevice = ProjectUtils.getDeviceFromVariable(outputVariable);        

            // New copies are made for each subproject, so the entries added for the input side and
            // for the output side are separate objects.
            Variable exportMappingInputVariable = createExportVariable(inputVariable);
            Variable exportMappingOutputVariable = createExportVariable(outputVariable);
            
            // Both subprojects involved look up the same device-pair and output-variable key, so
            // when the keys match, the receive half filled for the input side and the send half
            // filled for the output side belong to one PDOValue.
            PDOValue pdoValue = getPdoValue(pneProject, pdoMap, inputDevice, outputDevice, exportMappingInputVariable, exportMappingOutputVariable);
            
            // Input and Output mapped to the same device
            if (inputMappingEngToolExport.getFileSource().getToolType().equals(ToolType.PASMOTION) && inputMappingEngToolExport.equals(outputMappingEngToolExport))
            {
                mapConfig.add(ExportModelUtils.INSTANCE.createMapping(exportMappingInputVariable, exportMappingOutputVariable));                                
                addPdoElement(exportMappingInputVariable, pdoValue.getRxPdo());
                
                // New copies are needed because the first pair has just been placed into a mapping
                // and a PDO.
                exportMappingInputVariable = createExportVariable(inputVariable);
                exportMappingOutputVariable = createExportVariable(outputVariable);
                
                mapConfig.add(ExportModelUtils.INSTANCE.createMapping(exportMappingOutputVariable, exportMappingInputVariable));                                
                addPdoElement(exportMappingOutputVariable, pdoValue.getTxPdo());                
                // Skips the one-sided branches below, which would otherwise add a third mapping
                // for this subproject.
                continue;
            }
            
            // A subproject at the input end records the mapping as (input, output) and adds the
            // input variable to the receive PDO; at the output end the order is swapped and the
            // output variable goes into the send PDO. If both ends share a subproject outside the
            // case above, only this input branch runs, giving one mapping. Example: input variable
            // in P1 and output variable in P2 give P1 one entry and one receive variable, and P2
            // one swapped entry and one send variable.
            if (inputMappingProjectName.equals(toolProject.getName()))
            {                
                mapConfig.add(ExportModelUtils.INSTANCE.createMapping(exportMappingInputVariable, exportMappingOutputVariable));                                
                addPdoElement(exportMappingInputVariable, pdoValue.getRxPdo());
            }
            else
            {
                mapConfig.add(ExportModelUtils.INSTANCE.createMapping(exportMappingOutputVariable, exportMappingInputVariable));                
                addPdoElement(exportMappingOutputVariable, pdoValue.getTxPdo());
            }
        }
        
    }

    private PDOValue getPdoValue(Project pne,
            Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap,
            Device inputDevice, Device outputDevice,
            Variable inputVariable, 
            Variable outputVariable)
    {
        // Each end's project name comes from the engineering-tool project of its device; together
        // with the device names, these names form the outer key.
        EngToolProject inputToolProject = ProjectUtils.getEngToolProjectFromDevice(inputDevice);
        EngToolProject outputToolProject = ProjectUtils.getEngToolProjectFromDevice(outputDevice);
        
        // Key the PDO map by the project and device names of both ends of the exchange
        ProjectDeviceKey inputDeviceKey = new ProjectDeviceKey(inputToolProject.getName(), inputDevice.getName());
        ProjectDeviceKey outputDeviceKey = new ProjectDeviceKey(outputToolProject.getName(), outputDevice.getName());
        PDOKeyMap key = new PDOKeyMap(inputDeviceKey, outputDeviceKey);
        // Outer entries and inner PDOValues are created only on first use, so the map grows as
        // mappings are processed and repeated lookups return the same PDOValue.
        if (!pdoMap.containsKey(key))
        {
            pdoMap.put(key, new HashMap<PDOChildKeyMap, PDOValue>());                
        }
                
        // Create the PDO and PDO mappings for client side of exchange
        PDOChildKeyMap theChildKey = new PDOChildKeyMap(outputVariable);
        if (!pdoMap.get(key).containsKey(theChildKey))
        {
            PDOValue pdoValue = createPDOValue(pne, inputDevice, outputDevice, 
                                                    inputVariable, outputVariable);                
            pdoMap.get(key).put(theChildKey, pdoValue);
        }
        PDOValue pdoValue = pdoMap.get(key).get(theChildKey);
        return pdoValue;
    }
    
    private PDOValue createPDOValue(Project pne, Device inputDevice, Device outputDevice, Variable inputVariable, 
                                            Variable outputVariable)
    {

        // The PDO fields come from the pne devices matching the export devices; their SIDs feed
        // both the PID and the remote SID fields.
        ProjectDevice inputPneDevice = PNEModelUtils.INSTANCE.getPNEDevice(pne, inputDevice);
        ProjectDevice outputPneDevice = PNEModelUtils.INSTANCE.getPNEDevice(pne, outputDevice);
        
        // Both halves of the exchange share this one PID.
        int pdoPid = getPdoPid(pne, inputPneDevice, outputPneDevice, outputVariable);
        
        // The send PDO is built from the output variable and names the input device as its remote
        // end; its cycle time is the output variable's cycle time.
        Pdo txPdo = createPDO(outputVariable, outputVariable.getSafetyType(), pdoPid);    
        txPdo.setRemoteDeviceName(inputDevice.getName());
        txPdo.setRemoteDeviceIPAddress(inputDevice.getIpAddress());
        txPdo.setRemoteProductType(inputDevice.getProductType());
        txPdo.setRemoteSid(inputPneDevice.getSid());
        txPdo.setRemoteProjectName(ProjectUtils.getEngToolProjectFromDevice(inputDevice).getName());
        
        // The receive PDO is built from the input variable but takes the output variable's safety
        // type and the send PDO's cycle time, so both halves agree on safety type and timing; its
        // remote end is the output device.
        Pdo rxPdo = createPDO(inputVariable, outputVariable.getSafetyType(), pdoPid);
        rxPdo.setCycleTime(txPdo.getCycleTime());
        rxPdo.setRemoteDeviceName(outputDevice.getName());
        rxPdo.setRemoteDeviceIPAddress(outputDevice.getIpAddress());
        rxPdo.setRemoteProductType(outputDevice.getProductType());
        rxPdo.setRemoteSid(outputPneDevice.getSid());
        rxPdo.setRemoteProjectName(ProjectUtils.getEngToolProjectFromDevice(outputDevice).getName());

        return new PDOValue(txPdo, rxPdo);     
    }

    /**
     * Generates the PDO pid for the PDO being exported.
     * The PDO PID is based on the SIDs of the receiver and sender device of the given pdo and on its safety type
     * 
     * @param project The pne project being exported
     * @param inputPneDevice The corresponding pne input device
     * @param outputPneDevice The corresponding pne output device
     * @param outputVariable The corresponding pne output variable
     * @return The PDO PID
     */
    private int getPdoPid(Project project, ProjectDevice inputPneDevice, ProjectDevice outputPneDevice, Variable outputVariable)
    {
        // The output device sends and the input device receives, so the sender and receiver SIDs
        // come from those sides. A standard PID is always generated first and is replaced by a
        // failsafe PID when the output variable's safety type is FS; every other safety type keeps
        // the standard PID.
        int senderSid = outputPneDevice.getSid();
        int receiverSid = inputPneDevice.getSid();
        
        IPidAccessor _pidGenerator = PidAccessorFactory.INSTANCE.getAccessor(project);
        int pdoPid = _pidGenerator.generateStandardPid(senderSid, receiverSid); 
        if(outputVariable.getSafetyType() == SafetyType.FS)
        {
            pdoPid = _pidGenerator.generateFailsafePid(senderSid, receiverSid);
        }
        return pdoPid;
    }
    
    private void addPdoElement(Variable variable, Pdo pdo)
    {        
        pdo.getVariableList().add(variable);
    }
    
    private  Pdo createPDO(Variable variable, SafetyType safetyType, int pdoPid)
    {
        Pdo snpPdo = PneexportFactory.eINSTANCE.createPdo();
        // Only DataDirection.OUTPUT maps to SEND; every other direction, a null one included,
        // gives RECEIVE.
        snpPdo.setPdoDirection(variable.getDataDirection() == DataDirection.OUTPUT ? PdoDirection.SEND : PdoDirection.RECEIVE);
        snpPdo.setSafetyType(safetyType);
        snpPdo.setCycleTime(variable.getCycleTime());
        snpPdo.setPid(pdoPid);
        return snpPdo;
    }
    
    private MultiStatus getPdoSizeStatus(Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap)
    {
        _logger.info("[Logic Action] Export : Generating export data : Validating max PDO size is not exceeded : Start");
        // Collects one error per device pair with an oversized PDO; the multi-status created next
        // is always replaced below.
        Collection<IStatus> statuses = new ArrayList<IStatus>();    
        MultiStatus status =  new MultiStatus(Activator.getPluginName(), IStatus.ERROR, statuses.toArray(new Status[statuses.size()]), Messages.General_ERROR_Message, null);  
        // A device pair is flagged as soon as any of its PDOValues has a receive or send PDO whose
        // bit count exceeds the maximum for that PDO's safety type. The check stops at the first
        // such PDO, so a pair yields one message however many of its PDOs exceed. Example: with a
        // 64-bit limit, a PDO whose variables total 72 bits flags its pair.
        pdoMap.entrySet().stream().filter (e -> e.getValue().entrySet().stream().filter(
                e1 -> { PDOValue pdoValue = e1.getValue();
                for (Pdo pdo : new Pdo[] {pdoValue.getRxPdo(),pdoValue.getTxPdo()})
                {
                    int bitCounter = getBitCount(pdo);
                    int maxBits = DataTypeUtil.getPdoBitSize(pdo.getSafetyType());
                    if (bitCounter > maxBits)
                    {
                        return true;
                    }
                }                               
                return false;
                }).findFirst().isPresent()             
            ).forEach(e ->
            {
                ProjectDeviceKey inputProjectDeviceKey = e.getKey().getInputProjectDeviceKey();
                ProjectDeviceKey outputProjectDeviceKey = e.getKey().getOutputProjectDeviceKey();

                // The message names the output project and device before the input project and
                // device.
                statuses.add(new Status(IStatus.ERROR, Activator.getPluginName(),
                        ResourceStringFormatter.formatResource(Messages.Export_ERROR_PdoSizeIsGreaterThanSpecified_ProjectAndDevice, 
                                outputProjectDeviceKey.getProject(), outputProjectDeviceKey.getDevice(),
                                inputProjectDeviceKey.getProject(),inputProjectDeviceKey.getDevice())));                        
            });
            
            // The OK result carries an empty message, which is what createExportFilesForPNE tests.
            if (statuses.size() > 0)
            {               
                status =  new MultiStatus(Activator.getPluginName(), IStatus.ERROR, statuses.toArray(new Status[statuses.size()]), Messages.Export_ERROR_PdoSizeIsGreaterThanSpecified, null);
            }
            else
            {
                status =  new MultiStatus(Activator.getPluginName(), IStatus.OK, statuses.toArray(new Status[statuses.size()]), "", null);
            }
        _logger.info("[Logic Action] Export : Generating export data : Validating max PDO size is not exceeded : End");        
        return status;       
    }
    
    public int getBitCount(Pdo pdo)
    {
        // Sums the bits of every variable in the PDO. A size of 0 counts as one element, and any
        // other size multiplies the element's bit size. Example: a size-4 array of 16-bit elements
        // adds 64, and a size-0 8-bit scalar adds 8, for 72 in total.
        int bitCounter = 0;

        for (Variable variable : pdo.getVariableList())
        {
            if (variable.getSize() == 0)
            {
                bitCounter += DataTypeUtil.getBitSize(variable);
            }
            else
            {
                bitCounter += variable.getSize() * DataTypeUtil.getBitSize(variable);
            }
        }
        return bitCounter;
    }

    private PneExport createAndConfigureEngToolExport(Project pneProject, 
            SubProject pneEngProject,
            Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap, 
            Map<String, List<Mapping>> projectMappingConfiguration)
    {
        // The header comes first, so the export has its source and original tool info before the
        // project content, checksum and heartbeat are added.
        PneExport pneExport = createEngToolExportHeader(pneEngProject);
        
        _logger.info("[Logic Action] Export : Generating export data : Create export data for project "
                 + pneEngProject.getEngToolExport().getEngToolProject().getName() + " : Start");
        
        // The shared maps supply this subproject's mapping list and its PDOs.
        PneProject pneExportProject = ExportModelUtils.INSTANCE.createPneExportProject(pneProject, pneEngProject, pdoMap, projectMappingConfiguration);
                
        _logger.info("[Logic Action] Export : Generating export data : Create export data for project "
                + pneEngProject.getEngToolExport().getEngToolProject().getName() + " : End");
        
        pneExport.setPneProject(pneExportProject);
        
        pneExport.setSchemaVersion("0.1.0");
        
        // Set the PNE file checksum on the pne export
        pneExport.setPmneFileChecksum(formatChecksum(pneProject.getFileChecksum()));
        
        _logger.info("[Logic Action] Export : Generating export data : Creating heartbeat configuration for project "
                         + pneEngProject.getEngToolExport().getEngToolProject().getName() + " : Start");
        
        // The heartbeat is created last, after the project content and checksum are set on the
        // export.
        HeartbeatFactory.INSTANCE.createHeartbeat(pneExport, pneProject);
        
        _logger.info("[Logic Action] Export : Generating export data : Creating heartbeat configuration for project "
                         + pneEngProject.getEngToolExport().getEngToolProject().getName() + " : End");   
        
        return pneExport;
    }
    
    private String formatChecksum(String fileChecksum)
    {
        // Checksums of eight characters or fewer are returned whole, only upper-cased, and a null
        // checksum throws at length(). Example: "0123456789abcdef" has length 16, so substring(8,
        // 12) gives "89ab", substring(12) gives "cdef", and the result is "89AB_CDEF".
        int checksumLength = fileChecksum.length();

        // Keep the last 8 characters, split into two groups of four by an underscore
        String displayChecksum = fileChecksum;
        if(checksumLength > 8)
        {
            displayChecksum = fileChecksum.substring(checksumLength - 8, checksumLength-4);
            displayChecksum += "_";
            displayChecksum += fileChecksum.substring(checksumLength - 4);
        }
        
        return displayChecksum.toUpperCase();
    }

    private PneExport createEngToolExportHeader(SubProject pneEngProject)
    {
        // The export date is taken when the header is built, so exporting the same project on
        // another day changes the header.
        PneExport pneEngToolExport = PneexportFactory.eINSTANCE.createPneExport();
        pneEngToolExport.setExportDate(ProjectUtils.getTodaysDate());

        // This file source names this tool as the producer, while the original tool info below
        // records the subproject's own source.
        FileSource projectSource = CommonFactory.eINSTANCE.createFileSource();
        projectSource.setToolType(ToolType.PNE);
        projectSource.setToolVersion("11.5.0");
        pneEngToolExport.setFileSource(projectSource);

        EngToolExport engToolExport = pneEngProject.getEngToolExport();  
        pneEngToolExport.setOriginalToolInfo(createOriginalToolInfoFromEngToolExport(engToolExport));
        pneEngToolExport.setSchemaVersion(SCHEMA_VERSION);

        String subProjectInterfaceCrc = pneEngProject.getEngToolExport().getEngToolProject().getProjectInterfaceCrc();
        pneEngToolExport.getOriginalToolInfo().setProjectInterfaceCrc(subProjectInterfaceCrc);
        
        return pneEngToolExport;
    }

    private OriginalToolInfo createOriginalToolInfoFromEngToolExport(EngToolExport engToolExport) {
        OriginalToolInfo origToolInfo = PneexportFactory.eINSTANCE.createOriginalToolInfo();

        FileSource engToolExportfileSource = engToolExport.getFileSource();        
        // The subproject's file source is deep-copied so the new export gets its own instance and
        // the subproject's model object is not attached to it.
        FileSource pneExportFileSource = (FileSource) EcoreUtil.copy(engToolExportfileSource);
        
        origToolInfo.setFileSource(pneExportFileSource);
        origToolInfo.setProjectInterfaceCrc(engToolExport.getEngToolProject().getProjectInterfaceCrc());
        origToolInfo.setProjectName(engToolExport.getEngToolProject().getName());
        return origToolInfo;
    }

    /**
     * Saves the exported files to the target location
     * 
     * @param pneEngToolExportList
     *            The list of the engineering tool export objects
     * @param pneProject
     *            The pne project that was the source of the exported files
     * @param path
     *            The path where the export files will be saved 
     * @return The message of error if failed on saving, or empty String when otherwise
     */
    public String saveEngToolExportFiles(List<PneExport> pneEngToolExportList, Project pneProject, String path)
    {
        // Behaves like the four-argument overload, using a monitor that ignores progress.
        return saveEngToolExportFiles(pneEngToolExportList, pneProject, path, new NullProgressMonitor());
    }
    
    /**
     * Saves the exported engineering tool files to the target location
     * 
     * @param pneEngToolExportList
     *            The list of the engineering tool export objects
     * @param pneProject
     *            The pne project that was the source of the exported files
     * @param path
     *            The path where the export files will be saved 
     * @param progressMonitor
     *            The progress monitor
     * @return The message of error if failed on saving, or empty String when otherwise
     */
    public synchronized String saveEngToolExportFiles(List<PneExport> pneEngToolExportList, Project pneProject, String path, IProgressMonitor progressMonitor)
    {
        String errorMessage = "";
        // The sync folder is created with mkdir, which makes only the last level, so its parent
        // must already exist; a failure returns the error before the output folder is touched.
        File synchFolder = new File(pneProject.getSyncFolder());
        
        // In case the synch folder does not exist, create it
        if (!synchFolder.exists()) {
            boolean isCreated = synchFolder.mkdir();
            
            if (!isCreated) {
                errorMessage = Messages.Export_ERROR_General_Save_Error + " " + synchFolder.getAbsolutePath();

                _logger.error(errorMessage);
                return errorMessage;
            }
        }        

        // Process exported files
        errorMessage = clearPASconnectExchangeFolder(pneProject, path);
        // Files are written only when the output folder was cleared without error and there is at
        // least one export; an empty list returns the empty message after the folder has been
        // cleared.
        if (errorMessage.isEmpty() && pneEngToolExportList.size() > 0)
        {   
            //Create and lock the .lock file in output folder          
            String lockListenerFilePath = path + File.separator + ".lock";
            File lockListenerFile = new File(lockListenerFilePath);   
            // The lock file in the output folder stays locked through writing, copying and
            // cleanup, and is unlocked and deleted at the end.
            LockFileManager.lockFileAtPath(lockListenerFile.getPath());
        
            // Create temporary output directory next to the sync folder
            String tempDirAtProjectRootFile = pneProject.getSyncFolder().substring(0, pneProject.getSyncFolder().lastIndexOf(File.separator));
            // The temporary folder is a sibling of the sync folder, named "tempFolder" under the
            // sync folder's parent; the mkdir result is not checked, so an existing folder is
            // reused.
            File tempDir = new File(tempDirAtProjectRootFile + File.separator + "tempFolder");
            tempDir.mkdir();
            
            File pasconnectExchangeFile = new File(tempDir.toString());
            
            // Each target file is added before it is created, so the cleanup below also removes
            // files left by a failed iteration.
            List<File> createdTempFiles = new ArrayList<>();
            
            for (PneExport pneEngToolExport : pneEngToolExportList)
            {
                File pasconnectFile = ResourceUtils.INSTANCE.getPASconnectFileName(pasconnectExchangeFile, pneEngToolExport);
                
                createdTempFiles.add(pasconnectFile);
                
                try 
                {
                    // An existing temp file is reused and overwritten by the save.
                    if(!pasconnectFile.exists())
                    {
                        boolean isCreated = pasconnectFile.createNewFile();      
                
                        if (!isCreated){  
                            errorMessage = Messages.Export_ERROR_General_Save_Error + " " + pasconnectFile.getAbsolutePath();
                            break;
                        }
                    }

                    String message = NLS.bind(
                            Messages.ProgressMonitorDialog_SubTask_SavingExport,
                            pneEngToolExport.getOriginalToolInfo().getProjectName());
                    progressMonitor.subTask(message);
                    
                    // Save the contents of the pneEngToolExport object
                    errorMessage = ExportModelUtils.INSTANCE.save(pasconnectFile.getName(), tempDir.getPath(), pneEngToolExport);
                        
                    if(errorMessage.isEmpty())
                    {
                        // Post process the pasconnect file after being recreated to update its crc
                        ICrcAccessor crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
                        // The checksum is updated only after the save, since it has to cover the
                        // content just written.
                        boolean hasUpdated = crcAccessor.updateFileChecksum(pasconnectFile);
                
                        if (!hasUpdated) {                
                            errorMessage = "Error updating file checksum for the project " + pasconnectFile.getAbsolutePath();
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                } catch (IOException ioException)
                {
                    errorMessage = Messages.Export_ERROR_General_Save_Error + " " + pneEngToolExport.getOriginalToolInfo().getProjectName();
                    _logger.error(ioException + ": " + errorMessage);
                    break;
                }
            }
            // Files reach the output folder only when every export was written and checksummed, so
            // a partial set never lands in the cleared folder.
            if(errorMessage.isEmpty())
            {
                errorMessage = moveTempOutputFilesToOutputFolder(createdTempFiles, path);
            }
            // Temp files are removed in every case, and the temp folder only when nothing else is
            // left in it.
            deleteFiles(createdTempFiles);
            deleteTempFolder(tempDir);
            
            LockFileManager.unlockFileAtPath(lockListenerFile.getPath());
            
            _logger.info("[Logic Action] Export : Output Completed, filelock released: ");
            
            lockListenerFile.delete();
        }          
        return errorMessage;
    }
    
    private String moveTempOutputFilesToOutputFolder(List<File> createdTempFiles, String path)
    {
        // Copies rather than moves; the caller deletes the temp originals afterwards.
        List<File> createdExportFiles = new ArrayList<File>();
        
        for(File tempFile : createdTempFiles)
        {
            // The name keeps its leading separator, so path + fileName forms a full path.
            String fileName =  tempFile.getPath().substring( tempFile.getPath().lastIndexOf(File.separator));
            try
            {   
                // Example: a temp file "<root>/tempFolder/A.xml" yields "/A.xml" with the platform
                // separator, and is copied to path + "/A.xml".
                FileUtils.copyFile(tempFile, new File(path + fileName));
               createdExportFiles.add(new File(path + fileName));
            } catch (IOException e)
            {
                _logger.error(e.getMessage() + ": " + fileName);
                // On the first failed copy, the files already copied in this call are deleted, and
                // the error names the failing file.
                deleteFiles(createdExportFiles);
               return Messages.Export_ERROR_General_Save_Error + " " + fileName;
            }
        }
        return "";
    }
    
    private void deleteFiles(List<File> createdFiles)
    {
        for(File tempFile : createdFiles)
        {
            // Null entries and missing files are skipped, and a failed delete is not reported.
            if(tempFile != null && tempFile.exists())
            {
                tempFile.delete();      
            }
        }
    }
    
    private void deleteTempFolder(File tempFolder)
    {
        // The folder is removed only when it is empty, so a file that could not be deleted keeps
        // it in place; a failure to delete the folder is only logged.
        if(tempFolder.listFiles().length == 0)
        {
            try {
                FileUtils.deleteDirectory(tempFolder);
            } catch (IOException e)
            {
                _logger.error(e.getMessage() + ": Error deleting the temp folder.");
            } 
        }
    }

    private String clearPASconnectExchangeFolder(Project project, String path)
    {       
        String errorMessage = "";
        // A null or empty path falls back to the default export folder under the sync folder; a
        // failure to resolve it is only logged.
        if(path == null || path.isEmpty())
        {
            try {                
                path =  ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(project.getSyncFolder())).getAbsolutePath();
            } catch (IOException  ioException)
            {
                _logger.error(ioException.getMessage());
            } 
        }             
        File pasconnectExchangeFile = new File(path);
        // A missing folder is created with mkdir, one level only, and a failure returns the error
        // message.
        if (!pasconnectExchangeFile.exists()) {
            boolean isCreated = pasconnectExchangeFile.mkdir();
            if (!isCreated) {
                errorMessage = Messages.Export_ERROR_General_Save_Error + " " + pasconnectExchangeFile.getAbsolutePath();
                _logger.error(errorMessage);
                return errorMessage; 
            }
        } else
        {
            // Only direct entries are deleted, and File.delete removes a directory only when it is
            // empty, so non-empty subfolders survive; failed deletes are not reported, and the
            // method still returns the empty message.
            File[] existingFiles = pasconnectExchangeFile.listFiles();

            if (existingFiles != null && existingFiles.length > 0)
            {
                // Delete all files
                for (File file : existingFiles)
                {
                    file.delete();
                }                
            }
        }
        
        return errorMessage;
    }

    /**
     * Serializes the given engineering tool export into an XMI byte array.
     * Override this method if needed for testing business logic
     *
     * @param engToolExport The engineering tool export to serialize
     * @return The serialized export
     * @throws IOException if the serialization fails
     */
    public byte[] getEngToolExportAsByteArray(EngToolExport engToolExport) throws IOException {
        final XMIResourceFactoryImpl XMIResourceFactory = new XMIResourceFactoryImpl();
        // Serializes in memory; this URI is never used for input or output, because save writes to
        // the byte stream.
        final XMIResource xmlResource = (XMIResource) XMIResourceFactory.createResource(URI.createURI("SOMETHING"));

        Map<Object, Object> xmlResourceOptions = xmlResource.getDefaultSaveOptions();
        xmlResourceOptions.put("KEEP_DEFAULT_CONTENT", Boolean.TRUE);

        // The schema version is set on the caller's object, so the caller sees the change after
        // this method returns.
        engToolExport.setSchemaVersion("0.1.0");

        xmlResource.setEncoding(StandardCharsets.UTF_8.name());
        // Adding the export to this resource's contents makes it a root of this resource, which
        // takes it out of any resource that held it before.
        xmlResource.getContents().add(engToolExport);

        ByteArrayOutputStream byteArryStream = new ByteArrayOutputStream();
        xmlResource.save(byteArryStream, xmlResourceOptions);

        // Returns the XMI text as UTF-8 bytes, matching the encoding set on the resource.
        return byteArryStream.toByteArray();
    }

}
