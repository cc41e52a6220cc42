package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.logic.pid.PidAccessorFactory;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.accessor.ISIDAccessor;
import com.dravera.pne.logic.accessor.SIDAccessorFactory;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.AssociationFileHandler;
import com.dravera.pne.logic.modifier.PNEDeviceSetSIDModifier;
import com.dravera.pne.logic.modifier.RemoveExternalProjectModifier;
import com.dravera.pne.logic.parser.ProjectExportDateValidator;
import com.dravera.pne.logic.parser.ProjectToolTypeValidator;
import com.dravera.pne.logic.parser.common.SubProjectNameParser;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.xml.sax.SAXException;

public class ProjectUtils
{
    private static Logger _logger = LogManager.getLogger(ProjectUtils.class);
    
    private static final String UNDERSCORE = "_"; //$NON-NLS-1$
    private static final String EMPTY_STRING = ""; //$NON-NLS-1$
   
    /**
     * This will traverse the EMF model and get the root object file
     * and hence provide the path of the Parent Folder.
     * @param pneProject
     * @return Path of Parent Project Folder
     */
    public static String getParentProjectFolderPath(Project pneProject)
    {
        if (pneProject != null)
        {
            Resource resource = pneProject.eResource();
            if (resource != null)
            {
                File projectFile = new File(resource.getURI().toFileString());
                // Two levels up from the model file: for a project file at
                // <root>/<name>/<name>.pneproject this yields "<root>/" with a trailing separator.
                // A file with fewer than two parent levels makes getParentFile() return null and
                // throws here.
                File projectFolder = projectFile.getParentFile().getParentFile();
                return StringUtil.appendFileSeparator(projectFolder.getAbsolutePath());
            }
        }
        // With no project or no resource the caller gets an empty string instead of a path, so
        // callers that concatenate it end up with a relative path.
        return EMPTY_STRING;
    }
    
    /**
     * This will traverse the EMF model and get the root object file
     * and hence provide the path of the folder containing it. 
     * @param pneProject
     * @return Project Folder path 
     */
    public static String getProjectFolderPath(Project pneProject)
    {
        if (pneProject != null)
        {
            Resource resource = pneProject.eResource();
            if (resource != null )
            {
                File projectFile = new File(resource.getURI().toFileString());
                 // One level up from the model file, so the result is the folder holding the
                 // .pneproject file, with a trailing separator.
                 File projectFolder = projectFile.getParentFile();
                return StringUtil.appendFileSeparator(projectFolder.getAbsolutePath());
            }
        }
        return ""; //$NON-NLS-1$
    }
    
    /**
     * If a variable is nested within a device, then this will find and return the device.
     * @param variable
     * @return - Device if found, otherwise null.
     */
    public static Device getDeviceFromVariable(Variable variable)
    {
        EObject device = variable.eContainer();
        if (device != null && device instanceof Device)
        {
            return (Device)device;
        }
        return null;
    }
    
    /**
     * If a Device is nested within the Sub Project, then this will find and return the Sub Project.
     * @param device
     * @return - Sub Project if found, otherwise null.
     */
    public static EngToolProject getEngToolProjectFromDevice(Device device)
    {
        EObject toolProject = device.eContainer();
        if (toolProject != null && toolProject instanceof EngToolProject)
        {
            return (EngToolProject)toolProject;
        }
        return null;
    }
    /**
     * This method checks if maximum no of pne projects are reached
     * Maximum number of pne project is 20
     * @return
     */
    public static boolean hasMaxNumberOfPNEProjectsReached() {
    	if (ProjectList.getInstance().getAllProjects().size() >= IPneConstants.MAX_NUMBER_PNE_PROJECTS) {
				return true;
		}
    		return false;
	}
    /**
     * This method checks if maximum no. of pnoz subprojects are reached
     * Maximum number of pnoz project currently is 16
     * @return
     */
    public static boolean hasMaxNumberOfPNOZProjectsReached(Project pne) {
    	if (pne.getSubProjectList().size() >= IPneConstants.MAX_MULTI_PROJECTS ) {
				return true;
		}
	return false;
	    	
    }
    
