/*
 * Lets the user pick a folder, finds the project files beneath it and loads them into the
 * workspace, collecting failures into grouped error dialogs. execute stores the part service and
 * calls showOpenDialog, which shows a directory chooser, makes sure the problems and properties
 * views are visible, and then calls openProjects. openProjects loads each chosen file inside a
 * progress dialog, adds successes to the recent projects, shows one error dialog per distinct
 * message, selects the first loaded project and registers folder watchers. canExecute disables the
 * command while the project limit is reached, and openProjects repeats that check for each file.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.OpenProjectsDialog;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class implements the command to open projects from a folder chosen in a
 * directory dialog.
 */
public class OpenProjectHandler
{

	/** Current part service */
	EPartService _partService;
	@Inject
	IEclipseContext iEclipseContext;

	/**
	 * Passed by showOpenDialog to openProjects as the event broker for the opened projects.
	 */
	@Inject
	private IEventBroker broker;

	/**
	 * application and modelService are only handed on to each ExFolderListener created for a
	 * loaded project.
	 */
	@Inject
	private MApplication application;

	@Inject
	private EModelService modelService;

	/** The logger handler */
	private final Logger _logger = LogManager.getLogger(OpenProjectHandler.class);

	/**
	 * Constructor
	 */
	public OpenProjectHandler()
	{
		super();
	}

	/**
	 * This is the method called for this command
	 * 
	 * @param part
	 */
	@Execute
	public void execute(MPart part, EPartService partService)
	{
		// Kept in a field because showOpenDialog and openProjects both use it; until execute runs
		// it stays null, and openProjects then skips selecting the first project.
		_partService = partService;

		_logger.info("[User Action] Open Project : Start"); //$NON-NLS-1$
		// The empty folder path is overwritten by the directory dialog's result inside
		// showOpenDialog, so its value is never read.
		showOpenDialog(Display.getCurrent().getActiveShell(), "");

		_logger.info("[User Action] Open Project : End"); //$NON-NLS-1$
	}

	/**
	 * This method decides whether the maximum number of projects is already open
	 * in the workspace or not.
	 * 
	 * @param part active part.
	 * @return true if the maximum number of projects has not been reached.
	 **/
	@CanExecute
	public boolean canExecute(final MPart part)
	{
		// Disables the command once the workspace holds the maximum number of projects, the same
		// limit that openProjects checks again for each file.
		return !ProjectUtils.hasMaxNumberOfPNEProjectsReached();
	}

	/**
	 * The folder path argument is replaced by the directory dialog's result, which is null when
	 * the user cancels; openProjects then returns an empty list, but the problems and properties
	 * views are still brought up first.
	 */
	private void showOpenDialog(Shell shell, String folderPath)
	{
		DirectoryDialog dialog = new DirectoryDialog(shell, SWT.OPEN);
		dialog.setText(Messages.Open_Project_TITLE);

		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		dialog.setFilterPath(genPreferences.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION));

		folderPath = dialog.open();
		
		// Finds the problems view, creating it if it is not in the model, and activates it if
		// hidden; the properties view below gets the same treatment, so both exist before
		// openProjects posts update events to them.
		MPart problemsViewPart = _partService.findPart("com.dravera.pne.part.problemsview");
		if(problemsViewPart == null) {
			problemsViewPart = _partService.createPart("com.dravera.pne.part.problemsview"); 
		}
		
		if(!_partService.isPartVisible(problemsViewPart)) {

			_partService.showPart(problemsViewPart, EPartService.PartState.ACTIVATE);
			
		}
		MPart propertiesPart = _partService.findPart("com.dravera.pne.part.properties");
		
		if(propertiesPart == null) {
			propertiesPart = _partService.createPart("com.dravera.pne.part.properties"); 
		}
				
