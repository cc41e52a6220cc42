// Stands in for EMF Workspace's org.eclipse.emf.workspace.util.WorkspaceSynchronizer, which no
// registry serves: only the mapping of a resource to its workspace file.
package org.eclipse.emf.workspace.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Maps EMF resources to files of the core.resources workspace.
 */
public final class WorkspaceSynchronizer {
	private WorkspaceSynchronizer() {
	}

	/**
	 * Returns the workspace file of a resource whose URI is a platform resource URI or an absolute
	 * file URI inside a workspace project.
	 * @param resource the resource, may be null
	 * @return the file, or null if the resource is null or lies in no workspace project
	 */
	public static IFile getFile(Resource resource) {
		if (resource == null) {
			return null;
		}
		URI uri = resource.getURI();
		if (resource.getResourceSet() != null) {
			uri = resource.getResourceSet().getURIConverter().normalize(uri);
		}
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		if (uri.isPlatformResource()) {
			return root.getFile(new Path(uri.toPlatformString(true)));
		}
		if (uri.isFile() && !uri.isRelative()) {
			return root.getFileForLocation(new Path(uri.toFileString()));
		}
		return null;
	}
}
