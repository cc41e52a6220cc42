/*
 * Shows the resource pack log from the installation folder as read-only text in a dialog. Its OK
 * and Cancel buttons both just close it. createDialogArea sets the title, icon and a 500 by 400
 * size hint, then fills a text area from loadResourcePackLog. That method returns a default
 * message when the log file is absent. getLicenseFiles separately lists the file names in the
 * installation's license folder, with ".txt" removed.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ServicePackLogDialog extends Dialog{
	
  /** Relative path of the license files folder. **/
  private final String REOURCES_LICENSE_FILE_PATH =  "resources/License_files/";
  
  private final Logger _logger = LogManager.getLogger(ServicePackLogDialog.class);
  
  /** URL of the license files folder. **/
  private URL urlResourcesLicenceFiles;

  public ServicePackLogDialog(Shell parentShell) {
    super(parentShell);
  }
  
  @Override
  protected Control createDialogArea(Composite parent) {
     Composite container = (Composite) super.createDialogArea(parent);
     container.getShell().setText(Messages.AboutPNEProjectDialog_SERVICE_PACK_LABEL);
     container.getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", getClass()));
     container.setLayout(new GridLayout());
     GridData gridData = new GridData(GridData.FILL_BOTH);
     container.setLayoutData(gridData);
     // The hints are set after setLayoutData and still take effect, because the same GridData
     // object is changed.
     gridData.widthHint = 500;
     gridData.heightHint = 400;
     createServicePackContent(container);
     return container;
  }
  
  /**
   * Create the service pack content panel.**/
  private void createServicePackContent(Composite parent){
    
    Composite resourceComp = new Composite(parent, 12);
    GridLayout gridLayout = new GridLayout();
    GridData fillBoth = new GridData(GridData.FILL_BOTH);
    resourceComp.setLayout(gridLayout);
   
    resourceComp.setLayoutData(fillBoth);
        
    Text packArea = new Text(resourceComp,SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER |SWT.WRAP);
    packArea.setLayoutData(fillBoth);
    try {
      // An IOException from reading is only logged, which leaves the text area empty.
      packArea.setText(loadResourcePackLog());
    }
    catch (IOException e) {
      _logger.error(e);
    }
    packArea.setEditable(false);
    packArea.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
  
  }
  
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // create OK and Cancel buttons
    createButton(parent, IDialogConstants.OK_ID,
    Messages.CreateProjectDialog_OKButton_LABEL, true);
    createButton(parent, IDialogConstants.CANCEL_ID,
    Messages.CreateProjectDialog_CancelButton_LABEL, false);
  }
  
  /**
   * Cancel and OK both only close the dialog; neither sets a return code here.
   */
  @Override
  protected void cancelPressed(){
    close();
  }
    
  @Override
  protected void okPressed(){
    close();
  }
  
  /**
   * Method to list the names of the license files, without the .txt extension.
   */
  protected String [] getLicenseFiles(){
   List<String> resultsFileNames = new ArrayList<>();  
   String [] licenseFileNamesForCombo = null;
   try{
      // The folder URL is the installation URL with the relative path appended. FileLocator turns
      // it into a file URL, and that URL's path names the folder.
      this.urlResourcesLicenceFiles = new URL(Platform.getInstallLocation().getURL()+ REOURCES_LICENSE_FILE_PATH);
      URL fileUrl = FileLocator.toFileURL(this.urlResourcesLicenceFiles);
      File folder = new File(fileUrl.getFile());
      if(folder.exists()){
        // listFiles returns null when the folder cannot be listed. The exception this causes is
        // caught below and adds the fallback entry.
        File[] listOfFiles = folder.listFiles();
        for (int i = 0; i < listOfFiles.length; i++) 
        {
          if (listOfFiles[i].isFile()) 
          {
            // Only regular files are collected; directories and other entries are just logged.
            resultsFileNames.add(listOfFiles[i].getName()); 
          } else if (listOfFiles[i].isDirectory()){
            Log.getInstance().logInfo("Directory " + listOfFiles[i].getName());}
            else 
            {
              Log.getInstance().logInfo("This is not a file nor a directory");
            }
        }
      }else{
        // A missing folder yields one entry holding the no-license text instead of an empty array.
        resultsFileNames.add(Messages.AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING);
      }
    }catch(Exception e){
      Log.getInstance().log(e);
      e.printStackTrace();
      resultsFileNames.add(Messages.AboutPNEProjectDialog_NO_LICENSE_FILES_PRESENT_STRING);
    }
    licenseFileNamesForCombo  = new String[resultsFileNames.size()];
    licenseFileNamesForCombo = resultsFileNames.toArray(licenseFileNamesForCombo);
    // String.replace removes every ".txt" occurrence, not only a suffix. So "a.txt" gives "a" and
    // "notes.txt.txt" gives "notes", and the fallback entry passes through this too.
    for(int i = 0; i < licenseFileNamesForCombo.length; i++)
    {
      licenseFileNamesForCombo[i] = licenseFileNamesForCombo[i].replace(".txt", "");
    }
    return licenseFileNamesForCombo;
 }
  
  /**
   * Method to load up the rpl.bin
   * @return the contents of the resource pack log, or a default text if the log does not exist.
   * @throws IOException
   */
  private String loadResourcePackLog() throws IOException
  {
    // "rpl" is appended straight to the file part of the installation URL. The log lands in an rpl
    // subfolder only when that path ends in a separator.
    String resourceLogPath = new StringBuilder(Platform.getInstallLocation().getURL().getFile())
        .append("rpl").append(File.separator).append("rpl.bin").toString();
    File rpl = new File(resourceLogPath);
    BufferedReader br = null;
    StringBuilder sb = new StringBuilder();
    if (rpl.exists()) {
        try { 
            br = new BufferedReader(new FileReader(rpl));
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                // Every line, including the last, gets the platform line separator appended. The
                // result therefore ends with one, and the file's own line endings are replaced.
                sb.append(System.lineSeparator());
                line = br.readLine();
            }

        } finally {
          
            // The reader is closed in finally even when a read throws, and the IOException still
            // reaches the caller.
            if (br != null) {
                br.close();

            }
        }
        return sb.toString();
    } else {
        // A missing log file is not treated as an error; the default text is returned instead.
        return Messages.AboutPNEProjectDialog_SERVICE_DEFAULT_STRING;
    }
   }
}
