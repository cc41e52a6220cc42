package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.projectmanager.ui.util.ColorManager;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.ui.common.ColorEnum;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * 
 * Constants used within the {@link MappingEditor} and its parts.
 *
 */
public final class MappingEditorConsts {
	
	/**
	 * The default maximum button width.
	 */
	protected static final int MAX_BUTTON_WIDTH = 50;
	
	/**
	 * The default amount of elements to display.
	 */
	public static final String ELEMENT_COUNT = "0";

	/**
	 * Label containing the amount of elements currently displayed.
	 */
	protected static final String ELEMENT_LABEL = "ELEMENT_LABEL";
	
	/**
	 * Placeholder string for predefined mapping entries.
	 */
	public static final String IS_PLACEHOLDER = "IS_PLACEHOLDER";
	
	/**
	 * The column index of checkbox column within the table viewers.
	 */
	public static final int CHECKBOX_COLUMN_INDEX = 0;
	
	/**
	 * The column index of row number column within the table viewers.
	 */
	public static final int ROW_NUMBER_COLUMN_INDEX = 1;

	/**
	 * The column index of device name column within the table viewers.
	 */
	public static final int DEVICE_NAME_COLUMN_INDEX = 2;

	/**
	 * The column index of variable name colum within the table viewers.
	 */
	public static final int VARIABLE_NAME_COLUMN_INDEX = 3;

	/**
	 * The column index of datatype column within the table viewers.
	 */
	public static final int DATATYPE_COLUMN_INDEX = 4;
	
	/**
	 * The default width of the element count label displayed above the table viewers.
	 */
	protected static final int ELEMENT_COUNT_LABEL_WIDTH = 250;
	
	/**
	 * The default height of the element count label displayed above the table viewers.
	 */
	protected static final int ELEMENT_COUNT_LABEL_HEIGHT = 20;
	
	/**
	 * The default maximum table viewer width.
	 */
	protected static final int MAPPING_TABLE_DEFAULT_MAX_WIDTH = 385;
	
	/**
	 * The default maximum table viewer height.
	 */
	protected static final int MAPPING_TABLE_DEFAULT_MAX_HEIGHT = 295;
	
	/**
	 * The default checkbox column width within the table vierwers.
	 */
	protected static final int CHECKBOX_COLUMN_DEFAULT_SIZE = 60;
	
	/**
	 * The default row number column within the table viewers.
	 */
	protected static final int ROWNUMBER_COLUMN_DEFAULT_SIZE = 50;

	/**
	 * The default device name column width within the table viewers.
	 */
	protected static final int DEVICENAME_COLUMN_DEFAULT_SIZE = 115;

	/**
	 * The default variable name column width within the table viewers.
	 */
	protected static final int VARIABLENAME_COLUMN_DEFAULT_SIZE = 115;
	
	/**
	 * The default datatype column width within the table viewers.
	 */
	protected static final int DATATYPE_COLUMN_DEFAULT_SIZE = 80;
	
	/**
	 * The row color white. 
	 */
	public static final Color ROW_COLOR_WHITE = GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE);

	/**
	 * The color for input variables which are mapped.
	 */
	public static final Color INPUT_MAPPED_COLOR_RED = ColorManager.INSTANCE.getColor(new RGB(ColorEnum.RED_INPUT_MAPPED.getRed(), ColorEnum.RED_INPUT_MAPPED.getGreen(), ColorEnum.RED_INPUT_MAPPED.getBlue()));
	
	/**
	 * The color for output variables which are mapped.
	 */
	public static final Color OUTPUT_MAPPED_COLOR_GREEN = ColorManager.INSTANCE.getColor(new RGB(ColorEnum.GREEN_OUPUT_MAPPED.getRed(), ColorEnum.GREEN_OUPUT_MAPPED.getGreen(), ColorEnum.GREEN_OUPUT_MAPPED.getBlue()));
	
	/**
	 * The grey color for odd rows.
	 */
	public static final Color ODD_ROW_COLOR_GREY = ColorManager.INSTANCE.getColor(new RGB(ColorEnum.GREY_245.getRed(), ColorEnum.GREY_245.getGreen(), ColorEnum.GREY_245.getBlue()));
	
	/**
	 * The default row color
	 */
	protected static final Color outputColor = ROW_COLOR_WHITE;
	
	/**
	 * The clear action for clearing the source viewer.
	 */
	public static final String CLEAR_SOURCE_VIEWER = "Clear_Source_Viewer";

	/**
	 * Selection index of the project combo meaning no project is chosen; lookups then return
	 * nothing.
	 */
	protected static final int NO_PROJECT_SELECTED = 0;

	/**
	 * Selection index of the all-projects entry; typed text must then start with the project name.
	 */
	protected static final int ALL_PROJECTS_SELECTED = 1;
	
	/**
	 * Weight of columns modified by avoiding the space taken when resizing the
	 * table viewer.
	 */
	public static final int CHECKBOX_ROW_NUMBER_COLUMN_WEIGHT = 10;
	/**
	 * Weight for the device name and data type columns when space is shared on resize.
	 */
	public static final int DEVICE_DATATYPE_COLUMN_WEIGHT = 20;
	/**
	 * Weight for the variable and user namespace columns; they get the largest share because their
	 * values are longest.
	 */
	public static final int VARIABLE_USERNAMESPACE_COLUMN_WEIGHT = 50;
	
	
}
