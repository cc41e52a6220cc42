/*
 * Supplies the names and icons for a project explorer tree. getText and getImage check each
 * element's runtime type (workbench projects, PNE project models, engineering-tool exports,
 * devices, and the content provider's Controller and Drive nodes) and pick a label or icon for it.
 * Icons for exports and devices depend on the export's tool type. When error checks on the owning
 * PNE project find a problem, the icon is redrawn with an error decorator painted over it. Images
 * this class builds are kept in _images and released by dispose(). Images fetched through
 * ImageManager.getImage are not tracked here.
 */
package com.dravera.pne.ui.providers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.logic.BasicProjectImpl;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.ProjectExplorerErrorUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.internal.resources.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Label provider for the explorer viewer; it keeps no state besides the list of images it owns.
 */
public class ProjectExplorerLabelProvider implements ILabelProvider  {
	
	/**
	 * Holds every image this provider creates or composes, so dispose() can release them. Entries
	 * are appended on each such call and are never removed.
	 */
	List<Image> _images = new ArrayList<Image>();
	/**
	 * Registers nothing, so this provider never notifies the viewer of label changes.
	 */
	@Override
	public void addListener(ILabelProviderListener listener) {
	
	}

	
	/**
	 * Only tracked images are disposed; images from ImageManager.getImage are left untouched.
	 */
	@Override
	public void dispose() {
		for (Iterator<Image> itr = _images.iterator(); itr.hasNext();)
			(itr.next()).dispose();		
	}

