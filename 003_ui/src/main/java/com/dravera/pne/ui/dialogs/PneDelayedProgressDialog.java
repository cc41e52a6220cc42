package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.ui.util.GUIUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class PneDelayedProgressDialog {

	private Logger logger;

	public PneDelayedProgressDialog(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Spawns a long running thread and starts a timer thread. The timer thread
	 * opens up a progress monitoring dialog if the configured delay time
	 * elapses and the execution of the thread is still on going. The dialog is
	 * closed as soon as it is detected that the thread execution is completed.
	 *
	 * @param delayTimeMill
	 *            Time delay in milliseconds after which the progress monitor
	 *            dialog is opened.
	 * @param message
	 *            Description or name of the task executed within the thread
	 *            execution.
	 * @param fork
	 *            Not used: the worker and the dialog's wait for it always run
	 *            in separate threads
	 * @param cancelable
	 *            A boolean flag indicating whether cancellation is requested
	 * @param workThread
	 *            Thread with long running task.
	 */
	public void run(long delayTimeMill, String message, boolean fork, boolean cancelable, Thread workThread) {
		if (workThread == null){
			return;
		}

		// The worker is started before the timer so the timer measures from the worker's start.
		workThread.start();
		startTimerThread(workThread, message, fork, cancelable, delayTimeMill);
	}

	/**
	 * Start the timer. When the time is elapsed, it tries to show the
	 * progress monitor in the UI thread. If the thread finishes within the delay time,
	 * nothing happens.
	 *
	 * @param thread
	 *            the thread to watch the execution progress.
	 * @param message
	 *            the message
	 * @param fork
	 *            fork or not
	 * @param cancelable
	 *            cancelable or not
	 * @param delayTime
	 *            time in milliseconds to wait before the progress monitor is
	 *            opened.
	 */
	private void startTimerThread(Thread thread, String message, boolean fork, boolean cancelable, long delayTime) {
		if (thread==null) {
            return;
        }
		new Thread() {
			private final String TIMER_THREAD_NAME = "DELAYED_DIALOG_TIMER_THREAD"; //$NON-NLS-1$
			private long waitTimeMill = delayTime;
			private long startTime = 0;

			@Override
			public void run() {
				startTime = System.currentTimeMillis();
				this.setName(TIMER_THREAD_NAME);
				// This busy-wait uses a full CPU core until the delay elapses or the worker ends;
				// there is no sleep.
				while (true) {
					if (hasTimeElapsed()) {
						break;
					}
					if (!thread.isAlive()) {
						break;
					}
				}
				// The dialog opens only if the worker is still running after the delay; a fast
				// worker shows nothing.
				if (thread.isAlive()) {
					// SWT widgets must be created on the UI thread, so the dialog is posted to the
					// display.
					Display.getDefault().asyncExec(() -> {
							try {
								new PneProgressMonitorDialog(GUIUtils.getActiveShell())
									.run(true, cancelable, monitor -> {
										monitor.beginTask(message, IProgressMonitor.UNKNOWN);
										// Holds the dialog open until the worker ends; this wait
										// always runs forked so the UI thread keeps dispatching.
										while (true) {
											if (!thread.isAlive()) {
												break;
											}
										}
									});
							} catch (InvocationTargetException | InterruptedException e) {
								// The logger may be null, in which case the failure is silently
								// dropped.
								if (logger != null)
									logger.error(e.getMessage(), e);
							}
					});
				}
			}

			/**
			 * is the allowed time for waiting has been elapsed
			 *
			 * @return <code>true</code> if the wait time has elapsed
			 */
			public boolean hasTimeElapsed() {
				long waitingTime = System.currentTimeMillis() - this.startTime;
				// if the elapsed time is greater than the permitted time
				// then return true
				if (waitingTime >= this.waitTimeMill) {
					return true;
				} else {
					return false;
				}
			}
		}.start();
	}

}
