/*
 * Lets the user pick the directory for printed reports and saves it under the
 * PRINT_TARGET_DIRECTORY preference. The page shows one text field with a browse button beside it.
 * A modify listener checks every edit of the field. It switches the page title and icon and turns
 * the Apply button on or off. performOk uses that button state to decide whether performApply
 * stores the value, and performApply first rewrites a network-drive path before saving.
 */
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
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Preference page used to select the default target directory for
 * printed reports.
 */
public class DefaultPrintReportLocationPage extends PreferencePage
{
  /**
   * Created in createContents and null until the page contents exist, which performOk checks
   * before using it.
   */
  private Text _defaultPrintReportLocationTextField;
  /**
   * Width hint in pixels for the path field.
   */
  private final int DEFAULT_TEXT_BOX_WIDTH_HINT = 500;

  private Logger _logger = LogManager.getLogger(DefaultPrintReportLocationPage.class);

  /**
   * Preference store that is read when the page opens and written in performApply.
   */
  private GeneralToolPreferences genPrefs = new GeneralToolPreferences();

  public DefaultPrintReportLocationPage(String title)
  {
    setTitle(title);
  }

  @Override
  protected Control createContents(Composite parent)
  {

    Composite printLocationPageComposite = new Composite(parent, SWT.SINGLE);
    // Two columns: the path field, then the browse button to its right.
    printLocationPageComposite.setLayout(new GridLayout(2, false));

    _defaultPrintReportLocationTextField = new Text(printLocationPageComposite, SWT.SINGLE | SWT.BORDER);
    GridData gd_printLocationTextField = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
    gd_printLocationTextField.widthHint = DEFAULT_TEXT_BOX_WIDTH_HINT;

    _defaultPrintReportLocationTextField.setLayoutData(gd_printLocationTextField);
    // The stored value is set before the modify listener is added, so it is not validated when the
    // page opens.
    _defaultPrintReportLocationTextField.setText(genPrefs.get(PreferenceValue.PRINT_TARGET_DIRECTORY));

    _defaultPrintReportLocationTextField.addModifyListener(event ->
    {
      if (_defaultPrintReportLocationTextField.getText() == null)
      {
        _defaultPrintReportLocationTextField.setText(genPrefs.get(PreferenceValue.PRINT_TARGET_DIRECTORY));
      }

      @SuppressWarnings("resource")
      DrivePathUtil drivePathUtil = new DrivePathUtil();

      // the location must exist and must not be the system root drive
      if (ProjectUtils.isValidLocation(_defaultPrintReportLocationTextField.getText())
          && !drivePathUtil.isSystemRootDrive(_defaultPrintReportLocationTextField.getText()))
      {
        setImageDescriptor(null);
        setTitle(Messages.Preferences_Print_Report_Directory_Default_Location_Title);
        getApplyButton().setEnabled(true);
      }
      else
      {
        // For an invalid path the error icon and title stay until a later edit passes the check.
        // Disabling Apply also stops performOk from saving.
        setImageDescriptor(ImageManager.INSTANCE.getImageDescriptor("icons/error.gif", getClass())); //$NON-NLS-1$
        setTitle(Messages.Preferences_Invalid_Directory_Does_Not_Exist);
        getApplyButton().setEnabled(false);
      }

    });

    /* browse button and listener for selected text box */
    Button browse = new Button(printLocationPageComposite, SWT.NONE);
    browse.setText(Messages.Preferences_Browse_LABEL);
    browse.setEnabled(true);
    // The browse listener is given the same text field to act on.
    browse.addSelectionListener(new BrowseButtonListener(_defaultPrintReportLocationTextField));

    return parent;
  }

  @Override
  protected void performDefaults()
  {
    // setText fires the modify listener, so the default value is validated like a typed path.
    _defaultPrintReportLocationTextField.setText(PreferenceValue.PRINT_TARGET_DIRECTORY.getDefault());

    super.performDefaults();
  }
  
  protected void performApply()
  {
    String newPathStringValue = _defaultPrintReportLocationTextField.getText();

    try
    {
      @SuppressWarnings("resource")
      DrivePathUtil drivePathUtil = new DrivePathUtil(_defaultPrintReportLocationTextField.getText());
      // A path on a network drive is replaced by the parsed result. If the path has no drive
      // letter, the exception leaves the typed text unchanged and is only logged.
      newPathStringValue = drivePathUtil.parsePathIfOnNetworkDrive();
      
      _defaultPrintReportLocationTextField.setText(newPathStringValue);
    }
    catch (NoDriveLetterInPathException e)
    {
      _logger.error(e.getMessage());
    }

    // Saves whatever the field now holds, converted or not; the setText above also reruns the
    // modify listener on the new text.
    genPrefs.set(PreferenceValue.PRINT_TARGET_DIRECTORY, _defaultPrintReportLocationTextField.getText());
    
  };
    
  @Override
  public boolean performOk()
  {

    // Saves only when the field exists and its last validation passed. Returning true closes the
    // dialog either way, so an invalid path is simply not stored.
    if ((_defaultPrintReportLocationTextField != null) && (getApplyButton().isEnabled()))
      performApply();

    return true;
  }



}
