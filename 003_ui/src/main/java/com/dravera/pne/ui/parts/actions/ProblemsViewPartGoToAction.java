/*
 * Go To action for the problems tree. For the selected problem marker it either opens the related
 * mapping in the mapping data view, or opens the project's sync folder with the desktop's default
 * handler. isEnabled reads the marker's ErrorType attribute to hide the action for markers that
 * have no target, and run chooses a target from the same attribute. Both targets find the project
 * by name in the shared ProjectList and use its root model object.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.problemsview.ProblemsViewEventObject;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.ProblemsViewPart;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

public class ProblemsViewPartGoToAction extends Action {
	private final TreeViewer viewer;
	ProblemsViewPart part;
	public static final String ADDRESS_SPLIT_PATTERN = "\\.";
	private Logger _logger = LogManager.getLogger(ProblemsViewPartGoToAction.class);
	@Inject 
	ESelectionService selection;
	
	/** This class is for the Go To right-click option on each problem node in
	 * the problemsviewtable, allows the user to right click, select go to,
	 * and it goes to that error and highlights it
	 */
	public ProblemsViewPartGoToAction(TreeViewer viewer, ProblemsViewPart part) {
		super(Messages.ProblemsView_GoToAction);
		this.part = part;
		this.viewer = viewer;
	}

	@Override
	public boolean isEnabled() {
		// The marker comes from the part's selection, while the non-empty check below looks at the
		// tree widget itself; both must hold for the action to be enabled.
		StructuredSelection selection = (StructuredSelection) part.getSelection();
		if (selection.getFirstElement() instanceof IMarker) {
			if (viewer.getTree().getSelection().length != 0) {
				IMarker marker = (IMarker) selection.getFirstElement(); 
				try {
					// Markers for a missing folder and the listed info or limit types return
					// false; every other ErrorType value returns true.
					Object error = marker.getAttribute("ErrorType");
					// these errors have no target to go to
					if (MarkerUtils.isExFolderDoesntExistsError(marker) ||
					(error.equals("AutoSyncInfo") ||
					(error.equals("AutoSyncMappingInfo")) ||
					(error.equals("AutoSyncTime")) ||
					(error.equals("MaxDevicesExceeded")) ||
					(error.equals("MixOfPasMotionAndMultiSafetynetModuleVersion_1_0")))) {
						return false;
					}
						else {
						return true;
					}
				} catch (CoreException e) {
					// A marker whose attribute can't be read is treated as disabled.
					_logger.error("Error isEnabled() Goto", e);
					return false;
				}
					
			}
		}
		return false;
	}
	
	@Override
	public void run() {
		StructuredSelection selection = (StructuredSelection) part.getSelection();
		if (selection.getFirstElement() instanceof IMarker) {	
			IMarker marker = (IMarker) selection.getFirstElement(); 
			try {
				// Only MappingError and ChangeInExFolder markers lead anywhere; for any other
				// type, run does nothing.
				if (marker.getAttribute("ErrorType").equals("MappingError")) {
					openMapping(marker);
				}
				else if (marker.getAttribute("ErrorType").equals("ChangeInExFolder")) {
					openExchangeFolder(marker);
				}
			} catch (CoreException e) {
				_logger.error(e.getMessage());
			}
			
		}
	}
		
	private void openMapping(IMarker marker) {
		try {
			Project pne = null;
			String unSplitVarMapping = (String) marker.getAttribute("VariableMapping");
			// The VariableMapping attribute holds addresses joined by '-', and only the part
			// before the first '-' is used; for example, "A-B" looks up "A".
			String splitVMap[] = unSplitVarMapping.split("-");
			String inputMappingAddress = splitVMap[0];
			// The first project whose name matches wins; if none matches, pne stays null and
			// nothing is opened.
			for (IProject project : ProjectList.getInstance().getAllProjects()) {
				if (project.getName().equals(MarkerUtils.INSTANCE.getProjectName(marker))) {
				pne = (Project) project.getRootModelObject();
				break;		
					}			
		}
		if (pne == null) {
			return;
		}
		// The lookup is by input address only, inside the project that was matched.
		List<ProjectMapping> mappingList = MappingLinkResolver.INSTANCE.getMapping(pne, inputMappingAddress);
		// The first mapping is taken; an empty result gives a null mapping, which the null check
		// below skips.
		ProjectMapping mapping = mappingList.isEmpty() ? null : mappingList.get(0);
		if (mapping != null) {
			final ProblemsViewEventObject probsViewEventObj = new ProblemsViewEventObject(mapping, pne);
			part.findProblemInMappingDataView(probsViewEventObj);
		}	
		}catch(CoreException e) {
			_logger.error("Error splitting IMarker VariableMapping address into input and output variable addresses", e);
		}
	}
	
	private void openExchangeFolder(IMarker marker) {
		try {
			Project pne = null;
			for (IProject project : ProjectList.getInstance().getAllProjects()) {
				// This matches on the marker's PNE attribute rather than on MarkerUtils. The loop
				// has no break, so when names are duplicated the last matching project is kept.
				if (project.getName().equals(marker.getAttribute("PNE"))) { 
				pne = (Project) project.getRootModelObject();
					}
			}
			if (pne == null) {
				return;
			}
			File folder = new File(pne.getSyncFolder());
			// If the sync folder no longer exists, the method does nothing instead of asking the
			// desktop to open it.
			if (folder.exists()) {
				Desktop.getDesktop().open(new File(pne.getSyncFolder()));
			}
		} catch (IOException e) {
			_logger.error(e.getMessage());
		}
		catch (CoreException e) {
			_logger.error(e.getMessage());
		}
	}
}
