package com.dravera.pne.ui.parts.listeners;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.projectmanager.logic.util.DateUtil;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.log.UncaughtExceptionHandler;
import com.dravera.pne.logic.modifier.FolderWatcher.FolderWatcherThread.FolderChangeEvent;
import com.dravera.pne.logic.modifier.FolderWatcher.FolderWatcherThread.FolderFoundEvent;
import com.dravera.pne.logic.modifier.FolderWatcher.FolderWatcherThread.FolderLostEvent;
import com.dravera.pne.logic.modifier.FolderWatcher.FolderWatcherThread.FolderRegisteredEvent;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.PneDelayedProgressDialog;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener class used for listening on asynchronous events like file system changes in the project directories.<BR/>
 * Decides in case of a file system event depending on the configuration if an automatic synchronization or an error marker creation will be executed.
 */
public class ExFolderListener implements Listener {

	/**
	 * The dirty project.
	 */
	protected Project project;
    
	/**
	 * The event broker.
	 */
	protected IEventBroker broker;
    

    /**
     * Use to open the mapping editor part
     */
    private EPartService partService;
    private MApplication application;
    private EModelService modelService;
    /**
     * Static so that the max-devices dialog is shown once across all listener instances until a
     * different message resets it.
     */
    private static boolean _maxDevicesMessageDisplayed = false;
    private static StringBuilder _maxDevicesMessage = null;
    
    /**
     * Used for:
     * <ul>
     *  <li>logging messages from auto synchronization process</li>
     * </ul>
     */
    private Logger _logger = LogManager.getLogger(ExFolderListener.class);

    @Inject
    IWorkbench _workbench;
    
    /**
     * 
     * @param project The currently open {@link Project}.
     * @param eventBroker The E4 event broker.
     * @param partService The E4 part service.
     * @param application The E4 application.
     * @param modelService The E4 model service.
     */
    public ExFolderListener(Project project, IEventBroker eventBroker, EPartService partService, MApplication application, EModelService modelService) {

		this.project = project;
		this.broker = eventBroker;
		this.partService = partService;
		this.application = application;
	    this.modelService = modelService;
        
        if (_maxDevicesMessage == null) {
            _maxDevicesMessage = new StringBuilder();
            // Built once for all instances; the limit of 16 is bound into the message text.
            _maxDevicesMessage.append(NLS.bind(Messages.Error_MaxDevicesExceeded_MESSAGE_1, 16));
            _maxDevicesMessage.append(Messages.Error_MaxDevicesExceeded_MESSAGE_2);
        }
	}