		if(!_partService.isPartVisible(propertiesPart)) {

			_partService.showPart(propertiesPart, EPartService.PartState.ACTIVATE);
		}
		
		
		openProjects(folderPath, broker, null);
	}

	/**
	 * Method used to open the given project
	 * 
	 * @param folderPath      The Path of the folder which contains the .pne
	 * @param eventBroker     application event broker
	 * @param restoreExLocation last location of devices, if not set current
	 */
	public ArrayList<Project> openProjects(String folderPath, IEventBroker eventBroker, String restoreExLocation)
	{
		Project pne = null;
		ArrayList<Project> projects = new ArrayList<Project>();
		// Maps each error message template to the distinct project locations it applies to, so one
		// dialog per message is shown after all files are processed.
		Map<String, List<String>> groupedErrorMessages = new HashMap<String, List<String>>();		
		// A null path, as from a cancelled directory dialog, yields an empty list, unlike the null
		// returned further down when no project is found or the selection dialog is cancelled.
		if(folderPath == null) {
			return projects;
		}
		
		// Shared across all iterations, so each file refused because of the project limit is
		// appended to one comma-separated list.
		StringBuilder maxProjects = new StringBuilder();
  
		File folder = new File(folderPath);
		// A path with no name elements, such as a filesystem root, is refused before any directory
		// scan.
		if (folder.toPath().getNameCount() == 0)
		{
			new PneMessageDialog(Messages.OpenDialog_InValid_Path_Root, "error");			
			return projects;
		}
		try
		{
			List<File> files = ProjectUtils.getAllProjects(folder);
			if(files.size() ==0)
			{
				new PneMessageDialog(Messages.OpenDialog_No_Valid_Project, "error");			
				return null;
			}
			// With several project files the user picks which to open, and a cancelled dialog
			// returns null with nothing loaded; a single file is opened without asking.
			if (files.size() > 1)
			{
				OpenProjectsDialog dlg = new OpenProjectsDialog(GUIUtils.getActiveShell(), folderPath, files, ".pneproject", false, null);
				int result = dlg.open();
				if (result != Window.OK)
				{
					return null;
				}				
				files = dlg.getAllProjectsToOpen("project", ".pneproject");
			}
							
			for (File project : files)
			{
				// Created fresh for each file, so the already-open message only ever carries this
				// one folder.
				StringBuilder openProjects = new StringBuilder();
				String projectFolder = ProjectUtils.getProjectFolder(project);
				// Files whose project name is already in the workspace, or that come up once the
				// limit is reached, are not loaded through the progress dialog below; their
				// message is recorded and the loop moves on.
				if (cannotLoadProject(projectFolder))
				{
					// Prepare to display message like Project(s) project1, project2
					// are currently open in the application. Please close them before importing
					// other
					// existing projects.
					if (ProjectUtils.doesProjectNameExistInWorkspace(projectFolder))
					{
						appendProjectFolderToStringBuilder(openProjects, projectFolder);
						addToGroupedMessages(groupedErrorMessages, Messages.OpenDialog_Project_Already_Open,
								openProjects.toString());
						continue;
					}
 
					// Prepare to display message that the maximum number of projects
					// is reached. Please close enough open projects before importing
					// other projects.
					else if (ProjectUtils.hasMaxNumberOfPNEProjectsReached())
					{
						appendProjectFolderToStringBuilder(maxProjects, projectFolder);
						addToGroupedMessages(groupedErrorMessages, Messages.OpenDialog_Max_Projects_Reached,
								maxProjects.toString());
						continue;
					}

					// Loads without a progress monitor and sorts the outcome into grouped messages
					// much like the monitored load below.
					CommandStatus commandStatus = PNEModelUtils.INSTANCE.load(project.getPath(), true, restoreExLocation);

					if (commandStatus.getID().equals(CommandStatus.CommandStatusID.InvalidAssociationFile))
					{
						addToGroupedMessages(groupedErrorMessages, PNEModelUtils.INSTANCE.getErrorMessage(),
								project.getPath());
					}

					// The loader's own error message is recorded even when the load succeeds;
					// because addToGroupedMessages ignores a repeated location, the
					// invalid-association case above is not listed twice.
					if (PNEModelUtils.INSTANCE.getErrorMessage().isEmpty() == false)
					{
						addToGroupedMessages(groupedErrorMessages, PNEModelUtils.INSTANCE.getErrorMessage(),
								project.getPath());
					}

					if (commandStatus.isOK())
					{
						pne = commandStatus.getObject(Project.class);
						projects.add(pne);
						RecentProjectsUtil recentProjectsUtil = new RecentProjectsUtil();
						recentProjectsUtil.addProjectNameToRecentProjects(pne.getName(), ProjectUtils.getProjectFolderPath(pne));
						continue;
					}
					if (!commandStatus.getID().equals(CommandStatus.CommandStatusID.InvalidAssociationFile))
					{

						if (commandStatus.getID().equals(CommandStatus.CommandStatusID.LoadEMFObject))
						{
							addToGroupedMessages(groupedErrorMessages,
									com.dravera.pne.logic.resource.internal.Messages.OpenProject_ERROR_ProjectChecksumFailure,
									project.getPath());
						}
						else if (commandStatus.getID().equals(CommandStatus.CommandStatusID.NotPMNEToolType))
						{
							addToGroupedMessages(groupedErrorMessages, PNEModelUtils.INSTANCE.getErrorMessage(),
									projectFolder);
						}
		 
						else
						{
							addToGroupedMessages(groupedErrorMessages, Messages.OpenDialog_Project_Already_Open,
									openProjects.toString());
						}
					}
					continue;
				}
				
				// run is called with fork true and cancelable false: the load runs off the UI
				// thread with no cancel button, and run returns only when it has finished, so
				// files are still loaded one after another.
				PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
				progMon.run(true, false, (monitor) -> { 
					
					
					// The whole load is one task of 100 units, all of which go to the SubMonitor
					// child handed to the loader.
					monitor.beginTask(Messages.ProgressMonitor_Task_OpeningProject,100);

					/** Progress monitor object. */
					SubMonitor loadMonitor = SubMonitor.convert(monitor);
					loadMonitor.setTaskName(Messages.ProgressMonitor_Task_OpeningProject);
					loadMonitor.subTask(Messages.ProgressMonitor_Task_OpeningProject);				

					
					CommandStatus commandStatus = PNEModelUtils.INSTANCE.load(project.getPath(), true, restoreExLocation,loadMonitor.newChild(100));

					if (commandStatus.getID().equals(CommandStatus.CommandStatusID.InvalidAssociationFile))
					{
						addToGroupedMessages(groupedErrorMessages, PNEModelUtils.INSTANCE.getErrorMessage(),
								project.getPath());
					}

					if (PNEModelUtils.INSTANCE.getErrorMessage().isEmpty() == false)
					{
						addToGroupedMessages(groupedErrorMessages, PNEModelUtils.INSTANCE.getErrorMessage(),
								project.getPath());
					}					
					// For a wrong tool type the status message is recorded under the project
					// folder; the same entry added again in the else branch below is dropped as a
					// duplicate.
					if (commandStatus.getID().equals(CommandStatus.CommandStatusID.NotPMNEToolType))
					{
						addToGroupedMessages(groupedErrorMessages, commandStatus.getMessage(),projectFolder);
					}
					// A project that only exceeds the device limit still counts as opened: it gets
					// a folder watcher on its sync folder, joins the returned list and is added to
					// the recent projects.
					if(commandStatus.isOK() || commandStatus.getID().equals(CommandStatus.CommandStatusID.MaximumNumberOfDevicesExceeded))
					{
						Project pne1 = commandStatus.getObject(Project.class);
						FolderWatcher.registerFolder(pne1.getSyncFolder(),
								new ExFolderListener(pne1, eventBroker, _partService, application, modelService));							
						projects.add(pne1);
						RecentProjectsUtil recentProjectsUtil = new RecentProjectsUtil();
						recentProjectsUtil.addProjectNameToRecentProjects(pne1.getName(), ProjectUtils.getProjectFolderPath(pne1));					
					}
					else
					{						
						// Invalid association files were already reported above, so only the other
						// failure kinds are mapped here: a model load failure is shown as a
						// checksum failure and an already imported project as locked.
						if (!commandStatus.getID().equals(CommandStatus.CommandStatusID.InvalidAssociationFile))
						{
							if (commandStatus.getID().equals(CommandStatus.CommandStatusID.LoadEMFObject))
							{
								addToGroupedMessages(groupedErrorMessages,
										com.dravera.pne.logic.resource.internal.Messages.OpenProject_ERROR_ProjectChecksumFailure,
										project.getPath());
							}
							else if (commandStatus.getID().equals(CommandStatus.CommandStatusID.AlreadyImported))
							{
								addToGroupedMessages(groupedErrorMessages,
										com.dravera.pne.logic.resource.internal.Messages.OpenProject_ERROR_CannotOpenProjectBecauseLocked,
										project.getPath());
							}
							else if (commandStatus.getID().equals(CommandStatus.CommandStatusID.NotPMNEToolType))
							{
								addToGroupedMessages(groupedErrorMessages, commandStatus.getMessage(),projectFolder);
							} 				
						}
					}
				});
				
			}
		}
		catch (InvocationTargetException | InterruptedException exception)
		{
			// Exceptions thrown inside the load runnable arrive wrapped in
			// InvocationTargetException; either kind aborts the whole call, so the collected error
			// messages are not shown and no list is returned.
			_logger.error(exception);
			throw new RuntimeException(exception);
		}

		// One dialog per distinct message: its locations are joined with a comma and a line break,
		// so locations a and b give "a, " then a new line then "b", and the result is formatted
		// into the message. HashMap iteration leaves the order of the dialogs unspecified.
		groupedErrorMessages.forEach((groupKeyMessage, projectLocationList) ->
		{
			StringBuilder displayMessageBuilder = new StringBuilder();
			for (String projectLocation : projectLocationList)
			{
				if (displayMessageBuilder.length() != 0)
				{
					displayMessageBuilder.append(", "); //$NON-NLS-1$
					displayMessageBuilder.append("\n"); //$NON-NLS-1$
				}
				displayMessageBuilder.append(projectLocation);
			}

			String displayErrorMessage = ResourceStringFormatter.formatResource(groupKeyMessage,
					displayMessageBuilder.toString());
			// syncExec builds the dialog on the display thread and waits for it, whichever thread
			// runs openProjects.
			GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(displayErrorMessage, "error"));
		});

		/** Post application events in the UI thread*/
		if (projects.size() > 0 && _partService != null)
		{
			// On the display thread, selects the first project in the project explorer and sends
			// synchronous update events carrying the first loaded project to the problems and
			// properties views.
			MPart projectExPart = _partService.findPart("com.dravera.common.projectmanager");
			GUIUtils.getDisplay().syncExec(() ->
			{	
				HandlerUtil.getProjectExplorer(projectExPart).selectFirstProject();
				eventBroker.send("PROBLEMS_VIEW/UPDATE", projects.get(0));
				eventBroker.send("PROPERTIES_VIEW/UPDATE", projects.get(0));
			});
		}
		PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try
		{
			progMon.run(true, false, (monitor) ->
			{ 
				for (Project pne1 : projects)
				{
					FolderWatcher.registerFolder(pne1.getSyncFolder(),
							new ExFolderListener(pne1, eventBroker, _partService, application, modelService));
				}
			});
		}

		catch (InvocationTargetException | InterruptedException execption)
		{
			_logger.error(execption);
			throw new RuntimeException(execption);
		}

		// Holds every project whose load succeeded or only exceeded the device limit, in the order
		// of the files.
		return projects;
	}

	/**
	 * Adds a location under a message key, creating the list on first use and ignoring a location
	 * already present, so a failure reported twice for one file shows once; locations keep the
	 * order they were first reported in. The returned map is the one passed in.
	 */
	private Map<String, List<String>> addToGroupedMessages(Map<String, List<String>> groupedErrorMessages,
			String keyMessage, String projectLocation)
	{
		List<String> groupKeyMessage = groupedErrorMessages.get(keyMessage);
		if (groupKeyMessage == null)
		{
			groupedErrorMessages.put(keyMessage, new ArrayList<String>());
			groupKeyMessage = groupedErrorMessages.get(keyMessage);
		}

		if (groupKeyMessage.contains(projectLocation) == false)
		{
			groupKeyMessage.add(projectLocation);
		}
		return groupedErrorMessages;
	}

	/**
	 * Puts a comma and a space only between entries: appending b to "a" gives "a, b", while the
	 * first entry gets no separator.
	 */
	private void appendProjectFolderToStringBuilder(StringBuilder stringBuilder, String projectFolder)
	{
		if (stringBuilder.length() != 0)
		{
			stringBuilder.append(", "); //$NON-NLS-1$
		}
		stringBuilder.append(projectFolder);
	}

	/**
	 * True when a project with this folder name is already in the workspace or the project limit
	 * is reached; the caller checks each condition again to choose the message.
	 */
	private boolean cannotLoadProject(String projectFolder)
	{
		if (ProjectUtils.doesProjectNameExistInWorkspace(projectFolder)
				|| ProjectUtils.hasMaxNumberOfPNEProjectsReached())
			{
				return true;
			}
		return false;
	}

}
