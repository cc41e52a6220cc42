package com.dravera.pne.logic.drivePathUtils;

import com.dravera.pne.logic.common.IPneConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DrivePathUtil {

  private String driveLetterColon;
  private List<String> networkProcessList = new ArrayList<>();
  private String drivePathString;
  private Logger _logger = LogManager.getLogger(DrivePathUtil.class);

  private boolean isNetworkPathAlready = false;

  public DrivePathUtil() {

  }

  public DrivePathUtil(String drivePathString) throws NoDriveLetterInPathException {
    this.drivePathString = drivePathString;
    // A path starting with two backslashes (Java literal "\\\\") is taken as a UNC network path,
    // so "net use" is never run for it.
    if (drivePathString.startsWith("\\\\")) {
      isNetworkPathAlready = true;
    }
    // For "C:\dir\file.xmi" this gives "C:". Any run of word characters before a colon also
    // matches, so "abc:x" gives "abc:".
    driveLetterColon = getDriveLetterColonFromPathString(drivePathString);

    // The constructor throws only when there is no drive prefix and the path is not UNC. A UNC
    // path with a prefix keeps its prefix but gets an empty process list.
    if ((driveLetterColon != null) && !isNetworkPathAlready) {
      networkProcessList = getNetworkDriveProcessList(getDriveLetterColon());
    } else {
      if (!isNetworkPathAlready) {
        throw new NoDriveLetterInPathException(
            drivePathString + " does NOT have a valid drive letter for ascertaining a network drive path.");

      }
    }

  }

  public String getDrivePathString() {
    return drivePathString;
  }

  public String getDriveLetterColon() {
    return driveLetterColon;
  }

  public List<String> getNetworkProcessList() {
    return networkProcessList;
  }

  /**
   * Returns the first drive prefix (word characters followed by a colon, such as "C:") found in the
   * given path, or null if there is none.
   * 
   * @param filePathString
   * @return
   */

  private String getDriveLetterColonFromPathString(String filePathString) {

    // Every match is collected, but only the first one is used.
    Pattern mappedDriveNumberPattern = Pattern.compile("\\w+(:)");
    Matcher matcher = mappedDriveNumberPattern.matcher(filePathString);
    List<String> driveMatchList = new ArrayList<>();
    while (matcher.find()) {
      driveMatchList.add(matcher.group());
    }

    if (driveMatchList.size() != 0) {

      return driveMatchList.get(0);
    } else {

      return null;
    }

  }

  /**
   * 
   * gets the new drive path String, with a mapped drive letter replaced by its network path
   * 
   * @return drivePathString
   */
  public String parsePathIfOnNetworkDrive() {

    String newDrivePathString = this.getDrivePathString();

    // We do not parse if the path is already a long network path

    if (isNetworkPathAlready) {
      return newDrivePathString;
    }

    if (!getNetworkProcessList().isEmpty() || !this.getDriveLetterColon()
        .equals(getDriveLetterColonFromPathString(IPneConstants.DEFAULT_USER_DIRECTORY))) {

      // matches the network path ("\\...") the mapped drive points to
      Pattern networkDrivePattern = Pattern.compile("(\\\\\\\\).*");

      if (!getNetworkProcessList().isEmpty()) {
        // Takes the remote path from the second line of the "net use" output. With fewer than two
        // lines this throws IndexOutOfBoundsException.
        Matcher netWorkDriveMatcher = networkDrivePattern.matcher(this.getNetworkProcessList().get(1));
        List<String> networkDrivePathList = new ArrayList<>();
        while (netWorkDriveMatcher.find()) {
          networkDrivePathList.add(netWorkDriveMatcher.group());
        }

        // Throws if that line holds no "\\" sequence. The match runs from the first "\\" to the
        // end of the line.
        String networkDrivePath = networkDrivePathList.get(0);
        // String.replace swaps every occurrence of the drive prefix, not just the leading one.
        newDrivePathString = newDrivePathString.replace(this.getDriveLetterColon(), networkDrivePath);
      }
    }
    return newDrivePathString;
  }

  /**
   * Returns the output lines of "net use" for the given drive letter, which contain the remote
   * name if the drive is a mapped network drive.
   * 
   * @param driveLetterColonString
   * @return
   */

  private List<String> getNetworkDriveProcessList(String driveLetterColonString) {
    List<String> networkDriveProcessList = new ArrayList<>();
    Process p;
    try {

      // Runs the command with the prefix appended, e.g. "net use Z:". Output is read until end of
      // stream. Only standard output is read.
      p = Runtime.getRuntime().exec("net use " + driveLetterColonString);
      BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
      String s;
      while ((s = reader.readLine()) != null) {
        networkDriveProcessList.add(s);
      }

    } catch (IOException e) {
      _logger.error(e.getMessage());
      // The IOException is logged and rethrown unchecked, so it escapes the constructor as a
      // RuntimeException.
      throw new RuntimeException(e);

    }
    return networkDriveProcessList;
  }

  /**
   * Checks whether the path is the system drive, with or without a trailing separator
   * 
   * @param path
   * @return
   */
  public boolean isSystemRootDrive(String path) {

    // Compared case-insensitively, both with and without the platform separator appended.
    if (path.equalsIgnoreCase(IPneConstants.SYSTEM_DRIVE + File.separator)
        || path.equalsIgnoreCase(IPneConstants.SYSTEM_DRIVE)) {
      return true;
    } else {
      return false;
    }

  }

}
