/*
 * Collects fixed resource path strings for icons, banners, logos and a welcome-page video, shared
 * as compile-time constants by any code that implements or references the interface. Each value is
 * a path under an icons folder, and the trailing markers keep the strings out of message
 * externalization.
 */
package com.dravera.pne.ui.common;

/**
 * This interface provides constants which are used for Images.
 */
public interface IImageConstants {

	
	/**
	 * Most paths here have no leading slash; how they are resolved against a bundle or file root
	 * is left to the caller.
	 */
	public final static String NETWORK_IMG = "icons/network.png"; //$NON-NLS-1$
	public final static String CHECK_IMG = "icons/check.png"; //$NON-NLS-1$
	public final static String ABOUT_PNE_LICENSE_DIALOG_IMAGE_PATH = "icons/pas/PasConnect_64x64.png"; //$NON-NLS-1$
	public final static String ERROR_IMG = "icons/error.gif"; //$NON-NLS-1$
	public final static String WARNING_IMG = "icons/warning.gif"; //$NON-NLS-1$
	public final static String INFO_IMG = "icons/info.gif"; //$NON-NLS-1$
	public final static String DECORATOR_ERROR_IMG = "icons/error_decorator.gif"; //$NON-NLS-1$
	public final static String DECORATOR_MASTER_IMG = "icons/master_10px.png"; //$NON-NLS-1$
	/**
	 * Same path as ICONS__DEFAULT__PILZ_TEMP_ICON_16X16, so changing one without the other makes
	 * the two diverge.
	 */
	public final static String UNDEFINED_IMAGE_PATH = "icons/pas/PasConnect_16x16.png"; //$NON-NLS-1$
	public final static String SWITCH_IMG = "icons/switch.png"; //$NON-NLS-1$
	public final static String X_IMG = "icons/x.png"; //$NON-NLS-1$
	public final static String X_HOVER_IMG = "icons/x_hover.png"; //$NON-NLS-1$
	
	/**
	 * This group starts with a slash, unlike the entries above; callers receive the prefix as
	 * written, so new entries should match the way their loader expects.
	 */
	public final static String DELETE_IMG = "/icons/delete.png"; //$NON-NLS-1$
	public final static String DELETE_INACTIVE_IMG = "/icons/delete_inactive.gif"; //$NON-NLS-1$
	public final static String PASTE_IMG = "/icons/paste.gif"; //$NON-NLS-1$
	public final static String COPY_IMG = "/icons/copy.gif"; //$NON-NLS-1$
	public final static String COPY_INPUT_IMG = "/icons/copy_input.gif"; //$NON-NLS-1$
	public final static String COPY_OUTPUT_IMG = "/icons/copy_output.gif"; //$NON-NLS-1$
	
	/**
	 * The three checkbox entries cover unchecked, checked and mixed states; the mixed file name
	 * uses hyphens rather than underscores.
	 */
	public final static  String CHECKBOX_NO_IMG		= "icons/checkbox_no.png";//$NON-NLS-1$
	public final static  String CHECKBOX_YES_IMG	= "icons/checkbox_yes.png";	//$NON-NLS-1$
	public final static  String CHECKBOX_MIX_IMG	= "icons/checkbox-mix-icon.png"; //$NON-NLS-1$
	

	public static final String ICONS__LOCK = "icons/lock.gif"; //$NON-NLS-1$
	public static final String ICONS__EDIT = "icons/edit.gif"; //$NON-NLS-1$
	
	public static final String ICONS__FOLDER = "icons/folder.gif"; //$NON-NLS-1$
	public static final String ICONS__FOLDER_GREY = "icons/folder_grey.gif"; //$NON-NLS-1$
	
	public static final String ICONS__DEVICE = "icons/device.png"; //$NON-NLS-1$
	public static final String ICONS__DEVICE_PNOZ = "icons/pnoz_device.png"; //$NON-NLS-1$
	
	public static final String ICONS__PAS = "icons/pas.png"; //$NON-NLS-1$
	
	/**
	 * The constant name and the file name differ, and this is the only JPEG path in the list.
	 */
	public static final String ICONS__PNOZ = "icons/multi_subProject_16x16.jpg"; //$NON-NLS-1$
	
	final public static String ICONS_SAFETYEYE = "icons/safetyEYE.png"; //$NON-NLS-1$
	final public static String ICONS_DEVICE_SAFETYEYE = "icons/safetyEYE_device.png"; //$NON-NLS-1$
	
	public static final String ICONS__MAPPING = "icons/mappingeditor24.png"; //$NON-NLS-1$
	public static final String ICONS__ALL_MAPPINGS = "icons/all_mappings24.png"; //$NON-NLS-1$
	
	/**
	 * Same file as UNDEFINED_IMAGE_PATH.
	 */
	public static final String ICONS__DEFAULT__PILZ_TEMP_ICON_16X16 = "icons/pas/PasConnect_16x16.png"; //$NON-NLS-1$
	
	public static final String ICONS__PC = "icons/pc.png"; //$NON-NLS-1$
	
	public static final String ICONS__PMI = "icons/pmi.png"; //$NON-NLS-1$
	
	public static final String WELCOME_PAGE_OVERLAY_RIBBON_IMAGE = "icons/welcome_overlay.png"; //$NON-NLS-1$
	/**
	 * A video file rather than an image, kept with the welcome page resources.
	 */
	public static final String WELCOME_PAGE_MOVIE = "icons/movie.mp4"; //$NON-NLS-1$
	public static final String WELCOME_PAGE_BACKGROUND_IMAGE = "icons/welcome_page_test_bgd.png"; //$NON-NLS-1$
	/**
	 * An 80x80 logo, separate from the 64x64 image used for the about and license dialog.
	 */
	public static final String PAS_CONNECT_LOGO_80x80 = "icons/PASconnect_80x80.png"; //$NON-NLS-1$

	public static final String ARROW_IMAGE = "icons/arrow_no_text.png"; //$NON-NLS-1$
	public static final String ARROW_IMAGE2 = "icons/arrow_no_text2.png"; //$NON-NLS-1$	
	
	public static final String PILZ_REPORT_HEADER_BANNER = "icons/headerBanner.png"; //$NON-NLS-1$
		
	/**
	 * The four motion entries share one file prefix and differ only by a suffix for the device
	 * role.
	 */
	public static final String ICONS_PASMOTION = "icons/PASmotion.png"; //$NON-NLS-1$
	public static final String ICONS_PASMMOTION_CONTROLLER = "icons/PASmotion_controller.png"; //$NON-NLS-1$
	public static final String ICONS_PASMMOTION_DRIVE = "icons/PASmotion_drive.png"; //$NON-NLS-1$
	public static final String ICONS_PASMOTION_SAFETYCARD  = "icons/PASmotion_safetyCard.png"; //$NON-NLS-1$
	
}
