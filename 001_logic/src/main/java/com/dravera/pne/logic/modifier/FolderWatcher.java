package com.dravera.pne.logic.modifier;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Service for detecting changes in folders.
 * 
 *
 */
public class FolderWatcher {

	private static FolderWatcherThread watcherThread;

	static {
		// One watcher thread is started the first time this class is loaded and then serves every
		// registration.
		watcherThread = new FolderWatcherThread();
		watcherThread.setName("FolderWatcherThread");
		watcherThread.start();
	}

	/**
	 * Registers a new {@link Path} to be watched whenever new events occur in this
	 * folder. The {@link ExFolder} is checked for changes in a separate thread and
	 * when a change is noticed the given listener will be notified.
	 * 
	 * @param absoluteFolderPath the absolute path of the folder to be watched.
	 * @param listener the listener to be notified
	 * @return the {@link WatchKey} associated with this path
	 */
	public static WatchKey registerFolder(String absoluteFolderPath, Listener listener) {
		return watcherThread.registerFolder(Paths.get(absoluteFolderPath), listener);
	}

	/**
	 * Stops watching the given {@link ExFolder}.
	 * 
	 * @param absoluteFolderPath the absolute location of the folder to be
	 *                           unregistered.
	 */
	public static void unregisterFolder(String absoluteFolderPath) {
		watcherThread.unregisterFolder(Paths.get(absoluteFolderPath));
	}

	/**
	 * Checks if the given folder is being watched by the {@link FolderWatcher}.
	 * 
	 * @param absoluteFolderPath is the folder to check.
	 * @return True if the folder is already being watched.
	 */
	public static boolean isFolderRegistered(String absoluteFolderPath) {
		return watcherThread.isFolderRegistered(Paths.get(absoluteFolderPath));
	}

	/**
	 * Returns a map of watched folders and their listeners.
	 * 
	 * @return the {@link WatchedFolderMap} of all watched folders.
	 */
	public static WatchedFolderMap getWatchedFolderMap() {
		return watcherThread.getWatchedFolderMap();
	}

	/**
	 * Map of {@link Path}, {@link WatchKey} and {@link Listener} tuples.
	 * 
	 *
	 */
	public static class WatchedFolderMap {
		/**
		 * The three maps are kept in step by put and remove; a path maps to one key and a key to
		 * one path and one listener.
		 */
		private Map<Path, WatchKey> keys;
		private Map<WatchKey, Path> paths;
		private Map<WatchKey, Listener> listeners;

		public WatchedFolderMap() {
			keys = new HashMap<Path, WatchKey>();
			paths = new HashMap<WatchKey, Path>();
			listeners = new HashMap<WatchKey, Listener>();
		}

		public synchronized void put(Path path, WatchKey key, Listener listener) {
			keys.put(path, key);
			paths.put(key, path);
			listeners.put(key, listener);
		}

		public synchronized void remove(Path path) {
			if (path == null) {
				return;
			}

			// If the path is unknown, key is null and the null entries are removed, which leaves
			// the maps unchanged.
			WatchKey key = keys.get(path);
			keys.remove(path);
			paths.remove(key);
			listeners.remove(key);
		}

		public synchronized void remove(WatchKey key) {
			if (key == null) {
				return;
			}

			Path path = paths.get(key);
			keys.remove(path);
			paths.remove(key);
			listeners.remove(key);
		}

		public synchronized WatchKey getWatchKey(Path absoluteFolderPath) {
			return keys.get(absoluteFolderPath);
		}

		public synchronized Listener getListener(WatchKey key) {
			return listeners.get(key);
		}

		public synchronized Path getPath(WatchKey key) {
			return paths.get(key);
		}

		public synchronized ArrayList<WatchKey> getAllKeys() {
			return new ArrayList<WatchKey>(keys.values());
		}

		public synchronized ArrayList<Path> getAllPaths() {
			return new ArrayList<Path>(paths.values());
		}

		public synchronized ArrayList<Listener> getAllListeners() {
			return new ArrayList<Listener>(listeners.values());
		}
	}

	/**
	 * Watches folders and notifies listeners when certain system events occur.
	 * These are CREATE, DELETE and MODIFY events.
	 * 
	 *
	 */
	public static class FolderWatcherThread extends Thread {

		/*-----------------
		 Event definitions
		 -----------------*/

		public static class FolderChangeEvent extends Event {
			private List<WatchEvent> fileEvents;