    /**
     * This method returns true if any of the subprojects has an export without an EngToolProject,
     * if the project folder name differs from the project name, or if the sub project types are invalid
     * @param project - pne project
     * @return - true if the pneproject is corrupt  
     */
    public static boolean isPneProjectCorrupt(Project project)
    {
        for (SubProject subProject : project.getSubProjectList())
        {    
             // A sub project only counts as corrupt when its export exists but carries no
             // EngToolProject; a sub project with no export at all is skipped here.
             if(subProject.getEngToolExport() == null || subProject.getEngToolExport().getEngToolProject() != null)
                continue;
             else
                return true;       	
          
        }
    	// The project folder name must equal the model name exactly, case included. A project
    	// without a resource gives an empty path, and lastSegment() on an empty path returns null,
    	// which makes this check throw.
    	String projectLocation = ProjectUtils.getProjectFolderPath(project);
        IPath projectLocationPath =  new Path(projectLocation);
        String projectName = projectLocationPath.lastSegment();
        if(!(projectName.equals(project.getName())))
        	return true;
        /**
         * Check for invalid sub project types
         */
        if(!project.getSubProjectList().isEmpty())
        	return !hasValidSubProjectTypes(project);
        
        
        return false;
    }
    /**
     * Get the maximum number of projects allowed based on the project type
     * @param toolType
     * @return
     */
	public static int getMaxNumberOfProjectsAllowed(ToolType toolType) {

		// Stays -1 for tool types not listed. With ensureGreaterOnly false, any count of 0 or more
		// is then ">= -1", so an unknown type always counts as full.
		int maxNumberOfProject = -1;

		switch (toolType) {
		case PNE:
			maxNumberOfProject = 20;
			break;
		case PAS4000:
		case SAFETY_EYE:
			maxNumberOfProject = 10000;
			break;
		case PNO_ZMULTI:
		case PASMOTION:
			maxNumberOfProject = 16;
			break;
		default:
			break;

		}
		return maxNumberOfProject;

	}
	   /**
     * This method checks if maximum no. of subprojects are reached
     * Maximum number depends on the type of the first sub project
     * @return
     */
	public static boolean hasMaxNumberOfProjectsReached(List<SubProject> engToolProjectList) {
		if (engToolProjectList != null && !engToolProjectList.isEmpty()) {
			// The limit comes from the tool type of the first sub project alone, because the list
			// is expected to hold sub projects of a single type. A first entry with no export or
			// no file source throws.
			SubProject engProject = engToolProjectList.get(0);

			EngToolExport exportContent = engProject.getEngToolExport();
			FileSource fileSource = exportContent.getFileSource();
			return hasMaxNumberOfProjectsReached(fileSource.getToolType(),
					engToolProjectList.size());
		}
		return false;
	}

	private static boolean hasMaxNumberOfProjectsReached(ToolType toolType, int numberOfProjects) {

		return hasMaxNumberOfProjectsReached(toolType, numberOfProjects, false);

	}
	/**
     * This method checks if maximum no. of subprojects are reached
     * Maximum no.of subprojects depends on different ProjectTypes
     * @return
     */
	public static boolean hasMaxNumberOfProjectsReached(ToolType toolType, int numberOfProjects, boolean ensureGreaterOnly) {
		// ensureGreaterOnly true allows exactly the maximum (16 of 16 passes) and only rejects
		// counts above it. False treats reaching the maximum as full, which suits the check made
		// before adding one more.
		if (ensureGreaterOnly) {

			if (numberOfProjects > getMaxNumberOfProjectsAllowed(toolType))
				return true;
		} else {

			if (numberOfProjects >= getMaxNumberOfProjectsAllowed(toolType))
				return true;
		}
		return false;
	}
    /**
     * This method checks for invalid sub project types in pne project
     * Checks only for pas and pno projects types
     * @return
     */
    public static boolean hasValidSubProjectTypes(Project pneProject)
    {
        // An empty or null list counts as valid.
        boolean isValidProjectType = true;
        EList<SubProject> linkedProjects = pneProject.getSubProjectList();
        ToolType pneProjectType = null;
        if(linkedProjects != null && !linkedProjects.isEmpty())
        {
        	for(SubProject linkedProject : linkedProjects)
        	{
        		ToolType linkedProjectType = getLinkedProjectType(linkedProject);
        		if (linkedProjectType == null) {
        			/**
        			 * Should not get here, but if so this is a sanity check to prevent corrupt project.
        			 */
        			return false;
        		}
        		// The first sub project sets the reference type. Every later one is compared
        		// against it, not against its predecessor.
        		if (pneProjectType == null)
        		{
        			pneProjectType = linkedProjectType;
        			isValidProjectType = true;
        		}
        		if (pneProjectType == linkedProjectType)
        		{
        			continue;
        		}else
        		{	
        			// A PNOZmulti/PASmotion mix is accepted at once and the rest of the list is
        			// not checked. Results already collected in isValidProjectType are discarded
        			// by this early return.
        			if(linkedProjectType == ToolType.PNO_ZMULTI && pneProjectType == ToolType.PASMOTION)
        				return true;
        			if(linkedProjectType == ToolType.PASMOTION && pneProjectType == ToolType.PNO_ZMULTI)
        				return true;
        			// A type that differs from the first one is only allowed if it is SAFETY_EYE,
        			// PAS4000 or PASMOTION. A single failure stays false because of &=.
        			isValidProjectType &= linkedProjectType == ToolType.SAFETY_EYE
        		                   || (linkedProjectType == ToolType.PAS4000)||(linkedProjectType == ToolType.PASMOTION);            		     
        			
        				
        		}
        	}
        	return isValidProjectType;
        }
        return isValidProjectType;
    }
    
