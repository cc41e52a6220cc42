/*
 * Checks for and ends Windows processes by running the system tasklist and Taskkill commands. When
 * a command cannot be started, both public methods show an error box on the parent's shell, log
 * the error, then rethrow the IOException wrapped in a RuntimeException, so callers get either a
 * result or an unchecked failure.
 */
package com.dravera.pne.ui.common;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

public class WindowsCmdUtils {

	Logger _logger = LogManager.getLogger(WindowsCmdUtils.class);

	private final String TASKLIST_EXE = "tasklist.exe"; //$NON-NLS-1$

	/**
	 * Returns true if the running programs of Windows contains the application
	 * passed in
	 * 
	 * @param applicationNameDotExe
	 * @return
	 */
	public boolean isWindowsApplicationOpen(final String applicationNameDotExe,
			final Composite parent) {

		String line;
		Process p = null;
		BufferedReader input = null;
		boolean hhAppOpen= false;
		try {
		p = Runtime.getRuntime().exec(TASKLIST_EXE);

		input = new BufferedReader(new InputStreamReader(p.getInputStream()));

		// Matching is a substring test on each output line, so a name like hh.exe also matches any
		// longer image name that contains it; reading continues to the end of the output even
		// after a match.
		while ((line = input.readLine()) != null) {
			if (line.contains(applicationNameDotExe)) {
				hhAppOpen = true;
			}
		}
		} catch (IOException e) {
			// The box is shown before logging and rethrowing, so the user sees it even though the
			// caller then receives an exception.
			applicationNotFoundErrorMessageBox(applicationNameDotExe, parent);
			_logger.error("Error accessing " + applicationNameDotExe + " or related file: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			throw new RuntimeException(e);
		}
		return hhAppOpen;

	}

	/**
	 * On Windows, kill the application being passed in
	 * 
	 * @param applicationNameDotExe
	 * @return
	 */
	public boolean killWindowsApplication(final String applicationNameDotExe, final Composite parent) {

		boolean appOpen = true;

		try {
			// Returns false as soon as the command starts; it neither waits for Taskkill nor
			// checks its exit code.
			Runtime.getRuntime().exec(new String[] { "Taskkill", "/IM", applicationNameDotExe, "/F" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			appOpen = false;
		} catch (IOException e) {
			applicationNotFoundErrorMessageBox(applicationNameDotExe, parent);
			_logger.error("Error accessing " + applicationNameDotExe + " or related file.  Cannot Kill application. " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			throw new RuntimeException(e);
		}
		return appOpen;

	}

	private void applicationNotFoundErrorMessageBox(
			final String applicationNameDotExe, final Composite parent) {
		
		MessageBox messageBox = new MessageBox(parent.getShell(),
				SWT.ICON_ERROR | SWT.OK);
		
		// Only hh.exe gets a formatted message naming the executable plus the help link text;
		// every other name gets the generic text.
		boolean isHHexe = applicationNameDotExe.equals("hh.exe"); //$NON-NLS-1$
		if (isHHexe) {
			messageBox.setMessage(ResourceStringFormatter
					.formatResource(Messages.Help_Handler_MessageBox_Text_HHexe, new Object[] {
							applicationNameDotExe, Messages.Help_Handler_Link_Message }));
		} else {
			messageBox.setMessage(Messages.Help_Handler_MessageBox_Text_generic);
		}
		messageBox.setText(Messages.Help_Handler_MessageBox_ApplicationNotFound_Title);
		messageBox.open();
	}
}
