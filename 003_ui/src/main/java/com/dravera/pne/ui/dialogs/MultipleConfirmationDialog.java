/*
 * Builds a title-area dialog whose body is a table with one column per header string, showing rows
 * of text that the caller supplies. Rows passed to addRow before the table exists are buffered in
 * rowsToAdd and written when createDialogArea builds the table; later rows go straight into the
 * table. create sets the shell text, icon, title, image and message once the dialog's controls
 * exist.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.ui.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The Class MultipleConfirmationDialog creates a modal dialog which allows the
 * user delete multiple items.
 */
public class MultipleConfirmationDialog extends TitleAreaDialog {

   private List<String> _columnStrings;

   /**
    * Rows added before the table is built; the list is emptied once they are written.
    */
   private List<List<String>> rowsToAdd;

   /** The shell title */
   private String _shellTitle;

   /** The title */
   private String _title;

   /** The message */
   private String _message;

   /** The Image */
   private Image _image;

   /** The message table */
   private Table _messageTable;

   /**
    * IMessageProvider level passed to setMessage together with the message.
    */
   private int _messageType;

   /**
    * Instantiates a new multiple confirmation dialog.
    *
    * @param parentShell the parent shell
    * @param columnStrings the column headers of the table
    * @param shellTitle the shell title
    * @param label the title
    * @param message the message
    * @param image the image
    * @param messageType the type of the message
    */
   public MultipleConfirmationDialog(Shell parentShell, List<String> columnStrings, String shellTitle, String label, String message, Image image, int messageType) {
      super(parentShell);
      _shellTitle = shellTitle;
      _message = message;
      _title = label;
      _image = image;
      _columnStrings = columnStrings;
      _messageType = messageType;
      rowsToAdd = new ArrayList<>();
   }

   @Override
   public void create() {
      // super.create builds the shell and title area, so the title, image and message can only be
      // set after it returns.
      super.create();
      getShell().setText(_shellTitle);
      getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", this.getClass()));
      setTitle(this._title);
      setTitleImage(_image);
      setMessage(this._message, this._messageType);
   }

   @Override
   protected Control createDialogArea(Composite parent) {
      Composite area = (Composite) super.createDialogArea(parent);
      Composite container = new Composite(area, SWT.NONE);
      // One grid column per header string; the header list must not be null here.
      GridLayout layout = new GridLayout(_columnStrings.size(), false);
      container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
      container.setLayout(layout);
      createProjectTable(container);
      return area;
   }

   private void createProjectTable(Composite container) {
      _messageTable = new Table(container, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
      _messageTable.setHeaderVisible(true);
      GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
      gridData.heightHint = 200;
      _messageTable.setLayoutData(gridData);
      for (String columnString : this._columnStrings) {
         TableColumn column = new TableColumn(_messageTable, SWT.NONE);
         column.setText(columnString);
         // Packing now sizes each column to its header; populateRow packs again after each row.
         column.pack();
      }
      populateRows();
   }

   /**
    * Writes the buffered rows in the order they were added, then clears the buffer so no row is
    * written twice.
    */
   private void populateRows() {
      if (rowsToAdd == null) {
         return;
      }
      for (List<String> row : rowsToAdd) {
         populateRow(row);
      }
      rowsToAdd.clear();
   }

   /**
    * Fills cells up to the smaller of the column count and the row length. With two columns, a row
    * of three strings loses its third string and a row of one string leaves the second cell empty.
    * Does nothing while the table is not built.
    */
   private void populateRow(List<String> rowStrings) {
      if (this._messageTable != null) {
         TableItem item = new TableItem(_messageTable, SWT.NONE);
         for (int i = 0; i < _columnStrings.size() && i < rowStrings.size(); i++) {
            item.setText(i, rowStrings.get(i));
         }
         packAllColumns();
      }
   }

   /**
    * A null row is ignored. Otherwise the row is shown at once if the table exists, or held until
    * createDialogArea runs.
    */
   public void addRow(List<String> rowStrings) {
      if (rowStrings == null) {
         return;
      }
      if (this._messageTable != null) {
         populateRow(rowStrings);
      }
      else {
         rowsToAdd.add(rowStrings);
      }
   }

   /**
    * Resizes every column to fit its header and the cells written so far.
    */
   private void packAllColumns() {
      for (TableColumn column : _messageTable.getColumns()) {
         column.pack();
      }
   }
}