    /**
     * get the linked project type
     * @param engProject
     * @return
     */
    public static ToolType getLinkedProjectType(SubProject engProject)
    {
        EngToolExport engToolExport = engProject.getEngToolExport();
        return getLinkedProjectType(engToolExport);  
    }
    /**
     * get the linked project type
     * @param engToolExport
     * @return
     */
    public static ToolType getLinkedProjectType(EngToolExport engToolExport)
    {
        FileSource sourceToolData = engToolExport.getFileSource();
        // Returns null when the export has no file source; hasValidSubProjectTypes treats that
        // null as an invalid project. A null export throws here.
        return sourceToolData != null? sourceToolData.getToolType() : null;    
    }
    
  
    /**
     * Builds a name from the given name and a counter that is used neither by a PNE project
     * in the EMF model nor by a file or folder at the given location.
     * @param name
     * @param path
     * @return
     */
    public static String getUniqueProjectName(String name, String path)
    {
        int counter = 1;
        IPath location = new Path(path);
        // Candidates start at name_1, never the bare name.
        String tempName = new StringBuilder(name).append(UNDERSCORE).append(counter).toString();
        while (doesProjectNameExistInWorkspace(tempName) || doesProjectExistAtLocation(location, tempName))
        {
            ++counter;
            // Counters 1–9 get an underscore and 10 upward get none, for example "Proj_9", then
            // "Proj10". A name clash is checked both against loaded projects, ignoring case, and
            // against files or folders at the location.
            if(counter<10){
    			tempName = new StringBuilder(name).append(UNDERSCORE).append(counter).toString();
            }else{
            	tempName = new StringBuilder(name).append(counter).toString();
            }
        }
        return tempName;
    }
    /**
     * Returns the IProject from an existing PNE Project.
     * @param pneProject
     * @return
     */
    public static IProject getIProject(Project pneProject)
    {
        // get the IProject from PneProject
        IProject foundIProject = null;
        
        ProjectList _projectList = ProjectList.getInstance();
        // Get all projects
        for (IProject iProject : _projectList.getAllProjects())
        {
            // Compares identity, not equality, so only the very model instance loaded in
            // ProjectList matches.
            if (iProject.getRootModelObject() == pneProject)
            {
                foundIProject = iProject;
                break;
            }
        }
        return foundIProject;
        
    }
    /**
     * Checks if data model has PNE Project with the given name and if
     * found returns it to caller.
     * Throws a RuntimeException if more than one project has the name.
     * @param pneProjectName
     * @return
     */
    public static Project getPneProject(String pneProjectName)
    {
        List<IProject> projectsList = ProjectList.getInstance().getAllProjects();
        Project foundPneProject = null;
        int numberDuplicateProjectName = 0;
        for (IProject project : projectsList)
        {
            // Case-insensitive: "Line" and "LINE" count as duplicates and cause the exception
            // below. When only one matches, the last match is returned.
            if (project.getName().equalsIgnoreCase(pneProjectName))
            {
            	
                numberDuplicateProjectName++; 
                foundPneProject = (Project) project.getRootModelObject();              
                
            }           
        }
        if(numberDuplicateProjectName>1)
        {
        	throw new RuntimeException("Non-unique PNE Project names exists");
        }
            
        return foundPneProject;
    }
    /**
     * Returns a list of all the pneProject
     *
     */
    public static List<Project> getAllPneProject()
	{
    	List<Project> pneProjectList = new ArrayList<Project>();
		List<IProject> projectsList = ProjectList.getInstance().getAllProjects();
		for (IProject project : projectsList)
		{
			pneProjectList.add((Project) project.getRootModelObject());
		}
		return pneProjectList;
	}
    
