/*
 * Reorders the sub projects of a project in the explorer tree by drag and drop, and rewrites their
 * device SIDs to match the new order. While the pointer moves, the viewer calls validateDrop,
 * which stores the target sub project and its project in fields. performDrop later reads those
 * fields together with the selection that a drag source put into LocalSelectionTransfer. applyDrop
 * swaps the dragged and target sub projects in SID order, clears the project's SIDs, hands out
 * fresh ones device by device and saves the model. After each drop the network editor model is
 * exported into the project's sync folder.
 */
package com.dravera.pne.ui.parts.dnd;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.accessor.ISIDAccessor;
import com.dravera.pne.logic.accessor.SIDAccessorFactory;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.PNEDeviceSetSIDModifier;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.handlers.AutoSyncModeHandler;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

public class ProjectDropTargetListener extends ViewerDropAdapter {

    private final Logger _logger = LogManager.getLogger(ProjectDropTargetListener.class);
    /**
     * Target of the last validated drop. Only validateDrop sets it, and only when the target is an
     * EngToolExport, so performDrop depends on an earlier validateDrop call.
     */
    private EngToolExport _dropSubProject;
    private ProjectExplorer projectExplorer;
    /**
     * Project that owns _dropSubProject, looked up in validateDrop. It is used for the tree
     * lookups, the SID rewrite, the tree update and the export.
     */
    private Project _project;
    private TreeViewer _treeViewer;

    @Inject
    IWorkbench _workbench;

	public ProjectDropTargetListener(TreeViewer treeViewer, ProjectExplorer projectExplorer) {
		super(treeViewer);
		this._treeViewer = treeViewer;
		this.projectExplorer = projectExplorer;
	}

