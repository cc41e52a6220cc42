package com.dravera.pne.ui.preferences;

import com.dravera.common.projectmanager.ui.util.GUIUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

/**
 * <p> Listener class which is assigned to the browse buttons of the preference pages.
 * Upon activation by the button press on the UI, the object opens a dialog that
 * allows the user to select the directory.
 * </p>
 *
 */
public class BrowseButtonListener implements SelectionListener {

	private Text _textfield;
	private DirectoryDialog _dirDlg;
	
	/**
	 * Creates the listener object with the passed text field. The directory selected
	 * by the user is placed into this textfield.
	 * @param textfield The textfield which should contain the selected directory.
	 */
	public BrowseButtonListener(Text textfield) {
		_textfield = textfield;
		// The dialog is created once per listener against whatever shell is active at construction
		// and reused for every press.
		_dirDlg = new DirectoryDialog(GUIUtils.getActiveShell(),SWT.OPEN);
	}
	
	/**
	 * Changes the file directory given in the textfield during the event.
	 */
	@Override
	public void widgetSelected(SelectionEvent evt) {
		// Starting the dialog at the current text makes it open in the directory already entered.
		_dirDlg.setFilterPath(_textfield.getText());
		String path = _dirDlg.open();
		// open() returns null when the user cancels, and the field is then left unchanged.
		if (path != null) {
			_textfield.setText(path);
		} 
	}

	/**
	 * Changes the file directory given in the textfield during the event.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent evt) {
		// Default selection, such as pressing Enter, behaves the same as a click.
		widgetSelected(evt);
	}
}
