package com.dravera.common.logic;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Remembers which projects are open, in the instance preferences: one key per project file
 * location whose value is the project name.
 */
public class ProjectExplorerStateManager {

	private final Logger _logger = LogManager.getLogger(ProjectExplorerStateManager.class);

	private final String _nodeName;

	/**
	 * @param toolId the name of the preference node that holds the state
	 */
	public ProjectExplorerStateManager(String toolId) {
		_nodeName = toolId;
	}

	/**
	 * Replaces the remembered projects with the given ones.
	 */
	public void persistProjectExplorerState(List<IProject> projects) throws BackingStoreException {
		Preferences node = InstanceScope.INSTANCE.getNode(_nodeName);
		// Clearing first drops projects that were closed since the last save.
		node.clear();
		for (IProject project : projects) {
			// The location is the key, so projects sharing a location keep only the last name.
			node.put(project.getLocation(), project.getName());
		}
		// Writes the changes to the backing store; without this they may be lost when the
		// application exits.
		node.flush();
	}

	/**
	 * Returns the remembered projects, without their models.
	 */
	public List<IProject> retrieveProjectExplorerState() throws BackingStoreException {
		Preferences node = InstanceScope.INSTANCE.getNode(_nodeName);
		List<IProject> projects = new ArrayList<>();
		for (String location : node.keys()) {
			// The result follows the order of node.keys(), which need not match the saved order.
			projects.add(new BasicProjectImpl(null, node.get(location, null), location));
		}
		return projects;
	}

	/**
	 * Forgets the project.
	 */
	public void clear(IProject project) {
		Preferences node = InstanceScope.INSTANCE.getNode(_nodeName);
		node.remove(project.getLocation());
		try {
			// A failed flush is only logged, and the key stays removed in memory.
			node.flush();
		} catch (BackingStoreException exception) {
			_logger.error(exception.getMessage(), exception);
		}
	}
}
