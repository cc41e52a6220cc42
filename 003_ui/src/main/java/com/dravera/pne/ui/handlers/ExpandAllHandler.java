package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.parts.ProjectExplorer;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;

/**
 * @description: Handler is responsible to expand all tree items of the project explorer
 *
 */

public class ExpandAllHandler {

	/**
	 * Nothing happens when the part holds no project explorer.
	 */
	@Execute
	public void execute(MPart part) {

		ProjectExplorer projectExplor = HandlerUtil.getProjectExplorer(part);
		if (projectExplor != null) {
			projectExplor.expandAll();
		}
	}
}
