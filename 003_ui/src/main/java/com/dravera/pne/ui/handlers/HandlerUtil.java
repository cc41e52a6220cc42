package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.parts.ProjectExplorer;
import com.dravera.pne.ui.parts.ProjectExplorerViewPart;

import java.util.Iterator;
import java.util.List;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

/**
 * Common utilities required by Event handlers
 */
public class HandlerUtil {

    /**
     * If the model service is not null then from the app instance the list of all parts created dynamically by the E4
     * Eclipse framework is obtained using the model service. This list is filtered for PNE specific Mapping-editor
     * details with the project name. If there are no open Mapping Editors then the list will be empty and null will be
     * returned. To identify a mapping editor using the model service in eclipse E4, the part ID
     * "com.dravera.pne.part.mappingeditor.dynamic" must be used.
     *
     * @param application The MApplication instance which represents the Eclipse E4 Application
     * @param partService The EPartService instance (not used)
     * @param modelService The EModelService instance used to find the parts. If this is null then null will be returned
     * @param pneProject The PNE Project for which a Mapping Editor was created
     * @return {@link MPart} for the Mapping Editor of pneProject, or null if none is open
     */
    public static MPart getMappingEditorPart(MApplication application, EPartService partService,
        EModelService modelService, Project pneProject) {

        // Null is returned without a search when no model service is given; partService is never
        // used.
        if (modelService == null) {
            return null;
        }
        List<MPart> parts =
            modelService.findElements(application, "com.dravera.pne.part.mappingeditor.dynamic", MPart.class, null);

        if (parts.isEmpty()) {
            return null;
        }
        // match the part by the project name stored in its persisted state
        MPart mappingEditor = null;
        for (MPart part : parts) {
            // Editors are matched through the "PNE_PROJECT" key in their persisted state, so an
            // editor saved without that key never matches.
            String projectName = part.getPersistedState().get("PNE_PROJECT");
            if (pneProject.getName().equals(projectName)) {
                mappingEditor = part;
                break;
            }
        }

        return mappingEditor;
    }

    /**
     * Gets the {@link ProjectExplorer} from the project manager part.
     *
     * @param part the part expected to be the project manager part
     * @return the {@link ProjectExplorer} or null if the part is not the project manager part
     */
    public static ProjectExplorer getProjectExplorer(MPart part) {

        ProjectExplorer projectExplorer = null;
        // Any other part yields null without an error being logged; only the project manager part
        // with the wrong object type is logged.
        if (part.getElementId().equals("com.dravera.common.projectmanager")) {
            Object e4Part = part.getObject();
            if (e4Part instanceof ProjectExplorerViewPart) {
                ProjectExplorerViewPart projectViewPart = (ProjectExplorerViewPart)e4Part;
                projectExplorer = projectViewPart.getProjectExplorer();
            } else {
                Log.getInstance().logError("Failed to get reference to Project explorer for part: " + part);
            }
        }
        return projectExplorer;
    }

    /**
     * Gets the PNE {@link Project} from the
     * basic project model object IProject.
     *
     * @param basicProject the basic project
     * @return the PNE {@link Project} or null if the root model object is not one
     */
    protected static Project getPneProject(IProject basicProject) {
        Project pneProject = null;
        Object rootModel = basicProject.getRootModelObject();
        if (rootModel instanceof Project) {
            pneProject = (Project)rootModel;
        } else {
            Log.getInstance().logError("Failed to get reference to Project explorer for part: " + basicProject);
        }
        return pneProject;
    }

