package com.dravera.pne.ui.common;

import com.dravera.common.projectmanager.ui.util.ColorManager;
import com.dravera.common.projectmanager.ui.util.GUIUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class SWTUtil {

	/**
	 * Applied to the even indices 0, 2, 4..., which are the odd rows when counting from 1.
	 */
	private static final ColorEnum ODD_ROW_COLOR = ColorEnum.GREY_245;
	
	/**
	 * Emulates an editable read-only field. It sets the Background to White and
	 * Foreground to Black if the field is editable. If the field is read-only
	 * it sets the Foreground to Grey.
	 * 
	 * @param control
	 *            the control to emulate
	 * @param editable
	 *            the ReadOnly Status of the Control
	 */
	public static void emulateEditableReadOnlyField(final Control control,
			final boolean editable) {

		// Requires the control to have a shell; a disposed control fails here.
		final Display display = control.getShell().getDisplay();
		if (editable == true) {
			control.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			control.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		} else {
			control.setForeground(display
					.getSystemColor(SWT.COLOR_DARK_GRAY));
		}
	}

	/**
	 * Selects the Combo Item by its Name in the Combo List.
	 * 
	 * @param cBox
	 *            the combo which contains the item
	 * @param strItem
	 *            the item name to select
	 */
	public static void selectComboItemByName(final Combo cBox,
			final String strItem) {
		// A null name leaves the selection unchanged; a name that is not found selects index 0,
		// and an empty combo gets select(0) with no item.
		if (strItem != null) {
			int selectionIndex = 0;
			for (int i = 0; i < cBox.getItemCount(); i++) {
				if (cBox.getItem(i).equals(strItem)) {
					selectionIndex = i;
					break;
				}
			}
			cBox.select(selectionIndex);
		}
	}
	
	
	/**
	 * Set colouring on rows that does not come from the platform
	 * @param table
	 */
	public static void applyPilzLookAndFeel(Table table )
	{
		// Colours only the rows that exist now; rows added later must have this method applied
		// again.
		for (int i = 0; i < table.getItemCount(); i++) {
			if ((i % 2) == 0) {
				ColorEnum c = ODD_ROW_COLOR;
				table.getItem(i).setBackground(ColorManager.INSTANCE.getColor(new RGB(c.getRed(), c.getGreen(), c.getBlue())));
			}else {
				table.getItem(i).setBackground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			}
		}
	}
	
	
	
}
