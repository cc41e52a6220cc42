package com.dravera.pne.ui.providers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for the project explorer view, which creates and maintains
 * the tree structure of the project explorer.
 *
 */
public class ProjectExplorerContentProvider implements ITreeContentProvider {

	/**
	 * Remembered from the last getElements call so getParent can return the list for top-level
	 * projects; stays null until then.
	 */
	private ProjectList _root;
	private final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * Gets all elements to display in the project explorer tree.
	 * 
	 * @param inputElement the input element of the method. This must be a list
	 *                     with IProjects.
	 * @return array with elements to display
	 */
	@Override
	public Object[] getElements(final Object inputElement) {
		// Input other than a ProjectList gives an empty tree and leaves the remembered root
		// unchanged.
		Object[] childNodes = EMPTY_ARRAY;
		if (inputElement instanceof ProjectList) {
			ProjectList projectList = (ProjectList) inputElement;
			childNodes = projectList.getAllProjects().toArray();
			_root = projectList;
		}
		return childNodes;
	}

	/**
	 * Retrieves the elements nested under a certain element in the project explorer
	 * tree structure. This can be pne projects, linked engineering projects, controllers,
	 * drives and devices.
	 * 
	 * @param parentElement element for which you want to retrieve the children
	 * 
	 * @return array with the children of the input element.
	 */
	@Override
	public Object[] getChildren(final Object parentElement) {
		Project pneProject;
		Object[] childNodes = EMPTY_ARRAY;
		if(parentElement instanceof ProjectList) {
			ProjectList projectList = (ProjectList) parentElement;
			childNodes = projectList.getAllProjects().toArray();
		} else if(parentElement instanceof IProject || parentElement instanceof Project) {
			if(parentElement instanceof IProject) { 
				IProject project = (IProject) parentElement;
				// The cast assumes the root model object is a Project; hasChildren checks this,
				// but here a different type throws ClassCastException.
				pneProject = (Project) project.getRootModelObject();			
			} else {
				pneProject = (Project) parentElement;
			}
			// Sub projects are listed in SID order, so the master (SID 1) comes first and the tree
			// positions match the order the drop target and the master handler work on.
			List<SubProject> engProjectList = pneProject.getSubProjectList().stream()
					.sorted(Comparator.comparingInt(subProject -> subProject.getPneDeviceList().get(0).getSid()))
					.collect(Collectors.toList());
			List<EngToolExport> engToolExportList = new ArrayList<EngToolExport>();
			for (SubProject engProject : engProjectList) {
				engToolExportList.add(engProject.getEngToolExport());
			}
			// Returns the shared empty array rather than a new zero-length one when there are no
			// sub projects.
			childNodes = engToolExportList.size() > 0 ? engToolExportList.toArray() : childNodes;
		} else if(parentElement instanceof EngToolExport) {
			EngToolExport engToolProject = (EngToolExport) parentElement;	
			childNodes = engToolProject.getEngToolProject().getDeviceList().toArray();
			
			// PASmotion exports are regrouped into controllers and drives by their dotted device
			// names; other tool types list devices directly.
			boolean isPASmotion = engToolProject.getFileSource().getToolType().equals(ToolType.PASMOTION);
			List<Device> deviceList;
			List<Object> children = new ArrayList<>();
			
			// The map is cleared on every expansion, so controllers are rebuilt fresh per export
			// and never merged across exports.
			map.clear();
			
			deviceList = engToolProject.getEngToolProject().getDeviceList();
			
			for (Device device : deviceList) {				
				if (! isPASmotion) {
					children.add(device);
				}else {
					// "C.D.x" puts drive D under controller C, created on first sight; "D.x"
					// becomes a top-level drive D. Names with other part counts are dropped from
					// the tree.
					String[] names = device.getName().split("[.]");
					String controllerName = names[0];
					if(names.length == 3) {
						Controller controller = map.get(controllerName);
						if (controller == null) {
							controller = new Controller();
							controller._name = controllerName;
							controller._drives = new ArrayList<>();
							map.put(controllerName, controller);
							children.add(controller);
						} 		
						Drive drive = new Drive();
						drive._device = device;
						drive._name = names[1];
						controller._drives.add(drive);
					} else if(names.length == 2){
						Drive drive = new Drive();
						drive._device = device;
						drive._name = names[0];
						children.add(drive);
					}				
				}
			}
			// This replaces the device array assigned at the start of this branch.
			childNodes = children.toArray();
			
		} else if(parentElement instanceof Controller) {
			Controller controller = (Controller)parentElement;
			List<Drive> drives = controller._drives;
			childNodes = drives.toArray();			
		} else if(parentElement instanceof Drive) {
			Drive drive = (Drive)parentElement;
			
			// A drive always has exactly its single device as child.
			List<Object> driveChildren = new ArrayList<>();
			driveChildren.add(drive._device);
			
			childNodes = driveChildren.toArray();
		}
		
		return childNodes;
	}

