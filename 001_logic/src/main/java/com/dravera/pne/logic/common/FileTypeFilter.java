package com.dravera.pne.logic.common;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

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
            // The match on the ".xmi" extension ignores case, so a lower-case ".xmi" name, such
            // as one ending with SUB_PROJECT_SUFFIX, is accepted.
            if (fileName.toLowerCase(Locale.ROOT).endsWith(".xmi")) {
                return true;
            }
        }
        return false;
    }
}