    /**
     * Obtains the {@link Project} model instance from project explorer selection
     *
     * @param service the eclipse selection service object
     * @param verifyProjectName if true, two selected exports with the same project name give null
     * @return {@link Project} object or null
     */
    public static Project getPneProject(ESelectionService service, boolean verifyProjectName) {

        Object selectionProxy = service.getSelection("com.dravera.common.projectmanager");
        if (selectionProxy instanceof IProject) {
            IProject basicProject = (IProject)selectionProxy;
            // This cast does not check the type, unlike the protected overload, so a root object
            // that is not a Project throws ClassCastException here.
            return (Project)basicProject.getRootModelObject();
        }
        if (selectionProxy instanceof List) {
            // exactly two objects of the same type must be selected

            List<?> projects = (List<?>)selectionProxy;

            // A multi-selection is accepted only with exactly two elements, and both must resolve
            // to the same PNE project.
            if (projects.size() != 2) {
                return null;
            }
            Project selectedPneProject = null;
            Project thePneProject;
            Class<?> classType = null;

            EngToolExport lastExportContent = null;
            for (Object object : projects) {
                // Mixed selections are rejected, so an export paired with a device returns null.
                if (classType != null && classType.equals(object.getClass()) != true) {
                    return null;
                }
                classType = object.getClass();
                if (object instanceof EngToolExport) {
                    EngToolExport engProject = (EngToolExport)object;

                    thePneProject = PNEModelUtils.INSTANCE.getPneProject(engProject);

                    // This is a reference comparison, so the two elements must resolve to the very
                    // same Project instance.
                    if (selectedPneProject != null && selectedPneProject != thePneProject) {
                        return null;
                    }
                    if (verifyProjectName && lastExportContent != null && lastExportContent.getEngToolProject()
                        .getName().equals(engProject.getEngToolProject().getName())) {
                        return null;
                    }
                    // Two SafetyEYE exports can never be selected together, whatever
                    // verifyProjectName says.
                    if (lastExportContent != null
                        && lastExportContent.getFileSource().getToolType() == ToolType.SAFETY_EYE
                        && engProject.getFileSource().getToolType() == ToolType.SAFETY_EYE)
                    {
                        return null;
                    }
                    selectedPneProject = thePneProject;
                    lastExportContent = engProject;

                } else if (object instanceof Device) {
                    Device engProject = (Device)object;
                    EngToolExport engToolExport = PNEModelUtils.INSTANCE.getEngToolExport(engProject);

                    // A device with no export is skipped, so if both devices lack exports the
                    // result is null.
                    if (engToolExport == null) {
                        continue;
                    }
                    thePneProject = PNEModelUtils.INSTANCE.getPneProject(engToolExport);

                    if (selectedPneProject != null && selectedPneProject != thePneProject) {
                        return null;
                    }

                    if (verifyProjectName && lastExportContent != null && lastExportContent.getEngToolProject()
                        .getName().equals(engToolExport.getEngToolProject().getName())) {
                        return null;
                    }

                    selectedPneProject = thePneProject;
                    lastExportContent = engToolExport;

                }
            }

            return selectedPneProject;

        } else if (selectionProxy instanceof EngToolExport) {
            EngToolExport engProject = (EngToolExport)selectionProxy;
            return PNEModelUtils.INSTANCE.getPneProject(engProject);

        } else if (selectionProxy instanceof Device) {
            Device engProject = (Device)selectionProxy;
            EngToolExport engToolExport = PNEModelUtils.INSTANCE.getEngToolExport(engProject);

            if (engToolExport == null) {
                return null;
            }
            return PNEModelUtils.INSTANCE.getPneProject(engToolExport);
        }
        return null;
    }

    /**
     * Obtains the {@link Project} model instance from project explorer selection
     *
     * @param service the eclipse selection service object
     * @return {@link Project} object or null
     */
    public static Project getPneProject(ESelectionService service) {

        return getPneProject(service, false);
    }

    /**
     * Finds the {@link Project} in the project explorer that contains the given export
     *
     * @param part the MPart object
     * @param engToolExport the EngToolExport object
     * @return {@link Project} object or null
     */
    public static Project getPneProject(MPart part, EngToolExport engToolExport) {
        ProjectExplorer projectExplorer = HandlerUtil.getProjectExplorer(part);

        // This throws NullPointerException when the part is not the project manager, because
        // getProjectExplorer then returns null.
        List<IProject> projectList = projectExplorer.getAllProjects();

        Project foundPNEProject = null;

        // search existing projects contents for EngToolProject that matches
        for (IProject project : projectList) {
            // Every project in the explorer must have a Project as its root model, or this cast
            // throws.
            Project pneProject = (Project)project.getRootModelObject();
            List<SubProject> engProjectList = pneProject.getSubProjectList();

            for (SubProject engProject : engProjectList) {
                EngToolExport engProjectExportContent = engProject.getEngToolExport();

                // Projects are matched by reference identity of the EngToolProject, not by name.
                if (engProjectExportContent.getEngToolProject() == engToolExport.getEngToolProject()) {
                    foundPNEProject = pneProject;
                    // This break only leaves the inner loop, so if several projects match, the
                    // last one found is returned.
                    break;
                }
            }
        }

        return foundPNEProject;
    }

    /**
     * Checks if the Eng Project has already been added to a Project. This is determined by matching the names of the
     * EngToolExport(s) included in the Project.
     *
     * @param pne the Project object
     * @param engToolExport the EngToolExport object
     * @return whether the EngToolExport exists in the Project
     */
    public static boolean doesExportProjectExistInPneProject(Project pne, EngToolExport engToolExport) {
        List<SubProject> engProjectList = pne.getSubProjectList();
        for (SubProject engProject : engProjectList) {
            EngToolExport engToolExport2 = engProject.getEngToolExport();
            // The name check ignores case, so "Line1" and "LINE1" count as the same export.
            if (engToolExport2.getEngToolProject().getName()
                .equalsIgnoreCase(engToolExport.getEngToolProject().getName()))
            {
                return true;
            }
        }
        return false;
    }
}
