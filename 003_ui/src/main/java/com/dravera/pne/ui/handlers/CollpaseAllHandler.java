/*
 * Collapses every node in the project explorer tree of the given part, and does nothing when the
 * part has no explorer.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.parts.ProjectExplorer;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;

public class CollpaseAllHandler {

	@Execute
	public void execute(MPart part) {
		ProjectExplorer projectExplor = HandlerUtil.getProjectExplorer(part);
		if (projectExplor != null) {
			projectExplor.collapseAll();
		}
	}
}
