package com.dravera.pne.ui.preferences;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.drivePathUtils.DrivePathUtil;
import com.dravera.pne.logic.drivePathUtils.NoDriveLetterInPathException;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.ui.internal.resources.Messages;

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
 * Preferences Page for the default PnE project location. 
 *
 */
public class DefaultPneProjectLocationPage extends APnePreferencePage {
	

	private GeneralToolPreferences genPrefs = new GeneralToolPreferences();
	
	private Text _defaultProjectLocationTextField;

	 // Logger
    private Logger _logger = LogManager.getLogger(DefaultPneProjectLocationPage.class);

	public DefaultPneProjectLocationPage(String title) {
		setTitle(title);
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Composite pageComposite = new Composite(parent, SWT.NONE);
		pageComposite.setLayout(new GridLayout(3, false));
		pageComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		/*
		 * LABEL
		 */
		createBrowseLabel(pageComposite);
		/*
		 * INPUT TEXT FIELD		
		 */
		_defaultProjectLocationTextField = createProjectLocationTextField(pageComposite);
		
		/*
		 * BUTTON BROWSE
		 */
		createBrowseButton(pageComposite);
		
		return new Composite(parent, SWT.NONE);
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
		BrowseButtonListener browseListener = new BrowseButtonListener(_defaultProjectLocationTextField);
		browseButton.addSelectionListener(browseListener);
		return browseButton;
	}
	
	/**
	 * The textfield for the preferences specified default project location
	 * @param projectPageComposite The parent composite object for the textfield
	 * @return The created textfield
	 */
	private Text createProjectLocationTextField(Composite projectPageComposite) {
		Text text = new Text(projectPageComposite, SWT.SINGLE | SWT.BORDER);
		GridData gd_projectTextField = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
		text.setLayoutData(gd_projectTextField);
		// load the current location preference
		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		text.setText(genPreferences.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION));
		// listener on the text field
		text.addModifyListener(event -> {
			if(text.getText() == null) {
				text.setText(genPrefs.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION));
			}
			// Only isValidLocation is checked; the system root drive test used by the backup page
			// is not applied.
			if(!ProjectUtils.isValidLocation(text.getText())) {
				// TODO: check method to handle the title in a better way...
				setImageDescriptor(ImageManager.INSTANCE.getImageDescriptor("icons/error.gif", this.getClass()));
				setTitle(Messages.Preferences_Invalid_Directory_Does_Not_Exist);
				getApplyButton().setEnabled(false);
			} else {
				setImageDescriptor(null);
				setTitle(Messages.Preferences_Project_Directory_Default_Location_Title);
				getApplyButton().setEnabled(true);
			}
		});
		return text;
	}
	/**
	 * the defaults button which reset the preference for this page
	 */
	@Override
	protected void performDefaults() {
		// The title is set directly because the modify listener may not fire if the default text
		// is already shown.
		setTitle(Messages.Preferences_Project_Directory_Default_Location_Title);
		this._defaultProjectLocationTextField.setText(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION.getDefault());
	    super.performDefaults();	
	}

	@Override
	protected void performApply () {
		String newPathStringValue = _defaultProjectLocationTextField.getText();
		try {
			// Network drive paths are rewritten and written back to the field; a path without a
			// drive letter is only logged and saved as typed.
			DrivePathUtil drivePathUtil = new DrivePathUtil(_defaultProjectLocationTextField.getText());
			newPathStringValue = drivePathUtil.parsePathIfOnNetworkDrive();
			_defaultProjectLocationTextField.setText(newPathStringValue);
		} catch (NoDriveLetterInPathException e) {
			_logger.error(e.getMessage());
		}
		this.genPrefs.set(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION, this._defaultProjectLocationTextField.getText());
	}
	
	@Override
	public boolean performOk() {
		// An unbuilt page or a location that failed validation is not saved, yet OK still
		// succeeds.
		if (this._defaultProjectLocationTextField != null
				&& this.getApplyButton().isEnabled()) {
			this.performApply();
		}
		return true;
	}
}
