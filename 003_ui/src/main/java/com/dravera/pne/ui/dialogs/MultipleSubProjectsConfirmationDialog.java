/*
 * Shows a resizable warning dialog that lists every sub project in the given map, one table row
 * each, with its name and the folder of the project it belongs to. The map is kept from
 * construction. create counts its entries for the message and createDialogArea lists them, and
 * both read the map when the dialog is built. The dialog's parent is whichever shell is active at
 * construction.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.internal.resources.Messages;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The MultipleSubProjectsConfirmationDialog lists the sub projects of the given projects for confirmation.
 */
public class MultipleSubProjectsConfirmationDialog extends TitleAreaDialog {

   /**
    * Maps each project to its exports; each export becomes one row and adds one to the count in
    * the message.
    */
   private final Map<Project, List<EngToolExport>> _projectEngToolExportMap;

   /**
    * Cell indexes within a row, matching the order in which the two columns are created.
    */
   private static final int NAME_INDEX = 0;

   private static final int LOCATION_INDEX = 1;

   /**
    * Instantiates the dialog.
    *
    * @param projectEngToolExportMap the map containing the projects and their sub projects
    */
   public MultipleSubProjectsConfirmationDialog(Map<Project, List<EngToolExport>> projectEngToolExportMap) {
      // The parent is the shell that is active when the constructor runs, not when the dialog
      // opens.
      super(GUIUtils.getActiveShell());
      this._projectEngToolExportMap = projectEngToolExportMap;
   }

   @Override
   public void create() {
      super.create();
      this.getShell().setText(Messages.Dialog_TITLE_Label);
      getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()));
      // A one-element array lets the lambda add to the count, because a local int captured by a
      // lambda cannot be reassigned. For a map of A to two exports and B to one, the total is 3,
      // and that number is formatted into the message.
      int[] projectCount = { 0 };
      this._projectEngToolExportMap.values().stream().forEach(list -> projectCount[0] = projectCount[0] + list.size());
      setTitle(Messages.DeleteSubProjectsDialog_MultipleProject_LABEL);
      String message = Messages.DeleteSubProjectsDialog_MultipleProject_Message_LABEL;
      String formattedMessage = ResourceStringFormatter.formatResource(message, Integer.toString(projectCount[0]));
      this.setMessage(formattedMessage, IMessageProvider.WARNING);
      Display display = GUIUtils.getDisplay();
      // A question icon goes in the title area next to the warning-level message.
      Image titleAreaImage = display.getSystemImage(SWT.ICON_QUESTION);
      this.setTitleImage(titleAreaImage);
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite area = (Composite) super.createDialogArea(parent);
      Composite container = new Composite(area, SWT.NONE);
      container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
      GridLayout layout = new GridLayout(2, false);
      container.setLayout(layout);
      createProjectTable(container);
      return area;
   }

   /**
    * Lets the user resize the dialog, and the table's fill layout data lets it grow with the
    * shell.
    */
   @Override
   protected boolean isResizable() {
      return true;
   }

   private void createProjectTable(Composite container) {
      Table projectTable = new Table(container, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
      projectTable.setHeaderVisible(true);
      GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
      gridData.heightHint = 200;
      projectTable.setLayoutData(gridData);
      TableColumn nameColumn = new TableColumn(projectTable, SWT.NONE);
      nameColumn.setText(Messages.DeleteSubProjectsDialog_MultipleProject_Name_TABLE_COLUMN_HEADER);
      TableColumn locationColumn = new TableColumn(projectTable, SWT.NONE);
      locationColumn.setText(Messages.DeleteSubProjectsDialog_MultipleProject_Location_TABLE_COLUMN_HEADER);
      // Rows follow the map's iteration order, then the order within each list. A project with an
      // empty list adds no rows, and rows from the same project share the same location text.
      this._projectEngToolExportMap.forEach((project, subProjectList) -> {
         subProjectList.forEach((engToolExport) -> {
            TableItem item = new TableItem(projectTable, SWT.NONE);
            item.setText(NAME_INDEX, engToolExport.getEngToolProject().getName());
            item.setText(LOCATION_INDEX, ProjectUtils.getProjectFolderPath(project));
         });
      });
      // Packing after all rows exist sizes each column to its widest entry.
      nameColumn.pack();
      locationColumn.pack();
   }
}
