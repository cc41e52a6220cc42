/*
 * Switches the application's display language by editing the Eclipse config.ini and then
 * restarting. Each language menu item's element id serves as the locale. canExecute enables an
 * item only when the running locale does not already start with that id. execute asks for
 * confirmation, reads config.ini, rewrites its osgi.nl and org.eclipse.update.reconcile lines,
 * writes the file back, hides the dynamic mapping editor parts and restarts the workbench. Reading
 * and writing both use the path built from getConfigurationLocation.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.pne.ui.dialogs.RestartToolDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuItem;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.widgets.Display;

public class DynamicLanguageMenuHandler {

	@Inject ESelectionService _selection;

	@Inject EPartService partService;

	IWorkbench _workbench;

	private static Logger logger = LogManager.getLogger(DynamicLanguageMenuHandler.class);

	@Execute
	public void execute(MApplication application, @Optional MMenuItem menuItem, IWorkbench workbench) {

		// Display.getCurrent() only returns a display on the UI thread, which is where menu
		// handlers run.
		RestartToolDialog restartToolDialog = new RestartToolDialog(Display.getCurrent().getActiveShell());

		// Only return code 0 goes ahead. Any other code leaves config.ini and the running
		// workbench untouched.
		if (restartToolDialog.open() == 0) {

			String oldConfigFileStr = readLanguageConfig();
			// A null result means reading failed with an IOException. Nothing is written and no
			// restart happens.
			if (oldConfigFileStr == null)
				return;
			// The element id of the chosen item becomes the literal osgi.nl value, for example an
			// id of "de" writes "osgi.nl=de".
			String newLocaleString = menuItem.getElementId();
			String updatedConfigFile = changeConfigFile(oldConfigFileStr, newLocaleString);

			writeUpdatedConfigFile(updatedConfigFile);
			logger.info("Changing Language to: " + newLocaleString);

			Collection<MPart> parts = partService.getParts();

			// The force flag removes each matching part from the model instead of only hiding it.
			for (MPart part : parts)
				if (part.getElementId().equals("com.dravera.pne.part.mappingeditor.dynamic"))
					partService.hidePart(part, true);

			// The restart must come after the write, because osgi.nl is read from config.ini when
			// the platform starts.
			workbench.restart();
		}
	}

	@CanExecute
	public boolean canExecute(MMenuItem menuItem) {

		boolean result = false;
		// Example: with Platform.getNL() returning "de_DE", an item with id "de" is disabled,
		// while an item with id "en" is enabled.
		if (!Platform.getNL().startsWith(menuItem.getElementId())) {
			result = true;
		}
		return result;
	}

	/**
	 * This method is used for reading the config.ini file that is present in
	 * the installation location and adding it to the stringbuilder
	 *
	 * @return String (i.e. the string format of file)
	 *
	 */

	private String readLanguageConfig() {

		StringBuilder configFileStringBuilder = new StringBuilder();

		try {
			File configFile = new File(getConfigurationLocation() + File.separatorChar + "config.ini");
			// A missing or unreadable file is skipped without an error, so an empty string is
			// returned rather than null and execute carries on.
			if (configFile.exists() && configFile.canRead()) {
				InputStream inputStream = new FileInputStream(configFile);
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String inputLine;
				while ((inputLine = reader.readLine()) != null) {
					// Every line is re-terminated with "\n" whatever its original separator was,
					// so CRLF line endings come back as LF.
					configFileStringBuilder.append(inputLine);
					configFileStringBuilder.append("\n");
				}
				reader.close();
			}
		} catch (IOException ioException) {
			Log.getInstance().log(ioException);
			ioException.printStackTrace();
			return null;
		}

		return configFileStringBuilder.toString();
	}

	/**
	 * @param oldConfigFileString
	 * @param newLocaleString
	 * @return the updated config file string with updated language
	 */
	private String changeConfigFile(String oldConfigFileString, String newLocaleString) {

		// The list is copied into an ArrayList because the list from Arrays.asList has a fixed
		// size, and the add calls below would throw UnsupportedOperationException.
		List<String> configFileStringArrayList = new ArrayList<String>(
				Arrays.asList(oldConfigFileString.split("\n")));

		boolean hasOsgiNlString = false;
		boolean hasReconcile = false;

		for (int i = 0; i < configFileStringArrayList.size(); i++) {

			// This uses contains rather than startsWith, so every line holding the key anywhere is
			// overwritten, including commented-out copies.
			if (configFileStringArrayList.get(i).contains("osgi.nl=")) {

				configFileStringArrayList.set(i, "osgi.nl=" + newLocaleString);
				hasOsgiNlString = true;
			}

			if (configFileStringArrayList.get(i).contains("org.eclipse.update.reconcile=")) {

				configFileStringArrayList.set(i, "org.eclipse.update.reconcile=true");
				logger.info("Contains the string will update it to true");

				hasReconcile = true;
			}

		}

		if (!hasOsgiNlString) {
			configFileStringArrayList.add("osgi.nl=" + newLocaleString);
		}

		if (!hasReconcile) {
			logger.info("Does not contain the reconcile string so will add it");
			configFileStringArrayList.add("org.eclipse.update.reconcile=true");
		}

		StringBuilder updatedConfigFileStringBuilder = new StringBuilder();

		for (String entry : configFileStringArrayList) {
			updatedConfigFileStringBuilder.append(entry);
			updatedConfigFileStringBuilder.append("\n");
		}

		return updatedConfigFileStringBuilder.toString();
	}

	public void writeUpdatedConfigFile(String updatedConfigFileToWrite) {
		String configLocation = getConfigurationLocation() + File.separatorChar + "config.ini";
		File configFile = new File(configLocation);

		// Nothing is written if the file is absent or read-only, and the caller is not told.
		// FileWriter with false truncates and replaces the whole file.
		if (configFile.exists() && configFile.canWrite()) {
			try {
				FileWriter writer = new FileWriter(configFile, false);

				writer.write(updatedConfigFileToWrite);
				writer.close();
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		}
	}

	/**
	 * this method will read the configuration location from the eclipse
	 * platform.
	 *
	 * @return the configuration location as a string
	 */
	public String getConfigurationLocation() {

		// The file part of the configuration area URL is used as a plain filesystem directory
		// path.
		return Platform.getConfigurationLocation().getURL().getFile();
	}

}
