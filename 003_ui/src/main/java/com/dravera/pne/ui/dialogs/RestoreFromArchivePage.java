package com.dravera.pne.ui.dialogs;

import com.dravera.pne.logic.common.FilePathUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.File;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * First page of the restore wizard, where the user picks the archive to restore and the folder to
 * restore it into. The page stays incomplete until every check in validatePage passes.
 */
public class RestoreFromArchivePage extends WizardPage {

  private Text _archiveFile;
  private Text _location;
  private Composite container;
  

  protected RestoreFromArchivePage(String pageName) {
    super(pageName);
    setTitle(Messages.RestoreWizardPageOne_Title);
    setDescription(Messages.RestoreWizardPageOne_Desc);
  }

  @Override
  public void createControl(Composite parent) {
    container = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    container.setLayout(layout);
    // Three columns give each row a label, a stretching text field and a browse button, in that
    // order.
    layout.numColumns = 3;

    Label archivelbl = new Label(container, SWT.NONE);
    archivelbl.setText(Messages.RestoreWizardPageOne_ArchiveLabel);

    _archiveFile = new Text(container, SWT.BORDER | SWT.SINGLE);
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    _archiveFile.setLayoutData(gd);
    // Every edit to either field re-runs the full validation, so the error message always matches
    // the current pair of values.
    _archiveFile.addModifyListener(event -> validatePage());

    Button browseSource = new Button(container, SWT.PUSH);
    browseSource.setText(Messages.RestoreWizardPageOne_BrowseForArchive);
    browseSource.addSelectionListener(new BrowseArchiveListener(_archiveFile));
    browseSource.setFocus();

    Label locationlbl = new Label(container, SWT.NONE);
    locationlbl.setText(Messages.RestoreWizardPageOne_SaveLocationLabel);

    _location = new Text(container, SWT.BORDER | SWT.SINGLE);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    _location.setLayoutData(gd);
    
    // This default is set before the modify listener is added, so it does not trigger validation,
    // and the page opens without an error message.
    _location.setText(IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY);
    _location.addModifyListener(event -> validatePage());

    Button browseDest = new Button(container, SWT.PUSH);
    browseDest.setText(Messages.RestoreWizardPageOne_BrowseForSaveLocation);
    browseDest.addSelectionListener(new BrowseLocationListener(_location));

    setControl(container);
    // The page starts incomplete because the archive field is empty until the user enters or picks
    // a file.
    setPageComplete(false);
  }

  private void validatePage() {
    String name = "";
    // The last four characters are dropped as the extension, and the name is whatever follows the
    // last separator. For example, "C:\backup\Plant.par" gives "Plant". A path with no separator
    // keeps the whole stem, and a text of four characters or fewer leaves the name empty.
    if(!_archiveFile.getText().isEmpty() && _archiveFile.getText().length() > 4) {
      String path = _archiveFile.getText().substring(0,_archiveFile.getText().length() - 4);
      int index = path.lastIndexOf(File.separator);
      name = path.substring(index+1, path.length());
     } 
    // The checks run in a fixed order and only the first failure is reported. Blank fields are
    // caught before any file system lookups.
    if (_archiveFile.getText().trim().isEmpty()) {
      setErrorMessage(Messages.RestoreWizard_SelectFile_Message);
      setPageComplete(false);
    } else if (_location.getText().trim().isEmpty()) {
      setErrorMessage(Messages.RestoreWizard_BlankLocation_Message);
      setPageComplete(false);
    } else if (!FilePathUtils.doesFolderExist(_location.getText())) {
      setErrorMessage(Messages.RestoreWizard_SaveLocDoesNotExist_Message);
      setPageComplete(false);
    } else if (!FilePathUtils.isFolderValidFolder(_location.getText())) {
      setErrorMessage(Messages.RestoreWizard_InvalidFolder_Message);
      setPageComplete(false);
    }

    else if (!FilePathUtils.isFileValidZipFile(_archiveFile.getText())) {
      setErrorMessage(Messages.RestoreWizard_InvalidArchiveFile_Message);
      setPageComplete(false);    } 

    else if(ProjectUtils.doesProjectNameExistInWorkspace(name)) {
        setErrorMessage(Messages.RestoreWizardPageTwo_ProjectExists);
        setPageComplete(false);
    }

    else if(doesProjectOfSameNameExist(_archiveFile.getText().trim(), _location.getText().trim())) {
        setErrorMessage(Messages.RestoreWizard_Project_Exists_MESSAGE);
        setPageComplete(false);
    }
    else if(ProjectUtils.isRootDirectory(_location.getText().trim())){
      setErrorMessage(Messages.Not_To_Root_Directory);
      setPageComplete(false);
    }
    else {
      // Only when every check passes is the error cleared and the page marked complete.
      setErrorMessage(null);
      setPageComplete(true);
    }
  }

  public String getDestinationLocation() {
    return _location.getText();
  }

  public String getArchiveLocation() {
    return _archiveFile.getText();
  }
  

  /**
   * Fills the given text field with a folder chosen in a directory dialog. A cancelled dialog
   * returns null, and the field is left unchanged.
   */
  class BrowseLocationListener implements SelectionListener {

    DirectoryDialog _dirDlg;
    Text _textfield;

    public BrowseLocationListener(Text textfield) {
      _textfield = textfield;
      _dirDlg = new DirectoryDialog(getShell(), SWT.OPEN);
    }

    @Override
    public void widgetSelected(SelectionEvent evt) {
      // The filter path is reset on every click, so the dialog always opens at the default project
      // directory rather than at the last choice.
      _dirDlg.setFilterPath(IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY);
      String path = _dirDlg.open();
      if (path != null) {
        _textfield.setText(path);
      }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent evt) {
      widgetSelected(evt);
    }
  }
  
  class BrowseArchiveListener implements SelectionListener {

    FileDialog _fileDlg;
    Text _textfield;

    public BrowseArchiveListener(Text textfield) {
      _textfield = textfield;
      _fileDlg = new FileDialog(getShell(), SWT.OPEN);
    }

    @Override
    public void widgetSelected(SelectionEvent evt) {
      _fileDlg.setFilterPath(IPneConstants.DEFAULT_PNE_BACKUP_DIRECTORY);
      // Only .par and .zip archives are offered in the dialog. Typed-in paths are still checked by
      // validatePage.
      String[] filterExtensions = {"*.par","*.zip"};
      _fileDlg.setFilterExtensions(filterExtensions);
      String path = _fileDlg.open();
      if (path != null) {
        _textfield.setText(path);
      }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent evt) {
      widgetSelected(evt);
    }
  }
  /**
   * Method to check whether a project of the same name exists within the save
   * location. If it exists it should be dealt with as a special case and not
   * as part of general project name validation
   * @param archive : the path to the archive
   * @param location : the save location for the restored projects
   * @return true if the project already exists, false otherwise
   */
  private boolean doesProjectOfSameNameExist(String archive, String location) {
    // The text is split on File.separator, as in validatePage. The project name is the file name
    // up to its last "_": "Plant_v2.par" and the backup "Plant_2024-01-31-12-00-00.par" give
    // "Plant". A filename without "_" never counts as existing.
    int index = archive.lastIndexOf(File.separator);
    String filename = archive.substring(index+1, archive.length());
    index = filename.lastIndexOf("_");
    if (index > -1) {
      String projectName = filename.substring(0, index);
      File projectFolder = new File(location + File.separator + projectName);

      if (projectFolder.exists()) {
        return true;
      }
    }
    return false;
  }
}
