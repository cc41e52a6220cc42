package com.dravera.pne.ui.print;

import com.lowagie.text.BadElementException;
import com.lowagie.text.DocumentException;
import com.dravera.common.logic.IProject;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Controller handles the creation of the pdf document.
 * NOTE: This class is not developed according to SWT rules, the SWT  
 *       MessageBox are used to generate errors for the user not according
 *       to MVC.
 * 
 */
public class PrintPDFController
{

  Logger _logger = LogManager.getLogger(PrintPDFController.class);

  private final static String PDF_FILE_EXT = ".pdf"; //$NON-NLS-1$

  private String _pdfDocURL = null;

  private IProject _project = null;

  private String generalErrorMsg = Messages.Report_General_Error;

  /**
   * This construtor is a facade for a controller object that controls 
   * the PDF generation.
   * @param project the project instance that is the source 
   *        of the data for the report.
   */
  public PrintPDFController(IProject project)
  {
    _project = project;
  }

  /**
   * Performes the init of the report.
   * @return true iff the report could be initialized successfully,
   *         false otherwise.
   */
  public boolean initReport()
  {
    File f = null;
    try
    {
      String location = _project.getLocation();
      // Removes the last path segment of the project location, so Reports becomes a sibling of
      // that entry. If there is no separator, or it is the first character, the location is used
      // whole as the folder.
      int index = location.lastIndexOf(File.separatorChar);
      if (index > 0)
      {
        location = location.substring(0, index + 1);
        location = location + "Reports"; //$NON-NLS-1$

      }
      f = new File(location);
      if (!f.exists())
      {
        // The mkdir result is ignored. A failure shows up in the exists check below and makes this
        // method return false.
        f.mkdir();
      }
    }
    catch (Exception e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }

    if ((f != null) && (f.exists()))
    {

      // The millisecond timestamp makes a new file name for each run, so earlier reports are never
      // overwritten.
      setPDFDocumentPath(f.getAbsolutePath()
          + File.separator
          + _project.getName()
          + "_" + System.currentTimeMillis() //$NON-NLS-1$
          + PDF_FILE_EXT);
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * This method creates a report
   * @return true if the report was created successfully, false otherwise.
   */
  public boolean createReport()
  {
    boolean result = false;
    try
    {
      NetworkProjectReport report = new NetworkProjectReport(_project);
      // A false return from printReport has no exception, so the dialog shows the general message
      // with nothing logged.
      if (!report.printReport(getPDFDocumentPath()))
      {
        displayErrorMessage(generalErrorMsg, null);
      }
      else
      {
        result = true;
      }
    }
    catch (BadElementException e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }
    catch (DocumentException e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }
    catch (MalformedURLException e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }
    catch (IOException e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }
    catch (Exception e)
    {
      displayErrorMessage(generalErrorMsg, e);
    }

    return result;
  }

  /**
   * Displays an error message to the user
   * @param message
   * @param ex
   */
  private void displayErrorMessage(String message, Exception ex)
  {
    if (ex != null)
    {
      ex.printStackTrace();
      _logger.error(ex.getMessage());
    }
    // Each message opens its own new Shell, not tied to the active window, and that shell is never
    // disposed.
    MessageBox messageBox = new MessageBox(new Shell(), SWT.OK | SWT.ICON_ERROR);

    messageBox.setMessage(message);
    messageBox.setText(Messages.Dialog_TITLE_Label);
    messageBox.open();

  }

  /**
   * Returns the URL on which the pdf document has been created.
   * @return the path of the pdf document
   */
  public String getPDFDocumentPath()
  {
    return _pdfDocURL;
  }

  /**
   * Set the URL on which the pdf document has been created.
   * @param path the path of the pdf document
   */
  private void setPDFDocumentPath(String path)
  {
    _pdfDocURL = path;
  }

  /**
   * tries to launch an associated program for viewing the report. If no program is associated with pdf files, an error message is displayed to the user;
   */
  public void displayReport()
  {
    String[] extensions = Program.getExtensions();
    // Program.getExtensions returns extensions that include the dot, which is why the match uses
    // ".pdf".
    boolean pdfFileAssociationFound = Arrays.asList(extensions).contains(PDF_FILE_EXT);
    if (pdfFileAssociationFound)
    {
      // open the report with its associated program, without going through a command shell
      Program.launch(_pdfDocURL);
      
      try
      {
        // Blocks the calling thread for two seconds after launching the viewer.
        Thread.sleep(2000);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      displayErrorMessage(Messages.Report_No_Associated_Program_Error, null);
    }

  }

}
