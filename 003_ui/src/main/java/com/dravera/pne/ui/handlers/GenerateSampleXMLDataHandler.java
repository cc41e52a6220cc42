package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.GenerateSampleModel;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.sampleData.CreateSamplePASExportXML;
import com.dravera.pne.logic.resource.sampleData.CreateSamplePNOZExportXML;
import com.dravera.pne.logic.resource.sampleData.CreateSampleSafetyEYEExportXML;
import com.dravera.pne.ui.dialogs.GenerateSampleDataDialog;
import com.dravera.pne.ui.parts.PneMessageDialog;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Menu handler that shows the sample data dialog and writes PAS, PNOZ multi and SafetyEYE sample
 * exports for the requested number of projects.
 */
public class GenerateSampleXMLDataHandler {


    @Execute
    public void execute(IWorkbench workbench) {
        GenerateSampleDataDialog dialog = new GenerateSampleDataDialog(GUIUtils.getActiveShell());
        // Nothing is generated when the dialog is cancelled, so the information box appears only
        // after an OK.
        if (dialog.open() == Window.OK) {
            final String location = this.generateProjects(dialog.getModel());

            // The location shown is whatever the last save reported, which is the final SafetyEYE
            // project when the count is above zero.
            String infoMessage = "Sample data has been generated at : " + location;
            MessageDialog.openInformation(Display.getDefault().getActiveShell() ,
                    "Create Sample Export Data", infoMessage);
        }
    }

    /**
     * Generates PNE/Eng tool projects based on the number of projects specified
     *
     * @param model the sample model holding the number of projects to be generated
     * @return the location reported by the last save
     */
    private String generateProjects(GenerateSampleModel model) {

        // This text is kept only when the project count is zero or below, because every pass
        // through a loop overwrites it.
        String location = "No location, invalid file creation";
        int numberOfProjects = model.getNumberOfProjects();
        // The three loops run one after another, so all PAS projects are written before any PNOZ
        // multi project, and the returned location comes from the last loop that ran.
        for (int projectNumber = 0; projectNumber < numberOfProjects; projectNumber++) {
            location = generatePASProject(projectNumber, model);
        }

        for (int projectNumber = 0; projectNumber < numberOfProjects; projectNumber++) {
            location = generatePNOZProject(projectNumber, model);

        }

        for (int projectNumber = 0; projectNumber < numberOfProjects; projectNumber++) {
            location = generateSafetyEYEProject(projectNumber, model);
        }

        return location;
    }

    /**
     * Generates a PAS based sample project
     *
     * @param projectNumber the PAS project number
     */
    private String generatePASProject(int projectNumber, GenerateSampleModel model) {
        // The CRC string is passed through but is not used by generatePASSampleData.
        final String pasLocation = generatePASSampleData(projectNumber, "B754_6ED9", model);

        return pasLocation;
    }

    /**
     * Generates a PNOZ multi based sample project
     *
     * @param projectNumber the PNOZ multi project number
     */
    private String generatePNOZProject(int projectNumber, GenerateSampleModel model) {
        final String pnozLocation = generatePNOZSampleData(projectNumber, "5F9_10AB", model);

        return pnozLocation;
    }

    /**
     * Generates a SafetyEYE based sample project
     *
     * @param projectNumber the SafetyEYE project number
     */
    private String generateSafetyEYEProject(int projectNumber, GenerateSampleModel model) {
        final String safetyEyeLocation = generateSafetyEYESampleData(projectNumber, "B754_6ED6", model);
        return safetyEyeLocation;
    }

    /**
     * Generates PAS based data and export xml
     *
     * @param projectNumber the PAS project number
     * @param projectCRC the PAS build project CRC
     */
    private String generatePASSampleData(int projectNumber, String projectCRC, GenerateSampleModel model) {

        // An empty OK status means an empty message is returned when the generator gives back no
        // exports.
        IStatus status = new Status(Status.OK, getClass().getPackage().getName(), "");
        CreateSamplePASExportXML createSampleData = new CreateSamplePASExportXML();
        List<EngToolExport> imported = createSampleData.generatePASProjects_UsabilityTest(projectNumber, model);
        for (EngToolExport engToolExport : imported) {
            // Every export goes to the same default user directory.
            String synchFolderLocation = IPneConstants.DEFAULT_USER_DIRECTORY;
            try {
                // Each export is stamped with today's date just before it is saved, so repeated
                // runs on one day carry the same date.
                engToolExport.setExportDate(ProjectUtils.getTodaysDate());
                status = ResourceUtils.INSTANCE.save(synchFolderLocation, engToolExport);
            } catch (IOException ioException) {
                // A failed save leaves the status from the previous save in place, so the returned
                // message may describe an earlier export.
                new PneMessageDialog("Unable to generate sample data", "error");
            }
        }
        // The list is cleared and a collection is requested after saving, because each batch can
        // be large when many projects are generated.
        imported.clear();
        System.gc();
        return status.getMessage();
    }

    /**
     * Generates PNOZ multi based data and export xml
     *
     * @param projectNumber the PNOZ project number
     * @param projectCRC the PNOZ build project CRC
     */
    private String generatePNOZSampleData(int projectNumber, String projectCRC, GenerateSampleModel model) {

        // Follows the same pattern as the PAS method: an empty OK status, and the message of the
        // last successful save is returned.
        IStatus status = new Status(Status.OK, getClass().getPackage().getName(), "");
        CreateSamplePNOZExportXML createSampleData = new CreateSamplePNOZExportXML();
        List<EngToolExport> imported = createSampleData.generatePNOZProject_UsabilityTest(projectNumber, model);
        for (EngToolExport engToolExport : imported) {
            String synchFolderLocation = IPneConstants.DEFAULT_USER_DIRECTORY;
            try {
                engToolExport.setExportDate(ProjectUtils.getTodaysDate());
                status = ResourceUtils.INSTANCE.save(synchFolderLocation, engToolExport);
            } catch (IOException ioException) {
                new PneMessageDialog("Unable to generate sample data", "error");
            }
        }
        imported.clear();
        System.gc();
        return status.getMessage();
    }

    /**
     * Generates SafetyEYE based data and export xml
     *
     * @param projectNumber the SafetyEYE project number
     * @param projectCRC the SafetyEYE build project CRC
     */
    private String generateSafetyEYESampleData(int projectNumber, String projectCRC, GenerateSampleModel model) {
        // Follows the same pattern as the PAS method: an empty OK status, and the message of the
        // last successful save is returned.
        IStatus status = new Status(Status.OK, getClass().getPackage().getName(), "");
        CreateSampleSafetyEYEExportXML createSampleData = new CreateSampleSafetyEYEExportXML();
        List<EngToolExport> imported =
                createSampleData.generateSafetyEYEProjects_UsabilityTest(projectNumber, model);
        for (EngToolExport engToolExport : imported) {
            String synchFolderLocation = IPneConstants.DEFAULT_USER_DIRECTORY;
            try {
                engToolExport.setExportDate(ProjectUtils.getTodaysDate());
                status = ResourceUtils.INSTANCE.save(synchFolderLocation, engToolExport);
            } catch (IOException ioException) {
                new PneMessageDialog("Unable to generate sample data", "error");
            }
        }
        imported.clear();
        System.gc();
        return status.getMessage();
    }


}
