/*
 * Builds the single wizard page that collects a new project's name, location, author, version and
 * comment, binding each text field to one Project model object made in createControl. Each
 * editable field has a modify listener that re-runs validation and sets the page's error message
 * and completion flag; the name, author, version and comment listeners also copy their text into
 * the model. validateAll is the shared final check, and validateProjectNameAndPath adds workspace
 * and duplicate-name checks for name edits. Fields must be created in the order createControl
 * uses, because later code reads controls made earlier. The wizard reads the results back through
 * the getters.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.FilePathUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PNETextField;
import com.dravera.pne.ui.preferences.BrowseButtonListener;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CreatePnozProjWizardStartPage extends WizardPage	{

	/**
	 * Model object created in createControl and passed to every PNETextField; the modify listeners
	 * write accepted input into it, and getProject hands it to the wizard.
	 */
	private Project _pneProject;
	private PNETextField _projectName;
	private PNETextField _projectLocation;
	private Button _projectLocationBrowseButton;
	private PNETextField _author;
	private PNETextField _comment;
	private PNETextField _version;
	private Text _date;
	/**
	 * Checked by default; while checked, the location text and browse button stay disabled.
	 */
	private Button _defaultLocationCheckButton;

	protected CreatePnozProjWizardStartPage() {
		super(Messages.CreateProjectDialog_Dialog_TITLE);

	}

	/**
	 * Create contents of the wizard
	 * 
	 * @param parent
	 */
	@Override
	public void createControl(Composite parent) {
		// Runs before the model and fields are built, so the folder is in place when validation
		// first runs.
		FilePathUtils.createPASconnectProjectFolderIfNotExists();
		// Must exist before the field helpers run, since each PNETextField is constructed with it.
		_pneProject = PneprojectFactory.eINSTANCE.createProject();

		Composite container = new Composite(parent, SWT.NULL);
		// Four columns: labels take one, most text fields span the other three, the check box
		// spans all four, and the location row splits into label, two-column text and browse
		// button.
		container.setLayout(new GridLayout(4, false));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Widgets fill the grid row by row in creation order; the browse button is handed the
		// location Text, so the location field must exist before it.
		createProjectNameLabel(container);
		createProjNameTextField(container);
		createDefaultLocationCheckButton(container);
		createProjectLocationLabel(container);
		createProjectLocationTextField(container);
		createBrowseProjectLocationButton(container);
		createAuthorLabel(container);
		createAuthorTextField(container);
		createVersionLabel(container);
		createVersionTextField(container);
		createDateLabel(container);
		createDateTextField(container);
		createCommentLabel(container);
		createCommentTextField(container);
		
		super.setTitle(Messages.CreateProjectDialog_Dialog_LABEL);
		super.setDescription(Messages.CreateProjectDialog_Dialog_DESCRIPTION);
		super.getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", getClass())); //$NON-NLS-1$
		// Set only after every field exists: this setText fires the version listener, which calls
		// validateAll, and validateAll reads the comment, author and location fields.
		_version.setText(_pneProject.getVersion());
		// Sets the initial error message and completion state; the returned message is not used
		// here.
		validateAll();

		super.setControl(container);
	}

	private void createProjectNameLabel(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText(Messages.CreateProjectDialog_ProjectName_LABEL);
	}

	private void createProjNameTextField(Composite container) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		_projectName = new PNETextField(container, _pneProject, SWT.SINGLE | SWT.BORDER);
		_projectName.getControl().setLayoutData(gridData);
		// The default name is made unique against the default project directory; it is set before
		// the listener below is added, so this value does not trigger validation.
		_projectName.setText(ProjectUtils.getUniqueProjectName(_pneProject.getName(), IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY));

		((Text) _projectName.getControl()).addModifyListener(e -> {
			// A blank or whitespace-only name stops the page at once, before any model update or
			// file-system check.
			if (((Text) _projectName.getControl()).getText().trim().isEmpty()) {
				super.setErrorMessage(Messages.CreateProjectDialog_NoFileName_ERROR);
				super.setPageComplete(false);
			} else {
				// The name reaches the model only when it is unique at the current location;
				// otherwise the model keeps its previous name and the page shows the clash.
				if(ProjectUtils.isFileUnique(((Text)_projectLocation.getControl()).getText(), _projectName.getText())) {
					_pneProject.setName(_projectName.getText());
					// Continues with the workspace, on-disk and invalid-character checks, ending
					// in validateAll.
					validateProjectNameAndPath();					
				} else {
					super.setErrorMessage(Messages.CreateProjectDialog_NotUniqueFileName_ERROR);
					super.setPageComplete(false);
				}
			}
		});
	}

	private void createDefaultLocationCheckButton(Composite container) {
		_defaultLocationCheckButton = new Button(container, SWT.CHECK);
		_defaultLocationCheckButton.setText(Messages.CreateProjectDialog_UseDefault_CheckBox_LABEL);
		_defaultLocationCheckButton.setSelection(true);
		_defaultLocationCheckButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Enablement is the inverse of the check box, so the user can type or browse only
				// when the default is off.
				_projectLocation.getControl().setEnabled(!_defaultLocationCheckButton.getSelection());
				_projectLocationBrowseButton.setEnabled(!_defaultLocationCheckButton.getSelection());
				if (_defaultLocationCheckButton.getSelection()) {
					// Re-checking the box puts the default directory constant back into the
					// location field.
					_projectLocation.setText(IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection is handled exactly like a normal toggle.
				widgetSelected(e);
			}
		});
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		_defaultLocationCheckButton.setLayoutData(gd);
	}

	private void createProjectLocationLabel(Composite container) {
		Label lblLocation = new Label(container, SWT.NONE);
		lblLocation.setText(Messages.CreateProjectDialog_FileLocation_LABEL);
	}

	private void createProjectLocationTextField(Composite container) {
		_projectLocation = new PNETextField(container, _pneProject, SWT.SINGLE | SWT.BORDER);
		GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
		gd1.horizontalSpan = 2;
		_projectLocation.getControl().setLayoutData(gd1);
		
		// The starting location comes from the stored preference, not from the constant used when
		// the box is re-checked.
		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		((Text) _projectLocation.getControl()).setText(genPreferences.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION));
		// Starts disabled to match the initially checked box.
		_projectLocation.getControl().setEnabled(false);

		((Text) _projectLocation.getControl()).addModifyListener(event -> {
			// Checks run in a fixed order and the first failure wins: empty name, empty location,
			// name not unique at the location, the field's model error, an invalid path, then the
			// full validateAll.
			if (((Text) _projectName.getControl()).getText().trim().isEmpty()) {
				super.setErrorMessage(Messages.CreateProjectDialog_NoFileName_ERROR);
				super.setPageComplete(false);

			} else if (((Text) _projectLocation.getControl()).getText().trim().isEmpty()) {
				super.setErrorMessage(Messages.CreateProjectDialog_NoProjectDirectory_ERROR);
				super.setPageComplete(false);

			} else if(ProjectUtils.isFileUnique(((Text)_projectLocation.getControl()).getText(), _projectName.getText())) {
				if(_projectLocation.getModelErrorMessage() != null) {
					setErrorMessage(_projectLocation.getModelErrorMessage());
					super.setPageComplete(false);
				} else if (! ProjectUtils.isValidLocation(((Text) _projectLocation.getControl()).getText())) {
					setErrorMessage(ResourceStringFormatter.formatResource(
							Messages.CreateProjectDialog_InvalidPath_ERROR, ((Text) _projectLocation.getControl()).getText()));
					super.setPageComplete(false);
				} else {
				    // validateAll sets the message and completion itself; setting them again from
				    // its result keeps both consistent.
				    String message = validateAll();
					setErrorMessage(message);
					if(message != null) {
						super.setPageComplete(false);
					} else {
						super.setPageComplete(true);
					}
				}
			} else {
				setErrorMessage(Messages.CreateProjectDialog_NotUniqueFileName_ERROR);
				super.setPageComplete(false);
			}
		});
	}

	private void createBrowseProjectLocationButton(Composite container) {
		_projectLocationBrowseButton = new Button(container, SWT.NONE);
		_projectLocationBrowseButton.setText(Messages.CreateProjectDialog_BrowseButton_LABEL);
		_projectLocationBrowseButton.setEnabled(false); 
		// The listener receives the location Text control, which is why the location field must be
		// created first.
		_projectLocationBrowseButton.addSelectionListener(new BrowseButtonListener(((Text) _projectLocation.getControl())));
	}

	private void createAuthorLabel(Composite container) {
		Label lblAuthor = new Label(container, SWT.NONE);
		lblAuthor.setText(Messages.CreateProjectDialog_Author_LABEL);
	}

	private void createAuthorTextField(Composite container) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		_author = new PNETextField(container, _pneProject, SWT.BORDER);
		_author.getControl().setLayoutData(gridData);
		// Defaults to the login name from the user.name system property; it is set before the
		// listener is attached, so no validation runs here.
		_author.setText(System.getProperty("user.name")); //$NON-NLS-1$

		((Text) _author.getControl()).addModifyListener(event -> {
			// Author, version and comment share one pattern: write the text into the model, show
			// the field's own model error if there is one, otherwise fall back to validateAll.
			_pneProject.setAuthor(_author.getText());
				
			if(_author.getModelErrorMessage() != null) {
				setErrorMessage(_author.getModelErrorMessage());
				super.setPageComplete(false);
			} else {
			    String message = validateAll();
				setErrorMessage(message);
				if(message != null) {
					super.setPageComplete(false);
				} else {
					super.setPageComplete(true);
				}
			}
		});
	}
	
	private void createVersionLabel(Composite container) {
		Label lblVersion = new Label(container, SWT.NONE);
		lblVersion.setText(Messages.CreateProjectDialog_Version_LABEL);
	}

	private void createVersionTextField(Composite container) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		_version = new PNETextField(container, _pneProject, SWT.BORDER);
		_version.getControl().setLayoutData(gridData);

		((Text) _version.getControl()).addModifyListener(event -> {
			_pneProject.setVersion(_version.getText());
			if(_version.getModelErrorMessage() != null) {
				setErrorMessage(_version.getModelErrorMessage());
				super.setPageComplete(false);
			} else {
			    String message = validateAll();
				setErrorMessage(message);
				if(message != null) {
					super.setPageComplete(false);
				} else {
					super.setPageComplete(true);
				}
			}
		});
	}
	
	private void createDateLabel(Composite container) {
		Label lblDate = new Label(container, SWT.NONE);
		lblDate.setText(Messages.CreateProjectDialog_Date_LABEL);
	}

	private void createDateTextField(Composite container) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		_date = new Text(container, SWT.BORDER);
		_date.setLayoutData(gridData);
		_date.setText(ProjectUtils.getTodaysDate());
		// Display only: it cannot be edited and has no listener; the wizard reads it through
		// getDate.
		_date.setEditable(false);
		_date.setEnabled(false);
	}

	private void createCommentLabel(Composite container) {
		Label lblComment = new Label(container, SWT.NONE);
		lblComment.setText(Messages.CreateProjectDialog_Comment_LABEL);
		lblComment.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
	}

	private void createCommentTextField(Composite container) {
		GridData commentGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		// The size hints give the multi-line comment box its starting size; it also grows with the
		// page because it fills in both directions.
		commentGridData.heightHint = 200;
		commentGridData.widthHint = 250;
		_comment = new PNETextField(container, _pneProject, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		_comment.getControl().setLayoutData(commentGridData);

		((Text) _comment.getControl()).addModifyListener(event -> {
			_pneProject.setComment(_comment.getText());
			if(_comment.getModelErrorMessage() != null) {
				setErrorMessage(_comment.getModelErrorMessage());
				super.setPageComplete(false);
			} else {
			    String message = validateAll();
				setErrorMessage(message);
				if(message != null) {
					super.setPageComplete(false);
				} else {
					super.setPageComplete(true);
				}
			}
		});
	}

	private boolean validateProjectNameAndPath() {
		// Uses the name that the name listener stored in the model just before this call.
		IPath projectPath = new Path(ProjectUtils.getParentProjectFolderPath(_pneProject));
		Character invalidChar = ProjectUtils.findInvalidCharacter(_projectName.getText());

		// Order: name taken in the workspace or at the location, then invalid characters, then the
		// name field's model error; returns false at the first failure and true only when
		// validateAll reports no message.
		if (ProjectUtils.doesProjectNameExistInWorkspace(_pneProject.getName())
				|| ProjectUtils.doesProjectExistAtLocation(projectPath, _pneProject.getName())) {
			super.setErrorMessage(Messages.CreateProjectDialog_InvalidProjectName_ERROR);
			super.setPageComplete(false);
			return false;
		} else {
			if (invalidChar != null) {
				super.setErrorMessage(ResourceStringFormatter
						.formatResource(Messages.CreateProjectDialog_InvalidCharacter_ERROR, invalidChar + "")); //$NON-NLS-1$
				super.setPageComplete(false);
				return false;
			} else {
				if (_projectName.getModelErrorMessage() != null) {
					super.setErrorMessage(_projectName.getModelErrorMessage());
					super.setPageComplete(false);
					return false;
				} else {
				    String message = validateAll();
					super.setErrorMessage(message);
					if(message != null) {
						super.setPageComplete(false);
						return false;
					} else {
						super.setPageComplete(true);
						return true;
					}
				}
			}
		}
	}
	
	/***********************************************************************
	 * 
	 * Validates all fields and checks that a file can be created at the
	 * selected location; sets the error message and the page completion
	 * accordingly and returns the resulting error message
	 * 
	 **********************************************************************/
	private String validateAll() {
		// The name is trimmed for the uniqueness and workspace checks.
		String projectName = ((Text) _projectName.getControl()).getText().trim();
		String location = ((Text) _projectLocation.getControl()).getText();	
		Character invalidChar = ProjectUtils.findInvalidCharacter(_projectName.getText());
		File dir = new File(location.trim());
		java.nio.file.Path p = dir.toPath();
		// A bare root such as / or C:\ has no name elements and is rejected before any other
		// check.
		if (p.getNameCount() == 0) {
			super.setErrorMessage(Messages.OpenDialog_InValid_Path_Root);
			super.setPageComplete(false);
		} else {
			// Otherwise the first failing check sets the message: invalid path, name already
			// present there, name taken in the workspace or at the location, invalid character,
			// then the model errors of comment, version, author and location in that order.
			if (!ProjectUtils.isValidLocation(location.toString())) {
				super.setErrorMessage(ResourceStringFormatter
						.formatResource(Messages.CreateProjectDialog_InvalidPath_ERROR, location.toString()));
				super.setPageComplete(false);
			} else if (!ProjectUtils.isFileUnique(location.toString(), projectName)) {
				super.setErrorMessage(Messages.CreateProjectDialog_NotUniqueFileName_ERROR);
				super.setPageComplete(false);
			} else if (ProjectUtils.doesProjectNameExistInWorkspace(projectName)
					|| ProjectUtils.doesProjectExistAtLocation(new Path(location), projectName)) {
				super.setErrorMessage(Messages.CreateProjectDialog_InvalidProjectName_ERROR);
				super.setPageComplete(false);
			} else {
				if (invalidChar != null) {
					super.setErrorMessage(ResourceStringFormatter
							.formatResource(Messages.CreateProjectDialog_InvalidCharacter_ERROR, invalidChar + "")); //$NON-NLS-1$
					super.setPageComplete(false);
				} else if (_comment.getModelErrorMessage() != null) { 
					super.setErrorMessage(_comment.getModelErrorMessage());
					super.setPageComplete(false);
				} else if (_version.getModelErrorMessage() != null) { 
					super.setErrorMessage(_version.getModelErrorMessage());
					super.setPageComplete(false);
				} else if (_author.getModelErrorMessage() != null) { 
					super.setErrorMessage(_author.getModelErrorMessage());
					super.setPageComplete(false);
				} else if (_projectLocation.getModelErrorMessage() != null) { 
					super.setErrorMessage(_projectLocation.getModelErrorMessage());
					super.setPageComplete(false);
				} else {
					// The only branch that clears the error; every other branch leaves an error
					// and an incomplete page.
					super.setErrorMessage(null);
					super.setPageComplete(true);
				}
			}
		}
		// Runs after every branch, even one that already failed: creating and deleting a temporary
		// file in the location tests that files can be written there, and on failure its message
		// replaces any earlier one.
		try {
			File f = File.createTempFile("tmp", null, new File(location.trim()));
			f.delete();
		} catch (IOException e) {
			super.setErrorMessage("You do not have access to create files in this location.");
			super.setPageComplete(false);
		}
		// Returns the message now shown on the page, null only when every check and the write test
		// passed.
		return super.getErrorMessage();
	}

	public String getProjectName() {
		return _projectName.getText();
	}

	public String getAuthor() {
		return _author.getText();
	}

	public String getLocation() {
		return _projectLocation.getText();
	}
	
	public String getVersion() {
		return _version.getText();
	}

	public String getComment() {
		return _comment.getText();
	}
	
	public String getDate() {
		return _date.getText();
	}
	
	/**
	 * The same object the fields have been writing into, so it holds the last accepted name,
	 * author, version and comment.
	 */
	public Project getProject() {
		return _pneProject;
	}

	@Override
	public void dispose() {
		// The PNETextField wrappers are disposed before the page's own controls.
		_projectName.dispose();
		_projectLocation.dispose();
		_author.dispose();
		_comment.dispose();
		_version.dispose();
		super.dispose();
	}

}
