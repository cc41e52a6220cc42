/*
 * Opens the mapping editor for the project selected in the project explorer and tells it which
 * sub-projects to show. execute reuses an editor part found through HandlerUtil; otherwise it
 * creates one from the dynamic descriptor and adds it to the first part stack with the stack id.
 * It then writes the selection into the part's persisted state, shows the part, and sends a
 * synchronous event mapping the project name to the selected EngToolExport list. canExecute
 * enables the command only for a project without the max-devices marker and, when it has
 * sub-projects, only if one of them has the PNO_ZMULTI tool type.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.internal.resources.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;

public class MappingEditorHandler {

    /**
     * Id of the part stack that new editor parts join; only the first match in the application
     * model is used.
     */
    public static final String MAPPING_EDITOR_PART_STACK_ID = "com.dravera.pne.partstack.1";

    /**
     * Descriptor id used both to create editor parts and, in MappingEditorPartHandler, to
     * recognise the active part as a mapping editor.
     */
    public static final String MAPPING_EDITOR_PART_DESCRIPTOR_ID = "com.dravera.pne.part.mappingeditor.dynamic";

    @Inject
    ESelectionService selectionService;

    @Inject
    EModelService modelService;

    @Inject
    private IEventBroker _broker;

    private final Logger _logger = LogManager.getLogger(MappingEditorHandler.class);

    @Execute
    public void execute(MApplication application, EPartService partService) throws Exception {
        _logger.info("[User Action] Mapping Editor : Open : Start");
        // pneProject is dereferenced below without a check, so the command assumes the selection
        // resolves to a project.
        Project pneProject = HandlerUtil.getPneProject(selectionService);

        MPart part = getMappingEditorPart(application, partService, pneProject);

        // When the part stack is missing from the model, no part is created, part stays null, and
        // nothing is shown or sent.
        if (part == null) {
            List<MPartStack> parts = modelService.findElements(application, MAPPING_EDITOR_PART_STACK_ID, MPartStack.class, null);

            if (!parts.isEmpty()) {
                part = partService.createPart(MAPPING_EDITOR_PART_DESCRIPTOR_ID);
                String partLabel = ResourceStringFormatter.formatResource(Messages.MappingEditorHandler_MappingEditor_Label, pneProject.getName());
                part.setLabel(partLabel);
                // Adding the part to the stack's children places it in the model before showPart
                // renders it.
                parts.get(0).getChildren().add(part);
            }
        }
        if (part != null) {
            // The state is rewritten on every run, including when an existing editor is reused, so
            // it follows the current selection.
            setPersistedStateOnPart(part, pneProject);
            partService.showPart(part, EPartService.PartState.ACTIVATE);

            List<EngToolExport> engToolExportList = getSelectedSubprojects();

            Map<String, List<EngToolExport>> projectSelectedSubprojectMap = new HashMap<>();
            projectSelectedSubprojectMap.put(pneProject.getName(), engToolExportList);

            Map<String, Object> eventMap = new HashMap<>();
            // org.eclipse.e4.data is the key IEventBroker uses for an event's data, so subscribers
            // receive the inner map as the event data.
            eventMap.put("org.eclipse.e4.data", projectSelectedSubprojectMap);

            // send delivers synchronously, so subscribers have handled the refresh before execute
            // logs its end.
            _broker.send("SUBPROJECT_COMBO/REFRESH", eventMap);
        }
        _logger.info("[User Action] Mapping Editor : Open : End");
    }

    /**
     * 
     * EFFECTS: Returns the list of currently selected engToolExport list in the project explorer
     */
    private List<EngToolExport> getSelectedSubprojects() {
        List<EngToolExport> engToolExportList = new ArrayList<>();

        // A two-object selection arrives as a List and a single selection as the object itself.
        Object selectedObject = selectionService.getSelection("com.dravera.common.projectmanager");
        if (selectedObject instanceof List<?>) {
            List<?> objects = (List<?>) selectedObject;

            // A List selection must hold at least two elements, the first taken as output and the
            // second as input.
            Object outputObject = objects.get(0);
            Object inputObject = objects.get(1);
            // Devices are converted and added before any EngToolExport is added, so with [export
            // e, device d] the result is [export of d, e]; any other type is skipped.
            if (outputObject instanceof Device) {
                Device outputDevice = (Device) outputObject;
                EngToolExport outputEngToolExport = PNEModelUtils.INSTANCE.getEngToolExport(outputDevice);
                engToolExportList.add(outputEngToolExport);
            }
            if (inputObject instanceof Device) {
                Device inputDevice = (Device) inputObject;
                EngToolExport inputEngToolExport = PNEModelUtils.INSTANCE.getEngToolExport(inputDevice);
                engToolExportList.add(inputEngToolExport);
            }

            if (outputObject instanceof EngToolExport) {
                engToolExportList.add((EngToolExport) outputObject);
            }
            if (inputObject instanceof EngToolExport) {
                engToolExportList.add((EngToolExport) inputObject);
            }

        } else if (selectedObject instanceof Device && engToolExportList.size() <= 2) {
            Device outputDevice = (Device) selectedObject;
            EngToolExport outputEngToolExport = PNEModelUtils.INSTANCE.getEngToolExport(outputDevice);
            engToolExportList.add(outputEngToolExport);
        } else if (selectedObject instanceof EngToolExport && engToolExportList.size() <= 2) {
            engToolExportList.add((EngToolExport) selectedObject);
        }

        return engToolExportList;
    }

    private void setPersistedStateOnPart(MPart part, Project pneProject) {
        // PNE_PROJECT is not among the keys clearPersistedState removes, so it always holds the
        // latest project name.
        part.getPersistedState().put("PNE_PROJECT", pneProject.getName());
        Object selectedObject = selectionService.getSelection("com.dravera.common.projectmanager");

        // Clear the previous state
        clearPersistedState(part);

        // Clearing first means a single selection leaves no stale input keys from an earlier pair
        // selection.
        if (selectedObject instanceof List<?>) {
            List<?> objects = (List<?>) selectedObject;

            Object outputObject = objects.get(0);
            Object inputObject = objects.get(1);
            // Each object's own type picks how its names are stored, so a mixed pair is handled.
            if (outputObject instanceof EngToolExport) {
                part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_PROJECT_NAME", ((EngToolExport) outputObject).getEngToolProject().getName());
            } else {
                // The list is expected to hold only EngToolExport or Device objects; this branch
                // casts anything else to Device.
                Device outputDevice = (Device) outputObject;
                EngToolExport outputEngToolExport = PNEModelUtils.INSTANCE.getEngToolExport(outputDevice);
                part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_PROJECT_NAME", outputEngToolExport.getEngToolProject().getName());
                // A device stores both its export's project name and its own name; an export
                // stores only the project name.
                part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_DEVICE_NAME", outputDevice.getName());
            }
            if (inputObject instanceof EngToolExport) {
                part.getPersistedState().put("MAPPING_EDITOR__INPUT_PROJECT_NAME", ((EngToolExport) inputObject).getEngToolProject().getName());
            } else {
                Device inputDevice = (Device) inputObject;
                EngToolExport inputEngToolExport = PNEModelUtils.INSTANCE.getEngToolExport(inputDevice);
                part.getPersistedState().put("MAPPING_EDITOR__INPUT_PROJECT_NAME", inputEngToolExport.getEngToolProject().getName());
                part.getPersistedState().put("MAPPING_EDITOR__INPUT_DEVICE_NAME", inputDevice.getName());
            }

        } else if (selectedObject instanceof EngToolExport) {
            // A single selection fills only the output keys; any other selected type leaves just
            // PNE_PROJECT.
            part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_PROJECT_NAME", ((EngToolExport) selectedObject).getEngToolProject().getName());
        } else if (selectedObject instanceof Device) {
            Device device = (Device) selectedObject;
            EngToolExport engToolExport = PNEModelUtils.INSTANCE.getEngToolExport(device);
            part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_PROJECT_NAME", engToolExport.getEngToolProject().getName());
            part.getPersistedState().put("MAPPING_EDITOR__OUTPUT_DEVICE_NAME", device.getName());
        }
    }

    private void clearPersistedState(MPart part) {
        part.getPersistedState().remove("MAPPING_EDITOR__OUTPUT_PROJECT_NAME");
        part.getPersistedState().remove("MAPPING_EDITOR__INPUT_PROJECT_NAME");
        part.getPersistedState().remove("MAPPING_EDITOR__OUTPUT_DEVICE_NAME");
        part.getPersistedState().remove("MAPPING_EDITOR__INPUT_DEVICE_NAME");
    }

    private MPart getMappingEditorPart(MApplication application, EPartService partService, Project pneProject) {
        return HandlerUtil.getMappingEditorPart(application, partService, modelService, pneProject);
    }

    @CanExecute
    public boolean canExecute() {
        Project pneProject = HandlerUtil.getPneProject(selectionService, true);

        // A project carrying the max-devices-exceeded marker never enables the command.
        boolean canOpen = (pneProject != null) && !MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(pneProject);

        // A project with no sub-projects skips the loop and stays enabled.
        if (canOpen && !pneProject.getSubProjectList().isEmpty()) {
            boolean containsMultiProject = false;
            for (SubProject subProject : pneProject.getSubProjectList()) {
                EngToolExport engToolExport = subProject.getEngToolExport();
                FileSource fileSource = engToolExport.getFileSource();
                ToolType toolType = fileSource.getToolType();
                // The flag stays set once a PNO_ZMULTI sub-project is seen, e.g. tool types [A,
                // PNO_ZMULTI, B] give true.
                containsMultiProject |= (toolType == ToolType.PNO_ZMULTI);
            }
            canOpen &= containsMultiProject;
        }
        return canOpen;
    }
}
