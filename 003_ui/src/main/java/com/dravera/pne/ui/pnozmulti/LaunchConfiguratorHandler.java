/*
 * Launches the external configurator for the single EngToolExport selected in the project
 * explorer, and can look up a configurator's install path in the Windows registry. canExecute
 * stores the selected element in _subProject and execute reads it, so canExecute or the
 * one-argument constructor must run first, or execute fails with a NullPointerException on the
 * null field. For ToolType.PNO_ZMULTI an already open configurator window is brought forward
 * instead of starting a second one, while PASMOTION always launches. getInstallPath does not
 * depend on the selection.
 */
package com.dravera.pne.ui.pnozmulti;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.pnozmulti.WinRegistry;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.MessageDialog;

public class LaunchConfiguratorHandler {

	private static final String SOFTWARE_WOW6432Node = "SOFTWARE\\WOW6432Node\\Pilz";
	private static final String SOFTWARE_PILZ = "SOFTWARE\\Pilz";
	private static final String PNOZMULTI_CONFIG = "PNOZmulti Configurator";
	private static final String PASMOTION_CONFIG = "PASmotion";
	private static final String PATH = "Path";

	@Inject
	ESelectionService _selection;
	private Logger _logger = LogManager.getLogger(LaunchConfiguratorHandler.class);

	private EngToolExport _subProject;

	public LaunchConfiguratorHandler() {
	}

	public LaunchConfiguratorHandler(EngToolExport engToolExport) {
		_subProject = engToolExport;
	}

	/**
	 * Lists the subkeys under SOFTWARE_WOW6432Node first, and falls back to SOFTWARE_PILZ only
	 * when that read returns null. It returns the Path value of the first subkey whose name starts
	 * with the prefix for the tool type (PNOZMULTI_CONFIG or PASMOTION_CONFIG). It returns null
	 * when no subkey matches or neither key can be listed, and reflection failures from
	 * WinRegistry are rethrown unchecked.
	 */
	public String getInstallPath(ToolType toolType) {
		String path = null;
		String key;
		boolean isVM = false;

		try {
			// -2147483646 is HKEY_LOCAL_MACHINE
			List<String> ls = WinRegistry.readStringSubKeys(-2147483646, SOFTWARE_WOW6432Node);
			if (ls == null) {
				ls = WinRegistry.readStringSubKeys(-2147483646, SOFTWARE_PILZ);
				isVM = true;
			}
			if (ls != null) {
				Iterator<String> iterator = ls.iterator();
				while (iterator.hasNext()) {
					key = iterator.next();
					if ((toolType == ToolType.PNO_ZMULTI && key.startsWith(PNOZMULTI_CONFIG))
							|| (toolType == ToolType.PASMOTION && key.startsWith(PASMOTION_CONFIG))) {
						// isVM records which branch produced the subkey list, so the value is read
						// from that same branch.
						if (isVM) {
							path = WinRegistry.readString(-2147483646, SOFTWARE_PILZ + File.separator + key, PATH);
						} else {
							path = WinRegistry.readString(-2147483646,
									SOFTWARE_WOW6432Node + File.separator + key, PATH);
						}
						return path;

					}
				}

			}
		} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	@Execute
	public void execute(MPart part, MApplication application, EPartService partService) {
		_logger.info("[User Action] Launch Configurator : Start"); //$NON-NLS-1$
		boolean isMulti = true;
		ToolType toolType = _subProject.getFileSource().getToolType();
		// Other tool types return silently, without logging the end of the action.
		if (toolType != ToolType.PNO_ZMULTI && toolType != ToolType.PASMOTION) {
			return;
		}
		if (toolType == ToolType.PASMOTION) {
			isMulti = false;
		}
		File subProject = LaunchUIUtils.INSTANCE.getAssociatedSubprojectProjectFile(part, _subProject);
		if (subProject == null) {
			@SuppressWarnings("unused")
			PneMessageDialog dlg = new PneMessageDialog(Messages.Configurator_launch_CannotFindProject,
					MessageDialog.WARNING);
			return;
		}
		// A new configurator is launched only when findAndShowConfiguratorWindow reports that no
		// window for this file could be shown.
		if (isMulti) {
			if (!LaunchUIUtils.INSTANCE.findAndShowConfiguratorWindow(subProject.toString())) {
				LaunchUIUtils.INSTANCE.launchConfigurator(part, subProject);
			}
		} else {
			LaunchUIUtils.INSTANCE.launchConfigurator(part, subProject);
		}
		_logger.info("[User Action] Launch Configurator : End"); //$NON-NLS-1$
	}

	/**
	 * Checks if exactly one element is selected in the project explorer and the
	 * selected element is an EngToolExport of a PNOZmulti or PASmotion project.
	 *
	 * @param part
	 *
	 * @return true if only one element is selected and the selected element is an
	 *         EngToolExport of a PNOZmulti or PASmotion project.
	 */
	@CanExecute
	public boolean canExecute(MPart part) {
		// This flag is never changed: a match returns true directly, and every other path returns
		// false.
		boolean canExecute = false;
		// Only the project manager part can enable the handler. The selected EngToolExport is
		// stored in _subProject even when its tool type then rejects it.
		if (part.getElementId().equals("com.dravera.common.projectmanager")) { //$NON-NLS-1$
			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
			if (projectExplorer.getSelectedObjects().size() == 1) {
				Object selected = projectExplorer.getSelectedObjects().get(0);
				if (selected instanceof EngToolExport) {
					_subProject = (EngToolExport) selected;
					ToolType toolType = _subProject.getFileSource().getToolType();
					if (toolType == ToolType.PNO_ZMULTI || toolType == ToolType.PASMOTION) {
						return true;
					}
				}
			}
		}
		return canExecute;
	}

}
