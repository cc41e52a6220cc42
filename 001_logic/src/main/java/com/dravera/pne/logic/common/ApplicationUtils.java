package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.parser.ProjectDeviceCountParser;
import com.dravera.pne.logic.parser.ProjectVariableCountParser;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <code>ApplicationUtils</code> checks whether basic application rules regarding the number of varibles are met
 * and calculates those variables
 *
 */
public class ApplicationUtils {

	/**
	 * Cached total written only by calculateToolVariableCount; it stays 0 until that method first
	 * runs and goes stale when projects change afterwards.
	 */
	private static int _varCount;
	private static Logger _logger = LogManager.getLogger(ApplicationUtils.class);
	
	/**
	 * Calculates and sets the tool variables count. Returns the number of variables of all open PNE projects.
	 * @return number of variables found in projects
	 */
	public static int calculateToolVariableCount() {
		_logger.info("[Logic Action] Synch : Calculating All Projects variable count : Start");
		// Reset first so that repeated calls recompute the total instead of adding to the previous
		// one.
		_varCount = 0;
		for(IProject iproject : ProjectList.getInstance().getAllProjects()) {
			// Every open project's root model object is assumed to be a PNE Project; any other
			// root type makes this cast throw.
			Project pneProject = (Project) iproject.getRootModelObject();
			for(SubProject subProject : pneProject.getSubProjectList()) {
				for(ProjectDevice device : subProject.getPneDeviceList()) {
					_varCount = device.getDevice().getVariableList().size() + _varCount;
				}
			}
		}
		_logger.info("[Logic Action] Synch : Calculating All Projects variable count = "+ _varCount + " : End");
		return _varCount;
	}

	/**
	 * Calculates the number of variables of all open PNE projects except for the given one.
	 * 
	 * @param PneProjectToSkip : the PNE project to skip while calculating the variable count
	 * @return a integer representing the number of variables in all projects except for the skipped project
	 */
	public static int calculateToolVariablesSkipProject(Project PneProjectToSkip){
		// The name is read before anything else, so a null project throws here rather than meaning
		// "skip nothing".
		_logger.info("[Logic Action] Synch : Calculate Tool Variables excluding project = " + PneProjectToSkip.getName() + " : Start");
		int variableCount = 0;
		for(IProject iproject : ProjectList.getInstance().getAllProjects()) {
			Project pneProject = (Project) iproject.getRootModelObject();
			// Identity comparison: only this exact instance is skipped, and an equal but distinct
			// model object is still counted.
			if(pneProject != PneProjectToSkip){
				for(SubProject subProject : pneProject.getSubProjectList()) {
					for(ProjectDevice device : subProject.getPneDeviceList()) {
						variableCount = device.getDevice().getVariableList().size() + variableCount;
					}
				}
			}
		}
		_logger.info("[Logic Action] Synch : Calculate Tool Variables excluding project. Total = " + variableCount + " : End");
		return variableCount;
	}

	/**
	 * Maximum number of variables allowed in the tool
	 * @return int - 50000
	 */
	public static int getMaxNumberOfVariablesAllowed(){
		// Fixed cap with no setting; callers compare their totals against this value.
		return IPneConstants.MAX_APP_VARIABLES;
	}

	/**
	 * Gets the last calculated number of variables of all open projects
	 * @return the stored variable count
	 */
	public static int getToolVariableCount(){
		return _varCount;
	}

	/**
	 * Gets the number of variables from an engineering tool export XMI file.
	 * @param projectPath path of the XMI file
	 * @return the variable count, 0 if the path is not a file
	 */
	public static int getVarCountfromFile(String projectPath) {
		int varCount=0;
		File projectFile = new File(projectPath);
		if(projectFile.isFile()){
			ProjectVariableCountParser varCountParser = new ProjectVariableCountParser();
			varCount = varCountParser.getVarCount(projectFile);
		}
		return varCount;
	}
	
	/**
	 * Gets the number of devices from an engineering tool export XMI file.
	 * @param projectPath path of the XMI file
	 * @return the device count, 0 if the path is not a file
	 */
	public static int getDeviceCountfromFile(String projectPath) {
		int deviceCount=0;
		File projectFile = new File(projectPath);
		if(projectFile.isFile()){
			ProjectDeviceCountParser deviceCountParser = new ProjectDeviceCountParser();
			deviceCount = deviceCountParser.getDeviceCount(projectFile);
		}
		return deviceCount;
	}
	
