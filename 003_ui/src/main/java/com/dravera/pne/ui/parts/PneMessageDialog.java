/*
 * Logs a message and shows it at once in a modal dialog titled with the application window title.
 * Each of the two constructors maps a severity to a logger level and a dialog kind, given either
 * as a string or as an IStatus code. Any unrecognised severity is logged and shown as an error.
 * Creating the object does all the work, and the JFace open calls return only after the user
 * closes the dialog.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.ui.internal.resources.Messages;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PneMessageDialog
{
  private Logger _logger = LogManager.getLogger(PneMessageDialog.class);

  public PneMessageDialog(String messageBoxMessage, String type)
  {
    // Matching is exact and case sensitive, so "Error" or "WARNING" falls through to the final
    // branch and is shown as an error.
    if (type.equals("error"))
    {
      _logger.error(messageBoxMessage);
      openErrorDialog(messageBoxMessage);
    }
    else if (type.equals("warning"))
    {
      _logger.warn(messageBoxMessage);
      openWarningDialog(messageBoxMessage);
    }
    else if (type.equals("information"))
    {
      _logger.info(messageBoxMessage);
      openInformationDialog(messageBoxMessage);
    }
    else
    {
      _logger.error(messageBoxMessage);
      openErrorDialog(messageBoxMessage);
    }
  }

  /**
   * Compares against IStatus codes; any other value, such as IStatus.OK or IStatus.CANCEL, is
   * logged and shown as an error.
   */
  public PneMessageDialog(String messageBoxMessage, int type)
  {
    if (type == IStatus.ERROR)
    {
      _logger.error(messageBoxMessage);
      openErrorDialog(messageBoxMessage);
    }
    else if (type == IStatus.WARNING)
    {
      _logger.warn(messageBoxMessage);
      openWarningDialog(messageBoxMessage);
    }
    else if (type == IStatus.INFO)
    {
      _logger.info(messageBoxMessage);
      openInformationDialog(messageBoxMessage);
    }
    else
    {
      _logger.error(messageBoxMessage);
      openErrorDialog(messageBoxMessage);
    }
  }

  private void openErrorDialog(String messageBoxMessage)
  {
    String title = Messages.ApplicationWindow_TITLE;
    // The error dialog takes its parent shell from GUIUtils, whereas the warning and information
    // dialogs ask the current Display directly.
    Shell messageBoxShell = GUIUtils.getActiveShell();
    MessageDialog.openError(messageBoxShell, title, messageBoxMessage);
  }

  private void openWarningDialog(String messageBoxMessage)
  {
    String title = Messages.ApplicationWindow_TITLE;
    // Display.getCurrent() returns a display only on a user-interface thread, so warning and
    // information dialogs rely on being created on that thread.
    Shell messageBoxShell = Display.getCurrent().getActiveShell();
    MessageDialog.openWarning(messageBoxShell, title, messageBoxMessage);
  }

  private void openInformationDialog(String messageBoxMessage)
  {
    String title = Messages.ApplicationWindow_TITLE;
    Shell messageBoxShell = Display.getCurrent().getActiveShell();
    MessageDialog.openInformation(messageBoxShell, title, messageBoxMessage);
  }
}
