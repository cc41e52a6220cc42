package com.dravera.pne.ui.dialogs;

import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.project.ProjectTableElement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Import dialog for sub projects whose directory field shows the project's sync folder.
 */
public class ImportSubProjectDialog extends ImportItemDialog {

   /**
    * Constructor.
    */
   public ImportSubProjectDialog(Shell parentShell, String dialogTitle, String dialogDescription, String dialogErrorMessage, Project project, List<File> projectFiles) {
      super(parentShell, dialogTitle, dialogDescription, dialogErrorMessage, project.getSyncFolder(), projectFiles);
   }

   @Override
   protected List<ProjectTableElement> getProjectData() {
      List<ProjectTableElement> rows = new ArrayList<>();
      for (File project : super._projectFiles) {
         // The name is the path from its last separator on, so it keeps the leading separator;
         // with no separator lastIndexOf gives -1 and substring throws.
         String projectName = project.getAbsolutePath().substring(project.getAbsolutePath().lastIndexOf(File.separator));
         // Every row starts selected, which matches the select-all box starting checked.
         ProjectTableElement row = new ProjectTableElement(projectName, project.getAbsolutePath(), true);
         rows.add(row);
      }
      return rows;
   }

}