	/**
	 * Returning false means a property change on an element never forces its label to be
	 * recomputed.
	 */
	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		
	}

	@Override
	public Image getImage(Object element) {
		// Default icon for any element type not matched below; it is also the base that gets
		// decorated for a project with errors.
		Image image = ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", getClass());
		
		if(element instanceof EngToolExport) {
			EngToolExport engToolExport = (EngToolExport)element;
			image = getSubProjectImage(engToolExport);
		} else if (element instanceof Device) {
			Device device = (Device)element;
			image = getDeviceImage(device);
		} else if (element instanceof BasicProjectImpl) {
			// Assumes the root model object of a BasicProjectImpl is a PNE Project.
			Project project = (Project)((BasicProjectImpl) element).getRootModelObject();
			// Any one of the three marker checks adds the error decorator; otherwise the project
			// keeps the default icon.
			if(MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(project) ||
					MarkerUtils.INSTANCE.hasMixOfPasMotionAndSafetyNetModuleV1_0(project) ||
					MarkerUtils.INSTANCE.findExFolderErrorMarker(project) != null)
				return getOverlayedImage(image, IMarker.SEVERITY_ERROR);
		} else if (element instanceof ProjectExplorerContentProvider.Controller) {
			image = getControllerImage();
		}else if (element instanceof ProjectExplorerContentProvider.Drive) {
			// A new image is created on each call, so it must be tracked for dispose().
			image = ImageManager.INSTANCE.createImage("icons/PASmotion_drive.png", getClass());
			_images.add(image);
		} 

		return image;
	}

	@Override
	public String getText(Object element) {
		String nodeText = "";
		// A workspace project is labelled with its root model Project's name when it has one.
		if(element instanceof IProject){
			nodeText = getProjectName((IProject) element);
		} else if (element instanceof Project) {
			nodeText = ((Project)element).getName();
		} else if (element instanceof EngToolExport) {
			EngToolExport engToolExport = (EngToolExport)element;
			Project pneProject = PNEModelUtils.INSTANCE.getPneProject(engToolExport);
			// For example, an export whose tool project is named "Line A" and holds the SID 1
			// device shows as "Line A" plus a space and the master message.
			if (isMaster(pneProject, engToolExport)) {
				nodeText = engToolExport.getEngToolProject().getName() + " " + Messages.ProjectExplorer_Master;
			} else{
				nodeText = engToolExport.getEngToolProject().getName();
			}
			
		} else if (element instanceof Device) {
			Device device = (Device) element;
			nodeText = device.getName();
			// The device is expected to sit in an EngToolProject inside an EngToolExport; if
			// either parent is missing, the full device name is kept.
			EngToolProject toolProject = (EngToolProject) device.eContainer();
			if(toolProject!=null){
				EngToolExport engToolExport = (EngToolExport) toolProject.eContainer();
				if(engToolExport!=null){
					ToolType toolType = engToolExport.getFileSource().getToolType();
					if(toolType.equals(ToolType.PASMOTION)){
						// For PASMOTION devices only the text after the last dot is shown, so
						// "Axis.Drive.Card1" becomes "Card1"; a name without a dot stays whole.
						String[] names = nodeText.split("[.]");
						nodeText = names[names.length-1];
					}
				}
			}
		} else if (element instanceof ProjectExplorerContentProvider.Controller) {
			ProjectExplorerContentProvider.Controller controller = (ProjectExplorerContentProvider.Controller)element;
			nodeText = controller.getName();
		} else if (element instanceof ProjectExplorerContentProvider.Drive) {
			ProjectExplorerContentProvider.Drive drive = (ProjectExplorerContentProvider.Drive)element;
			nodeText = drive.getName();
		}
		
		return nodeText;
	}
	
	/**
	 * Starts from the error decorator icon, which remains the result for tool types not listed in
	 * the switch.
	 */
	private Image getSubProjectImage(EngToolExport engToolExport){
		
		Image image = ImageManager.INSTANCE.getImage("icons/error_decorator.gif", getClass());
		
		ToolType toolType = engToolExport.getFileSource().getToolType();
		switch (toolType) {
		case PAS4000:
			image = ImageManager.INSTANCE.getImage("icons/pas.png", getClass());
			break;
		case PNO_ZMULTI:
			image = ImageManager.INSTANCE.getImage("icons/multi_subProject_16x16.jpg", getClass());
			break;
		case SAFETY_EYE:
			image = ImageManager.INSTANCE.getImage("icons/safetyEYE.png", getClass());
			break;
		case PASMOTION:
			image = ImageManager.INSTANCE.getImage("icons/PASmotion.png", getClass());
			break;
		default:
			break;
		}
		// Without an owning PNE project, no sub-project error check is made and the plain icon is
		// returned.
		Project pneProject = PNEModelUtils.INSTANCE.getPneProject(engToolExport);
		if (pneProject != null) {
			boolean hasSubProjectError = ProjectExplorerErrorUtils.hasSubProjectError(pneProject, engToolExport);
			if(hasSubProjectError) {
				return getOverlayedImage(image, IMarker.SEVERITY_ERROR);
			}				
		}

		return image;	
	}
	

	
	/**
	 * Returns false when either argument is null or no sub-project holds a device with SID 1.
	 * Sub-projects are matched by their EngToolProject name, so two exports with the same name
	 * would both count as master.
	 */
	private boolean isMaster(Project pneProject, EngToolExport engToolExport){
		if(pneProject==null || engToolExport==null)
			return false;
			
		for (SubProject subProject:pneProject.getSubProjectList()) {
			for (ProjectDevice projectDevice:subProject.getPneDeviceList()) {
				//The subproject which contains the device with SID 1 is the master.
				if (projectDevice.getSid() == 1) {
					if (subProject.getEngToolExport().getEngToolProject().getName().equals(engToolExport.getEngToolProject().getName())){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Unlike getText, this method does not null-check the device's parents, so the device must sit
	 * in an EngToolProject inside an EngToolExport.
	 */
	private Image getDeviceImage(Device device){
		Image image = ImageManager.INSTANCE.getImage("icons/error_decorator.gif", getClass());
		
		EngToolProject engProj = (EngToolProject) device.eContainer();
		EngToolExport engToolExport = (EngToolExport) engProj.eContainer();
		
		ToolType toolType = engToolExport.getFileSource().getToolType();
		switch (toolType) {
		case PAS4000:
			
			// The prefix test runs first, so a PAS4000 product type such as "PMI PC" gets the PMI
			// icon rather than the PC icon.
			if(device.getProductType().startsWith("PMI")) {
				// Images from createImage are added to _images so dispose() releases them.
				image = ImageManager.INSTANCE.createImage("icons/pmi.png", getClass());
				_images.add(image);
			} else if(device.getProductType().endsWith("PC")) {
				image = ImageManager.INSTANCE.createImage("icons/pc.png", getClass());
				_images.add(image);
			} else {
				image = ImageManager.INSTANCE.createImage("icons/device.png", getClass());
				_images.add(image);
			}
			break;
		case PNO_ZMULTI:
			image = ImageManager.INSTANCE.getImage("icons/pnoz_device.png", getClass());
			break;
		case SAFETY_EYE:
			image = ImageManager.INSTANCE.createImage("icons/safetyEYE_device.png", getClass());
			_images.add(image);
			break;
		case PASMOTION:
			image = ImageManager.INSTANCE.createImage("icons/PASmotion_safetyCard.png", getClass());
			_images.add(image);
			break;
		default:
			break;
		} 
		
		// The error overlay is applied on top of whichever icon the switch chose.
		Project pneProject = PNEModelUtils.INSTANCE.getPneProject(engToolExport);
		if (pneProject != null) {
			boolean hasDeviceError = ProjectExplorerErrorUtils.hasDeviceError(pneProject, engProj, device);
			if(hasDeviceError) {
				return getOverlayedImage(image, IMarker.SEVERITY_ERROR);
			}				
		}
		return image;	
	}
	
	/**
	 * Prefers the name of the root model Project and falls back to the workspace project's own
	 * name.
	 */
	private String getProjectName(IProject project){
		String projectName = "";		
		Object modelObject = project.getRootModelObject();		
		if(modelObject != null && modelObject instanceof Project){
			projectName = ((Project)modelObject).getName();	
		}else{
			projectName = project.getName();
		}
		return projectName;
	}
	
	/**
	 * Draws the base image and then the error decorator at (0,0) onto a new image the size of the
	 * base. The decorator therefore covers the top-left corner. The base image is not disposed
	 * here.
	 */
	private Image getOverlayedImage(Image image, int severity) {
		int imageHeight = image.getBounds().height;
		int imageWidth = image.getBounds().width;

		Image overlayImage = null;
		Display display = Display.getCurrent();

		overlayImage = ImageManager.INSTANCE.getImage("icons/error_decorator.gif", getClass());
		Image finalImage = new Image(display, imageWidth, imageHeight);
		GC gc = new GC(finalImage);
		gc.drawImage(image, 0, 0);
		gc.drawImage(overlayImage, 0, 0);
		// The GC is released once drawing is done; the composed image stays valid.
		gc.dispose();
		_images.add(finalImage);

		return finalImage;
	}
	
	/**
	 * Composes the controller icon by drawing the controller overlay over a fresh drive image,
	 * sized to the drive image.
	 */
	private Image getControllerImage() {
		Image drive = ImageManager.INSTANCE.createImage("icons/PASmotion_drive.png", getClass());
		Image contollerOverlay = ImageManager.INSTANCE.createImage("icons/PASmotion_controller.png", getClass());
		
		Display display = Display.getCurrent();
		int imageHeight = drive.getBounds().height;
		int imageWidth = drive.getBounds().width;

		Image finalImage = new Image(display, imageWidth, imageHeight);
		GC gc = new GC(finalImage);
		gc.drawImage(drive, 0, 0);
		gc.drawImage(contollerOverlay, 0, 0);
		gc.dispose();
		// Both source images were created just for this call, so they are disposed; only the
		// composite is kept and tracked.
		drive.dispose();
		contollerOverlay.dispose();
		_images.add(finalImage);
		
		return finalImage;
	}
}
