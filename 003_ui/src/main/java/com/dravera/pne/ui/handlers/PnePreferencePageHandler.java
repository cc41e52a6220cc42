package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.preferences.PnePreferenceDialog;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;

/**
 * This class implements the command to open the preference page
 * {@link PnePreferenceDialog}.
 */
public class PnePreferencePageHandler
{
	@Inject
	IEclipseContext iEclipseContext;
	/** Current part service */
	EPartService _partService;

  
	
	/**
	 * Constructor
	 */
	public PnePreferencePageHandler()
	{
		super();
	}

	/**
	 * This is the method called for this command.
	 */

	@Execute
	public void execute(MPart part, EPartService partService)
	{
		_partService = partService;
		PnePreferenceDialog pnePrefDialog = new PnePreferenceDialog();
		// The default image is set before the dialog opens, so the dialog and any other window
		// opened later without its own image will use this logo.
		Image PAS_CONNECT_LOGO = ImageManager.INSTANCE.getImage("icons/PASconnect_80x80.png", getClass());
		Window.setDefaultImage(PAS_CONNECT_LOGO);
		pnePrefDialog.open();

	}

}