    /**
     * Checks if data model has PNE Project with the given name.
     * @param projectName
     * @return true if found, otherwise false
     */
    public static boolean doesProjectNameExistInWorkspace(String projectName)
    {
        if (getPneProjectByName(projectName) != null)
        {
            return true;
        }
        return false;
       
    }
    /**
     * Checks if data model has PNE Project with the given name and if
     * found returns it to caller.
     * Uses equalsIgnoreCase() method of String.
     * @param projectName
     * @return
     */
    public static Project getPneProjectByName(String projectName)
    {
        ProjectList projectList = ProjectList.getInstance();
        List<IProject> projects = projectList.getAllProjects();
        for (IProject Iproject : projects)
        {
            // Iterate through list to find the project
            Project pneProject = (Project) Iproject.getRootModelObject();
            // Stops at the first case-insensitive match. Unlike getPneProject, duplicates are not
            // reported.
            if (pneProject.getName().equalsIgnoreCase(projectName))
            {
                return pneProject;
            }
        }
        return null;
    }
    
    /**
     * For the given project name, will check if it exists at the given location.
     * @param location
     * @param proposedProjectName
     * @return - true if project exists at the location with the given name, otherwise false
     */
    public static boolean doesProjectExistAtLocation(IPath location, String proposedProjectName)
    {
        boolean doesProjectExistAtLocation = false;

        if (location != null)
        {
            // append returns a new path, so reassigning the parameter has no effect on the caller.
            location = location.append(proposedProjectName);
            String osString = location.toOSString();
            
            File file = new File(osString);
            doesProjectExistAtLocation = file.exists();
           
        }
        return doesProjectExistAtLocation;
    }
    
   
    /**
     * Validate the project name: returns the first character that is neither a letter, a digit
     * nor an underscore, or the underscore if the name starts with one.
     * @param name
     * @return the invalid character, or null if the name is valid
     */
    public static Character findInvalidCharacter(String name){
            Character character = null;
            if(name !=null){
              // A leading underscore is rejected outright, even when the rest of the name is
              // valid. Character.isLetterOrDigit also accepts non-ASCII letters and digits.
              if(!name.startsWith(UNDERSCORE)){
	            char characters[] = name.toCharArray();
	            for(char c: characters){
	                if(!Character.isLetterOrDigit(c)){
	                    if(!UNDERSCORE.equals(String.valueOf(c)))
	                    {
	                      character = c;
	                      break;
	                    }
	                }
	              }
	             }else{
	          	   character = UNDERSCORE.toCharArray()[0];
	            }
            }
        return character;
    }
    
