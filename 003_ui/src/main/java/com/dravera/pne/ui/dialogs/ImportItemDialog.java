/*
 * Shows a modal, resizable dialog that lists candidate projects in a three-column table (check
 * mark, name, path) below a read-only field holding the parent folder, and lets the user tick
 * which ones to import. Subclasses supply the rows through getProjectData, which createDialogArea
 * calls once and stores in _tableRows. That list is the state every listener edits. A space press
 * on a row, a click in the first column and the select-all checkbox below the table each flip the
 * selected flag of elements and then refresh the viewer. After the dialog closes,
 * getAllFilesToImport turns the still-selected rows into File objects.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.project.ProjectTableElement;
import com.dravera.pne.ui.providers.OpenProjectsContentProvider;
import com.dravera.pne.ui.providers.OpenProjectsLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public abstract class ImportItemDialog extends TitleAreaDialog {

   /**
    * Viewer over _tableRows, created in createDialogArea, so it is null until the dialog contents
    * exist; all three listeners rely on it.
    */
   protected TableViewer _projectTv;

   protected File _selectedArchive = null;

   protected String _defautFolder;

   protected String _parentFolderPath;

   /**
    * Rows shown in the table. createDialogArea replaces this empty list with the subclass result,
    * and every toggle changes elements held here, so their selected flags are the dialog's result.
    */
   protected List<ProjectTableElement> _tableRows = new ArrayList<ProjectTableElement>();

   /**
    * Select-all checkbox below the table; it is created checked, and updateSelectAllButton keeps
    * it in step after single-row toggles.
    */
   protected Button _select;

   /**
    * Files handed to the constructor, for subclasses to turn into rows in getProjectData.
    */
   protected List<File> _projectFiles;
   /**
    * Shell title, plus the normal and error messages that updateOKButton switches between as the
    * selection becomes empty or non-empty.
    */
   private final String DIALOG_TITLE;
   private final String DIALOG_DESCRIPTION;
   private final String DIALOG_ERROR_MESSAGE;

   /**
    * Constructor.
    */
   public ImportItemDialog(Shell parentShell, String dialogTitle, String dialogDescription, String dialogErrorMessage, String folderPath, List<File> projectFiles) {
      super(parentShell);
      // Adds maximize, centering, application modality and resizing to the default style; it is
      // set here because the shell is only created later, on open.
      super.setShellStyle(super.getShellStyle() | SWT.MAX | SWT.CENTER | SWT.APPLICATION_MODAL | SWT.RESIZE);
      // The path is later put into a Text widget, which rejects a null string, so it must not be
      // null.
      this._parentFolderPath = folderPath;
      this._projectFiles = projectFiles;
      this.DIALOG_TITLE = dialogTitle;
      this.DIALOG_DESCRIPTION = dialogDescription;
      this.DIALOG_ERROR_MESSAGE = dialogErrorMessage;
   }

   /**
    * Called once from createDialogArea. The returned list becomes both _tableRows and the viewer
    * input, and each element's selected flag is its initial check state.
    */
   protected abstract List<ProjectTableElement> getProjectData();

   /**
    * Copies the selected flag onto the first row whose project name equals the element's. With
    * duplicate names only the first match changes, and an element with no match leaves the rows
    * untouched. When the element is itself one of the rows, as in both listeners, the flag is
    * already set.
    */
   private List<ProjectTableElement> updateProjectData(ProjectTableElement tableElem) {
      for (int i = 0; i < this._tableRows.size(); i++) {
         if (this._tableRows.get(i).getProjectName().equals(tableElem.getProjectName())) {
            this._tableRows.get(i).setSelected(tableElem.isSelected());
            this._tableRows.set(i, this._tableRows.get(i));
            break;
         }
      }
      return _tableRows;
   }

   /**
    * Builds a File from the stored path of each row whose flag is set, in table order; returns an
    * empty list when nothing is selected.
    */
   public List<File> getAllFilesToImport() {
      List<File> filesToOpen = new ArrayList<>();
      for (ProjectTableElement element : this._tableRows) {
         if (element.isSelected()) {
            File project = new File(element.getProjectPath());
            filesToOpen.add(project);
         }
      }
      return filesToOpen;
   }

   @Override
   protected Control createDialogArea(Composite parent) {

      // Standard controls creation
      parent.setLayout(new GridLayout());
      // Children land in the parent's one-column grid in creation order: directory line, table
      // container, then the select-all area, so the checkbox appears below the table.
      createDirectoryDetailArea(parent);
      Composite mainComposite = new Composite(parent, SWT.NONE);
      GridData gridData = new GridData(GridData.FILL_BOTH);
      // Hints give a starting area of 650 by 250, and FILL_BOTH lets it grow when the shell is
      // enlarged.
      gridData.widthHint = 650;
      gridData.heightHint = 250;
      mainComposite.setLayoutData(gridData);
      this._projectTv = new TableViewer(mainComposite, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);

      GridData tableLayoutData = new GridData(GridData.FILL_BOTH);
      tableLayoutData.verticalAlignment = SWT.BEGINNING;
      this._projectTv.getTable().setLayoutData(tableLayoutData);
      createSelectAllButtonArea(parent);
      // The columns must exist before setColumnWeights, which looks them up by indexes 0 to 2.
      createColumns(this._projectTv.getTable());
      this._projectTv.getTable().setHeaderVisible(true);
      this._projectTv.getTable().setLinesVisible(false);
      setColumnWeights(mainComposite);

      this._projectTv.setContentProvider(new OpenProjectsContentProvider());
      this._projectTv.setLabelProvider(new OpenProjectsLabelProvider());
      // Rows are fetched only after the content and label providers are in place; setInput then
      // shows them.
      this._tableRows = getProjectData();
      this._projectTv.setInput(this._tableRows);
      // Both listeners change elements of _tableRows directly, then refresh the viewer so the
      // check column is redrawn.
      this._projectTv.getTable().addKeyListener(new RowSpaceBarListener());
      this._projectTv.getTable().addMouseListener(new TableCheckBoxMouseListener());
      return mainComposite;
   }

   /**
    * Lays out a four-column grid holding only a label and a text. The text is disabled, so the
    * folder path is shown but cannot be edited, and its background is set to white explicitly.
    */
   private void createDirectoryDetailArea(Composite parent) {
      Composite pathComposite = new Composite(parent, SWT.NONE);
      GridLayout gridLayout = new GridLayout(4, false);
      pathComposite.setLayout(gridLayout);
      GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      pathComposite.setLayoutData(data);
      Label dirLbl = new Label(pathComposite, SWT.NONE);
      dirLbl.setText(Messages.OpenProjectsDialog_Directory_LABEL);
      Text parentDirPath = new Text(pathComposite, SWT.BORDER);
      parentDirPath.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
      GridData data2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
      parentDirPath.setLayoutData(data2);
      parentDirPath.setText(this._parentFolderPath);
      parentDirPath.setEnabled(false);
   }

   /**
    * Follows the same four-column grid pattern as the directory line; clicks on the checkbox go to
    * SelectAllListener.
    */
   private void createSelectAllButtonArea(Composite parent) {
      Composite pathComposite = new Composite(parent, SWT.NONE);
      GridLayout gridLayout = new GridLayout(4, false);
      pathComposite.setLayout(gridLayout);
      GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      pathComposite.setLayoutData(data);
      this._select = new Button(pathComposite, SWT.CHECK);
      GridData data2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
      this._select.setLayoutData(data2);
      this._select.setText(Messages.OpenProjectsDialog_SelectToggle_CHECKBOX);
      this._select.setSelection(true);
      this._select.addSelectionListener(new SelectAllListener());
   }

   /**
    * Column 0 has an empty header and is the check column that TableCheckBoxMouseListener tests
    * through the item bounds. The widths 150 and 300 set here are replaced once setColumnWeights
    * sizes the columns.
    */
   private void createColumns(Table projectTable) {
      TableColumn selectProjectCol = new TableColumn(projectTable, SWT.CENTER);
      selectProjectCol.setText("");
      selectProjectCol.setAlignment(SWT.CENTER);
      TableColumn nameCol = new TableColumn(projectTable, SWT.LEFT);
      nameCol.setText(Messages.OpenProjectsDialog_Table_Project_COLUMN);
      nameCol.setAlignment(SWT.LEFT);
      nameCol.setWidth(150);
      TableColumn pathCol = new TableColumn(projectTable, SWT.LEFT);
      pathCol.setText(Messages.OpenProjectsDialog_Table_Path_COLUMN);
      pathCol.setAlignment(SWT.LEFT);
      pathCol.setWidth(300);
   }

   /**
    * Weights 5, 15 and 40 split the width out of a total of 60, so a table 600 pixels wide gives
    * the columns about 50, 150 and 400 pixels.
    */
   private void setColumnWeights(Composite mainComposite) {
      TableColumnLayout tableColLayout = new TableColumnLayout();
      mainComposite.setLayout(tableColLayout);
      tableColLayout.setColumnData(this._projectTv.getTable().getColumn(0), new ColumnWeightData(5));
      tableColLayout.setColumnData(this._projectTv.getTable().getColumn(1), new ColumnWeightData(15));
      tableColLayout.setColumnData(this._projectTv.getTable().getColumn(2), new ColumnWeightData(40));
   }

   /**
    * True when no row is deselected, which includes the case of no rows at all.
    */
   private boolean getAllSelected() {
      for (ProjectTableElement element : this._tableRows) {
         if (!element.isSelected()) {
            return false;
         }
      }
      return true;
   }

   /**
    * True when no row is selected, which includes the case of no rows; in that case
    * updateSelectAllButton disables OK.
    */
   private boolean getAllDeselected() {
      for (ProjectTableElement element : this._tableRows) {
         if (element.isSelected()) {
            return false;
         }
      }
      return true;
   }

   /**
    * Brings the checkbox and OK button in line after a single row toggle. With nothing selected,
    * the checkbox is cleared and OK is disabled with the error message; otherwise OK is enabled.
    * The checkbox is set only when every row is selected, so with 3 rows of which 2 are selected,
    * OK is enabled and the checkbox keeps its previous state.
    */
   private void updateSelectAllButton() {
      if (getAllDeselected()) {
         this._select.setSelection(false);
         updateOKButton(false);
      }
      else {
         updateOKButton(true);
      }
      if (getAllSelected()) {
         this._select.setSelection(true);
      }
   }

   /**
    * getButton returns the OK button only after createContents has built the button bar; in this
    * code it is called only from listeners, which fire once the dialog is shown.
    */
   private void updateOKButton(boolean enabled) {
      getButton(IDialogConstants.OK_ID).setEnabled(enabled);
      if (enabled) {
         setMessage(DIALOG_DESCRIPTION, IMessageProvider.NONE);
      }
      else {
         setMessage(DIALOG_ERROR_MESSAGE, IMessageProvider.ERROR);
      }
   }

   @Override
   protected Control createContents(Composite parent) {
      // The title area and buttons exist only after super.createContents returns, so the title and
      // message are set afterwards. The description serves as the title as well.
      Control contents = super.createContents(parent);
      this.getShell().setText(DIALOG_TITLE);
      setTitle(DIALOG_DESCRIPTION);
      setMessage(DIALOG_DESCRIPTION, IMessageProvider.NONE);
      return contents;
   }

   /**
    * Toggles the row that has the table selection when the space bar is pressed.
    */
   private class RowSpaceBarListener implements KeyListener {

      @Override
      public void keyPressed(KeyEvent e) {
         // Key code 32 is the space character.
         if (e.keyCode == 32) {
            // Acts on the table selection; with no selected row the index is -1 and the element is
            // null, so nothing is toggled.
            Object elementAt = _projectTv.getElementAt(_projectTv.getTable().getSelectionIndex());
            if (elementAt == null) {
               return;
            }
            ProjectTableElement elem = (ProjectTableElement) elementAt;
            elem.setSelected(!elem.isSelected());
            updateProjectData(elem);
            updateSelectAllButton();
            _projectTv.refresh();
         }
      }

      @Override
      public void keyReleased(KeyEvent e) {
      }

   }

   /**
    * Toggles a row when the mouse goes down inside its first column. Clicks in other columns, or
    * below the last row where getItem returns null, do nothing.
    */
   private class TableCheckBoxMouseListener implements MouseListener {

      @Override
      public void mouseDoubleClick(MouseEvent e) {
      }

      @Override
      public void mouseDown(MouseEvent event) {
         Point pt = new Point(event.x, event.y);
         Table table = _projectTv.getTable();
         TableItem item = table.getItem(pt);
         if (item != null) {
            Rectangle rect = item.getBounds(0);
            if (rect.contains(pt)) {
               // Uses the clicked item's element, so the toggled row is the one under the pointer
               // whatever the current selection.
               Object elementAt = item.getData();
               ProjectTableElement element = (ProjectTableElement) elementAt;
               element.setSelected(!element.isSelected());
               updateProjectData(element);
               updateSelectAllButton();
               _projectTv.refresh();
            }
         }
      }

      @Override
      public void mouseUp(MouseEvent e) {
      }

   }

   /**
    * Sets every row to one state from the checkbox below the table. If any row is selected, all
    * rows are cleared; otherwise all are set, and the OK button and message follow. With 3 rows of
    * which 1 is selected, a click clears all three and disables OK. With no rows, neither loop
    * runs, so OK and the message stay as they were.
    */
   private class SelectAllListener implements SelectionListener {

      @Override
      public void widgetSelected(SelectionEvent e) {
         boolean hasSelected = false;
         for (ProjectTableElement element : _tableRows) {
            if (element.isSelected()) {
               hasSelected = true;
            }
         }
         if (hasSelected) {
            for (ProjectTableElement element : _tableRows) {
               element.setSelected(false);
               updateOKButton(false);
            }
         }
         else {
            for (ProjectTableElement element : _tableRows) {
               element.setSelected(true);
               updateOKButton(true);
            }
         }
         _projectTv.refresh();
      }

      @Override
      public void widgetDefaultSelected(SelectionEvent e) {

      }
   }
}
