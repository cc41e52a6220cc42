package com.dravera.pne.logic.resource;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.osgi.util.NLS;

/**
 * Singleton providing access to the file system.
 * Save, Load and Delete process implemented.
 */
public enum EMFResource {
	INSTANCE;
	
	public final String FILE_EXTENSION = "xmi";
	
	public final String UTF_8 = "UTF-8";
	
	public final String ASTERISK = "*";
	
	public final String DOT_SEPARATOR		= ".";
	
	private Logger _logger = LogManager.getLogger(EMFResource.class);

	/**
	 * <p>Save an EMF model object.</p>
	 * <p>If the root EObject is already referenced
	 * by a Resource, this method saves it. Otherwise a new Resource is created.
	 * This becomes the {@link EObject#eResource() eResource()} of the root, the resource URI will
	 * be a file based on the @param fileLocation</p>
	 * @param 	eObject		       Root EMF model object.
	 * @param 	fileName           Name of file to store the project
	 * @param 	fileLocation       Location of file to store the project
	 * @return	Status             an OK status means success,
	 * 							   an ERROR status means error
	 */
	public CommandStatus saveEMFObject(EObject eObject, String fileName, String fileLocation) {
		CommandStatus commandStatus = new CommandStatus(eObject, Status.ERROR, Messages.Save_ERROR_General_SaveError, CommandStatusID.SaveEMFObject);

		IPath location = new Path(fileLocation);
		String newFilepath = location.toOSString();
		// Ensures exactly one separator between folder and file name. "/data/prj" and "p.xmi"
		// become "/data/prj/p.xmi".
		if (!newFilepath.endsWith(File.separator)) {
			newFilepath += File.separator;
		}
		newFilepath += fileName;

		URI resourceURI = URI.createFileURI(newFilepath);

		// An existing resource must be an XMIResource, or the cast throws.
		XMIResource resource = (XMIResource) eObject.eResource();
		if(resource == null){
			ResourceSet resourceSet = new ResourceSetImpl();	
			// A fresh resource set is used, and the created resource must be an XMIResource for
			// the cast to hold.
			resource = (XMIResource) resourceSet.createResource(resourceURI);
			resource.setEncoding(UTF_8);
			resource.getContents().add(eObject);
		} else {
			// Re-pointing the existing resource makes this save, and later ones, write to the new
			// file.
			resource.setURI(resourceURI);
		}
		commandStatus	= saveEMFObject(eObject);
		return commandStatus;
	}


	/**
	 * OK is returned only when the object is in a resource and the save succeeded.
	 */
	private CommandStatus saveEMFObject(EObject eObject) {
		CommandStatus commandStatus = new CommandStatus(eObject, Status.ERROR, Messages.General_ERROR_Message, CommandStatusID.SaveEMFObject);

		Resource resource = eObject.eResource();
		if(resource != null) {
			boolean hasSaved = saveEMFObject(resource);
			if(hasSaved){
			  commandStatus	 = new CommandStatus(eObject, Status.OK, "", CommandStatusID.SaveEMFObject);	
			}
		}
		
		return commandStatus;
	}

	private boolean saveEMFObject(Resource resource) {
		boolean hasSaved = false;
		try {
			Map<Object, Object> saveOptions = new HashMap<Object, Object>();
			saveOptions.put(ResourceUtils.INSTANCE.KEEP_DEFAULT_CONTENT, Boolean.TRUE);
			resource.save(saveOptions);
			hasSaved = true;
		} catch (IOException ioException) {
			_logger.error(ioException.getMessage(), ioException);
		}
		
		return hasSaved;
	}

	/**
	 * <p>Load an EMF model object from the file at the given location
	 * into a new resource set.</p>
	 */
	public CommandStatus loadEMFObject(String location) {
		return loadEMFObject(null, location);
	}

	/**
	 * <p>Reload an EMF model object.</p>
	 * <p>The object is loaded again from the file of its resource,
	 * using the resource set of that resource.</p>
	 */
	public CommandStatus loadEMFObject(EObject eObject) {
		// The object must be contained in a resource. The same file is read again into the same
		// resource set.
		return loadEMFObject(eObject.eResource().getResourceSet(), eObject.eResource().getURI().toFileString());
	}

