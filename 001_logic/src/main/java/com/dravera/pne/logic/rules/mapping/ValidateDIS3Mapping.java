package com.dravera.pne.logic.rules.mapping;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.rules.IMappingValidator;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DIS3 (PASMotion) devices must not be mapped to more than 3 devices.<br>
 * <br>
 * <b>NOTE:</b> The following rules are not applied:
 * <p>- DIS3 inputs must never map to DIS3 outputs</p>
 * <p>- DIS3 outputs must never map to DIS3 inputs</p>
 * <p>- DIS3 inputs & outputs must not map to the same device</p>
 */
public class ValidateDIS3Mapping implements IMappingValidator {

    /** A maximum of three devices to map a DIS3 variable */
    final int MAX_CONNECTIONS = 3;

    private final String Generic_Mapping_ERROR = "Unknown error checking mapping rule validation for DIS3 devices";

    /** Used in the case of mapping multiple variables at once */
    private List<ProjectMapping> _pendingMappings = null;

    /** Map of mapped devices. The key is the full path of the mapped device ("ProjectName.DeviceName"). */
    private Map<String, Set<String>> _mapDevices = null;

    /**
     * Map of mapped devices in the case where there are pending mappings.<br>
     * The key is the full path of the mapped device ("ProjectName.DeviceName").
     */
    private Map<String, Set<String>> _mapPendingDevices = null;


    /**
     * @param existingMappings This class is instantiated with any pending mappings
     * in the case where a user adds/moves multiple variables at once in the mapping dialog
     */
    public ValidateDIS3Mapping(List<ProjectMapping> existingMappings) {
        _pendingMappings = existingMappings;
    }

    /**
     * @see #ValidateDIS3Mapping(List)
     */
    public ValidateDIS3Mapping() {
    }

    /**
     * Returns the full "path" of the variable's device (ProjectName.DeviceName) inside the workspace.
     * 
     * @param var 
     * @return The full path of the variable's device
     */
    private String getUniqueDevicePath(ProjectVariable var) {
        // String.valueOf turns a null project name into the text "null" instead of throwing, so
        // the key still forms, e.g. "null.DeviceName"; a null device name is appended the same way
        // by the builder.
        return new StringBuilder(String.valueOf(var.getProjectName())).append(".").append(var.getDeviceName()).toString();
    }

    /**
     * Creates a map of all mapped devices in the workspace.
     * The key is the full path of the device and the values are the path of all devices it is mapped to.
     * Only PASMotion devices are used as keys, others are ignored.<br>
     * <br>
     * E.g:
     * <p><code>RobotProject.FilterDevice > RobotProject.WashingDevice</code></p>
     * <p><code>RobotProject.FilterDevice > RobotProject.WeighingInstrumentDevice</code></p>
     * <p><code>%<key "RobotProject.FilterDevice", value ["RobotProject.WashingDevice", "RobotProject.WeighingInstrumentDevice"]</p>
     * 
     * @param mappings
     * @return A map of all mapped devices
     */
    private Map<String, Set<String>> createMapOfMappings(Project project, List<ProjectMapping> mappings) {
        // Keys are only PASMotion device paths; each value is a set, so several variable mappings
        // between the same two devices count as one connection.
        Map<String, Set<String>> mapDevices = new HashMap<String, Set<String>>();

        for (ProjectMapping mapping : mappings) {
            // These lines dereference both project variables with no null check, so every mapping
            // in the list must carry a non-null input and output project variable.
            Variable out = mapping.getOutputProjectVariable().getVariable();
            Variable in = mapping.getInputProjectVariable().getVariable();

            /*
             * Save the dependency 'out' to 'in' variables only if none of the two is null.
             * Saved in both ways since 'out' variables will be checked here
             * and 'in' later in validateMapping().   
             * */
            if ((out != null) && (in != null)) {
                String mappedInputDevice = getUniqueDevicePath(mapping.getInputProjectVariable());
                String mappedOutputDevice = getUniqueDevicePath(mapping.getOutputProjectVariable());

                // check if the variable is DIS3 based on toolType
                EngToolExport outExport = MappingLinkResolver.INSTANCE.getEngToolExport(project, mapping.getOutputProjectVariable());
                ToolType outToolType = outExport == null ? null : outExport.getFileSource().getToolType();

                // Both directions are recorded, so a PASMotion device on either end of a mapping
                // gets an entry listing its partner devices.
                if (ToolType.PASMOTION.equals(outToolType)) {
                    Set<String> devices = mapDevices.get(mappedOutputDevice);
                    if (devices == null) {
                        devices = new HashSet<String>();
                        devices.add(mappedInputDevice);
                        mapDevices.put(mappedOutputDevice, devices);
                    } else {
                        devices.add(mappedInputDevice);
                    }
                }
                EngToolExport inExport = MappingLinkResolver.INSTANCE.getEngToolExport(project, mapping.getInputProjectVariable());
                ToolType inToolType = inExport == null ? null : inExport.getFileSource().getToolType();

                // check if the variable is DIS3 based on toolType
                if (ToolType.PASMOTION.equals(inToolType)) {
                    Set<String> devices = mapDevices.get(mappedInputDevice);
                    if (devices == null) {
                        devices = new HashSet<String>();
                        devices.add(mappedOutputDevice);
                        mapDevices.put(mappedInputDevice, devices);
                    } else {
                        devices.add(mappedOutputDevice);
                    }
                }
            }
        }

        /*
         * Example of what the return value looks like:
         *    
         * RobotProject.FilterDevice > RobotProject.WashingDevice
         * RobotProject.FilterDevice > RobotProject.WeighingInstrumentDevice
         * %<key "RobotProject.FilterDevice", value ["RobotProject.WashingDevice", "RobotProject.WeighingInstrumentDevice"]>
         *    
         * RobotProject.WashingDevice > D001.Input
         * RobotProject.WashingDevice > D002.Input
         * %<key "RobotProject.WashingDevice", value ["D001.Input", "D002.Input"]>
         *    
         * */

        return mapDevices;
    }

