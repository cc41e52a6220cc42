package com.dravera.pne.ui.preferences;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.drivePathUtils.DrivePathUtil;
import com.dravera.pne.logic.drivePathUtils.NoDriveLetterInPathException;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Preference page for default PnE project backup files location.
 *
 */
public class DefaultBackupProjectLocationPage extends APnePreferencePage {
	
	private Text _defaultBackupProjectLocationTextField;

    private GeneralToolPreferences genPrefs = new GeneralToolPreferences();
    // Logger
    private Logger _logger = LogManager.getLogger(DefaultBackupProjectLocationPage.class);

    
    public DefaultBackupProjectLocationPage(String title) {
		setTitle(title);
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite backupPageComposite = new Composite(parent, SWT.NONE);
		backupPageComposite.setLayout(new GridLayout(3, false));
		backupPageComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		
		createBrowseLabel(backupPageComposite);
		
		_defaultBackupProjectLocationTextField = createBackupLocationTextField(backupPageComposite);
		
		createBrowseButton(backupPageComposite);
		return new Composite(parent, SWT.NONE);
	}
	/**
	 * if the default location does not exist this method creates it.
	 * It would be standard case when the Preference page load the default value for
	 * the textfield. 
	 * @see com.dravera.pne.logic.common.IPneConstants
	 */
	private void createBackupFileLocation() {
		// Only the stored preference is checked and created, while the log line names the constant
		// default directory; the two can differ once the user has picked another path.
		File defaultBackupDirectory = new File(genPrefs.get(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION));
		if (!defaultBackupDirectory.exists()) {
			// A failed mkdirs is ignored; the field then shows a path that does not exist, which
			// the modify listener reports as invalid on the next edit.
			defaultBackupDirectory.mkdirs();
			_logger.info("Creating default Backup Directory at: "+ IPneConstants.DEFAULT_PNE_BACKUP_DIRECTORY);
		}
	}

	/**
	 * Creates the simple label with the text "Directory:"
	 * @param parent The parent composite of the label on the page.
	 * @return The created label
	 */
	private Label createBrowseLabel(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(Messages.Preferences_Directory_Label);
		return label;
	}
	
	/**
	 * Creates the "browse..." button which opens the file dialog to select
	 * the default directory. A {@code BrowseButtonListener} object is
	 * assigned to the button which launches the file dialog of the default
	 * OS when the button is pressed. 
	 * @param parent The parent composite of the button on the page.
	 * @return The created button.
	 */
	private Button createBrowseButton(Composite parent) {
		Button browseButton = new Button(parent, SWT.NONE);
		GridData gridData = new GridData(SWT.NONE, SWT.TOP, false, false, 1, 1);
		browseButton.setLayoutData(gridData);
		browseButton.setText(Messages.Preferences_Browse_LABEL);
		browseButton.setEnabled(true);
		BrowseButtonListener browseListener = new BrowseButtonListener(_defaultBackupProjectLocationTextField);
		browseButton.addSelectionListener(browseListener);
		return browseButton;
	}
	
	/**
	 * The textfield for the preferences specified default backup location
	 * @param backupPageComposite The parent composite object for the textfield
	 * @return The created textfield
	 */
	private Text createBackupLocationTextField(Composite backupPageComposite) {
		Text textField = new Text(backupPageComposite, SWT.SINGLE | SWT.BORDER);
		GridData gd_backupLocationTextField = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		textField.setLayoutData(gd_backupLocationTextField);
		
		// Runs before the text is set, so the stored location exists by the time it is shown.
		createBackupFileLocation();
		// load the current backup location preference
		textField.setText(genPrefs.get(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION));
		
		// listener on the text field
		textField.addModifyListener(event -> {
			if(textField.getText() == null) {
				textField.setText(genPrefs.get(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION));
			}
			DrivePathUtil drivePathUtil = new DrivePathUtil();
			// A path is accepted only when it is a valid location and not the system root drive;
			// either failing shows the error title and disables Apply, which also blocks OK.
			if(ProjectUtils.isValidLocation(textField.getText()) && !drivePathUtil.isSystemRootDrive(textField.getText())) {
				// implies that the location is valid
				setImageDescriptor(null);
				setTitle(Messages.Preferences_Backup_Output_Directory_Default_Location_Title);
				getApplyButton().setEnabled(true);
			} else {
				// TODO: check method to handle the title in a better way...
				setImageDescriptor(ImageManager.INSTANCE.getImageDescriptor("icons/error.gif", this.getClass()));
				setTitle(Messages.Preferences_Invalid_Directory_Does_Not_Exist);
				getApplyButton().setEnabled(false);
			}
		});
		return textField;
	}

	/**
	 * the defaults button which reset the preference for this page
	 */
	@Override
	protected void performDefaults() {
		
		// Setting the text fires the modify listener, so the default is validated and the Apply
		// state updated just like typed input.
		this._defaultBackupProjectLocationTextField.setText(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION.getDefault());
	    super.performDefaults();	
	}
	@Override
	protected void performApply () {
		String newPathStringValue = _defaultBackupProjectLocationTextField.getText();
		try {
			// Paths on a network drive are rewritten by parsePathIfOnNetworkDrive and written back
			// into the field before saving. A path without a drive letter throws, is only logged,
			// and the text is saved as typed.
			DrivePathUtil drivePathUtil = new DrivePathUtil(_defaultBackupProjectLocationTextField.getText());
			newPathStringValue = drivePathUtil.parsePathIfOnNetworkDrive();
			_defaultBackupProjectLocationTextField.setText(newPathStringValue);
		} catch (NoDriveLetterInPathException e) {
			_logger.error(e.getMessage());
		}
		this.genPrefs.set(PreferenceValue.BACKUP_FOLDER_DEFAULT_LOCATION, this._defaultBackupProjectLocationTextField.getText());
	}
	
	@Override
	public boolean performOk() {
		// OK saves only while the last validation enabled Apply; an invalid path is silently
		// dropped and the dialog still closes because true is returned.
		if (this._defaultBackupProjectLocationTextField != null
				&& this.getApplyButton().isEnabled()) {
			this.performApply();
		}
		return true;
	}
}