	/**
	 * Tree node grouping PASmotion drives that share a controller name prefix.
	 */
	public class Controller {
		private String _name;
		private List<Drive> _drives = new ArrayList<>();

		public String getName() {
			return _name;
		}

		public List<Drive> getDrives() {
			return _drives;
		}

		Controller() {
		}

	}

	/**
	 * Tree node wrapping one PASmotion device under its drive name.
	 */
	public class Drive {
		private String _name;
		private Device _device;

		public Device getDevice() {
			return _device;
		}

		public String getName() {
			return _name;
		}

	}

	// mapping from controller name to Controller instance
    Map<String, Controller> map = new HashMap<>();

	/**
	 * Returns the parent of the given element.
	 * 
	 * @param element element for which you want to get the parent.
	 * 
	 * @return the element's parent. Returns null if there is no parent.
	 */
	@Override
	public Object getParent(Object element) {
		// Parents are known only for projects; devices, controllers and drives report null.
		Object parentObject = null;
		if(element instanceof IProject) {
			parentObject = _root;
		} else if(element instanceof Project) {
			Project pneProejct = (Project) element;
			parentObject = getParentOfPNEproject(pneProejct);
		}
		return parentObject;
	}
	
	private Object getParentOfPNEproject(Project pneProject) {
		Object parent = null;
		IProject project;
		Object rootObject;
		if(_root != null) {
			for (Iterator<IProject> iterator = _root.getAllProjects().iterator(); iterator.hasNext();) {
				project = iterator.next();
				rootObject = project.getRootModelObject();
				// Identity comparison: the parent is the IProject holding this exact model object,
				// not an equal one.
				if(rootObject != null && rootObject == pneProject) {
					parent = project;
					break;
				}
			}
		}
		return parent;
	}

	/**
	 * Checks if the given element has children or not.
	 * 
	 * @param element element for which you want to check if there are any child
	 *                nodes.
	 * @return true if the given element has children. Returns false if it does not
	 *         have children.
	 */
	@Override
	public boolean hasChildren(final Object element) {

		boolean areThereChildnodes = false;
		List<SubProject> linkedProjectList;
		List<Device> deviceList;

		if (element instanceof ProjectList) {
			ProjectList projectList = (ProjectList) element;
			int projectListSize = projectList.getAllProjects().size();
			areThereChildnodes = projectListSize > 0;
		} else if (element instanceof IProject) {
			IProject project = (IProject) element;
			Object rootObject = project.getRootModelObject();
			// Claims children whenever the model is a Project, even with no sub projects, so the
			// expand arrow may open to nothing.
			if(rootObject instanceof Project) areThereChildnodes = true;
		} else if (element instanceof Project) {
			Project pneProject = (Project) element;
			linkedProjectList = pneProject.getSubProjectList();
			if (linkedProjectList.size() > 0) {
				areThereChildnodes = true;
			}
		} else if (element instanceof EngToolExport) {
			EngToolExport engToolProject = (EngToolExport) element;
			deviceList = engToolProject.getEngToolProject().getDeviceList();
			// For PASmotion this can be true while getChildren yields nothing, if every device
			// name has an unsupported part count.
			if (deviceList.size() > 0) {
				areThereChildnodes = true;
			}
		} else if (element instanceof Controller) {
			// Controllers are only created together with a drive, so they always have children.
			return true;
		}else if (element instanceof Drive) {
			return true;
		}
		return areThereChildnodes;
	}

	@Override
	public void dispose() {
		// nothing to dispose here.
	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		// there is no extra handling necessary.
	}

}
