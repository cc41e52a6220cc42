/*
 * Builds an in-memory sample export model in which one EngToolExport holds one project, the
 * project holds generated devices, and each device carries generated variables. The project is
 * then stamped with an interface CRC computed over the finished model.
 * generatePASProjects_UsabilityTest drives the flow: createEngToolExport sets the date and tool
 * source, createProject adds devices through createDevice, and fills each device through the
 * per-device createVariable overload, which calls the per-variable overload. The
 * GenerateSampleModel argument supplies the counts, data types, directions, cycle times and array
 * size, and both factory instances taken in the constructor are shared by every builder method.
 */
package com.dravera.pne.logic.resource.sampleData;

import com.dravera.common.engtoolexport.common.CommonFactory;
import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportFactory;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.logic.crc.ICrcAccessor;
import com.dravera.pne.logic.common.GenerateSampleModel;
import com.dravera.pne.logic.common.ProjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreateSamplePASExportXML {

	private EngtoolexportFactory _export;
	private CommonFactory _commonFactory;
	private final String FIRMWARE_VERSION = "12.1";
	/**
	 * Passed as the SNP device cycle time to every generated device, so all devices share the same
	 * value.
	 */
	private final long LARGEST_DEVICE_CYCLETIME = 1000000;
	private String generalComment = "This comment can be used to note information that needs to be considered in the PNE by the user.";

	public CreateSamplePASExportXML() {
		_export = EngtoolexportFactory.eINSTANCE;
		_commonFactory = CommonFactory.eINSTANCE;
	}

	public List<EngToolExport> generatePASProjects_UsabilityTest(int projectNumber, GenerateSampleModel model) {
		List<EngToolExport> engToolExportList = new ArrayList<>();
		EngToolExport engToolExport = createEngToolExport("PAS_R11.3.aPASB27", "1.0.0", ProjectUtils.getTodaysDate());
		// The "123_456" value set inside createProject is only a starting value; it is overwritten
		// below once the CRC over the whole export is known.
		EngToolProject project = createProject(model, projectNumber, "123_456", generalComment);
		engToolExport.setEngToolProject(project);
		ICrcAccessor crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
		// The CRC is requested only after the project, devices and variables are attached, because
		// the accessor is given the entire export rather than the project alone.
		String projectInterfaceCrc = crcAccessor.generateProjectInterfaceCrc(engToolExport);
		engToolExport.getEngToolProject().setProjectInterfaceCrc(projectInterfaceCrc);
		// The returned list always holds exactly one export; projectNumber only changes the
		// project name and device IP addresses.
		engToolExportList.add(engToolExport);
		return engToolExportList;
	}

	private EngToolProject createProject(GenerateSampleModel model, int projectNumber, String crc, String comment) {
		EngToolProject project = _export.createEngToolProject();
		String name = "PASProject_" + projectNumber;
		project.setName(name);
		project.setProjectInterfaceCrc(crc);
		project.setComment(comment);

		Collection<Device> deviceList = project.getDeviceList();
		for (int deviceNumber = 0; deviceNumber < model.getNumberOfDevices(); deviceNumber++) {
			Device device = createDevice("myDevice_" + deviceNumber, "PSSu H PLC1 FS SN SD",
					LARGEST_DEVICE_CYCLETIME, "192.168." + projectNumber + "." + deviceNumber, deviceNumber, 2,
					"100" + deviceNumber, generalComment);
			// Variables are built after the device is named, so the exec namespace of each
			// variable embeds that device name.
			device.getVariableList().addAll(createVariable(model, project.getName(), device.getName()));
			deviceList.add(device);
		}
		return project;
	}

	private Collection<Variable> createVariable(GenerateSampleModel model, String projectName, String deviceName) {
		String SEPARATOR = "_";
		Collection<Variable> variableList = new ArrayList<>();
		List<Integer> cycleTimes = model.getCycleTimes();

		// Each device gets numberOfVariables × dataTypes × directions variables; for example, 2
		// variables, 3 types and 2 directions yield 12.
		for (int variableNumber = 0; variableNumber < model.getNumberOfVariables(); variableNumber++) {
			for (DataType dataType : model.getDataTypes()) {
				SafetyType safetyType = getSafetyType(dataType);
				// This loop only writes every direction to standard error, once per variable index
				// and data type pair, and does not change the model.
				for (int countDirections = 0; countDirections < model.getDataDirections().size(); countDirections++) {
					System.err.println(
							"The value of the dataDirection is " + model.getDataDirections().get(countDirections));
				}

				for (DataDirection direction : model.getDataDirections()) {
					// Cycle times are assigned round-robin by variable index. With [10000, 20000],
					// indices 0, 1 and 2 get 10000, 20000 and 10000. An empty list throws
					// ArithmeticException from the modulo as soon as this line runs.
					int nextCycleTime = cycleTimes.get(variableNumber % cycleTimes.size());

					// The name ends with the cycle time divided by 1000 using integer division, so
					// 10000 gives "CycleTime_10" and 2500 gives "CycleTime_2".
					String variableName = direction.toString().toLowerCase() + SEPARATOR + safetyType.toString()
							+ SEPARATOR + dataType.toString() + SEPARATOR + variableNumber + SEPARATOR + "CycleTime"
							+ SEPARATOR + nextCycleTime / 1000;
					// The logical address omits the cycle time and is unique within a device
					// through the index, safety type, data type and direction.
					String logicalAddress = "1131:-/POU_1/" + direction.toString().toLowerCase() + SEPARATOR
							+ safetyType.toString() + SEPARATOR + dataType.toString() + SEPARATOR + variableNumber;
					// The user namespace depends only on project and variable names. The exec
					// namespace below also includes the device name, which keeps it distinct
					// across devices.
					String userNamespace = projectName
							+ ".Application.IEC 61131 Programming.Main_ST_DST_l0.M03_ST_impl." + variableName;
					String execNamespace = "prj::" + projectName + ".exec:" + deviceName
							+ "_stResource.task:Task_1.RTPMain_ST_DST_l0.M03_ST_impl." + variableName;
					Variable variable = createVariable(variableName, dataType, safetyType, direction, nextCycleTime,
							logicalAddress, userNamespace, execNamespace, model.getArraySize());
					variableList.add(variable);
				}
			}
		}
		return variableList;
	}

	/**
	 * Types with the SAFE prefix map to FS and the other listed types map to ST. Any other
	 * constant returns null, which makes safetyType.toString() in the caller throw
	 * NullPointerException.
	 */
	private SafetyType getSafetyType(DataType dataType) {
		switch (dataType) {
		case BOOL:
			return SafetyType.ST;
		case BYTE:
			return SafetyType.ST;
		case WORD:
			return SafetyType.ST;
		case INT:
			return SafetyType.ST;
		case DWORD:
			return SafetyType.ST;
		case SINT:
			return SafetyType.ST;
		case DINT:
			return SafetyType.ST;
		case USINT:
			return SafetyType.ST;
		case UINT:
			return SafetyType.ST;
		case UDINT:
			return SafetyType.ST;
		case REAL:
			return SafetyType.ST;
		case LREAL:
			return SafetyType.ST;
		case TIME:
			return SafetyType.ST;
		case DATE:
			return SafetyType.ST;
		case TIME_OF_DAY:
			return SafetyType.ST;
		case TOD:
			return SafetyType.ST;
		case DATE_AND_TIME:
			return SafetyType.ST;
		case DT:
			return SafetyType.ST;
		case LINT:
			return SafetyType.ST;
		case ULINT:
			return SafetyType.ST;
		case LWORD:
			return SafetyType.ST;
		case SAFEBOOL:
			return SafetyType.FS;
		case SAFEBYTE:
			return SafetyType.FS;
		case SAFEWORD:
			return SafetyType.FS;
		case SAFEINT:
			return SafetyType.FS;
		case SAFEDWORD:
			return SafetyType.FS;
		case SAFESINT:
			return SafetyType.FS;
		case SAFEDINT:
			return SafetyType.FS;
		case SAFEUSINT:
			return SafetyType.FS;
		case SAFEUINT:
			return SafetyType.FS;
		case SAFEUDINT:
			return SafetyType.FS;
		case SAFELINT:
			return SafetyType.FS;
		case SAFEULINT:
			return SafetyType.FS;
		case SAFELWORD:
			return SafetyType.FS;
		default:
			return null;
		}
	}

	/**
	 * The export date and tool version come from the arguments, while the tool type is always
	 * PAS4000.
	 */
	private EngToolExport createEngToolExport(String sourceName, String version, String exportDate) {
		EngToolExport engToolExport = _export.createEngToolExport();
		engToolExport.setExportDate(exportDate);
		FileSource projectSource = _commonFactory.createFileSource();
		projectSource.setToolType(ToolType.PAS4000);
		projectSource.setToolVersion(version);
		engToolExport.setFileSource(projectSource);
		return engToolExport;
	}

	/**
	 * The firmware version is fixed by the constant, and the remaining device fields are copied
	 * from the arguments unchanged.
	 */
	private Device createDevice(String name, String type, long cycleTime, String ipAddress, int sid, int snpVersion,
			String serialNumber, String comment) {
		Device device = _export.createDevice();
		device.setName(name);
		device.setProductType(type);
		device.setSid(sid);
		device.setSnpVersion(snpVersion);
		device.setFirmwareVersion(FIRMWARE_VERSION);
		device.setIpAddress(ipAddress);
		device.setSnpDeviceCycleTime(cycleTime);
		device.setSerialNumber(serialNumber);
		device.setComment(comment);
		return device;
	}

	private Variable createVariable(String variableName, DataType dataType, SafetyType safeType,
			DataDirection direction, int cycleTime, String engLogicalAddress, String userNamespace,
			String execNamespace, int size) {
		Variable variable = _commonFactory.createVariable();
		variable.setName(variableName);
		variable.setDataType(dataType);
		variable.setSafetyType(safeType);
		variable.setDataDirection(direction);
		variable.setCycleTime(cycleTime);
		variable.setEngLogicalAddress(engLogicalAddress);
		variable.setRuntimeLogicalAddress("");
		variable.setUserNamespace(userNamespace);
		variable.setExecNamespace(execNamespace);
		// The size comes from the model's array size, so every generated variable shares the same
		// size.
		variable.setSize(size);
		return variable;
	}
}
