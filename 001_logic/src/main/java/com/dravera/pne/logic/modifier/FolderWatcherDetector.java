package com.dravera.pne.logic.modifier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import org.eclipse.swt.widgets.Listener;

/**
 * Polls queue for folders waiting to be discovered.
 * 
 *
 */
public class FolderWatcherDetector {

	public class FolderKey {
		public Path directory;
		public Listener listener;

		public FolderKey(Path dir, Listener lstnr) {
			directory = dir;
			listener = lstnr;
		}

		/**
		 * Checks if the folder exists.
		 * 
		 * @return true if the folder exists at the given location.
		 */
		public boolean exists() {

			if (directory == null) {
				return false;
			}

			return Files.exists(directory);
		}
	}

	private Queue<FolderKey> folderKeys;
	/**
	 * Keys taken by poll and handed back by resetKey wait here until the next polling pass.
	 */
	private Queue<FolderKey> resetKeys;
	private boolean isPolling;

	public FolderWatcherDetector() {
		folderKeys = new ArrayDeque<FolderKey>();
		resetKeys = new ArrayDeque<FolderKey>();

		// Starts true so the first poll does not move keys before any key has been taken.
		isPolling = true; // start off polling
	}

	/**
	 * Polls the folder queue for folders to be checked. Once a {@link FolderKey} is
	 * read from the queue, it becomes unavailable for subsequent poll calls and
	 * requires {@link #resetKey} to be called.
	 * 
	 * @return the next {@link FolderKey} in the queue.
	 */
	public synchronized FolderKey poll() {
		// After poll returns null to end a pass, the next call starts a new pass by moving the
		// reset keys back into the queue.
		if (isPolling == false) {
			// reset polling operation, re-add removed elements.
			reAddActiveKeys();
			isPolling = true;
		}

		if (folderKeys.isEmpty()) {
			// An empty queue ends the pass; keys reset during it become pollable only on the
			// following call.
			isPolling = false; // stop polling, once the list is empty.
			return null;
		}

		FolderKey key = folderKeys.poll();
		if (key == null) {
			return null;
		}

		return key;
	}

	/**
	 * Re-adds keys that have been read for processing.
	 */
	private void reAddActiveKeys() {
		FolderKey key = null;
		while ((key = resetKeys.poll()) != null) {
			folderKeys.add(key);
		}
	}

	/**
	 * Resets a given {@link FolderKey}
	 * 
	 * @param key
	 */
	public synchronized void resetKey(FolderKey key) {
		resetKeys.add(key);
	}

	/**
	 * Registers a new folder for detection.
	 * 
	 * @param dir
	 * @param lstnr
	 * @return the registered {@link FolderKey}
	 */
	public synchronized FolderKey register(Path dir, Listener lstnr) {
		FolderKey key = new FolderKey(dir, lstnr);
		folderKeys.add(key);
		return key;
	}

	/**
	 * Unregisters new folder for detection.
	 * 
	 * @param key is the given folder key to unregister.
	 */
	public synchronized void unregister(FolderKey key) {
		// Matching is by identity; keys waiting for reset are searched too.
		folderKeys.remove(key);
		resetKeys.remove(key);
	}

	/**
	 * Unregisters a given {@link Path} stored as a {@link FolderKey}.
	 * 
	 * @param path is the given path.
	 */
	public synchronized void unregister(Path path) {
		// Keys with a null directory never match; keys waiting for reset are removed too.
		folderKeys.removeIf(folderKey -> path.equals(folderKey.directory));
		resetKeys.removeIf(folderKey -> path.equals(folderKey.directory));
	}

	/**
	 * Checks if the given path was registered as waiting to be created.
	 * 
	 * @param path
	 * @return true if path is registered as waiting to be created.
	 */
	public synchronized boolean isRegistered(Path path) {
		// Both the main queue and keys waiting for reset are searched.
		for (FolderKey folderKey : folderKeys) {
			if (path.equals(folderKey.directory)) {
				return true;
			}
		}
		for (FolderKey folderKey : resetKeys) {
			if (path.equals(folderKey.directory)) {
				return true;
			}
		}
		return false;
	}
}
