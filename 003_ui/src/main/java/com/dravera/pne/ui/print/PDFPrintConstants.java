package com.dravera.pne.ui.print;

public class PDFPrintConstants
{
  /**
   * Margins are in millimetres and must be converted before use as PDF coordinates.
   */
  public static final int PAGE_MARGIN_LEFT = 20; // mm
  public static final int PAGE_MARGIN_RIGHT = 20; // mm
  public static final int PAGE_MARGIN_TOP = 15; //mm
  public static final int PAGE_MARGIN_BOTTOM = 28; // mm
  
  /**
   * Y positions are counted from the bottom of the page; 795 puts the banner near the top of a
   * portrait A4 page.
   */
  public static final int PAGE_HEADER_IMAGE_Y_POS_PORTRAIT = 795; // portrait pilz banner image (A4)
  
  public static final int PNOZ_IMAGE_COVER_Y_POS_PORTRAIT = 645; // portrait y-starting position for PNOZ images
  public static final int PNOZ_IMAGE_COVER_Y_POS_LANDSCAPE = 420; //Landscape y-position coordinate for PNOZ image on cover
  
  public static final int PNOZ_FOOTER_Y_POS_PORTRAIT = 20; // portrait for project design footer
  public static final int PNOZ_FOOTER_Y_POS_LANDSCAPE = 20; // landscape for project design footer
  public static final int PNOZ_FOOTER_Y_POS_START = 20; // y-starting position on footer
  
  public static final int PILZ_BANNER_IMAGE_HEADER_HEIGHT = 25;
  
  public static final int REPORT_HEADER_FONT_SIZE = 12;
  public static final int REPORT_COVER_TITLE_FONT_SIZE = 22;
  public static final int REPORT_COVER_TEXT_FONT_SIZE = 14;
  public static final int NORMAL_REPORT_FONT_SIZE = 10;
  public static final int FOOTER_FONT_SIZE = 6;
  
  public static final int SPACE_AFTER_CAPTION = 10; //mm
  /**
   * Vertical space kept free before a caption is placed, so a caption never lands at the bottom of
   * a page.
   */
  public static final int SPACE_RESERVED_FOR_CAPTION = 22; //mm
  public static final int SPACE_RESERVED_FOR_PILZ_HEADER = 40; //mm
}