	public boolean performDrop(Object data) {
        boolean dropped = false;

        // Reads the shared transfer instead of the data argument; the cast throws if another kind
        // of ISelection was placed there.
        StructuredSelection selection = (StructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();

        // An absent or empty transfer leaves dropped false and changes nothing.
        if (selection != null && !selection.isEmpty()) {
            // only the first selected sub project is dropped
            EngToolExport draggedSubProject = (EngToolExport) selection.getFirstElement();

            // reassign the SIDs according to the new order
            applyDrop(draggedSubProject);

            // update the project tree inside the project explorer
            projectExplorer.updateTree(_project);

            // export the new network editor model
            try {
                ExportUtils exportUtils = new ExportUtils();
                // The export target is a fixed subfolder below the project's sync folder, joined
                // with the platform separator.
                exportUtils.export(_project, new File(_project.getSyncFolder() + File.separator + "PNOZmulti Network Editor Output"));
            }
            catch (SafetyLoopException sle) {

                // A failed export is logged at info level under the AutoSyncModeHandler logger;
                // then an error dialog is created and the workbench is closed.
                Logger logger = LogManager.getLogger(AutoSyncModeHandler.class);
                logger.info(sle.getMessage(), sle);

                new PneMessageDialog(Messages.Export_ERROR_SafetyLoop_General_Error, "error");
                _workbench.close();
            }

            // dropped becomes true even when the export failed or applyDrop returned early because
            // the two indexes matched.
            dropped = true;
        }

        return dropped;
    }

    /**
     * Updates the SID to reflect the changed position in the tree AFTER the drop has been performed.
     * 
     * @param draggedSubProject
     */
    private void applyDrop(EngToolExport draggedSubProject) {

        // Both indexes default to 0, so a name not found in the tree is treated as the first sub
        // project.
        int dragIndex = 0;
        int dropIndex = 0;

        // get the sub projects of the project of the currently performed drop
        EList<SubProject> subProjects = _project.getSubProjectList();

        // sort the sub project list by the SID property
        List<SubProject> subProjectsOrderedBySID = subProjects.stream().sorted(new Comparator<SubProject>() {
            // Orders sub projects by the SID of their first PNE device; a sub project with an
            // empty device list makes get(0) throw.
            @Override
            public int compare(SubProject o1, SubProject o2) {
                return Integer.valueOf(o1.getPneDeviceList().get(0).getSid()).compareTo(Integer.valueOf(o2.getPneDeviceList().get(0).getSid()));
            }
        }).collect(Collectors.toList());

        // Finds the project's top-level tree item by comparing the project name with the item
        // text; if nothing matches, the first item is used.
        int projectIndex = 0;
        for (int i = 0; i < _treeViewer.getTree().getItemCount(); i++) {
            if (_project.getName().equals(_treeViewer.getTree().getItem(i).getText())) {
                projectIndex = i;
                break;
            }
        }

        // find out the indexes of the drag and drop respectively dragged and dropped sub project in the tree
        for (int i = 0; i < _treeViewer.getTree().getItem(projectIndex).getItemCount(); i++) {
            // The loop has no break, so if names repeat, the last matching child wins. The child
            // positions in the tree are taken to line up with the order of
            // subProjectsOrderedBySID.
            if (draggedSubProject.getEngToolProject().getName().equals(_treeViewer.getTree().getItem(projectIndex).getItem(i).getText())) {
                dragIndex = i;
            }

            if (_dropSubProject.getEngToolProject().getName().equals(_treeViewer.getTree().getItem(projectIndex).getItem(i).getText())) {
                dropIndex = i;
            }
        }

        // Dropping a sub project onto itself leaves the SIDs and the saved model untouched.
        if (dragIndex == dropIndex)
            return;

        // change the order of the not yet updated sub projects lists
        Collections.swap(subProjectsOrderedBySID, dragIndex, dropIndex);

        // update the SIDs in the proper order
        ISIDAccessor sidAccessor = SIDAccessorFactory.INSTANCE.getAccessor(_project);

        // clear all local sids
        sidAccessor.clearSids();

        // The swap exchanges only the two positions. For example, with SID order A, B, C and A
        // dropped on C, the order becomes C, B, A: C's devices get the first new SIDs and B stays
        // in the middle.
        for (SubProject subProject : subProjectsOrderedBySID) {

            // After clearSids, getUniqueSID is called once per device in this nested order, so the
            // new SIDs follow sub project order first and device order second.
            for (Device device : subProject.getEngToolExport().getEngToolProject().getDeviceList()) {

                // restore the PNE device in the PNE model
                ProjectDevice pneDevice = PNEModelUtils.INSTANCE.getPNEDevice(_project, device);

                // Each SID change goes through EMFResourceModifier. If one device fails, the error
                // is logged and the loop goes on, so the remaining devices still get SIDs.
                try {
                    // now apply the SID
                    PNEDeviceSetSIDModifier pneDeviceSetSIDModifier = new PNEDeviceSetSIDModifier(pneDevice, sidAccessor.getUniqueSID());
                    EMFResourceModifier.modify(pneDeviceSetSIDModifier, null);
                }
                catch (ExecutionException executionException) {
                    _logger.error("Project Utils PasConnect- failed to reset the SID position on delete of a sub project");
                    _logger.error(executionException.getMessage(), executionException);
                }
            }
        }
        
        // The refresh and the save run only after every device has been visited; the model is
        // saved to the parent project folder.
        _treeViewer.refresh();
        PNEModelUtils.INSTANCE.save(_project, ProjectUtils.getParentProjectFolderPath(_project));
    }

	/**
	 * Besides answering whether the drop is allowed, this stores the target and its project in the
	 * fields that performDrop and applyDrop read.
	 */
	public boolean validateDrop(Object target, int operation, TransferData transferType) {

        boolean dropAllowed = false;

        StructuredSelection selection = (StructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
        if (selection != null && !selection.isEmpty()) {
            // A null target, or one that is not an EngToolExport, refuses the drop and keeps the
            // fields from the previous validation.
            if (target != null && target instanceof EngToolExport) {

                _dropSubProject = (EngToolExport) target;

                _project = PNEModelUtils.INSTANCE.getPneProject(_dropSubProject);

                if (isDropAllowed(selection, _project)) {
                    dropAllowed = true;
                }
            }
        }

        return dropAllowed;
    }

	/**
	 * Checks each dragged element in turn. The first element that passes the tool type rules and
	 * belongs to a project with the drop project's name allows the whole drop.
	 */
	private boolean isDropAllowed(StructuredSelection selection, Project dropPne) {

        Iterator<?> iterator = selection.iterator();
        ToolType toolType;
        EngToolExport draggedElement;

        // A project carrying the max-devices-exceeded marker accepts no drop at all.
        if (MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(dropPne)) {
            return false;
        }

        try {
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Every selected element is cast to EngToolExport. A null tool type or project
                // here raises NullPointerException, which the catch turns into a refusal.
                draggedElement = (EngToolExport) next;
                toolType = ProjectUtils.getLinkedProjectType(draggedElement);
                // a PAS Motion sub project must not be dropped onto the first sub project
                if (toolType == ToolType.PASMOTION) {
                    // Uses the same lookup as applyDrop: first the project item by name, then the
                    // target's child index. Index 0 refuses the PAS Motion element.
                    int projectIndex = 0;
                    int dropIndex = 0;

                    for (int i = 0; i < _treeViewer.getTree().getItemCount(); i++) {
                        if (_project.getName().equals(_treeViewer.getTree().getItem(i).getText())) {
                            projectIndex = i;
                            break;
                        }
                    }
                    // find out the index of the drop sub project in the tree
                    for (int i = 0; i < _treeViewer.getTree().getItem(projectIndex).getItemCount(); i++) {

                        if (_dropSubProject.getEngToolProject().getName().equals(_treeViewer.getTree().getItem(projectIndex).getItem(i).getText())) {
                            dropIndex = i;
                        }
                    }
                    if (dropIndex == 0) {
                        return false;
                    }
                }
                // the first PNOZmulti sub project must not be dropped onto a PAS Motion sub project
                if (toolType.getName().equals(ToolType.PNO_ZMULTI.getName())) {
                    int dragIndex = 0;
                    int projectIndex = 0;
                    for (int i = 0; i < _treeViewer.getTree().getItemCount(); i++) {
                        if (_project.getName().equals(_treeViewer.getTree().getItem(i).getText())) {
                            projectIndex = i;
                            break;
                        }
                    }
                    // find out the index of the dragged sub project in the tree
                    for (int i = 0; i < _treeViewer.getTree().getItem(projectIndex).getItemCount(); i++) {
                        // The drag index comes from the first selected element, not from the
                        // element being checked, so every element in a multiple selection uses the
                        // first one's position.
                        if (((EngToolExport) selection.getFirstElement()).getEngToolProject().getName().equals(_treeViewer.getTree().getItem(projectIndex).getItem(i).getText())) {
                            dragIndex = i;
                        }
                    }

                    if (dragIndex == 0) {
                        // Only a dragged sub project at index 0 that is dropped onto a PAS Motion
                        // target is refused; other targets go on to the project check.
                        if (_dropSubProject.getFileSource().getToolType().equals(ToolType.PASMOTION)) {
                            return false;
                        }
                    }
                }
                // Elements of any other tool type are skipped and can never allow the drop.
                if (toolType.getName().equals(ToolType.PNO_ZMULTI.getName()) || toolType.getName().equals(ToolType.PASMOTION.getName())) {

                    Project dragPne = PNEModelUtils.INSTANCE.getPneProject(draggedElement);

                    if (dragPne != null && dropPne != null) {
                        // Projects are matched by name. For example, dragging from project P1 onto
                        // a sub project of P2 fails this test, and if no other element passes,
                        // false is returned.
                        if (dragPne.getName().equals(dropPne.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        catch (NullPointerException e) {
            // A NullPointerException anywhere in the checks, such as a sub project without a tool
            // type or project, refuses the drop.
            return false;
        }
        // Reached when no element passed the checks, including when the selection yields no
        // elements.
        return false;
    }
}
