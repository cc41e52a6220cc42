package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.ProjectExplorer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ImportHandler {

    @Inject
    IEclipseContext iEclipseContext;

    private final Logger _logger = LogManager.getLogger(ImportHandler.class);

    private static final String FILTER_EXTENSION = "*.XMI";

    /*
     * EFFECTS: Returns true if this command can be executed. Goes back to the
     * model part (ProjectExplorer part) to find out if the currently selected
     * object is from the IProject interface.
     */
    @CanExecute
    public boolean canExecute(MPart part) {

        // Check the part to ensure the Project Explorer is the right view
        if (part.getElementId().equals("com.dravera.common.projectmanager")) {
            // Exactly one IProject must be selected, because execute and getSelectedProject read
            // only element 0 of the selection.
            ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);
            // Exactly one object must be selected
            if (projectExplorer.getSelectedObjects().size() == 1) {
                Object selected = projectExplorer.getSelectedObjects().get(0);
                if (selected instanceof IProject) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * EFFECTS: Executes the Import sub-projects command functionality. Shows
     * the Import dialog and tries to import the chosen sub-projects into the
     * selected project.
     */
    @Execute
    public void execute(MPart part) {
        _logger.info("[User Action] Import sub project: Start");

        // Null means the dialog was cancelled; an empty array would mean no file names came back,
        // and both skip the import.
        String[] filesnames = showImportBrowseDialog(Display.getCurrent().getActiveShell(), part, "");

        /*
         * If imported correctly, refresh the frame work- sync the new
         * sub-project.
         */
        if (filesnames != null) {

            // The sync runs only when at least one sub-project was copied, so a cancelled or fully
            // rejected import leaves the project untouched.
            if (filesnames.length > 0 && importSubProjects(filesnames, part)) {

                CommandStatus status = SyncUtils.syncFiles(getSelectedProject(part));

                if (!status.isOK()) {
                    new PneMessageDialog(status.getMessage(), "error");
                }
            }
        }
        _logger.info("[User Action] Import sub project : End");
    }

    /*
     * EFFECTS: Opens the import browse dialog and returns the selected files.
     * If the dialog is cancelled, null is returned.
     */
    private String[] showImportBrowseDialog(Shell shell, MPart part, String defaultName) {
        String folderPath;

        FileDialog dialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
        dialog.setText(Messages.ImportProjectsDialog_TITLE);

        /* Set the initial filter path according to the preference store */
        GeneralToolPreferences preferences = new GeneralToolPreferences();
        String initialPath = preferences.get(PreferenceValue.PROJECT_FOLDER_DEFAULT_LOCATION);
        dialog.setFilterPath(initialPath);

        String filterExt[] = { FILTER_EXTENSION };
        dialog.setFilterExtensions(filterExt);
        folderPath = dialog.open();
        if (folderPath == null) {
            return null;
        }
        // The dialog returns the full path of the first chosen file; cutting at the last separator
        // leaves its folder, e.g. "C:\p\a.xmi" gives "C:\p". All selected files share that folder,
        // so getFileNames supplies only bare names.
        folderPath = folderPath.substring(0, folderPath.lastIndexOf(File.separator));

        String[] fileNames = dialog.getFileNames();

        for (int i = 0; i < fileNames.length; i++) {
            // Rebuilds full paths in place, so "a.xmi" and "b.xmi" from "C:\p" become "C:\p" +
            // separator + name.
            fileNames[i] = folderPath + File.separator + fileNames[i];
        }
        return fileNames;
    }

    /*
     * Opens the progress monitor dialog and executes the actual logic of
     * importing the sub-projects of the current selected PNE.
     */
    private boolean importSubProjects(String[] filePaths, MPart part) {

        if (filePaths == null || filePaths.length <= 0) {
            return false;
        }

        // A one-element array lets the lambda set the result, since captured locals must be
        // effectively final.
        final boolean[] returnValue = new boolean[1];
        try {
            PneProgressMonitorDialog pmDialog = new PneProgressMonitorDialog(GUIUtils.getActiveShell());

            // fork is false, so the runnable runs on the UI thread; this is what lets
            // importSubProject open the overwrite confirmation from inside it. cancelable is
            // false, so the monitor never stops the loop.
            pmDialog.run(false, false, monitor -> {
                monitor.beginTask(Messages.ImportProjectsDialog_ProgressMonitor_MESSAGE, IProgressMonitor.UNKNOWN);
                Project project = getSelectedProject(part);
                List<File> subProjectFiles = getFilesFromPaths(filePaths);
                subProjectFiles = ProjectUtils.getValidSubProjects(project, subProjectFiles);

                // Nothing survived the existence filter and getValidSubProjects, so the user is
                // told and the result stays false.
                if (subProjectFiles.size() <= 0) {
                    new PneMessageDialog(Messages.OpenDialog_No_Valid_Project, "error");

                    returnValue[0] = false;
                    return;
                }

                // The result is true if any single file was copied; files that fail or that the
                // user declines to overwrite are skipped without stopping the rest.
                for (File subProjectFile : subProjectFiles) {
                    if (importSubProject(subProjectFile, project)) {
                        returnValue[0] = true;
                    }
                }
            });

        } catch (InterruptedException | InvocationTargetException e) {
            _logger.error("Failed to import sub-projects.", e);
            return false;
        }
        return returnValue[0];
    }

    /*
     * EFFECTS: Imports one sub-project and returns true if successful else
     * false. Returns false if sub-project is deemed invalid or this parent
     * project doesn't exist in the file system. If the sub-project to import
     * has a duplicate name with another sub-project of this parent project, a
     * dialog asking the user whether to overwrite is shown (on top of the
     * progress monitor dialog shown in importSubProjects(String[] filePaths,
     * MPart part)). If the user declines, false is returned. If the user
     * decides to overwrite, the sub-project is imported.
     */
    private boolean importSubProject(File file, Project project) {

        // Both checks come before the duplicate prompt, so the user is never asked about a file
        // that would be rejected anyway.
        if (!ProjectUtils.isSubProjectTypeValid(file, project) || !new File(project.getSyncFolder()).exists()) {

            return false;
        }

        if (doesSubProjectExist(file, project)) {
            if (!openDuplicateImportDialog(file, project)) {
                return false;
            }
        }
        try {
            String filePath = file.getAbsolutePath();
            // The target keeps the source file name, taken from the last separator on, so
            // "C:\p\a.xmi" lands as syncFolder + "\a.xmi". REPLACE_EXISTING is what makes the
            // confirmed overwrite take effect.
            Files.copy(Paths.get(filePath), Paths.get(project.getSyncFolder() + filePath.substring(filePath.lastIndexOf(File.separator))),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            _logger.error("Failed to import sub-project.", e);
            return false;
        }
        return true;
    }

    /*
     * EFFECTS: Shows the warning dialog which warns the user about importing a
     * subproject whose name is similar to another subproject under the selected
     * PNE object.
     */
    private boolean openDuplicateImportDialog(File file, Project project) {
        return MessageDialog.openConfirm(GUIUtils.getActiveShell(), Messages.DuplicateImportProjectsDialog_TITLE,
                ResourceStringFormatter.formatResource(Messages.DuplicateImportProjectsDialog_DESCRIPTION, getSubProjectNameFromFile(file), project.getName()));
    }

    /* Checks if the sub-project with the similar name already exists. */
    private boolean doesSubProjectExist(File file, Project project) {
        File syncFolder = new File(project.getSyncFolder());
        if (!syncFolder.exists() || !syncFolder.isDirectory()) {
            return false;
        }

        File[] syncFolderFiles = syncFolder.listFiles();
        for (File f : syncFolderFiles) {
            // Names are compared with the leading separator kept, exactly as
            // getSubProjectNameFromFile returns them, and the comparison is case sensitive.
            if (getSubProjectNameFromFile(f).equals(getSubProjectNameFromFile(file))) {
                return true;
            }
        }
        return false;
    }

    /* EFFECTS: Gets the name of the sub-project from a given File object. */
    private String getSubProjectNameFromFile(File file) {
        String filePath = file.getAbsolutePath();
        // The result starts with the separator, e.g. "\a.xmi"; a path with no separator makes
        // lastIndexOf return -1 and substring throw.
        return filePath.substring(filePath.lastIndexOf(File.separator));
    }

    /* EFFECTS: Converts list of file paths into list of file objects. */
    private List<File> getFilesFromPaths(String[] filePaths) {

        List<File> projectFiles = new ArrayList<File>();
        for (int i = 0; i < filePaths.length; i++) {

            File f = new File(filePaths[i]);
            // Paths that no longer exist are dropped, so the result may be shorter than the input
            // or empty.
            if (f.exists()) {
                projectFiles.add(f);
            }

        }
        return projectFiles;
    }

    /* EFFECTS: Gets the selected PNE object from the Project Explorer */
    private Project getSelectedProject(MPart part) {

        ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);

        // Relies on canExecute having ensured exactly one selected object; an empty selection
        // would throw here.
        Object selected = projectExplorer.getSelectedObjects().get(0);

        if (selected instanceof IProject) {
            return ProjectUtils.getPneProject(((IProject) selected).getName());
        }

        return null;
    }
}
