/*
 * Handles the delete command for two views: in the project explorer it removes whole projects or
 * sub projects, and in the mapping data view it hands the current selection to that view's own
 * mapping deletion. canExecute enables the command only when every selected object has one runtime
 * class and matches an allowed type. Mappings also need a project with sub projects and mappings
 * and no max-devices marker. Project and sub project deletion first asks for confirmation and
 * checks that no configurator window of an affected sub project is open. Sub project deletion then
 * removes model entries, files and output, saves the model and notifies other views through the
 * event broker.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.DeletePASconnectOutputUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.pnozmulti.SubProjectUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.common.PilzMessageDialog;
import com.dravera.pne.ui.common.ProjectUIUtils;
import com.dravera.pne.ui.dialogs.MultipleProjectsConfirmationDialog;
import com.dravera.pne.ui.dialogs.MultipleSubProjectsConfirmationDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.MappingDataPart;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.pnozmulti.LaunchUIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;

public class DeleteProjectHandler
{
	// === Fields ===
	private Logger _logger = LogManager.getLogger(DeleteProjectHandler.class);
	
	@Inject
	ESelectionService _selection;

	@Inject
	EModelService modelService;
	
	@Inject
	private IEventBroker broker;
		
	/**
	 * Returns true when every element has exactly the same runtime class as the first, so a
	 * subclass counts as different. An empty list returns true without calling get(0), because the
	 * filter never runs and a count of 0 equals size 0.
	 */
	private Function<List<Object>, Boolean> _equalTypeFunction = (objectList) -> {
		// Test that the selected objects are all of the same type.
		long equalType = objectList.stream().filter(selectedObject -> 
				{
					if(objectList.get(0).getClass() == selectedObject.getClass()) {
						return true;
					}
					return false;
				}
			).count();	
		
		// All selected objects have the same type.
		if(equalType == objectList.size()) {
			return true;
		}

		return false;	
	};
		
	/**
	 * Returns true if the object's class is assignable to any given type; for example, a subclass
	 * of EngToolExport matches EngToolExport.class. An empty type array gives false, and |= checks
	 * every type without stopping early.
	 */
	private BiFunction<Object, Class<?>[], Boolean> _typeMatchFunction = (object, type) -> {
		boolean containsType = false;
		
		for (Class<?> classType : type) {
			containsType |= classType.isAssignableFrom(object.getClass());
		}
	
		return containsType;	
	};
	
	// === Public Methods ===	
	@Execute
	public void execute(MPart part, MApplication application, EPartService partService)
	{		
	    this._logger.info("[User Action] Delete Project : Start");
	    		
		// The handler serves two parts, and the element id picks the path. Any other id does
		// nothing beyond the start log.
		switch(part.getElementId())	
		{
			case "com.dravera.common.projectmanager":
				ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
				List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();
				
				// Only the first selected object decides between project and sub project deletion;
				// canExecute requires all selected objects to share one class, so it stands for
				// the whole selection.
				if(!projectExplorerSelection.isEmpty()) {
					Object firstSelectedObject = projectExplorerSelection.get(0);
					if(firstSelectedObject instanceof IProject){
						removePMNEProject(part, application, partService, projectExplorer);
					} else if (firstSelectedObject instanceof EngToolExport){
						this.removeSubProject(application, partService, part, projectExplorerSelection);
					}					
				}
				break;
			case "com.dravera.pne.part.mappingdata":							
				MappingDataPart mappingDataPart = this.getMappingDataPart(part);
				// The cast relies on the selection being a StructuredSelection, which canExecute
				// checks for this part.
				StructuredSelection mappingSelection = (StructuredSelection)_selection.getSelection();			
				mappingDataPart.doExecuteDeleteMappings(mappingSelection);
				break;
		}
	}	

	/**
	 * Confirms and then deletes all selected projects together. If any sub project of any selected
	 * project has its configurator window open, none is deleted: a message is shown and that
	 * window is brought forward instead.
	 */
	private void removePMNEProject(MPart part, MApplication application, EPartService partService, ProjectExplorer projectExplorer) {
		List<IProject> selectedObjectList = new ArrayList<IProject>(projectExplorer.getSelectedObjects().size());
		
		for(Object object : projectExplorer.getSelectedObjects() ) {
			// Each selected object is cast to IProject, and a null entry stays null in the list.
			selectedObjectList.add( object != null ? (IProject) object : null );
		}
			
		IProject firstSelectedProject = selectedObjectList.get(0);

		Dialog pilzMessageDialog = null;
		Shell shell = GUIUtils.getActiveShell();

		// One project gets a warning confirmation that names it. Several get a dialog listing them
		// with their count; for example, 3 selected projects format the message with "3".
		if (selectedObjectList.size()==1){
			String formattedMessage = ResourceStringFormatter.formatResource(Messages.DeleteProjectsDialog_Confirmation_LABEL, firstSelectedProject.getName());
			pilzMessageDialog = new  PilzMessageDialog(shell, Messages.Dialog_TITLE_Label,ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()), formattedMessage, MessageDialog.WARNING, MessageDialog.CONFIRM, 0);
		} else {
			// Display a dialog asking if the user wishes to delete all selected projects.
			String formattedMessage = ResourceStringFormatter.formatResource(Messages.DeleteProjectsDialog_MultipleProject_Message_LABEL, "" + selectedObjectList.size());
			pilzMessageDialog = new MultipleProjectsConfirmationDialog(shell, Messages.Dialog_TITLE_Label, Messages.DeleteProjectsDialog_MultipleProject_LABEL, formattedMessage, selectedObjectList);
		}
		

		// Any result other than OK, including closing the dialog, leaves the projects untouched.
		boolean deleteProject = pilzMessageDialog.open() == MessageDialog.OK;
		if (deleteProject)
		{
			boolean isPneSubOpen = false;
			String pathToSubProject = "";
			String message = "";
			Project pne;
			// The break below only leaves the inner loop, so later projects are still scanned. The
			// last open window found decides the path and the message.
			for (IProject iProject : selectedObjectList) {

				pne = (Project) iProject.getRootModelObject();
				for(SubProject subProject : pne.getSubProjectList()) {
				
					File exePath = null;
					exePath = LaunchUIUtils.INSTANCE.getAssociatedSubprojectProjectFile(part, subProject.getEngToolExport());
					if(exePath != null) {						
						if (LaunchUIUtils.INSTANCE.findConfiguratorWindow(exePath.toString()))
						{
							isPneSubOpen = true;
							pathToSubProject = exePath.toString();
							
							// The message depends on the tool type of the sub project whose window
							// is open.
							if(subProject.getEngToolExport().getFileSource().getToolType() == ToolType.PNO_ZMULTI) {
								message = Messages.PNOZ_Multi_OpenProjectsToBeDeleted;
							} else {
								message = Messages.PASmotion_Running_MESSAGE;
							}
							break;
						}
					}					
				}				
			}
			
			if(isPneSubOpen) {
				new PneMessageDialog(message, "error");
				LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(pathToSubProject);	
			} else {								
				// Reached only when no configurator window of any selected project's sub projects
				// was found.
				ProjectUIUtils.removeProject(application, partService, projectExplorer, selectedObjectList, modelService, broker, true);
				
			}	
		}		
	}
	
	/**
	 * Deletes selected EngToolExport objects grouped by parent project. Checks run in order: all
	 * selections share one class; the first selection's parent has an existing sync folder, or the
	 * user declines to abort; and no kept motion sub project comes before the first kept
	 * non-motion sub project in SID order. A confirmation follows, then a per-parent check for
	 * open configurator windows.
	 */
	private void removeSubProject(MApplication application, EPartService partService, MPart part, List<Object> selectedObjectList) {

		if(this._equalTypeFunction.apply(selectedObjectList)) {
			
			// Create a Map where:
			// Key - Parent PNE Project in which the selected Engineering Tool Projects are contained.
			// Value - List of Engineering Tool Projects which should be deleted from the Parent PNE Project.
			Map<Project, List<EngToolExport>> projectEngToolExportMap = this.getProjectToSubProjectMap(part, selectedObjectList);
			
			if(!projectEngToolExportMap.isEmpty()) {
				EngToolExport firstSelectedProject = (EngToolExport) selectedObjectList.get(0);
				// Only the first selection's parent supplies the sync folder and the SID list,
				// even when the map holds several parents.
				Project pne = HandlerUtil.getPneProject(part, firstSelectedProject);
				
				File exFolder = new File(pne.getSyncFolder());
		
				Shell shell = GUIUtils.getActiveShell();
				
				Dialog pilzMessageDialog = null;

				if (!exFolder.exists()) {
					String formattedMessage = ResourceStringFormatter.formatResource(Messages.DeleteSubProjects_Exchange_folder_not_accessible_MESSAGE, firstSelectedProject.getEngToolProject().getName());
				
					pilzMessageDialog = new  PilzMessageDialog(shell, 
							Messages.Dialog_TITLE_Label,
							ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()), 
							formattedMessage, 
							MessageDialog.ERROR, MessageDialog.WARNING, 0);	
					// Here OK means abort: pressing OK returns without deleting, and any other
					// result goes on to the SID check.
					boolean abortDelete = pilzMessageDialog.open() == MessageDialog.OK;
					if (abortDelete) return;
				}
					
				// Maps each device SID to the sub project owning that device. A sub project with
				// several devices appears under each of its SIDs, and a repeated SID keeps the
				// last sub project put.
				Map<Integer, SubProject> subProjectSIDMap = new HashMap<>();
				
				for (SubProject subproject : pne.getSubProjectList()) {
					for(ProjectDevice projectDevice : subproject.getPneDeviceList()) {
						Integer sidPositionInteger = projectDevice.getSid();
						subProjectSIDMap.put(sidPositionInteger, subproject);
					}
				}
				
				// Walk the sub projects in SID order and refuse to delete when a PASmotion sub project stays in front.
				for (int sidValue = 1; sidValue <= subProjectSIDMap.size(); sidValue++) {
					boolean inDeleteList = false;
					for (Object selectedObject : selectedObjectList) {
						EngToolExport engToolExport = (EngToolExport) selectedObject;
						// check if the sub project at this SID is among the sub projects to be deleted.
						if (engToolExport.getEngToolProject().getName().equals(subProjectSIDMap.get(sidValue).getEngToolExport().getEngToolProject().getName())) {
							inDeleteList = true;
							break;
						}
						
					}
					
					if (!inDeleteList) {
						// motion sub-project - not included in deleted subprojects list
						if (subProjectSIDMap.get(sidValue).getEngToolExport().getFileSource().getToolType() != ToolType.PASMOTION) {
							// safety sub-project: stop checking further subprojects
							break;
						}
						else
						{
							String formattedMessage = ResourceStringFormatter.formatResource(Messages.DeleteSubProjects_Not_Allowed_Because_Motion_Top_In_List_MESSAGE, firstSelectedProject.getEngToolProject().getName());
						
							pilzMessageDialog = new  PilzMessageDialog(shell, Messages.Dialog_TITLE_Label, ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()), formattedMessage, MessageDialog.ERROR, MessageDialog.WARNING, 0);	
							int returnCode = pilzMessageDialog.open();
							// A return code of -1 aborts as well as OK, so only other codes let
							// the deletion go on.
							boolean abortDelete = returnCode == MessageDialog.OK || returnCode == -1;
							if (abortDelete) return;
							
						}
					} 	
				}
				
				// One selection gets a warning naming that sub project. More than one gets the
				// dialog built from the parent-to-sub-projects map, whether the map has one parent
				// or several.
				if(selectedObjectList.size()==1){
					String formattedMessage = ResourceStringFormatter.formatResource(Messages.DeleteSubProjectsDialog_Confirmation_LABEL, firstSelectedProject.getEngToolProject().getName());
					pilzMessageDialog = new  PilzMessageDialog(shell, Messages.Dialog_TITLE_Label, ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()), formattedMessage, MessageDialog.WARNING, MessageDialog.CONFIRM, 0);
				} else if(selectedObjectList.size() > 1 && projectEngToolExportMap.size() == 1){
					pilzMessageDialog = new MultipleSubProjectsConfirmationDialog(projectEngToolExportMap);
				} else{
					pilzMessageDialog = new MultipleSubProjectsConfirmationDialog(projectEngToolExportMap);
				}
					
				boolean deleteProject = pilzMessageDialog.open() == MessageDialog.OK;
				if (deleteProject)
				{
					// Remove Sub Projects from each Parent PNE Project.
					projectEngToolExportMap.forEach((pneProject, subProjectList) -> {
						boolean hasRunningProjects = false;
						File exePath;
						
						String errorMessageTitle = "";
						String errorMessage = "";
						
						for (EngToolExport eet : subProjectList) {
							exePath = LaunchUIUtils.INSTANCE.getAssociatedSubprojectProjectFile(part, eet);
							if (exePath != null) {
									if (LaunchUIUtils.INSTANCE.findConfiguratorWindow(exePath.toString()))
									{
										hasRunningProjects = true;
										errorMessageTitle = "error";
										
										if(eet.getFileSource().getToolType() == ToolType.PNO_ZMULTI) {
											errorMessage = Messages.PNOZ_Multi_OpenProjectsToBeDeleted;
										} else {
											errorMessage = Messages.PASmotion_Running_MESSAGE;
										}

										new PneMessageDialog(errorMessage, errorMessageTitle);
										LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(exePath.toString());
										
										// Stops at the first open window, so each skipped parent
										// shows one message.
										break;
									}
							}
						}
						
						
						
						if(!hasRunningProjects)
						{
							// Each file is removed with its own sub project's tool type.
							// The order matters: model entries, engineering tool projects, files
							// and output are removed first, then counts and SIDs are recomputed,
							// and the model is saved last so the saved state already has the new
							// SIDs.
							SubProjectUtils.deleteSubProjects(pneProject, subProjectList);
							ProjectUtils.deleteEngToolProject(pneProject, subProjectList.toArray(new EngToolExport[subProjectList.size()])); 
							
							for (EngToolExport deletedExport : subProjectList) {
								ProjectUtils.deleteSubProjectFile(pneProject, Collections.singletonList(deletedExport), deletedExport.getFileSource().getToolType());
							}
							
							DeletePASconnectOutputUtils.delete(pneProject,subProjectList);
							
							ApplicationUtils.calculateToolVariableCount();
							ProjectUtils.resetSidValues(pneProject);
							
							PNEModelUtils.INSTANCE.save(pneProject, ProjectUtils.getParentProjectFolderPath(pneProject));
							
							// With no sub projects left, the mapping editor for this parent is
							// hidden if found. Otherwise the mapping and problems views get
							// refresh events carrying the project.
							if (pneProject.getSubProjectList().isEmpty()) {							
								MPart mappingEditorPart = HandlerUtil.getMappingEditorPart(application, partService , modelService, pneProject);					
								if (mappingEditorPart != null) partService.hidePart(mappingEditorPart);
							}else {
								broker.send("VARIABLE_MAPPING/REFRESH",pneProject);
								broker.send("PROBLEMS_VIEW/UPDATE", pneProject);	
							}
						} 
						
					});
					
					// Sent once after all parents are processed, even when some were skipped.
					broker.send("MPART/REFRESH","com.dravera.common.projectmanager");
					
				}
				
			}
			
		} else {
			// Reached when the selection mixes classes: nothing is deleted and only an error is
			// logged.
			String validErrorMessage = "Delete Project Handler : Attempt to delete a Engineering Tool Project that is not contained in a PNE Project";
			this._logger.error(validErrorMessage);			
		}
	}
	
	/**
	 * Groups the selected EngToolExport objects by the parent project HandlerUtil returns for
	 * each, keeping selection order within each list. Keys rely on Project's equals and hashCode.
	 * Objects of other types are skipped, and a mixed-class selection yields an empty map.
	 */
	private Map<Project, List<EngToolExport>> getProjectToSubProjectMap(MPart part, List<Object> selectedObjectList){
		Map<Project, List<EngToolExport>> projectEngToolExportMap = new HashMap<>();
		
		if(this._equalTypeFunction.apply(selectedObjectList)) {
			selectedObjectList.stream().forEach(selectedObject -> {
				if(this._typeMatchFunction.apply(selectedObject, new Class[] {EngToolExport.class})) {
					EngToolExport engToolExport = (EngToolExport) selectedObject;

					Project pneProject = HandlerUtil.getPneProject(part, engToolExport);

					if(!projectEngToolExportMap.containsKey(pneProject)) {
						projectEngToolExportMap.put(pneProject, new ArrayList<>());
					}

					List<EngToolExport> engToolExportList = projectEngToolExportMap.get(pneProject);
					engToolExportList.add(engToolExport);
				}
			});
		}

		this._logger.info("[User Action] Delete Project : End");
		
		return projectEngToolExportMap;
	}
	
	/**
	 * Only the two known part ids can enable the command; any other part gives false.
	 */
	@CanExecute
	public boolean canExecute(MPart part) {

		boolean canExecute = false;

		if(part.getElementId().equals("com.dravera.pne.part.mappingdata")) {

			Object selectedObject = _selection.getSelection();

			if(selectedObject instanceof StructuredSelection) {
				StructuredSelection selection = (StructuredSelection)_selection.getSelection();
				// In the mapping view, every selected object must be a ProjectMapping.
				canExecute = canRemoveMapping(selection.toList(), ProjectMapping.class);
			}
		} else if(part.getElementId().equals("com.dravera.common.projectmanager")) {
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);	
			List<Object> selectedObjectList = projectExplorer.getSelectedObjects();
			// Projects or sub projects are allowed, but not both at once, because canRemove first
			// requires one shared class.
			canExecute = canRemove(selectedObjectList, IProject.class, EngToolExport.class);
		}

		
		return canExecute;

	}

	/**
	 * Narrows the type check once the selection's project is found: it then needs at least one sub
	 * project, at least one mapping and no max-devices marker. If no project is found, the type
	 * check alone decides.
	 */
	private boolean canRemoveMapping(List<Object> selectedObjectList, Class<?> ...selectedType) {
		
		boolean canRemove = canRemove(selectedObjectList, selectedType);
		
		if(canRemove) {
			Project pneProject = HandlerUtil.getPneProject(_selection);
			if(pneProject != null) {
				boolean hasMappings = pneProject != null && !pneProject.getSubProjectList().isEmpty() && !pneProject.getProjectMappingList().isEmpty();
				boolean hasTooManyDevices = MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(pneProject);
				
				canRemove = hasMappings && !hasTooManyDevices;
			}
		}
		
		
		return canRemove;		
	}

	/**
	 * An empty selection passes the equal-type test, but anyMatch on an empty stream gives false,
	 * so the command stays disabled without a selection.
	 */
	private boolean canRemove(List<Object> selectedObjectList, Class<?> ...selectedType) {
		boolean canRemove = false;

		// Test that the objects are of the correct type.
		if(this._equalTypeFunction.apply(selectedObjectList)) {
			canRemove = selectedObjectList.stream().anyMatch(selectedObject -> {
				return this._typeMatchFunction.apply(selectedObject, selectedType);
			});
		}

		return canRemove;
	}
	
	/**
	 * Returns null when the part's object is not a MappingDataPart.
	 */
	private MappingDataPart getMappingDataPart(MPart mappingDataPart) {
		MappingDataPart part = null;
		Object e4part = mappingDataPart.getObject();
		if(e4part instanceof MappingDataPart){
			part = ((MappingDataPart)e4part);
		}		
		
		return part;
	}
}
