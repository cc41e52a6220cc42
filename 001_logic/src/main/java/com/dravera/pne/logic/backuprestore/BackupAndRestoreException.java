/*
 * Checked exception for backup and restore failures; the no-argument constructor supplies a
 * default message, and the others hand the message and cause to Exception.
 */
package com.dravera.pne.logic.backuprestore;

public class BackupAndRestoreException extends Exception {
	private static final long serialVersionUID = 8510883869327284013L;

	public BackupAndRestoreException() {
		this("Backup and Restore failed.");
	}
	
	public BackupAndRestoreException(String message, Throwable cause) {
		super(message, cause);
	}

	public BackupAndRestoreException(String message) {
		super(message);
	}

	public BackupAndRestoreException(Throwable cause) {
		super(cause);
	}
}
