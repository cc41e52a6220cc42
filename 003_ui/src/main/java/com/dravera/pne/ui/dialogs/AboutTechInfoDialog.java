/*
 * Builds a read-only "about" dialog with two tabs: one lists the license text files found in a
 * folder under the installation and shows the chosen file's text, and the other shows the text of
 * a log file under the installation. The license tab first asks getLicenseFiles for the combo
 * entries; that call also stores the folder URL in a field that the combo's modify listener later
 * joins with the chosen name to read the file through getLicenceFileContents. Missing files or
 * folders produce message strings instead of content. OK and Cancel both just close the dialog.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * This dialog is used to display the details of third party software used in PNE.
 * 
 */
public class AboutTechInfoDialog extends Dialog {

	/* Path for license files of third party software */
	private final String REOURCES_LICENSE_FILE_PATH =  "resources/License_files/";
	/* Internal logger */
	private final Logger _logger = Logger.getLogger(AboutTechInfoDialog.class);
	/**
	 * Base URL of the license folder, set by getLicenseFiles and read by the combo listener, so
	 * getLicenseFiles must run before any selection is handled.
	 */
	private URL urlResourcesLicenceFiles;

	/**
	 * @param parentShell
	 */
	public AboutTechInfoDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * createDialogArea Creates the Dialog area with a Tab Folder holding the license and service pack tabs
	 * 
	 * @param parent
	 * @return Control
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// The base class supplies the composite; the window title, icon and layout set below apply
		// to it and its shell.
		Composite container = (Composite) super.createDialogArea(parent);

		container.getShell().setText(Messages.AboutPNEProjectDialog_TECH_INFO);
		container.getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", getClass()));
		container.setLayout(new GridLayout());

		TabFolder tabFolder = new TabFolder(container, SWT.BORDER);
		GridLayout gridLayout = new GridLayout();
		tabFolder.setLayout(gridLayout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData);
		// The hints are applied after setLayoutData, which still works because the same GridData
		// object is shared and is only read at layout time.
		gridData.widthHint = 500;
		gridData.heightHint = 400;

		// The license tab is created first, so it is the first tab in the folder.
		createLicenseTab(tabFolder);
		createServicePackTab(tabFolder);

