/*
 * Checked exception, thrown by DrivePathUtil when a path has no drive prefix.
 */
package com.dravera.pne.logic.drivePathUtils;

public class NoDriveLetterInPathException extends Exception {

  private static final long serialVersionUID = 596140932768907622L;

  public NoDriveLetterInPathException(String message) {
    super(message);
  }

}
