/*
 * Checks the launch arguments once the workbench finishes starting and, if a project folder was
 * passed, either opens or offers to create a project for it. The folder path comes from the first
 * "-project=" argument. The folder must hold an .mpnoz or .mpnoz2 file, or nothing happens. Its
 * parent folder is then searched for project.pneproject. If that file is missing, the
 * create-project dialog opens for the folder; if it is present, the project is opened unless the
 * workspace already has a project of that name.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.dialogs.CreatePnozProjectDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.parts.ProjectExplorerViewPart;

import java.io.File;

import javax.inject.Inject;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Argument Handler Add-on - checks if an argument has been passed in to launch
 * the application and an open project, if so, it opens or creates a project
 *
 */
public class ArgumentHandlerAddOn {

  @Inject
  EPartService _partService;

  @Inject
  EModelService _modelService;

  @Inject
  IEclipseContext iEclipseContext;

  @Inject
  private IEventBroker _broker;

  /**
   * Prefix of the launch argument that carries the project folder path; the text after it is used
   * as the path.
   */
  private final static String PROJECT_NAME_PREFIX = "-project="; //$NON-NLS-1$

  /**
   * <p>
   * This method collects the projectFolderName argument.
   * </p>
   *
   * @param application
   *          m application
   */
  @Inject
  @Optional
  public void
          startupComplete(@UIEventTopic(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE) MApplication application) {
    // Runs on the UI thread once the workbench posts its startup-complete event; @Optional keeps
    // injection from failing before that event exists.
    handleProjectArgument(application);
  }

  private void handleProjectArgument(MApplication application) {
    String projectFolderDirectory = parseArgsForProjectDir(Platform.getApplicationArgs());
    if (projectFolderDirectory != null) {
      File projectFolder = new File(projectFolderDirectory);
      // A folder with no .mpnoz or .mpnoz2 file is not treated as a project folder, so the
      // argument is ignored.
      File projectFile = getPnozProjectFile(projectFolder);
      if (projectFile == null) {
        return;
      }
      File pmneFile = getPmneProjectFile(projectFolder);
      if (pmneFile == null) {
        showNewProjectDialog(projectFolderDirectory, application);
      } else {
        // The name is taken from the folder holding project.pneproject, so an already loaded
        // project is not opened a second time.
        if (!ProjectUtils.doesProjectNameExistInWorkspace(getPmneProjName(pmneFile))) {
          openPmneProject(pmneFile);
        }
      }
    }
  }

  /**
   * Searches the parent of the given folder, not the folder itself, for a file named exactly
   * project.pneproject, and returns the first match or null.
   */
  private File getPmneProjectFile(File pnozProjFolder) {
    File parentFolder = pnozProjFolder.getParentFile();
    for (File file : parentFolder.listFiles()) {
      if (file.getName().equals("project.pneproject")) {
        return file;
      }
    }
    return null;
  }

  private void showNewProjectDialog(String folderDir, MApplication application) {
    Shell shell = GUIUtils.getActiveShell();
    // The explorer part's object stays null until the part is created, so activating it builds the
    // view before the project count is read.
    MPart projExpl = _partService.findPart("com.dravera.common.projectmanager");
    ProjectExplorerViewPart projectExpPart = ((ProjectExplorerViewPart) projExpl.getObject());
    if (projectExpPart == null) {
      _partService.activate(projExpl);
      projectExpPart = (ProjectExplorerViewPart) projExpl.getObject();
    }
    ProjectExplorer projectExplor = projectExpPart.getProjectExplorer();
    // New projects are offered only while the explorer holds fewer than the allowed maximum;
    // otherwise an error is shown instead.
    if (projectExplor.getAllProjects().size() < IPneConstants.MAX_NUMBER_PNE_PROJECTS) {
      CreatePnozProjectDialog createPnozDialog = new CreatePnozProjectDialog(shell,
              _broker, _partService, application, _modelService);
      createPnozDialog.open(folderDir);
    } else {
      Display.getCurrent().getActiveShell();
      MessageDialog.openError(shell, Messages.Dialog_TITLE_Label,
              Messages.CreateProjectDialog_MaximumNumberOfProject_ERROR);
    }
  }

  /**
   * Returns the first file in listing order whose path ends in .mpnoz or .mpnoz2, or null for a
   * null, missing or non-matching folder.
   */
  private File getPnozProjectFile(File projFolder) {
    if (projFolder == null || !projFolder.exists()) {
      return null;
    }
    for (File file : projFolder.listFiles()) {
      if (file.getPath().endsWith(".mpnoz")
              || file.getPath().endsWith(".mpnoz2")) {
        return file;
      }
    }
    return null;
  }

  private void openPmneProject(File pmneFile) {
    // The open is queued on the UI thread, so it runs after the startup event handling returns; it
    // receives the folder that contains project.pneproject.
    Display.getDefault().asyncExec(
            () -> new OpenProjectHandler().openProjects(pmneFile.getParent(), _broker, null));
  }

  /**
   * <p>
   * This method gives the project name from the folder that contains the project file.
   * </p>
   *
   * @param pmneFile
   *          The project file
   * @return The PMNE Project name
   */
  public String getPmneProjName(File pmneFile) {
    if (pmneFile == null) {
      return null;
    }
    IPath projectPath = Path.fromOSString(pmneFile.getAbsolutePath());
    // The second-to-last path segment is the containing folder, e.g. /ws/Line1/project.pneproject
    // has 3 segments and segment(1) gives "Line1".
    String projName = projectPath.segment((projectPath.segmentCount() - 2));
    return projName;
  }

  /**
   * <p>
   * This method Get command line args and finds the project folder.
   * </p>
   *
   * @param args
   *          Passed in to the eclipse application
   * @return project folder directory
   */
  private String parseArgsForProjectDir(String[] args) {
    String result = null;
    // The first matching argument wins, e.g. "-project=C:/plants/cell" yields "C:/plants/cell";
    // null means no project was requested.
    for (int i = 0; i < args.length; i++) {
      if (args[i].startsWith(PROJECT_NAME_PREFIX)) {
        return args[i].substring(PROJECT_NAME_PREFIX.length());
      }
    }
    return result;
  }
}