		return container;
	}

	/**
	 * Creates the tab for listing the different third-party licenses in PNE
	 * 
	 * @param tabFolder
	 *            reference to the top level tab folder
	 */
	private void createLicenseTab(TabFolder tabFolder) {
		TabItem licenceTab = new TabItem(tabFolder, SWT.NONE);
		licenceTab.setText(Messages.AboutPNEProjectDialog_THIRD_PARTY_LICENSES);

		Composite licenceComp = new Composite(tabFolder, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridLayout gridLayout = new GridLayout();
		licenceComp.setLayout(gridLayout);
		GridData fillBoth = new GridData(GridData.FILL_BOTH);
		licenceComp.setLayoutData(fillBoth);
		
		licenceTab.setControl(licenceComp);

		// Read-only, so the user can pick only the names supplied by getLicenseFiles.
		final Combo dropDownBtn = new Combo(licenceComp, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData fillAcross = new GridData(GridData.FILL_HORIZONTAL);

		dropDownBtn.setToolTipText(Messages.AboutPNEProjectDialog_THIRD_PARTY_LICENSE_TOOL_TIP);
		// Calling getLicenseFiles here also sets urlResourcesLicenceFiles, which the listener
		// below relies on.
		dropDownBtn.setItems(getLicenseFiles());
		dropDownBtn.setLayoutData(fillAcross);

		final Text textArea = new Text(licenceComp, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP);
		textArea.setLayoutData(fillBoth);

		dropDownBtn.addModifyListener(event -> {
				// Entries had ".txt" stripped, so it is appended back; for example, the entry
				// "Foo" with base URL file:/inst/resources/License_files/ gives
				// file:/inst/resources/License_files/Foo.txt.
				String licenseFilePath = urlResourcesLicenceFiles.toString()+ dropDownBtn.getText()+".txt";
				textArea.setText(getLicenceFileContents(licenseFilePath));

		});

		textArea.setEditable(false);
		textArea.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// The listener is attached before this selection so that selecting the first entry can
		// fill the text area; on an empty combo the index is out of range and nothing is selected.
		dropDownBtn.select(0);

	}

	/**
	 * Creates the PNE Resource Pack tab
	 * 
	 * @param tabFolder
	 *            reference to the top level tab folder
	 */
	private void createServicePackTab(TabFolder tabFolder) {
		TabItem resourcePackTab = new TabItem(tabFolder, SWT.NONE);
		resourcePackTab.setText(Messages.AboutPNEProjectDialog_SERVICE_PACK_TAB);

		Composite resourceComp = new Composite(tabFolder, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridLayout gridLayout = new GridLayout();
		GridData fillBoth = new GridData(GridData.FILL_BOTH);
		resourceComp.setLayout(gridLayout);
		resourceComp.setLayoutData(fillBoth);
		resourcePackTab.setControl(resourceComp);

		Label packLbl = new Label(resourceComp, SWT.NONE);
		GridData fillAcross = new GridData(GridData.FILL_HORIZONTAL);
		packLbl.setLayoutData(fillAcross);
		packLbl.setText(Messages.AboutPNEProjectDialog_SERVICE_PACK_LABEL);

		final Text packArea = new Text(resourceComp, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP);
		packArea.setLayoutData(fillBoth);

		try {
			// If reading fails, the error is only logged and the text area stays empty.
			packArea.setText(loadResourcePackLog());
		} catch (IOException e) {
			_logger.error(e);
		}

		packArea.setEditable(false);
		packArea.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

	}

	/**
	 * createButtonsForButtonBar Create Buttons for the Button Bar such as OK and Cancel
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		this.createButton(parent, IDialogConstants.OK_ID, Messages.CreateProjectDialog_OKButton_LABEL, true);
		this.createButton(parent, IDialogConstants.CANCEL_ID, Messages.CreateProjectDialog_CancelButton_LABEL,false);
	}

	@Override
	protected void cancelPressed() {
		// Like okPressed, this just closes the dialog; no return code is set here.
		this.close();
	}

	/**
	 * Okay button event pressed
	 */
	@Override
	protected void okPressed() {
		this.close();
	}
	
	/** @return the Contents of the third-party License file
	 */
	private String getLicenceFileContents(String licencePath) {
		// This message is returned unless the file exists and is readable.
		String license_string = Messages.AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING;
		URL urlLicensePath;
		try {
			urlLicensePath = new URL(licencePath);
			// The existence check uses only the URL's path part as a local file, so it assumes a
			// file: URL.
			File licenseFile = new File(urlLicensePath.getFile());
			if (licenseFile.exists() && licenseFile.canRead()) {
				// Once the file is found, the result is rebuilt from scratch; if reading then
				// fails, the text read so far is returned.
				license_string = "";
				urlLicensePath = new URL(licencePath);
				InputStream s = urlLicensePath.openConnection().getInputStream();
				BufferedReader bf = new BufferedReader(new InputStreamReader(s));
				String inputLine;
				while ((inputLine = bf.readLine()) != null) {
					// Each line is appended with "\n" whatever the platform's own line separator
					// is.
					license_string += inputLine + "\n";
				}
				bf.close();

			}
		} catch (MalformedURLException urlException) {
			Log.getInstance().log(urlException);
			urlException.printStackTrace();
		} catch (IOException ioException) {
			Log.getInstance().log(ioException);
			ioException.printStackTrace();
		}
		return license_string;
	}

	/**
	 * Gets all the third-party License files in the installation
	 * 
	 * @return the names of the available License files.
	 */
	@SuppressWarnings("unused")
	protected String[] getLicenseFiles() {

		List<String> resultsFileNames = new ArrayList<String>();
		String[] LicenseFileNamesForCombo = null;

		try {
			
			// Plain string joining of the install URL and the relative folder; this works when the
			// install URL ends with a slash.
			urlResourcesLicenceFiles = new URL(Platform.getInstallLocation().getURL() + REOURCES_LICENSE_FILE_PATH);

			// FileLocator turns a platform URL into a file: URL so that its path can be used with
			// java.io.File.
			URL fileUrl = FileLocator.toFileURL(urlResourcesLicenceFiles);

			File folder = new File(fileUrl.getFile());
			File[] listOfFiles = null;
			if (folder.exists()) {
				listOfFiles = folder.listFiles();

				// Only regular files become entries; subdirectories and other entries are just
				// logged and skipped.
				for (int i = 0; i < listOfFiles.length; i++) {
					if (listOfFiles[i].isFile()) {
						resultsFileNames.add(listOfFiles[i].getName());
					} else if (listOfFiles[i].isDirectory()) {
						Log.getInstance().logInfo("Directory " + listOfFiles[i].getName());
					} else {
						Log.getInstance().logInfo("This is not a file nor a directory");
					}
				}
			} else {
				// A missing folder yields a single entry with the "no license files" message
				// instead of an empty list.
				resultsFileNames.add(Messages.AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING);
			}

		} catch (Exception e) {
			Log.getInstance().log(e);
			e.printStackTrace();
			// Any failure, including a bad URL, also falls back to the single message entry.
			resultsFileNames.add(Messages.AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING);
		}

		LicenseFileNamesForCombo = new String[resultsFileNames.size()];

		LicenseFileNamesForCombo = resultsFileNames.toArray(LicenseFileNamesForCombo);

		for (int i = 0; i < LicenseFileNamesForCombo.length; i++) {
			// Every ".txt" in a name is removed, so "Foo.txt" is shown as "Foo".
			LicenseFileNamesForCombo[i] = LicenseFileNamesForCombo[i].replace(".txt", "");
		}

		return LicenseFileNamesForCombo;
	}

	/**
	 * Loads the readable text from the PNE resource pack log file
	 * 
	 * @return the log data as a String
	 * @throws IOException
	 *             if unable to read the log file
	 */
	private String loadResourcePackLog() throws IOException {
		// The log is read from the "rpl" subfolder of the install location, using the URL's path
		// as a file path.
		String resourceLogPath = Platform.getInstallLocation().getURL().getFile() + "rpl" + File.separator
				+ "rpl.bin";
		File rpl = new File(resourceLogPath);
		StringBuilder sb = new StringBuilder();

		if (rpl.exists()) {
			BufferedReader br = null;
			try {
				// FileReader uses the platform default charset, and lines are rejoined with
				// System.lineSeparator().
				br = new BufferedReader(new FileReader(rpl));
				String line = br.readLine();
				while (line != null) {
					sb.append(line);
					sb.append(System.lineSeparator());
					line = br.readLine();
				}
			} finally {
				if (br != null) {
					// Closing in finally releases the reader even when a read throws; the
					// IOException still reaches the caller.
					br.close();
				}
			}
			return sb.toString();
		} else {
			// A missing file is not an error; the default message is shown instead.
			return Messages.AboutPNEProjectDialog_SERVICE_DEFAULT_STRING;
		}

	}
}