	/**
	 * <p>Load an EMF model object.</p>
	 * <p>The file is loaded into the given resource set, or into a new one
	 * if none is given. An already loaded resource is loaded again.</p>
	 * @param   location            Location of the file to load
	 */
	public CommandStatus loadEMFObject(ResourceSet resourceSet, String location) {
		CommandStatus commandStatus = new CommandStatus(null, Status.ERROR, Messages.Save_ERROR_General_SaveError,
				CommandStatusID.LoadEMFObject);

		EObject eObject = null;

		if (resourceSet == null) {
			resourceSet = new ResourceSetImpl();			
		}

		File file;

		IPath emfObjectPath = new Path(location);
		if (emfObjectPath != null) {
			file = emfObjectPath.toFile();
			URI uri = URI.createFileURI(file.getPath());
			if (file.exists()) {
				try {
					// With loadOnDemand true, a new resource is loaded here, while one already in
					// the set is returned as is.
					Resource resource = resourceSet.getResource(uri, true);
					// A resource that loaded is always loaded, so it is unloaded and read from
					// disk again. For an existing resource this discards unsaved in-memory
					// changes.
					if (resource.getContents().isEmpty() || resource.isLoaded()) {
						resource.unload();
						resource.load(null);
					}
					// An empty resource throws here, and the catch below reports it as an invalid
					// project.
					eObject = resource.getContents().get(0);
					commandStatus = new CommandStatus(eObject, Status.OK, "",
							CommandStatusID.LoadEMFObject);

					// If a sub project is not safety net enabled --> return an error
					Project project = (Project) eObject;
					List<SubProject> subprojectsList = project.getSubProjectList();
			
					for (SubProject subProject : subprojectsList) {
						// The first sub project that is not safety-net enabled turns the result
						// into an error. The status still carries the loaded project.
						if (!(ProjectUtils.isSafetyNetEnabledProject(subProject.getEngToolExport().getFileSource().getToolType()))) {
							commandStatus = new CommandStatus(project, Status.ERROR,
							Messages.OpenProject_ERROR_NotPMNEToolType, CommandStatusID.NotPMNEToolType);
							break;
						}
					}

				} catch (Exception e) {
					FileNotFoundException fileNotFoundException = new FileNotFoundException(
							"Invalid PNE Project: " + location);
					_logger.error(fileNotFoundException.getMessage(), fileNotFoundException);
					commandStatus = new CommandStatus(null, Status.ERROR,
							NLS.bind(Messages.Import_ERROR_NoValidProjectFound, file.getAbsolutePath()),
							CommandStatusID.LoadEMFObject);
					
				}
			} else {
				commandStatus = new CommandStatus(null, Status.ERROR,
						NLS.bind(Messages.Import_ERROR_NoValidProjectFound, file.getAbsolutePath()),
						CommandStatusID.LoadEMFObject);
			}
		}

		return commandStatus;
	}

	/**
	 * Removes a file from the File system
	 * @param eObject       EObject to delete from file system
	 * @return	            If there is nothing to delete we return an ERROR status.
	 * 						An ERROR status also will be returned by an error.
	 */
	public CommandStatus removeEMFObject(EObject eObject) {
		CommandStatus commandStatus = new CommandStatus(null, Status.ERROR, Messages.General_ERROR_Message, CommandStatusID.RemoveEMFObject);

		Resource modelFile = eObject.eResource();
		if(modelFile != null) {
			try {
				modelFile.delete(null);
				String folderPath = modelFile.getURI().toFileString().replace(modelFile.getURI().lastSegment(), "");
				File file = new File(folderPath);
				// isDirectory is checked first, so list() is not called on a missing path.
				if(file.isDirectory() && file.list().length == 0)
					FileUtils.deleteDirectory(file);
				commandStatus	= new CommandStatus(folderPath, Status.OK, "", CommandStatusID.RemoveEMFObject);
			} catch (IOException e) {
				_logger.error(e.getMessage(), e);
			}
		} else {
			_logger.info("Remove EObject failed");
		}

		return commandStatus;
	}
}