	/**
	 * Handles all events which are triggered when changes in the file system occur for the currently open project.
	 * 
	 * @param event The file system change event.
	 */
	@Override
	public void handleEvent(Event event) {

		if (project != null && event != null) {

			if (isAutoSyncEnabled()) {

				final MPart mappingEditor = getProjectMappingEditor();

				// Sync and export run off the UI thread; all dialogs and part updates are posted
				// back with asyncExec.
				final Thread autosyncThread = new Thread(() -> {

					// only XMI file changes and folder registered/found/lost events trigger a synchronization
					if (isEventFileXMI(event) || event instanceof FolderRegisteredEvent || event instanceof FolderFoundEvent || event instanceof FolderLostEvent) {

						CommandStatus cmdStatus = new CommandStatus(project, 0, "", CommandStatusID.OK);
						cmdStatus = syncAndExport(event);

						// Array holder so the value can be captured by the UI lambda.
						final String[] message = new String[1];
						message[0] = cmdStatus.getMessage();
						final CommandStatusID cmdId = cmdStatus.getID();

						Display.getDefault().asyncExec(() -> {

							// An empty status message means success and shows no dialog.
							if (!message[0].isEmpty()) {
			                    // On folder registration the max-devices error is shown only once;
			                    // every other error resets that flag and is shown every time.
			                    if (event instanceof FolderRegisteredEvent && cmdId.equals(CommandStatus.CommandStatusID.MaximumNumberOfDevicesExceeded)) {
                                    if (!_maxDevicesMessageDisplayed) {
                                        _maxDevicesMessageDisplayed = true;
                                        MessageDialog.openError(GUIUtils.getDisplay().getActiveShell(), Messages.ApplicationWindow_TITLE, _maxDevicesMessage.toString());
                                    }
			                    } else {
	                                _maxDevicesMessageDisplayed = false;
	                                MessageDialog.openError(GUIUtils.getDisplay().getActiveShell(), Messages.ApplicationWindow_TITLE,
	                                    message[0]);
	                                if (cmdId.equals(CommandStatus.CommandStatusID.MaximumNumberOfDevicesExceeded)) {
	                                    // When the device limit is exceeded the mapping editor is
	                                    // hidden and the problems view is brought forward instead.
	                                    MPart mappingEditorPart = HandlerUtil.getMappingEditorPart(application, partService, modelService, project);
	                                    if (mappingEditorPart != null) {
	                                        partService.hidePart(mappingEditorPart);
	                                    }
	                                    MPart problemsView = partService.findPart("com.dravera.pne.part.problemsview");
	                                    if (problemsView == null) {
	                                        problemsView = partService.createPart("com.dravera.pne.part.problemsview");
	                                    }
	                                    if (!partService.isPartVisible(problemsView)) {
	                                        partService.showPart(problemsView, PartState.ACTIVATE);
	                                    }
	                                }
                                }
							}

							// The model reload and sync time marker follow every relevant event,
							// even after an error dialog.
							if (isEventFileXMI(event) || event instanceof FolderRegisteredEvent || event instanceof FolderFoundEvent || event instanceof FolderLostEvent) {

								// reloads the PNE model of the current project
								broker.send("VARIABLE_MAPPING/AUTO_REFRESH", project);
								
								// update the dateTime when a sync was performed
								MarkerUtils.INSTANCE.createAutoSyncTimeMarker(project, DateUtil.createAutoSyncDate());
							}
							
							refreshParts();
						});
					}
				});
				autosyncThread.setName("AutoSynchronize Thread");
				// add catch exception handler
				autosyncThread.setUncaughtExceptionHandler(new UncaughtExceptionHandler());

				// With a visible mapping editor the thread is run under a progress dialog with a
				// 2000 ms delay; otherwise it starts directly.
				if (mappingEditor != null && partService != null && partService.isPartVisible(mappingEditor)) {
					new PneDelayedProgressDialog(_logger).run(2000, Messages.AutoSync_Progress_DialogMessage, true, false, autosyncThread);
				}
				else {
					autosyncThread.start();
				}
			}
			else {

				// update the marker - creates or removes a marker in open PNE project depending of Ex folder content
				refreshMarker();

				// refresh the views in the Ex folder change/init/delete case
				if (isEventFileXMI(event) || event instanceof FolderRegisteredEvent || event instanceof FolderFoundEvent || event instanceof FolderLostEvent) {

					Display.getDefault().asyncExec(() -> refreshParts());
				}
			}
		}
	}

    /**
     * Returns the mapping editor part of the project, if all services are available.
     * 
     * @return The mapping editor part or null.
     */
	private MPart getProjectMappingEditor() {
		if (application != null && partService != null && modelService != null && project != null) {
			return HandlerUtil.getMappingEditorPart(application, partService, modelService, project);
		}
		return null;
	}
	
    /**
     * Wrapper function which decides if the sync configuration setting is enabled or not.
     * 
     * @return True if enabled and false if disabled.
     */
	private boolean isAutoSyncEnabled() {
    	
		GeneralToolPreferences preferences = new GeneralToolPreferences();
		// An unset or unparsable preference counts as disabled.
		return Boolean.parseBoolean(preferences.get(PreferenceValue.AUTO_SYNC)) ? true : false;
	}
	
