package com.dravera.pne.logic.common;

import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * This class locks a file
 */

public class LockFileManager {

	/**
	 * All state is static and unsynchronized, so every caller shares one map and one lock handle.
	 */
	private static Logger _logger = LogManager.getLogger(LockFileManager.class);
	/**
	 * Keys are project names from lockFile and raw file paths from lockFileAtPath, in one shared
	 * map.
	 */
	private static Map<String, FileLock> fileLockMap = new HashMap<>();

	private static FileLock fileLock = null;
	private static RandomAccessFile randomAccessFile = null;

	/**
	 * Does nothing if a lock for this project name is already recorded. The lock is released
	 * straight away, but the channel stays open until unLockFile.
	 */
	public static void lockFile(Project pneProject) {
		File file = getFileLockFile(pneProject);
		if (!fileLockMap.keySet().contains(pneProject.getName())) {
			try {
				randomAccessFile = new RandomAccessFile(file, "rw");
				// tryLock returns null when another program holds the lock, and the release below
				// then throws the NullPointerException caught here.
				fileLock = randomAccessFile.getChannel().tryLock();
				fileLock.release();
				fileLockMap.put(pneProject.getName(), fileLock);
			} catch (FileNotFoundException fileNotFoundExcept) {
				_logger.info(fileNotFoundExcept.getMessage(), fileNotFoundExcept);
				throw new RuntimeException(fileNotFoundExcept);
			} catch (NullPointerException nullPointExcept) {
				_logger.info(nullPointExcept.getMessage(), nullPointExcept);
				throw new RuntimeException(nullPointExcept);
			} catch (IOException ioExcept) {
				_logger.info(ioExcept.getMessage(), ioExcept);
				throw new RuntimeException(ioExcept);
			}
		}
	}

	/**
	 * Closes the channel that lockFile left open and forgets the project name. Names that were
	 * never locked are ignored.
	 */
	public static void unLockFile(Project pneProject) {
		try {
			if (fileLockMap.get(pneProject.getName()) != null) {
				fileLock = fileLockMap.get(pneProject.getName());
				if (fileLock.channel().isOpen()) {
					fileLock.release();
					fileLock.channel().close();
				}
				fileLockMap.remove(pneProject.getName());
			}
		} catch (NullPointerException nullPointExcept) {
			_logger.info(nullPointExcept.getMessage(), nullPointExcept);
			throw new RuntimeException(nullPointExcept);
		} catch (IOException ioExcept) {
			_logger.info(ioExcept.getMessage(), ioExcept);
			throw new RuntimeException(ioExcept);
		}
	}
	
	public static File getFileLockFile(Project pneProject) {
		String projectFolderPath = ProjectUtils.getProjectFolderPath(pneProject);
		// The folder path is joined with no separator added, so it must already end in one, e.g.
		// "C:\p\" gives "C:\p\project.pneproject".
		String projectFileName = projectFolderPath + "project" + ".pneproject";
		return new File(projectFileName);
	}

	/**
	 * Returns the live map, not a copy, so callers can change the lock state.
	 */
	public static Map<String, FileLock> getFileLockMap() {
		return fileLockMap;
	}
	
	/**
	 * Locks the file at the given filesystem path. In addition another variant is
	 * available with the Project object.
	 * 
	 * @param filePath
	 */
	public static void lockFileAtPath(String filePath) {
		if (filePath != null) {
			// A path already in the map is neither locked again nor marked read-only again.
			if (!(fileLockMap.keySet().contains(filePath))) {

				File fileToLock = new File(filePath);
				// Write access must be restored first, because a read-only file cannot be opened
				// in "rw" mode.
				fileToLock.setWritable(true);

				try {
					randomAccessFile = new RandomAccessFile(fileToLock, "rw");
					fileLock = randomAccessFile.getChannel().tryLock();
					fileLock.release(); // No need to hold actual lock forever
					fileLockMap.put(filePath, fileLock);
				} catch (FileNotFoundException fileNotFoundExcept) {
					_logger.info(fileNotFoundExcept.getMessage(), fileNotFoundExcept);
					throw new RuntimeException(fileNotFoundExcept);
				} catch (NullPointerException nullPointExcept) {
					_logger.info(nullPointExcept.getMessage(), nullPointExcept);
					throw new RuntimeException(nullPointExcept);
				} catch (IOException ioExcept) {
					_logger.info(ioExcept.getMessage(), ioExcept);
					throw new RuntimeException(ioExcept);
				}
				
				// Disable writable on the lockfile so that other users cannot write to it via
				// the GUI
				// This 'read-only' option is persistent. It is true for the file on FS itself.
				// Thus so we have to re-enable it when this function is called again.
				fileToLock.setReadOnly();
			}
		} else {
			_logger.info("No file is available at location " + filePath + " in which to lock");
		}

	}

	/**
	 * Unlocks the file at the given filesystem path. In addition another variant is
	 * available with the Project object.
	 * 
	 * @param filePath
	 */
	public static void unlockFileAtPath(String filePath) {
		if (filePath != null) {
			File fileToUnlock = new File(filePath);
			// Makes the file writable even when no lock is recorded for this path.
			fileToUnlock.setWritable(true);

			try {
				if (fileLockMap.get(filePath) != null) {
					fileLock = fileLockMap.get(filePath);
					// Release comes before the isOpen check, so a lock whose channel is already
					// closed throws here.
					fileLock.release();
					if (fileLock.channel().isOpen()) {
						fileLock.channel().close();
					}
					fileLockMap.remove(filePath);
				}
			} catch (NullPointerException nullPointExcept) {
				_logger.info(nullPointExcept.getMessage(), nullPointExcept);
				throw new RuntimeException(nullPointExcept);
			} catch (IOException ioExcept) {
				_logger.info(ioExcept.getMessage(), ioExcept);
				throw new RuntimeException(ioExcept);
			}
			
			// Keep write access on the unlocked file so that it is freed for other users.
			fileToUnlock.setWritable(true);
		}
	}
	
	
}
