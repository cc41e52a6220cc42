package com.dravera.pne.ui.dialogs;

import com.dravera.common.internal.resources.Messages;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.ui.util.GUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class MultipleProjectsConfirmationDialog creates a modal dialog which allows
 * the user delete multiple projects.
 */
public class MultipleProjectsConfirmationDialog extends MultipleConfirmationDialog {

   /** The projects to delete list */
   private final List<IProject> _projectsToDeleteList;

   /**
    * Instantiates a new multiple project delete confirmation dialog.
    *
    * @param shell the parent shell
    * @param shellTitle the shell title
    * @param label the title
    * @param message the message
    * @param projects the projects to delete list
    */
   public MultipleProjectsConfirmationDialog(Shell shell, String shellTitle, String label, String message, List<IProject> projects) {
      // Always two columns, name then location, matching the two strings added per project in
      // createDialogArea.
      super(shell, getColumnNames(), shellTitle, label, message, GUIUtils.getDisplay().getSystemImage(SWT.ICON_QUESTION), IMessageProvider.WARNING);
      this._projectsToDeleteList = projects;
   }

   private static List<String> getColumnNames() {
      List<String> columnNames = new ArrayList<>();
      columnNames.add(Messages.DeleteProjectsDialog_MultipleProject_Name_TABLE_COLUMN_HEADER);
      columnNames.add(Messages.DeleteProjectsDialog_MultipleProject_Location_TABLE_COLUMN_HEADER);
      return columnNames;
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite area = (Composite) super.createDialogArea(parent);
      // Runs after super.createDialogArea has built the table, so rows are added directly rather
      // than queued.
      for (IProject project : this._projectsToDeleteList) {
         List<String> rowStrings = new ArrayList<>();
         rowStrings.add(project.getName());
         rowStrings.add(project.getLocation());
         super.addRow(rowStrings);
      }
      return area;
   }

   @Override
   protected boolean isResizable() {
      return true;
   }
}
