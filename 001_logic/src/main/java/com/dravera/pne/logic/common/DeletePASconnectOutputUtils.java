/*
 * Removes, for each given export, its output file from the project's PASconnect export folder. The
 * folder is resolved from the project's sync folder. If the folder is not an existing directory,
 * nothing happens. Failures are logged, never thrown.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is used to delete the PASconnect project export if exists
 *
 */
public class DeletePASconnectOutputUtils {

    private static Logger _logger = LogManager.getLogger(DeletePASconnectOutputUtils.class);

    public static void delete(final Project project, final List<EngToolExport> subProjectList) {
        try {
            File pasconnectOutputFile = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(project.getSyncFolder()));
            // A missing export folder is not an error; the call then deletes nothing.
            if (pasconnectOutputFile.exists() && pasconnectOutputFile.isDirectory()) {
                subProjectList.forEach(engToolExport -> {
                    String subProjectFileName = ResourceUtils.INSTANCE.getEngToolExportFileName(engToolExport);
                    File outputFilePath = new File(pasconnectOutputFile.getAbsolutePath() + File.separator + subProjectFileName);
                    // Names that are missing or that refer to a directory are skipped.
                    if (outputFilePath.exists() && outputFilePath.isFile()) {
                        boolean hasDeletedFile = outputFilePath.delete();
                        // File.delete reports failure by returning false; it is logged and the
                        // loop goes on with the next export.
                        if (!hasDeletedFile) {
                            _logger.error("Failure to delete the PASconnect output file " + outputFilePath.getAbsolutePath());
                        }
                    }
                });
            }
        } catch (IOException ioException) {
            // The lambda cannot throw a checked exception, so this IOException can only come from
            // resolving the export folder; it is logged and the method returns normally.
            _logger.error(ioException.getMessage(), ioException);
        }
    }
}