    /**
     * Runs the two main steps: synchronization of SafetyLoop with the Ex-Folder and export the data to the import folder of PNO ZMulti.
     * 
     * @param event The file system change event.
     * @return The command status.
     */
	private CommandStatus syncAndExport(Event event) {
	    
	    CommandStatus status = new CommandStatus(project, 0, "", CommandStatusID.OK);
	    
		// Folder lost events are not synchronised, so the status stays OK for them.
		if (isEventFileXMI(event) || event instanceof FolderFoundEvent || event instanceof FolderRegisteredEvent) {

			try {

				// sync with engineering tool after Ex folder change events
				status = SyncUtils.syncFiles(project);
				
				if (status.isOK()) {
				    
	                File pasExportPath = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(project.getSyncFolder()));
	                String fileName = pasExportPath.getAbsolutePath();
	                
	                ExportUtils exportUtils = new ExportUtils();
	                
	                // do not export if the project has export errors
	                if (exportUtils.checkForProjectExportErrors(ProjectUtils.getIProject(project)) < 2) {
	                    try {
	                        exportUtils.export(project, new File(fileName));
	                    }
	                    catch (SafetyLoopException sle) {
	                        _logger.error(sle.getMessage(), sle);
	                        
	                        // syncExec blocks this worker thread until the dialog is created on
	                        // the UI thread.
	                        GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error, "error"));
	                    }
	                }
				}
			}
			catch (IOException ioException) {
				_logger.error(ioException.getMessage(), ioException);
			}
			catch (IllegalStateException exception) {
				// ignored, the current status is returned
			}
		}
		
		return status;
	}

    /**
     * Creates and removes error markers, produces an asynchronous call (even in case of manual synchronization).
     */
	private void refreshMarker() {

		// Markers are changed on the UI thread, later than this call returns.
		Display.getDefault().asyncExec(() -> {

			// removes all error markers
			removeErrorMarker();

			// A marker is created when the folder is missing or the exchange data changed;
			// otherwise the cleared state remains.
			if (!exFolderExists()) {

				// the Ex folder does not exist
				createErrorMarker();
			}
			else if (ProjectUtils.hasExchangeDataChanged(project)) {

				// the exchange data has changed
				createErrorMarker();
			}
		});
	}
	
    /**
     * Removes the error marker if it exists in case of a deleted folder in the project directory.
     */
	private void removeErrorMarker() {
    	
		ProjectUtils.deleteRefreshFolderMarker(project);
	}
	
    /**
     * Attaches an error marker to the project in case of a deleted folder in the project directory.
     */
	private void createErrorMarker() {
		
		MarkerUtils.INSTANCE.createExFolderMarker(project);
	}

	/**
     * Updates the project explorer's and other parts' views.
	 */
	private void refreshParts() {

		// re-creates all corresponding views
		if (broker != null) {
			// Each view is notified separately; without a broker only the explorer is refreshed.
			broker.send("PROBLEMS_VIEW/REFRESH", project);
			broker.send("PROPERTIES_VIEW/UPDATE", project);
			broker.send("VARIABLE_MAPPING/UPDATE", project);
		}

		// refresh the ProjectExplorer
		if (partService != null) {
			// provide the part with its ID
			MPart projectExPart = partService.findPart("com.dravera.common.projectmanager");

			ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(projectExPart);
			if (projectExplorer != null) {
				projectExplorer.refreshTree();
			}
		}
	}

	/**
	 * Decides if the Ex folder exists or not.
	 *
	 * @return True if the Ex folder exists.
	 */
	public boolean exFolderExists() {

		// Throws on a null project or sync folder.
		File file = new File(project.getSyncFolder());
		return file.exists();
	}

	/**
	 * Returns the current project instance.
	 *
	 * @return The current project instance.
	 */
	public Project getProject() {
		return project;
	}
	
    /**
     * Detects XMI file changes in a {@link FolderChangeEvent}.
     * 
     * @param event The file system change event.
     * @return True if a changed file name has the xmi extension, in any case.
     */
	protected boolean isEventFileXMI(Event event) {
    	
    	boolean isValid = false;
    	
        if (project != null && event instanceof FolderChangeEvent) {
        	
        	FolderChangeEvent changeEvent  = (FolderChangeEvent) event;
        	List<WatchEvent> watchEvents = changeEvent.getFileEvents();
        	for (WatchEvent watchEvent : watchEvents) {

        		String context = ((Path) watchEvent.context()).toString();
        		// The match on the ".xmi" extension ignores case, so lower-case names trigger too.
        		if (context != null && context.toLowerCase(Locale.ROOT).endsWith(".xmi")) {
        			return true;
        		}
        	}
        }
        return isValid;
    }
}
