package com.dravera.pne.logic.project;

import com.dravera.pne.logic.drivePathUtils.DrivePathUtil;
import com.dravera.pne.logic.drivePathUtils.NoDriveLetterInPathException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Manages the recent projects list in the Preferences Storage, kept as one string of
 * "name@location" entries separated by commas in a Preferences Subnode.
 * 
 */
public class RecentProjectsUtil {

	private Logger _logger;

	{
		_logger = LogManager.getLogger(RecentProjectsUtil.class);
	}

	private final String PREFERENCES_INSTANCE_NODE_STRING = "recent_projects_string";
	private final String RECENTS_SUB_NODE_STRING = "recent_projects_node";
	private final String RECENT_PROJECT_KEY_SEPARATOR = "@";
	private final String RECENT_PROJECT_VALUE_SEPARATOR = ",";

	private final int RECENT_PROJECT_NAME_INDEX = 0;
	private final int RECENT_PROJECT_LOCATION_INDEX = 1;

	public RecentProjectsUtil() {
	}

	/**
	 * adding the project to the recent projects Preferences Node and appropriate Preferences Subnode
	 * 
	 * @param projectName
	 */
	public void addProjectNameToRecentProjects(String projectName, String projectLocation) {
		// The string and the map are read before the update, and entries are keyed by project
		// name.
		String recentProjectsString = getStringOfRecentProjectsFromPreferences();
		Map<String, String> allRecentProjectsList = populateRecentProjectsListFromPreferences();
		StringBuilder sb = new StringBuilder();
		String absoluteLocationPath = projectLocation;
		
		try {
			// A location without a drive letter is stored unchanged.
			absoluteLocationPath = new DrivePathUtil(projectLocation).parsePathIfOnNetworkDrive();
			
		} catch (NoDriveLetterInPathException e) {
			_logger.debug(e.getMessage());
		}
		
		// For example, "Demo" at "C:\p" becomes "Demo@C:\p". Names or paths that contain "@" or
		// "," would break later parsing.
		String recentProjectKey = projectName + RECENT_PROJECT_KEY_SEPARATOR + absoluteLocationPath;
		//if the recent projects String is not empty, and the project is not already on the list
		if (!recentProjectsString.isEmpty() && !allRecentProjectsList.containsKey(projectName)) {
			sb.append(recentProjectsString + RECENT_PROJECT_VALUE_SEPARATOR + recentProjectKey);
			storeRecentProjectsStringToPreferences(sb.toString());
		} else if (!recentProjectsString.isEmpty() && allRecentProjectsList.containsKey(projectName)) {
			sb.append(updateRecentProjectsStringFromAllRecentProjectsList(projectName, absoluteLocationPath));
			storeRecentProjectsStringToPreferences(sb.toString());
		} else {
			//if the project is the first on the list
			sb.append(recentProjectKey);
			storeRecentProjectsStringToPreferences(sb.toString());
		}
	}

	private String getStringOfRecentProjectsFromPreferences() {

		// Reading goes through a child node named "recent_projects_node" under the instance node.
		Preferences preferences = InstanceScope.INSTANCE.getNode(PREFERENCES_INSTANCE_NODE_STRING);
		// Get the sub node
		Preferences recentsStringSub = preferences.node(RECENTS_SUB_NODE_STRING);
		return recentsStringSub.get(PREFERENCES_INSTANCE_NODE_STRING, "");
	}

	private void storeRecentProjectsStringToPreferences(String recentProjectsString) {

		// Access the instance preference store
		Preferences preferences = InstanceScope.INSTANCE.getNode(PREFERENCES_INSTANCE_NODE_STRING);

		// Get the sub node
		Preferences recentsStringSub = preferences.node(RECENTS_SUB_NODE_STRING);
		// Put the value
		recentsStringSub.put(PREFERENCES_INSTANCE_NODE_STRING, recentProjectsString);
		try {
			// Flushing the parent persists the child. A failure is only logged.
			preferences.flush();
		} catch (BackingStoreException e) {
			_logger.error("BackStoreException Storing preferences: " + e.getMessage());
		}

	}

