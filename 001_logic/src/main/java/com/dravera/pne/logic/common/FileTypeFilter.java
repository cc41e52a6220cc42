package com.dravera.pne.logic.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A simple filter class which will only accept file paths to xmi files.
 */
public class FileTypeFilter implements FilenameFilter {

    /**
     * The only functional method of java.io.FilenameFilter which defines acceptable filenames.
     */
    @Override
    public boolean accept(File directory, String fileName) {
        // Only regular files inside the directory can pass this filter.
        File continedFile = new File(directory.getAbsolutePath() + File.separator + fileName);
        if (continedFile.isFile()) {
            // The match is case sensitive on the upper-case "XMI". A lower-case ".xmi" name, such
            // as one ending with SUB_PROJECT_SUFFIX, is rejected.
            if (fileName.endsWith("XMI")) {
                return true;
            }
        }
        return false;
    }
}
