package com.dravera.pne.logic.common;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for dealing with file paths.
 */
public class FilePathUtils {

    private static Logger _logger = LogManager.getLogger(FilePathUtils.class);


    /**
     * Determines if a folder path exists on the target machine.
     */
    public static boolean doesFolderExist(String pathToFolder) {
        // A null path is reported as not existing, with no exception.
        if (pathToFolder != null) {
            // Even an existing path counts as absent when it ends with a space followed by a
            // backslash.
            if ((new File(pathToFolder).exists()) && (!pathToFolder.endsWith(" \\"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the path is a valid folder
     */
    public static boolean isFolderValidFolder(String pathToFolder) {
        File file = new File(pathToFolder);
        if (file.isFile()) {
            return false;
        }
        return true;
    }

    /**
     * Determines if the path is a valid zip file
     */
    public static boolean isFileValidZipFile(String pathToFile) {
        File file = new File(pathToFile);
        // The path must be an existing file whose name ends with one of the listed suffixes. The
        // comparison is case sensitive, so mixed-case forms such as ".Zip" are not accepted.
        if (file.isFile() && (pathToFile.endsWith(".zip") || pathToFile.endsWith(".ZIP")
                || pathToFile.endsWith(".par") || pathToFile.endsWith(".PAR"))) {
            return true;
        }
        return false;
    }

    /**
     * Determines if a path to a folder is empty.
     */
    public static boolean isFolderEmpty(String pathToFolder) {
        if (pathToFolder != null) {
            File folder = new File(pathToFolder);
            if ((folder.exists()) && (!pathToFolder.endsWith(" \\"))) {
                File[] containedFiles = folder.listFiles();
                // listFiles returns null if the folder is unreadable or is not a directory, so
                // those cases give false rather than counting as empty.
                if (containedFiles != null && containedFiles.length == 0) {
                    return true; //true iff dir is empty
                }
            }
        }
        return false;
    }


    /**
     * Check if there is an PASconnect Projects directory in the User Document directory, if not creates one.
     */
    public static void createPASconnectProjectFolderIfNotExists() {
        // Uses the same existence rule as doesFolderExist. The result of mkdirs is not checked, so
        // the log line is written even if creation failed.
        if (!FilePathUtils.doesFolderExist(IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY)) {
            new File(IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY).mkdirs();
            _logger.info("Creating PASConnect Projects directory at: " + IPneConstants.DEFAULT_PNE_PROJECT_DIRECTORY);
        }
    }
}