    /**
    * Validate the directory name
    * @param location
    * @return boolean true| false based on isDirectory.
    */
    public static boolean isValidLocation(String location){
    	File file = new File(location);
        if(!file.isDirectory())
        {
        	return false;
        }
    	return true;
    }
    /**
     * This will return todays date and time as yyyy-MM-dd HH:mm:ss.SSS
     * @return
     */
    public static String getTodaysDate()
    {
        // A new SimpleDateFormat on every call, since that class is not thread-safe. The result
        // uses the default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); //$NON-NLS-1$
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * Checks if file name is unique. 
     * If fileLocation is null the default PNE project directory is used.
     * A folder that contains exactly one PNE project file is not unique.
     * @param fileLocation
     * @param filename
     * @return
     */
    public static boolean isFileUnique(String fileLocation, String filename)
    {
		if (fileLocation == null) {
			fileLocation = IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY;
		}
		File newFileName = new File(fileLocation + File.separator + filename);
		// A folder that holds exactly one .pneproject file is taken as an existing project. A
		// folder with zero or several such files is not unique either, because the final exists()
		// check is true for it.
		if (newFileName.isDirectory() && newFileName.exists()) {
			String[] folderContents = newFileName
					.list((dir, name) -> name.endsWith(".pneproject"));
			if (folderContents.length == 1) {
				return false;
			}
		}
		return !newFileName.exists();
    }
    /**
     * Delete the PNE project.
     * Delete the associated project file.
     * Delete the directory.
     * Remove the project from workspace.
     * @param pneProject
     * @return commandStatus
     */
    public static CommandStatus deletePneProject(Project pneProject)
    {
        CommandStatus commandStatus = new CommandStatus(pneProject, 4, Messages.General_ERROR_Message, CommandStatus.CommandStatusID.UnknownError);
        if (pneProject != null)
        {
        	// Locks are released before any deletion, because locked files could not be deleted.
        	LockFileManager.unLockFile(pneProject);
        
        	/**
        	 * Unlock and delete the association file
        	 */
            if (AssociationFileHandler.getAssocFile(pneProject) != null) {
				LockFileManager.unlockFileAtPath(AssociationFileHandler
						.getAssocFile(pneProject).getPath());
				AssociationFileHandler.deleteAssociationFile(pneProject);
			}            
            /**
             * Clear the PID & SID accessors
             */
            PidAccessorFactory.INSTANCE.removeAccessor(pneProject);
            // Accessors are dropped before the model is deleted, so that no cached PID/SID state
            // remains for this project.
            SIDAccessorFactory.INSTANCE.removeAccessor(pneProject);
            /**
             * Delete the actual project
             */
            try
            {
                Resource modelFile = pneProject.eResource();
                if (modelFile != null)
                {
                    modelFile.delete(null);
                    /**
                     * Delete the associate project folder
                     */
                    String folderPath = modelFile.getURI().toFileString();
                    // Removes the file name from the file path to get its folder. String.replace
                    // removes every occurrence, so a folder sharing the file's name would be
                    // changed as well.
                    folderPath = folderPath.replace(modelFile.getURI().lastSegment(), EMPTY_STRING);
                    File directory = new File(folderPath);
                    FileUtils.deleteDirectory(directory);
                    
                    
                    
                    IWorkspace workspace = ResourcesPlugin.getWorkspace();
                    IWorkspaceRoot workspaceRoot = workspace.getRoot();
                    // The Eclipse workspace project is looked up by model name. A CoreException
                    // here escapes as a RuntimeException, not as an error status.
                    org.eclipse.core.resources.IProject eclipseProject = workspaceRoot.getProject(pneProject.getName());
                    try
                    {
                        eclipseProject.delete(true,null); 
                    }
                    catch (CoreException e)
                    {
                        throw new RuntimeException(e);
                    }
                    // Status code 0 marks success; 4 is used for every failure in this method.
                    commandStatus = new CommandStatus(pneProject, 0, EMPTY_STRING, CommandStatus.CommandStatusID.UnknownError);
                }
                else
                {
                	String errorMessage = new StringBuilder("Deleted project: ").append(pneProject.getName()).append(" but there was no project file.").toString();                	
                	_logger.info(errorMessage);                	
                	commandStatus = new CommandStatus(pneProject, 4, errorMessage, CommandStatus.CommandStatusID.UnknownError);
                }
                // Runs whether the file existed or not, so the project is always taken out of the
                // project tree once the deletion gets this far.
                IProject foundIProject = getIProject(pneProject);
                if(foundIProject !=null)
                {
                    _logger.info("Attempted to delete project that has no file. Clearing from Projects meta data (removing from Project tree)");
                    ProjectList.getInstance().removeProject(foundIProject);                   
                }
            }
            catch (IOException ioException)
            {
            	 _logger.info(ioException.getMessage(), ioException);
                 commandStatus = new CommandStatus(pneProject, 4, ioException.getMessage(), CommandStatus.CommandStatusID.UnknownError);
            }
        }
        
        return commandStatus;
    }
    /**
     * Removes the given sub projects from the PNE project, deletes their
     * resources and saves the PNE project.
     * @param oldProject
     * @param removeProject
     */
	
	public static void deleteEngToolProject(Project oldProject, EngToolExport... removeProject)
	{
        // Unlocks the project file before the modifier changes and saves it.
        LockFileManager.unLockFile(oldProject);
        /**
         * remove the sub projects from the PNE project
         */
        RemoveExternalProjectModifier removeProjectModifier = new RemoveExternalProjectModifier(oldProject, removeProject);
        IUndoContext undoContext = removeProjectModifier.getUndoContext();
        try
        {
            // The model is changed through the undoable modifier first. The sub project resources
            // are deleted and the project saved only if that succeeds; an ExecutionException skips
            // both.
            EMFResourceModifier.modify(removeProjectModifier, undoContext);
            
            for(EngToolExport subProject : removeProject)
            {
                Resource modelFile = subProject.eResource();
                if (modelFile != null)
                {
                    modelFile.delete(null);
                }
            }
            // Saved to the parent folder path. An empty path from a project without a resource is
            // passed on as it is.
            PNEModelUtils.INSTANCE.save(oldProject, ProjectUtils.getParentProjectFolderPath(oldProject));
        }
        catch (ExecutionException executionException)
        {
        	_logger.info(executionException.getMessage(), executionException);
        }
        catch (IOException ioException)
        {
        	_logger.info(ioException.getMessage(), ioException);
        }		
	}
	/**
     * Deletes the export files of the given sub projects from the sync folder.
     * @param project
     * @param fileName
     * @param toolType
     * @return result of the last delete attempt
     */
	
	public static boolean deleteSubProjectFile(Project project, List<EngToolExport> fileName, ToolType toolType)
	{
		// Each iteration overwrites this, so only the result for the last export is returned;
		// earlier failures are lost. An empty list returns true.
		boolean hasRemovedEngToolExportFile = true;
		for (EngToolExport engToolExportFile : fileName) {
			String exportFileNameExt = new StringBuilder(String.valueOf(engToolExportFile
					.getEngToolProject().getName())).append(".")
					.append("XMI").toString();
			hasRemovedEngToolExportFile = removeEngToolProject(project,
					exportFileNameExt, false);
			if (!hasRemovedEngToolExportFile) {
				String exportFileName = engToolExportFile.getEngToolProject()
						.getName();
				List<String> files = new ArrayList<String>();
				File exfolder = new File(project.getSyncFolder());

				files = SyncUtils.getValidProjects(exfolder, toolType);

				for (String expFileName : files) {

					final SubProjectNameParser parser = new SubProjectNameParser();
					File expFile = new File(expFileName);
					String file = parser.getSubProjectname(expFile);

					if (file.equals(exportFileName)) {
						hasRemovedEngToolExportFile = removeEngToolProject(
								project, expFileName, true);
						break;
					}
				}
			}
		}
		return hasRemovedEngToolExportFile;
	}
	
	private static boolean removeEngToolProject(Project project, String fileName, boolean isFullPath)
	{
		_logger.info(new StringBuilder("[Logic Action] Removing Engineering Tool Project, ").append(fileName).toString()); //$NON-NLS-1$
		String engToolExportPath = null;
		if(!isFullPath){
			engToolExportPath = new StringBuilder(String.valueOf(project.getSyncFolder())).append(File.separator).append(fileName).toString();
		}else{
			engToolExportPath = fileName;
		}
		File engToolExportFile = new File(engToolExportPath);
		// Checks exists, then read, then write before deleting, so each failure logs its own
		// reason. Any of them gives false without deleting.
		if(!engToolExportFile.exists()){
			_logger.error("Engineering Tool Export file does not exist"); //$NON-NLS-1$
			return false;
		}else if(!engToolExportFile.canRead()){
			_logger.error("Engineering Tool Export file can not be read, i.e. do not have read access"); //$NON-NLS-1$
			return false;
		}else if(!engToolExportFile.canWrite()){
			_logger.error("Engineering Tool Export file can not be written too, i.e. do not have write access"); //$NON-NLS-1$
			return false;
		}else {
			boolean hasDeleted = engToolExportFile.delete();
			if(!hasDeleted){
				_logger.error("Failure to delete a Engineering Tool Export project, " + engToolExportPath); //$NON-NLS-1$
			}
			return hasDeleted;
		}
	}

	/**
	 * <p>
	 * Get the name of the parent folder of the given file.
	 * </p>
	 * 
	 * @param project
	 * @return the name of the project folder
	 */
	public static String getProjectFolder(File project) {
		int index = project.getPath().lastIndexOf(File.separator);
		// Throws StringIndexOutOfBounds when the path has no separator (index -1). Example:
		// "a/b/c.pneproject" gives "b".
		String pathToFolder = project.getPath().substring(0, index);
		index = pathToFolder.lastIndexOf(File.separator);
		String projectfolder = pathToFolder.substring(index + 1,
				pathToFolder.length());
		return projectfolder;
	}
	 /**
     * Recursively collects all PNE project files below the given folder.
     * @param folder
     * @return
     */
	public static List<File> getAllProjects(File folder)
	{
		List<File> results = new ArrayList<File>();
		// listFiles() returns null for non-directories or on I/O errors; such folders yield an
		// empty list.
		if(folder.listFiles() !=null)
		{
			for (File currentItem : folder.listFiles())
			{
				if (currentItem.isDirectory())
				{
					results.addAll(getAllProjects(currentItem));
				}
				else
				{
					if (currentItem.getPath().endsWith(".pneproject"))
					{
						results.add(currentItem);
					}
				}
			}
			return results;
		}
		return results;
	}
	
	/**
     * 
     * @param pne
     * @param path
     * @param progressMonitor
     * @return
     */
	public static List<String> getSubProjects(Project pne,	String path, IProgressMonitor progressMonitor) 
	{
		List<String> results = Collections.<String> emptyList();
		if (path != null)
		{
			File folder = new File(path);
			File[] exchangeFileList  = null;
			
			// The OR allows access checks through SyncUtils even when exists() reports false.
			if(folder.exists() || SyncUtils.canAccessFile(folder)) {				
				exchangeFileList  = folder.listFiles(new FileTypeFilter());
				if(exchangeFileList != null && exchangeFileList.length > 0){
					results = SyncUtils.getToolTypeValidProjectList2(pne, folder, exchangeFileList);
				}				
			}
		}
		return results;		
	}	
	 /**
     * 
     * @param pne
     * @param files
     * @return
     */
	public static List<File> getValidSubProjects(Project pne,	List<File> files) 
	{
		List<File> results = Collections.<File> emptyList();
		if (files != null && !files.isEmpty())
		{
			results = SyncUtils.getToolTypeValidProjectList(pne, files.toArray(new File[0]));
		}
		return results;		
	}

	/**
     * 
     * @param subProjectName
     * @param project
     * @return
     */
	public static boolean doesSubProjectExist(String subProjectName, Project project)
	{
		for(SubProject sub : project.getSubProjectList()){
			String name = sub.getEngToolExport().getEngToolProject().getName();
			if(name.equals(subProjectName)){
				return true;
			}
		}
		return false;
	}
	

	/**
     * This method checks if the subprojects in pneproject and exchange folder needs to be 
	 * synced
     * @param pneProject (pneproject)
     * @return true if sync is required with exchange folder
     */
	public static boolean hasExchangeDataChanged(Project pneProject)
	{
	    File folder = new File(pneProject.getSyncFolder());
	    FileTypeFilter fileFilter = new FileTypeFilter();
	    File[] exchangeFileList  = folder.listFiles(fileFilter);
	    // An unreadable or missing sync folder is reported as changed, so the user is prompted to
	    // sync.
	    if(exchangeFileList == null)
	        return true;
	    List<String> fileNameList =  getSubProjects(pneProject, pneProject.getSyncFolder(),null); 
	    /**
	     * prompt for sync if there are new project files in the exchange folder
	     * that are not imported to PNE project
	     */
	    if(fileNameList.size() != pneProject.getSubProjectList().size())
	    	return true;
	    /**
		 * prompt for sync if modification timestamps in exchange folder and
		 * pneproject are different
		 */
		for (SubProject engProject : pneProject.getSubProjectList()) {
			/**
			 * compare names of projects in exchange folder and pnefile
			 */
			for (String file : fileNameList) {
				String fileName = file.substring(file
						.lastIndexOf(File.separator) + 1);
				// Cuts at the first dot, so "A.B.XMI" becomes "A". A name without a dot gives
				// index -1 and throws.
				int index = fileName.indexOf(".");
	            fileName = fileName.substring(0, index);
				if (engProject.getEngToolExport().getEngToolProject().getName()
						.equals(fileName)) {
					/**
					 * get timestamp of <build date> tags in exchange folder and
					 * pneproject respectively
					 */
					if (ProjectExportDateValidator.INSTANCE.hasExportDateChanged(
							engProject.getEngToolExport(),
							pneProject.getSyncFolder())) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * This method validates the type of the selected sub project with the sub
	 * projects in the pne project
	 * 
	 * @param file
	 * @param project
	 * @return isValidSubProject
	 */
	public static boolean isSubProjectTypeValid(File file, Project project) {

			
			if (project.getSubProjectList().isEmpty()) {
				return true;
			}
			// The type of the first sub project stands for the whole project.
			ToolType projectToolType = project.getSubProjectList().get(0).getEngToolExport()
					.getFileSource().getToolType();
			return ProjectToolTypeValidator.INSTANCE.isProjectOfType(file.getAbsolutePath(),
					projectToolType);

		
	}
	
	/**
	 * Deletes the Refresh folder Marker
	 * 
	 * @param pneProject
	 */
	public static void deleteRefreshFolderMarker(Project pneProject)
	{
		File exFolder = new File(pneProject.getSyncFolder());
		IMarker marker = MarkerUtils.INSTANCE.findExFolderErrorMarker(pneProject);
		if(marker == null)
			return;
		// A "folder does not exist" marker is kept while the folder is still missing; every other
		// marker is deleted.
		if (MarkerUtils.isExFolderDoesntExistsError(marker)){
			if (!exFolder.exists()){
				return;
			}	
		}
		
		try {			
			marker.delete();	
		} catch (CoreException e) {
			_logger.error(e);
			throw new RuntimeException(e);
		}
			
	}
	/*
	 * When a subProject is deleted from a pneProject, the remaining sub projects inside
	 * the pneProject must have their SID values updated to their new positions.
	 */
	public static	void resetSidValues(Project project) {
		List<SubProject> subprojectList = project.getSubProjectList();
		if (subprojectList.isEmpty())
			return;
		ToolType toolType = subprojectList.get(0).getEngToolExport()
				.getFileSource().getToolType();
		if (toolType == ToolType.PNO_ZMULTI
				|| toolType == ToolType.PASMOTION) {
			// order the list of subprojects by the SID of their first device
			List<SubProject> subProjectsOrderedBySID = 
					subprojectList.stream()
					.sorted((o1, o2) -> Integer
							.valueOf(o1.getPneDeviceList().get(0).getSid())
							.compareTo(
									Integer.valueOf(o2.getPneDeviceList().get(0)
											.getSid()))).collect(Collectors.toList());
			ISIDAccessor sidAccessor = SIDAccessorFactory.INSTANCE
					.getAccessor(project);
			// All SIDs are cleared before they are handed out again, so getUniqueSID allocates
			// afresh in sorted order. One failed device is logged and the rest still go ahead.
			sidAccessor.clearSids();
			for (SubProject subProj : subProjectsOrderedBySID) {
				for (ProjectDevice pneDevice : subProj.getPneDeviceList()) {
					try {
						PNEDeviceSetSIDModifier pneDeviceSetSIDModifier;
						pneDeviceSetSIDModifier = new PNEDeviceSetSIDModifier(
								pneDevice, sidAccessor.getUniqueSID());
						EMFResourceModifier.modify(pneDeviceSetSIDModifier,
								null);

					} catch (ExecutionException executionException) {
						_logger.error("Project Utils PMNE - failed to reset the SID position on delete of a sub project");
						_logger.error(executionException.getMessage(),
								executionException);
					}
				}

			}
			PNEModelUtils.INSTANCE.save(project,
					ProjectUtils.getParentProjectFolderPath(project));

		}
	}
	/**
     * This method checks whether a filename provided refers to a root directory.
     * This can only be reliably used if the folder path has been correctly sanitized and
     * folder currently exists. 
     */
	public static boolean isRootDirectory(String filePathString)
	{
		File fileToCheck = new File(filePathString);
		java.nio.file.Path path = fileToCheck.toPath();
		// A root such as "/" or "C:\" has zero name elements. The empty string also gives zero in
		// this check.
		if(path.getNameCount() == 0)
			return true;
		return false;
	}
	/**
     * This method checks whether a filename provided refers to a root directory.
     * This can only be reliably used if the folder path has been correctly sanitized and
     * folder currently exists. 
     */
	public static boolean isRootDirectory(File fileToCheck)
	{
		java.nio.file.Path path = fileToCheck.toPath();
		if(path.getNameCount() == 0)
			return true;
		return false;
	}

	/**
	 * Gets the user namespace with the equip ID formatted in to it if there is
	 * an equip ID 
	 * 
	 * @return
	 */
	 public static String getDisplayUserNamespace(Variable variable)
	    {
	        // Append the equip ID only when it is set
	        if (variable.getEquipId() != null )
	        {
	            // If EquipID is empty return-only the user namespace 
	            if(variable.getEquipId().isEmpty()) return variable.getUserNamespace();
	        	/**
	             * Display the user namespace as <UserNameSpace>.<EquipID>
	             */
	            return new StringBuilder(String.valueOf(variable.getUserNamespace())).append(".").append(variable.getEquipId()).toString(); //$NON-NLS-1$
	        }
	        else
	        {
	            return variable.getUserNamespace();
	        }
	        
	    }
	/**
	 * Gets the user namespace with the equip ID formatted in to it if there is
	 * an equip ID 
	 * 
	 * @return
	 */
	 public static String getDisplayUserNamespace(ProjectVariable projectVariable)
	    {
	        // Append the equip ID only when it is set
	        if (projectVariable.getEquipId() != null )
	        {
	            // If EquipID is empty return-only the user namespace 
	            if(projectVariable.getEquipId().isEmpty()) return projectVariable.getUserNamespace();
	        	/**
	             * Display the user namespace as <UserNameSpace>.<EquipID>
	             */
	            return new StringBuilder(String.valueOf(projectVariable.getUserNamespace())).append(".").append(projectVariable.getEquipId()).toString(); //$NON-NLS-1$
	        }
	        else
	        {
	            return projectVariable.getUserNamespace();
	        }
	        
	    }
	/**
	 * Check for xml file is valid or not
	 * @param projectPath
	 * @param projectName
	 * @return
	 */
	public static boolean hasValidXML(String projectPath,
			String projectName) {

		EngToolExport engToolExport = null;
		String xmiFilePath = new StringBuilder(String.valueOf(projectPath))
				.append(File.separator).append(projectName)
				.append(".xmi".toUpperCase()).toString();
		
		try {
			engToolExport = ResourceUtils.INSTANCE
					.loadEngToolExportModel(xmiFilePath);
		} catch (IOException | SAXException | ParserConfigurationException e) {
			// Load errors are only logged, and the method returns false for them.
			_logger.error(e.getMessage());
		}

		if (engToolExport == null)
			return false;
		else
			return true;
	}
	/**
	 * 
	 * @param projectToolType
	 * @return true for PNOZmulti and PASmotion projects
	 */
	public static boolean isSafetyNetEnabledProject(ToolType projectToolType){
		
		if (projectToolType == ToolType.PNO_ZMULTI
				|| projectToolType == ToolType.PASMOTION) {
			return true;

		}
		return false;
		
	}
	
	
	
}