	/**
	 * remove the Project name and location from the Recent Projects Preferences Node and appropriate Preferences
	 * Subnode
	 * 
	 * @param projectName
	 */
	public void removeProjectNameFromRecent(String projectName) {
		Map<String, String> allRecentProjectsList = populateRecentProjectsListFromPreferences();

		if (allRecentProjectsList.containsKey(projectName)) {
			allRecentProjectsList.remove(projectName);
		}
		StringBuilder sb = new StringBuilder();
		// On an empty map an empty string is stored, which clears the list.
		if (allRecentProjectsList.size() != 0) {
			allRecentProjectsList.forEach((recentProjectName, recentProjectLocation) -> {
				sb.append(recentProjectName + RECENT_PROJECT_KEY_SEPARATOR + recentProjectLocation);
				sb.append(RECENT_PROJECT_VALUE_SEPARATOR);
			});
			// Cuts from the last comma to the end, so "a@x,b@y," becomes "a@x,b@y".
			sb.delete(sb.lastIndexOf(RECENT_PROJECT_VALUE_SEPARATOR), sb.length());//remove the trailing separator
		}
		storeRecentProjectsStringToPreferences(sb.toString());
	}

	/**
	 * Reads the recent projects from the preferences, last stored entry first.
	 * 
	 * @return map of project name to project location
	 */
	public Map<String, String> populateRecentProjectsListFromPreferences() {
		String recentProjectsString = getStringOfRecentProjectsFromPreferences();
		Map<String, String> allRecentProjectsList = new LinkedHashMap<String, String>();

		if (!recentProjectsString.isEmpty()) {
			String recentProjectsArray[] = recentProjectsString.split(RECENT_PROJECT_VALUE_SEPARATOR);
			int indexSize = recentProjectsArray.length;

			for (int i = indexSize - 1; i >= 0; i--) {
				String recentProjectKeyValue = recentProjectsArray[i];
				allRecentProjectsList.putAll(getProjectNameLocation(recentProjectKeyValue));
			}
			return allRecentProjectsList;
		}
		return allRecentProjectsList;
	}

	/**
	 * @param projectReference
	 *            an entry of the form name@location
	 * @return map with the project name and its location
	 */
	private Map<String, String> getProjectNameLocation(String projectReference) {

		Map<String, String> projectsMap = new LinkedHashMap<String, String>();
		// An entry without "@" leaves one element, and reading index 1 throws
		// ArrayIndexOutOfBoundsException.
		String recentProjectPairing[] = projectReference.split(RECENT_PROJECT_KEY_SEPARATOR);

		projectsMap.put(recentProjectPairing[RECENT_PROJECT_NAME_INDEX],
				recentProjectPairing[RECENT_PROJECT_LOCATION_INDEX]);

		return projectsMap;
	}

	/**
	 * @param projectName
	 * @param absoluteProjectLocation
	 * @return the recent projects string with the project moved to the end
	 */
	private String updateRecentProjectsStringFromAllRecentProjectsList(String projectName,
			String absoluteProjectLocation) {

		// The map is rebuilt from preferences, so it is newest first. After the move, the written
		// string is reversed relative to the stored one apart from the moved entry.
		Map<String, String> allRecentProjectsList = new LinkedHashMap<String, String>();
		allRecentProjectsList = populateRecentProjectsListFromPreferences();
		allRecentProjectsList.remove(projectName);
		// Removing the name first makes put append it at the end instead of keeping its old slot.
		allRecentProjectsList.put(projectName, absoluteProjectLocation);
		StringBuilder sb = new StringBuilder();
		if (allRecentProjectsList.size() != 0) {
			allRecentProjectsList.forEach((recentProjectName, recentProjectLocation) -> {
				sb.append(recentProjectName + RECENT_PROJECT_KEY_SEPARATOR + recentProjectLocation);
				sb.append(RECENT_PROJECT_VALUE_SEPARATOR);
			});
			sb.delete(sb.lastIndexOf(RECENT_PROJECT_VALUE_SEPARATOR), sb.length());
		}

		return sb.toString();
	}

}
