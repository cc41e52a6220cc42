package com.dravera.pne.ui.events;

/**
 * Provides event constants that are used throughout PNE System
 *
 */
public class EventConstants {

  /**
   * Added when log is sent from the mapping update operation.
   */
  public static final String ADD_STALE_DATA_MESSAGE = "MAPPING_EDITOR/ADD_STALE_MESSAGE";

  /**
   * Event to indicate that the variable mapping has to be updated.
   */
  public static final String VARIABLE_MAPPING__UPDATE = "VARIABLE_MAPPING/UPDATE";

  /**
   * Event to indicate that the variable mapping has to be deleted.
   */
  public static final String VARIABLE_MAPPING__DELETE = "VARIABLE_MAPPING/DELETE";

  /**
   * Event to indicate that the complete variable mapping has to be refreshed.
   */
  public static final String VARIABLE_MAPPING__REFRESH = "VARIABLE_MAPPING/REFRESH";

  /**
   * Event to indicate that the Mapping view should be refreshed when the application part gets the focus
   */
  public static final String MAPPING_VIEW__REFRESH = "MAPPING_VIEW/REFRESH";

  /**
   * Event to indicate possible rows to be added to the mapping view.
   */
  public static final String VARIABLE_MAPPING__AUTO_REFRESH = "VARIABLE_MAPPING/AUTO_REFRESH";


  /**
   * Event to indicate that the mapping editor subproject combo has to be refreshed.
   */
  public static final String MAPPING_EDITOR_SUBPROJECT_COMBO_REFRESH = "SUBPROJECT_COMBO/REFRESH";


  /**
   * Event to indicate that the variable mapping has to be shown
   */
  public static final String VARIABLE_MAPPING__VIEW = "VARIABLE_MAPPING/VIEW";

  /**
   * Event to indicate that the problems view has to be updated.
   */
  public static final String PROBLEMS_VIEW__UPDATE = "PROBLEMS_VIEW/UPDATE";

  /**
   * Event to indicate that the properties view has to be updated.
   */
  public static final String PROPERTIES_VIEW__UPDATE = "PROPERTIES_VIEW/UPDATE";

  /**
   * Event to indicate that the complete problems view has to be refreshed.
   */
  public static final String PROBLEMS_VIEW__REFRESH = "PROBLEMS_VIEW/REFRESH";

  /**
   * Event to indicate that the selected problem should be shown in mapping view
   */
  public static final String MAPPING_DATA_VIEW_FIND_PROBLEM = "MAPPING_DATA_VIEW/FIND_PROBLEM_MAPPING";

  /**
   * Event to indicate that top label part in application should be refreshed when project is renamed.
   */
  public static final String PROJECT_RENAME_REFRESH = "PROJECT_NAME/REFRESH";

  /**
   * Event to indicate that Welcome Page should be refreshed.
   */
  public static final String WELCOME_PAGE_REFRESH = "WELCOME_PAGE/REFRESH";

  /**
   * Event to indicate that mpart should be refreshed.
   */
  public static final String PART_REFRESH = "MPART/REFRESH";

}
