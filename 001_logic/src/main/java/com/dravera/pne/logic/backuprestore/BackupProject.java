/*
 * Zips a project's folder into a given backup file and reports the outcome as a CommandStatus. On
 * success its payload is the zip file; on a failure the payload is the project and the message
 * explains why. The folder comes from ProjectUtils.getProjectFolderPath. Progress runs through a
 * SubMonitor, and the two-argument overload supplies a NullProgressMonitor.
 */
package com.dravera.pne.logic.backuprestore;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.util.zip.ZipException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * BackupProject is used to create a backup of the PNE project by converting it into a zip file
 * 
 */
public class BackupProject {
	private Logger _logger;

	public BackupProject() {
		_logger = LogManager.getLogger(BackupProject.class);
	}

	public CommandStatus backup(Project project, File outputBackupFile) {
		return backup(project, outputBackupFile, new NullProgressMonitor());
	}

	/**
	 * This function backs up a PNE project into a zip file
	 * 
	 * @param project
	 *            : PNE Project
	 * @param outputBackupFile
	 *            : location where backup file is to be created
	 * @param progressMonitor
	 *            : eclipse progress monitor
	 * @return CommandStatus : Information about backup of the project
	 */
	public CommandStatus backup(Project project, File outputBackupFile, IProgressMonitor progressMonitor) {
		// Generic error status with a null ID, returned unchanged only if no branch below replaces
		// it.
		CommandStatus commandStatus = new CommandStatus(project, CommandStatus.ERROR, Messages.General_ERROR_Message, null);

		// Null checks come before any logging or monitor use, because both need the project's
		// name.
		if (project == null) {
			commandStatus = new CommandStatus(project, CommandStatus.ERROR, "Backup project is null", null);
			return commandStatus;
		}
		if (outputBackupFile == null) {
			commandStatus = new CommandStatus(project, CommandStatus.ERROR, "Backup location is null", null);
			return commandStatus;
		}
		_logger.info("Starting Backup of PASconnect project, " + project.getName());
		File zipFile = null;
		SubMonitor backupMonitor = SubMonitor.convert(progressMonitor);
		// Budget of 100 units, of which 80 are handed to the zip step; the remaining 20 are not
		// consumed here.
		backupMonitor.setWorkRemaining(100);
		String projectLocation = ProjectUtils.getProjectFolderPath(project);
		File projectFile = new File(projectLocation);
		ZipUtils zipUtils = new ZipUtils();
		try {
			backupMonitor.subTask(Messages.BackupProject_CompactingFiles);
			File rootFolder = new File(ProjectUtils.getProjectFolderPath(project));
			// Both folder arguments are built from the same project path; the change-log name is
			// the project name plus "_ChangeLog.txt", for example "Line1_ChangeLog.txt".
			zipFile = zipUtils.zip(rootFolder, projectFile, outputBackupFile, true, project.getName() + "_ChangeLog.txt", backupMonitor.newChild(80));
			commandStatus = new CommandStatus(zipFile, CommandStatus.OK, "", null);
		} catch (ZipException zipException) {
			_logger.error(zipException);
			// Matches ZipUtils' message text ignoring case; only this case gets the
			// CompressOutputFolder ID, and any other ZipException keeps its own message with a
			// null ID.
			if (zipException.getMessage().equalsIgnoreCase("There are no files to compress")) {
				commandStatus = new CommandStatus(project, CommandStatus.ERROR, Messages.BackupProject_NoFilesToCompress, CommandStatus.CommandStatusID.CompressOutputFolder);
			} else {
				commandStatus = new CommandStatus(project, CommandStatus.ERROR, zipException.getMessage(), null);
			}
		}
		// Clears the sub-task label on both the success path and the ZipException path before the
		// finish is logged.
		backupMonitor.subTask("");
		_logger.info("Finished Backup of PASconnect project, " + project.getName());
		return commandStatus;
	}
}