    @Override
    public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable) {
        // Starts as OK; each check below returns early with an InvalidMapping status, so reaching
        // the end means no limit was hit.
        CommandStatus cmdStat = new CommandStatus(project, 0, "", CommandStatus.CommandStatusID.OK);

        // assume both variables are DIS3 to start with
        boolean outputIsDIS3 = true;
        boolean inputIsDIS3 = true;

        // checks if project variable for input and output exists
        Variable outputVariable = outputProjectVariable.getVariable();
        Variable inputVariable = inputProjectVariable.getVariable();

        if ((outputVariable != null) && (inputVariable != null)) {
            // If either export cannot be resolved, both flags stay true and the device limits are
            // checked as if both ends were DIS3.
            if (MappingLinkResolver.INSTANCE.getEngToolExport(project, outputProjectVariable) != null && MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable) != null) {
                // get the tools types for output and input to check if they are DIS3
                ToolType outputToolType = MappingLinkResolver.INSTANCE.getEngToolExport(project, outputProjectVariable).getFileSource().getToolType();
                ToolType inputToolType = MappingLinkResolver.INSTANCE.getEngToolExport(project, inputProjectVariable).getFileSource().getToolType();

                // modify the variables if the input or output is not a DIS3 module
                if (outputToolType.equals(ToolType.PASMOTION) == false) {
                    outputIsDIS3 = false;
                }
                if (inputToolType.equals(ToolType.PASMOTION) == false) {
                    inputIsDIS3 = false;
                }

                // neither input nor output are DIS3 -> no need for further checks
                if ((outputIsDIS3 == false) && (inputIsDIS3 == false)) {
                    return cmdStat;
                }

            }

            // The map is rebuilt on every call and kept in a field, because isAlreadyMapped and
            // countMappedDevices read it later in this same call.
            List<ProjectMapping> mappings = project.getProjectMappingList();

            // create map of all mapped devices from proper mappings
            _mapDevices = createMapOfMappings(project, mappings);

            // get the path of the devices of the new mapping
            String inputDevice = getUniqueDevicePath(inputProjectVariable);
            String outputDevice = getUniqueDevicePath(outputProjectVariable);

            // check if output is mapped to more than 3 (MAX_CONNECTIONS) devices already
            if (outputIsDIS3) {
                Set<String> devices = _mapDevices.get(outputDevice);
                // Only more than three partners is rejected here; exactly three is handled further
                // down, where re-mapping an existing partner is still allowed.
                if ((devices != null) && (devices.size() > MAX_CONNECTIONS)) {
                    return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                }
            }

            // check if input is mapped to more than 3 (MAX_CONNECTIONS) devices already
            if (inputIsDIS3) {
                Set<String> devices = _mapDevices.get(inputDevice);
                if ((devices != null) && (devices.size() > MAX_CONNECTIONS)) {
                    return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                }
            }

            // check for pending mappings
            if ((_pendingMappings != null) && !_pendingMappings.isEmpty()) {
                // create a map of mappings for the pending mappings
                _mapPendingDevices = createMapOfMappings(project, _pendingMappings);

                // check if any of the pending mappings cannot be recommitted
                for (ProjectMapping mapping : _pendingMappings) {
                    // The count joins committed and pending partners, e.g. two committed plus two
                    // different pending gives 4; a device of the new mapping is rejected above 3, and
                    // at exactly 3 when the new mapping adds a partner; it is 0 for non-PASMotion variables.
                    int count = countMappedDevices(project, mapping.getOutputProjectVariable());
                    String pendingDevice = getUniqueDevicePath(mapping.getOutputProjectVariable());
                    // check output of pending mapping
                    if (((count > MAX_CONNECTIONS) && (pendingDevice.equals(outputDevice) || pendingDevice.equals(inputDevice))) || ((count == MAX_CONNECTIONS) && addsNewPartner(pendingDevice, inputDevice, outputDevice))) {
                        return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                    }
                    count = countMappedDevices(project, mapping.getInputProjectVariable());
                    pendingDevice = getUniqueDevicePath(mapping.getInputProjectVariable());
                    // check input of pending mapping
                    if (((count > MAX_CONNECTIONS) && (pendingDevice.equals(outputDevice) || pendingDevice.equals(inputDevice))) || ((count == MAX_CONNECTIONS) && addsNewPartner(pendingDevice, inputDevice, outputDevice))) {
                        return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                    }
                }
            }

            // check if the output has 3 connections already -> no input can be added
            if (outputIsDIS3) {
                Set<String> devices = _mapDevices.get(outputDevice);
                // A device with three partners still accepts the new mapping when its partner is
                // one of them, e.g. {A,B,C} with input B passes, with input D fails.
                if ((devices != null) && (devices.size() == MAX_CONNECTIONS) && !devices.contains(inputDevice)) {
                    return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                }
            }

            // do the same for the input
            if (inputIsDIS3) {
                Set<String> devices = _mapDevices.get(inputDevice);
                if ((devices != null) && (devices.size() == MAX_CONNECTIONS) && !devices.contains(outputDevice)) {
                    return cmdStat = new CommandStatus(project, 4, Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices, CommandStatus.CommandStatusID.InvalidMapping);
                }
            }

        } else {
            // Returned when either project variable has no Variable; the text equals
            // Generic_Mapping_ERROR.
            return new CommandStatus(project, 4, "Unknown error checking mapping rule validation for DIS3 devices", CommandStatus.CommandStatusID.UnknownError);

        }
        return cmdStat;
    }


    /**
     * Checks if the two given devices are already mapped either in the project or in the pending mappings.
     * 
     * @param device1 Full path of the first device
     * @param device2 Full path of the second device 
     * @return True if the two devices are already mapped, false otherwise
     */
    private boolean isAlreadyMapped(String device1, String device2) {
        boolean isAlreadyMapped = false;

        // Both maps must be built before this runs; _mapPendingDevices is only set when pending
        // mappings exist, which is the only path that calls this method.
        Set<String> mappedDevices = _mapDevices.get(device1);
        Set<String> pendingMappedDevices = _mapPendingDevices.get(device1);

        if ((mappedDevices != null) && mappedDevices.contains(device2)) {
            return true;
        }

        if ((pendingMappedDevices != null) && pendingMappedDevices.contains(device2)) {
            return true;
        }

        return isAlreadyMapped;
    }

    /**
     * Checks if the new mapping adds a partner to the given device that it is not already mapped to.
     */
    private boolean addsNewPartner(String device, String inputDevice, String outputDevice) {
        if (device.equals(outputDevice)) {
            return !isAlreadyMapped(outputDevice, inputDevice);
        }
        return device.equals(inputDevice) && !isAlreadyMapped(inputDevice, outputDevice);
    }

    /**
     * Counts the total amount of mapped devices, either in the actual mapping list or in the pending list.
     * 
     * @param projectVariable The mapped variable
     * @return The amount of mapped devices
     */
    private int countMappedDevices(Project project, ProjectVariable projectVariable) {
        int count = 0;

        // As in createMapOfMappings, a variable whose export cannot be resolved counts as non-PASMotion.
        EngToolExport engToolExport = MappingLinkResolver.INSTANCE.getEngToolExport(project, projectVariable);
        ToolType toolType = engToolExport == null ? null : engToolExport.getFileSource().getToolType();

        if (ToolType.PASMOTION.equals(toolType)) {
            String mappedDevice = getUniqueDevicePath(projectVariable);
            Set<String> mappedDevices = _mapDevices.get(mappedDevice);
            Set<String> pendingDevices = _mapPendingDevices.get(mappedDevice);

            // The sets are merged so a partner found in both committed and pending mappings counts
            // once.
            Set<String> allMapped = new HashSet<String>();

            if (mappedDevices != null) {
                allMapped.addAll(mappedDevices);
            }
            if (pendingDevices != null) {
                allMapped.addAll(pendingDevices);
            }

            count = allMapped.size();
        }
        return count;
    }

}