	/**
	 * Gets the total number of variables from a list of files.
	 * @param projectPathList paths of the XMI files
	 * @return the summed variable count
	 */
	public static int getVarCountFromFiles(List<String> projectPathList){
		int totalVarCount = 0;
		for(String projectPath : projectPathList){
			totalVarCount = totalVarCount + getVarCountfromFile(projectPath);
		}
		return totalVarCount;
	}

	/**
	 * Gets the number of variables of all XMI files in a folder, or in the folder containing a project.
	 * @param parentProjectFolderPath folder path, or project path if isParentProject is set
	 * @param isParentProject whether the path points to a project inside the folder
	 * @return the summed variable count
	 */
	public static int getFolderVarCount(String parentProjectFolderPath, boolean isParentProject) {
		_logger.info("[Logic Action]  Variable Count : Calculate number of variables : Start");
		int varCount = 0;
		if (isParentProject){
			// Drops the last path element to get the containing folder. For example, "a/b/p.xmi"
			// becomes "a/b". Without a separator, lastIndexOf gives -1 and substring throws.
			int pos = parentProjectFolderPath.lastIndexOf(File.separator);
			parentProjectFolderPath = parentProjectFolderPath.substring(0,pos);
		}
		File folder = new File(parentProjectFolderPath);
		if(folder.exists()){
			_logger.info("[Logic Action]  Variable Count : Calculating for folder " + folder.getAbsolutePath());
			// listFiles returns null when the path exists but is not a directory, and the loop
			// below would then throw.
			File[] listOfFiles = folder.listFiles();
			for (File file : listOfFiles) {
				// The second test upper-cases the path and then compares it with a lower-case
				// suffix, so only the first test can ever match.
				if (file.getPath().toLowerCase().endsWith(".xmi") || 
						file.getPath().toUpperCase().endsWith(".xmi")){
					// Each match is parsed through getVarCountfromFile, which yields 0 for an
					// entry that is not a plain file.
					varCount = getVarCountfromFile(file.getPath()) + varCount;
				}
			}
		}
		_logger.info("[Logic Action]  Variable Count : Calculate number of variables = " + varCount + " : End");
		return varCount;
	}