			public FolderChangeEvent(List<WatchEvent> events) {
				this.fileEvents = events;
			}

			public List<WatchEvent> getFileEvents() {
				return fileEvents;
			}
		}

		public static class FolderFoundEvent extends Event {
		}

		public static class FolderLostEvent extends Event {
		}

		public static class FolderRegisteredEvent extends Event {
		}

		/*-----------
		 Thread code
		 -----------*/

		private Logger logger = LogManager.getLogger(FolderWatcherThread.class);
		private WatchService watcher;
		private WatchedFolderMap watchedFolders;
		private FolderWatcherDetector folderDetector;

		/**
		 * The polling interval in milliseconds between rounds of change and reappearance checks.
		 */
		private final int checkDelay = 1000;

		public FolderWatcherThread() {
			try {
				// If the watch service cannot be created, all fields stay null and the first use
				// throws.
				watcher = FileSystems.getDefault().newWatchService();
				watchedFolders = new WatchedFolderMap();
				folderDetector = new FolderWatcherDetector();
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		}

		@Override
		public void run() {
			try {
				// Runs until interrupted; listeners are called on this thread, not on the UI
				// thread.
				while (true) {
					// check for folder changes
					checkForChanges();

					// check if folder is back available
					checkForFolders();

					sleep(checkDelay);
				}
			} catch (InterruptedException e) {
				// Thread is interrupted, end execution
				logger.error(e.getMessage());
			}
		}

		/**
		 * Checks the watched folders for changes by the listeners.
		 */
		private void checkForChanges() {
			WatchKey watchKey = null;

			// check if directories are still valid before polling watchkeys.
			checkDirectoriesAreValid();

			// poll for watch keys
			while ((watchKey = watcher.poll()) != null) {
				// if watch key is invalid, start looking if folder is available.
				// Continue to next watch key
				if (!watchKey.isValid() || !Files.exists(watchedFolders.getPath(watchKey))) {
					// start checking if folder exists
					startCheckingFolderExists(watchKey, watchedFolders.getPath(watchKey),
							watchedFolders.getListener(watchKey));
				} else {
					// reset watchkey if folder still exists
					// return list of events that occurred
					List<WatchEvent> watchEvents = new ArrayList<WatchEvent>();
					for (WatchEvent<?> watchEvent : watchKey.pollEvents()) {
						WatchEvent.Kind<?> kind = watchEvent.kind();
						// An OVERFLOW event can occur regardless if events have been lost or discarded.
						// ignore this event
						if (kind == StandardWatchEventKinds.OVERFLOW) {
							continue;
						}

						// add event to list of events to be returned via event
						watchEvents.add(watchEvent);
					}

					// notify the correct listener for this path
					if (watchEvents.size() > 0) {
						Listener listener = watchedFolders.getListener(watchKey);
						if (listener != null) {
							listener.handleEvent(new FolderChangeEvent(watchEvents));
						}
					}

					// ensure watchkey is reset, so that it can receive events again.
					boolean valid = watchKey.reset();

					if (valid == false) {
						// folder is no longer accessible, stop watching it
						watchKey.cancel();
					}
				}
			}
		}

		/**
		 * Checks whether lost folders are available again.
		 */
		private void checkForFolders() {
			FolderWatcherDetector.FolderKey key = null;

			// check if there are still folders to be watched
			while ((key = folderDetector.poll()) != null) {
				// Folders still missing go back through resetKey, so each one is checked once per
				// round instead of looping forever.
				if (key.exists()) {
					startCheckingFolderChanges(key);
				} else {
					folderDetector.resetKey(key);
				}
			}
		}

		/**
		 * Registers a folder for watching by this thread. Once a change has been
		 * detected, the given listener is notified.
		 * 
		 * @param absoluteFolderPath the path of the folder to be watched.
		 * @param listener           the listener to be notified when changes occur.
		 */
		public WatchKey registerFolder(Path absoluteFolderPath, Listener listener) {
			if (absoluteFolderPath == null) {
				return null;
			}

			WatchKey key = null;

			// watch an existing folder for changes
			if (Files.exists(absoluteFolderPath)) {
				// The listener hears about the registration even when the service registration
				// fails and key is null.
				key = registerFolderWithWatchService(absoluteFolderPath, listener);
				if (listener != null) {
					listener.handleEvent(new FolderRegisteredEvent());
				}

				return key;
			}

			// folder does not exist yet. Register it to watch for
			// folder existence
			startCheckingFolderExists(key, absoluteFolderPath, listener);

			return null;
		}

		/**
		 * Registers the fodler to be watched for existance.
		 * 
		 * @param watchKey
		 * @param absoluteFolderPath
		 * @param listener
		 */
		private void startCheckingFolderExists(WatchKey watchKey, Path absoluteFolderPath, Listener listener) {
			// register for checking of existance
			folderDetector.register(absoluteFolderPath, listener);

			// notify of folder lost
			if (listener != null) {
				listener.handleEvent(new FolderLostEvent());
			}

			// remove from watched folders and stop watching for changes
			if (watchKey != null) {
				watchedFolders.remove(watchKey);
				watchKey.cancel();
			}
		}

		/**
		 * Registers the given path with the watchservice.
		 * 
		 * @param absoluteFolderPath is the given path
		 * @param listener           is an exchange fodler event handler
		 * @return the {@link WatchKey} associated.
		 */
		private WatchKey registerFolderWithWatchService(Path absoluteFolderPath, Listener listener) {
			WatchKey key = null;
			try {
				// register for changes
				key = absoluteFolderPath.register(watcher, StandardWatchEventKinds.ENTRY_CREATE,
						StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
				// hash for relations between path and key
				watchedFolders.put(absoluteFolderPath, key, listener);

			} catch (IOException e) {
				logger.error(e.getMessage());
			}

			return key;
		}

		/**
		 * Unregisters the given folderkey from the folder detector, and registers the
		 * folderkey with the watch service to check for folder changes.
		 * 
		 * @param key the {@link FolderWatcherDetector.FolderKey} to be checked.
		 */
		private void startCheckingFolderChanges(FolderWatcherDetector.FolderKey key) {
			if (key != null) {
				// unregister folderkey, so that it does not dirty the queue
				folderDetector.unregister(key);

				// register folderkey with the watch service
				WatchKey watchKey = registerFolderWithWatchService(key.directory, key.listener);

				// notify via listener
				if (watchKey != null) {
					Listener listener = watchedFolders.getListener(watchKey);
					if (listener != null) {
						listener.handleEvent(new FolderFoundEvent());
					}
				}
			}
		}

		/**
		 * Checks if all watched files are still accessible. Notifies then of folder
		 * loss. Then stops watching them for changes.
		 */
		private void checkDirectoriesAreValid() {
			// A copy of the paths is walked because startCheckingFolderExists removes entries from
			// the map.
			ArrayList<Path> paths = watchedFolders.getAllPaths();
			for (Path path : paths) {
				if (!Files.exists(path)) {
					WatchKey key = watchedFolders.getWatchKey(path);
					startCheckingFolderExists(key, path, watchedFolders.getListener(key));
				}
			}
		}

		/**
		 * Stops watching the given {@link ExFolder}.
		 * 
		 * @param absoluteFolderPath is the {@link Path} of the folder to be
		 *                           unregistered.
		 */
		public void unregisterFolder(Path absoluteFolderPath) {
			if (absoluteFolderPath == null) {
				return;
			}

			WatchKey oldKey = watchedFolders.getWatchKey(absoluteFolderPath);
			// A folder that is only waiting for existence has no key, so it is only removed from
			// the detector.
			if (oldKey != null) {
				oldKey.cancel();
				watchedFolders.remove(absoluteFolderPath);
			}

			// if this folder was lost and was being watched for folder existence
			// then stop waiting for lost folder
			folderDetector.unregister(absoluteFolderPath);
		}

		/**
		 * Checks if the given folder is being watched by the {@link FolderWatcher}.
		 * 
		 * @param absoluteFolderPath is the folder to check.
		 * @return True if the folder is already being watched.
		 */
		public boolean isFolderRegistered(Path absoluteFolderPath) {
			// A folder counts as registered while it is watched and also while it is waiting to
			// reappear.
			if (watchedFolders.getWatchKey(absoluteFolderPath) == null
					&& !folderDetector.isRegistered(absoluteFolderPath)) {
				// folder is neither watched nor waiting for availibility
				return false;
			}

			// folder is still watched or waiting for availibility
			return true;
		}

		/**
		 * Returns a map of watched folders and their listeners.
		 * 
		 * @return the {@link WatchedFolderMap} of all watched folders.
		 */
		public WatchedFolderMap getWatchedFolderMap() {
			return watchedFolders;
		}

	}
}
