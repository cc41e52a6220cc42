/*
 * Makes the selected tool export the master of its project by renumbering device SIDs so its sub
 * project sorts first, then saves and re-exports the project. In the project manager part, the
 * matching sub project's first device gets SID 0. Sub projects are then sorted by their first
 * device's SID, the SID pool is cleared, and every device receives a fresh unique SID in that
 * order. Enablement needs one selected export of the PNO_ZMULTI tool type, no max-devices marker,
 * and a matching sub project whose first device is not yet bus master.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.impl.EngToolExportImpl;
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
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class SetMasterHandler {

	private Logger _logger = LogManager.getLogger(SetMasterHandler.class);

	/** Execution of menu item "Set Pnoz Multi as Master" */

	@Execute
	public void execute(MPart part, MApplication application, EPartService partService) {

		_logger.info("[User Action] Set Pnoz Multi as Master : Start");

		// Only the project manager part id has a case; from any other part nothing happens and not
		// even the end log line is written.
		switch (part.getElementId()) {

		case "com.dravera.common.projectmanager":

			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();

			if (!projectExplorerSelection.isEmpty()) {

				Object firstSelectedObject = projectExplorerSelection.get(0); // Only the first selected element
				if (firstSelectedObject instanceof EngToolExportImpl) {
					EngToolExportImpl selectedEngtoolerImpl = (EngToolExportImpl) firstSelectedObject;
					Project pneProject = PNEModelUtils.INSTANCE.getPneProject(selectedEngtoolerImpl);

					if (pneProject == null) {
						return;
					}
					// The selected sub project gets SID 0 so it is sorted first
					for (SubProject subProject : pneProject.getSubProjectList()) {
						// Sub projects are matched to the selection by engineering project name,
						// so two sub projects with the same name would both receive SID 0.
						if (selectedEngtoolerImpl.getEngToolProject().getName()
								.equals(subProject.getEngToolExport().getEngToolProject().getName())) {
							// Only the first device of the list is changed, so each matched sub
							// project needs at least one device; get(0) throws on an empty list.
							PNEDeviceSetSIDModifier pneDeviceSetSIDModifier = new PNEDeviceSetSIDModifier(
									subProject.getPneDeviceList().get(0), 0);
							try {
								EMFResourceModifier.modify(pneDeviceSetSIDModifier, null);
							} catch (ExecutionException e) {
								e.printStackTrace();
							}
						}
					}

					// Sorts on each sub project's first device SID: with SIDs 3, 0 and 5, the new
					// master's sub project (now 0) leads, followed by those with 3 and 5. Sorting
					// an ordered stream is stable, so ties keep their list order.
					List<SubProject> subProjectsOrderedBySID = pneProject.getSubProjectList().stream().sorted((o1,
							o2) -> Integer.valueOf(((ProjectDevice) o1.getPneDeviceList().get(0)).getSid())
									.compareTo(Integer.valueOf(((ProjectDevice) o2.getPneDeviceList().get(0)).getSid())))
							.collect(Collectors.toList());
					ISIDAccessor sidAccessor = SIDAccessorFactory.INSTANCE.getAccessor(pneProject);
					// The pool is cleared first so that getUniqueSID hands out values afresh; the
					// loop order below decides which device gets which value.
					sidAccessor.clearSids();
					for (SubProject subProject : subProjectsOrderedBySID) {
						for (Device device : subProject.getEngToolExport().getEngToolProject().getDeviceList()) {
							// Each device of the export is mapped back to its project device
							// before its SID is changed.
							ProjectDevice pneDevice = PNEModelUtils.INSTANCE.getPNEDevice(pneProject, device);
							try {
								PNEDeviceSetSIDModifier pneDeviceSetSIDModifier = new PNEDeviceSetSIDModifier(
										pneDevice, sidAccessor.getUniqueSID());
								EMFResourceModifier.modify(pneDeviceSetSIDModifier, null);
							} catch (ExecutionException e1) {
								_logger.error("Failed to reset the SID position when setting a sub project as Master");
								_logger.error(e1.getMessage(), e1);
							}
						}
					}
					projectExplorer.refreshTree();
					PNEModelUtils.INSTANCE.save(pneProject, ProjectUtils.getParentProjectFolderPath(pneProject));

					ExportUtils exportUtils = new ExportUtils();
					try {
						// A safety-loop failure during export is logged and shown as an error
						// dialog; the new SIDs and the saved file stay changed.
						exportUtils.export(pneProject, new File(
								pneProject.getSyncFolder() + File.separator + "PNOZmulti Network Editor Output"));
					} catch (SafetyLoopException e) {
						LogManager.getLogger(AutoSyncModeHandler.class).info(e.getMessage(), e);
						new PneMessageDialog(Messages.Export_ERROR_SafetyLoop_General_Error, "error");
					}
				}
			}
			_logger.info("[User Action] Set Pnoz Multi as Master : END");
			break;
		}
	}

	@CanExecute
	public boolean canExecute(MPart part) {

		ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
		List<Object> projectExplorerSelection = projectExplorer.getSelectedObjects();
		if (projectExplorerSelection.size() == 1) {
			Object firstSelectedObject = projectExplorerSelection.get(0);
			if (firstSelectedObject instanceof EngToolExportImpl) {
				EngToolExportImpl selectedEngtoolerImpl = (EngToolExportImpl) firstSelectedObject;
				if (selectedEngtoolerImpl.getFileSource().getToolType() == ToolType.PNO_ZMULTI) {
					Project pneProject = PNEModelUtils.INSTANCE.getPneProject(selectedEngtoolerImpl);
					if (pneProject != null) {
						// A project carrying the max-devices marker cannot be reordered, so the
						// item stays disabled.
						if (MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(pneProject)) {
							return false;
						} else {
							for (SubProject subProject : pneProject.getSubProjectList()) {
								// Enabled only when a sub project with the same name exists and
								// its first device is not already bus master, so choosing the
								// current master is not offered.
								if (selectedEngtoolerImpl.getEngToolProject().getName()
										.equals(subProject.getEngToolExport().getEngToolProject().getName())
										&& subProject.getPneDeviceList().get(0).isIsBusMaster() == false) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
}