	/**
	 * Checks whether the PNE project has reached the maximum number of devices.
	 * @return boolean - <code>true<code> if <code>ammountOfDevices >= 16<code>
	 */
	public static boolean hasMaxNumberOfDevices(Project pneProject) {
		int ammountOfDevices=0;
		for(SubProject subProject : pneProject.getSubProjectList()) {
			ammountOfDevices = ammountOfDevices + subProject.getPneDeviceList().size();
		}
		// Sixteen devices is the limit. Reaching it already counts as full, so a project holding
		// 16 devices gets true here.
		if(ammountOfDevices >= IPneConstants.MAX_DEVICES_IN_PROJECT) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether the PNE project exceeds the maximum number of devices
	 * @return boolean - <code>true<code> if <code>ammountOfDevices - 16 > 0<code>
	 */
	public static boolean hasNumberOfDevicesExceededLimit(Project pneProject) {
		int ammountOfDevices=0;
		// Unlike the sibling checks, a null project is accepted here and reported as not exceeding
		// the limit.
		if(pneProject != null) {
			for(SubProject subProject : pneProject.getSubProjectList()) {
				ammountOfDevices = ammountOfDevices + subProject.getPneDeviceList().size();
			}
			// This is true only for 17 devices or more. Exactly 16 is allowed here, while
			// hasMaxNumberOfDevices reports it as full.
			if(ammountOfDevices - IPneConstants.MAX_DEVICES_IN_PROJECT > 0) {
				// you exceeded the max limit!
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks whether the PNE project will exceed the maximum number of devices with the devices of the given files
	 * @return boolean - <code>true<code> if <code>ammountOfDevices == 16<code> or <code>ammountOfDevices + ammountOfNewDevices - 16 > 0<code>
	 */
	public static boolean willNumberOfDevicesExceedLimit(Project pneProject, List<String> listOfProjects) {
		_logger.info("[Logic Action] Synch : Calculating device count : Start");
		int ammountOfDevices=0;
		for(SubProject subProject : pneProject.getSubProjectList()) {
			ammountOfDevices = ammountOfDevices + subProject.getPneDeviceList().size();
		}
		
		// A full project is reported without parsing any files. Above 16 the check below still
		// applies, because the new count is never negative.
		if(ammountOfDevices == IPneConstants.MAX_DEVICES_IN_PROJECT)
			return true;
		
		int ammountOfNewDevices = 0;
		if(listOfProjects != null)
			for(String project : listOfProjects) {
				ammountOfNewDevices = ammountOfNewDevices + getDeviceCountfromFile(project);
			}
		_logger.info("[Logic Action] Synch : Calculating device count = " + ammountOfDevices + " : End");
		// Example: with 10 existing devices and 7 in the files, 10 + 7 - 16 = 1 > 0, so the result
		// is true. With 6 in the files the sum is 16 and the result is false.
		if(ammountOfDevices + ammountOfNewDevices - IPneConstants.MAX_DEVICES_IN_PROJECT > 0) {
			// you will exceed the max limit!
			return true;
		}
		return false;
	}
	
	/**
	 * Checks whether the project contains PNOZ multi with Safetynet module 1.0 and 1.1 at the same time
	 * @return boolean - <code>true<code> if <code>the projects contains PNOZ multi with Safetynet module 1.0 and 1.1 at the same time<code> 
	 */
	public static boolean containsMixOfMultiSafetynetModuleVersions(Project pneProject) {
		boolean safetynetModuleV1_0 = false;
		boolean safetynetModuleV1_1 = false;
		for(SubProject subProject : pneProject.getSubProjectList()) {

			if (subProject.getEngToolExport().getFileSource().getToolType() == ToolType.PNO_ZMULTI
					&& !subProject.getPneDeviceList().isEmpty()) {

				// Only the first device of each PNOZ multi subproject decides its firmware
				// version; any other devices in the list are not examined.
				String pnozMultiFirmwareVersion = subProject.getPneDeviceList().get(0).getDevice().getFirmwareVersion();
				// Both strings count as Safetynet module 1.0, so "v2" is grouped with 1.0 here.
				if (pnozMultiFirmwareVersion.equals("v2") || pnozMultiFirmwareVersion.equals("v1.0 (FW 0100)")){
					safetynetModuleV1_0 = true;
				}

				if (pnozMultiFirmwareVersion.equals("v1.1 (FW 0101)")){
					safetynetModuleV1_1 = true;
				}
				
				// Returns as soon as both versions have been seen, even if they came from
				// different subprojects.
				if ( safetynetModuleV1_0 && safetynetModuleV1_1 ) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether the project contains PNOZ multi with Safetynet module 1.0 and PAS Motion at the same time.
	 * @return boolean - <code>true<code> if <code>The projects contains PNOZ multi with Safetynet module 1.0 and PAS Motion at the same time<code> 
	 */
	public static boolean containsMixOfPasMotionAndSafetyNetModule_V1_0(Project pneProject) {
		boolean safetynetModuleV1_0 = false;
		boolean pasMotionDeviceExists = false;
		for(SubProject subProject : pneProject.getSubProjectList()) {
			if (subProject.getEngToolExport().getFileSource().getToolType() == ToolType.PNO_ZMULTI
					&& !subProject.getPneDeviceList().isEmpty()) {

				String pnozMultiFirmwareVersion = subProject.getPneDeviceList().get(0).getDevice().getFirmwareVersion();
				if (pnozMultiFirmwareVersion.equals("v2") || pnozMultiFirmwareVersion.equals("v1.0 (FW 0100)")){
					safetynetModuleV1_0 = true;
				}
			}

			// This check sits outside the PNOZ multi branch, so a PASMOTION subproject counts even
			// when it has no devices.
			if (subProject.getEngToolExport().getFileSource().getToolType() == ToolType.PASMOTION) {
				pasMotionDeviceExists = true;
			}
			
			// The flags build up across subprojects, so the two subprojects may appear in either
			// order.
			if ( safetynetModuleV1_0 && pasMotionDeviceExists) {
				return true;
			}
		}
		return false;
	}
}
