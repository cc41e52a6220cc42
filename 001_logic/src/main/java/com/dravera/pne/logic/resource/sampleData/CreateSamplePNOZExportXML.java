/*
 * Builds an in-memory sample engineering-tool export for a PNOZ multi project, for use as test
 * data. generatePNOZProject_UsabilityTest creates the export header through createEngToolExport
 * and a project through createProject. createProject adds one device and fills it with the
 * variables built by createInputVariables and createOutputVariables, each made by createVariable.
 * Once the project is attached, a CRC accessor computes the project interface CRC over the whole
 * export and overwrites the CRC set when the project was created. Every model object comes from
 * the two factory singletons stored by the constructor.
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

@SuppressWarnings("nls")
public class CreateSamplePNOZExportXML {

	/**
	 * Factory singleton that creates the export-level objects: the export itself, the project and
	 * the device.
	 */
	private EngtoolexportFactory _export;
	/**
	 * Factory singleton that creates the shared model objects, namely file sources and variables.
	 */
	private CommonFactory _commonFactory;

	/**
	 * Firmware version written onto every device that createDevice builds.
	 */
	private final String FIRMWARE_VERSION = "1";
	
	/**
	 * Text reused as the comment of both the project and its device.
	 */
	private String generalComment = "This comment can be used to note information that needs to be considered in the PNE by the user.";
	
	

	/**
	 * Looks up both factory singletons, which every create helper below depends on.
	 */
	public CreateSamplePNOZExportXML() {
		_export = EngtoolexportFactory.eINSTANCE;
		_commonFactory = CommonFactory.eINSTANCE;
	}

	/**
	 * Always returns a list holding exactly one export. The projectNumber goes into the project
	 * name and into the third octet of the device IP address. The model's variable count sets how
	 * many index values are generated, and each index yields four input and four output variables.
	 * For example, a count of 3 gives 24 variables on the single device.
	 */
	public List<EngToolExport> generatePNOZProject_UsabilityTest(int projectNumber,GenerateSampleModel model)
	{
		List<EngToolExport> engToolExportList = new ArrayList<EngToolExport>();

		// Create export file
		EngToolExport engToolExport = createEngToolExport("PNOZ_v10.0.aB45", "10.0.0", ProjectUtils.getTodaysDate());
		// The CRC string passed here is overwritten further down, once the real interface CRC has
		// been computed from the finished export.
		EngToolProject project = createProject(model,projectNumber, "123_456", generalComment);
		// The project has to be attached before the CRC is calculated, because the accessor reads
		// it from the export.
		engToolExport.setEngToolProject(project);

		// Calculate CRC
		ICrcAccessor crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
		// Runs only after all devices and variables exist, so the CRC covers the complete project
		// content.
		String projectInterfaceCrc = crcAccessor.generateProjectInterfaceCrc(engToolExport);
		engToolExport.getEngToolProject().setProjectInterfaceCrc(projectInterfaceCrc);
		
		// Add the export to the result list
		engToolExportList.add(engToolExport);

		return engToolExportList;
	}
		
	private EngToolProject createProject(GenerateSampleModel model,int projectNumber, String crc, String comment) {
		EngToolProject project = _export.createEngToolProject();
		// The same name becomes the prefix of every variable's user and exec namespace. For
		// example, projectNumber 7 gives "PNOZProject_7".
		String name = "PNOZProject_" + projectNumber;
		project.setName(name);
		project.setProjectInterfaceCrc(crc);
		project.setComment(comment);

		// Add test device list
		Collection<Device> deviceList = project.getDeviceList();
		Device device181 = createDevice("a1", "Base Unit PNOZ m B1", "192.167." + projectNumber +".1", 1, 2, "1100", generalComment);
		// All inputs are added before all outputs, so the device's variable list holds inputs
		// first, in index order, and then the outputs.
		device181.getVariableList().addAll(createInputVariables(name, model.getNumberOfVariables()));
		device181.getVariableList().addAll(createOutputVariables(name, model.getNumberOfVariables()));
		deviceList.add(device181);

		return project;
	}


	/**
	 * For each index from zero up to the count, adds four variables in a fixed order: standard
	 * BOOL, standard BYTE, fail-safe SAFEBOOL and fail-safe SAFEBYTE. A count of zero or less
	 * gives an empty list. Each name ends in "_" plus the index and feeds the logical address and
	 * both namespaces.
	 */
	private Collection<Variable> createInputVariables(String projectName, int numberOfVariables) 
	{
		String SEPARATOR = "_";
		Collection<Variable> variableList = new ArrayList<Variable>();

		for (int variableNumber = 0; variableNumber < numberOfVariables; variableNumber++) {
			
			String variableName_eStop_Reset = "eStop_InputBool" + SEPARATOR + variableNumber;
			// For index 2 this gives "PNOZ:-/2.a1/eStop_InputBool_2".
			String logicalAddress_eStop_Reset =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_Reset ;
			String userNamespace_eStop_Reset =  projectName + ".Application.PNOZ Programming." + variableName_eStop_Reset ;
			// The standard-type variables point at the a1_stResource task.
			String execNamespace_eStop_Reset =  "prj::" + projectName + ".exec:" + "a1_stResource.task:Task_1."+    variableName_eStop_Reset  ;
			String equipID_eStop_Reset =  "myInReset" + variableNumber ;
			
			// BOOL variables use cycle time 1000 plus the index, and BYTE variables use 2000 plus
			// the index. As a result, the standard and fail-safe variables of the same kind and
			// index share a cycle time, for example 1002 at index 2.
			Variable inputSTBool = createVariable(variableName_eStop_Reset,DataType.BOOL,SafetyType.ST,DataDirection.INPUT, 1000 + variableNumber,
					logicalAddress_eStop_Reset,userNamespace_eStop_Reset,execNamespace_eStop_Reset,equipID_eStop_Reset
					);
			variableList.add(inputSTBool);
			
			
			String variableName_eStop_Input = "eStop_InputByte" + SEPARATOR + variableNumber;
			String logicalAddress_eStop_Input =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_Input ;
			String userNamespace_eStop_Input =  projectName + ".Application.PNOZ Programming." + variableName_eStop_Input ;
			String execNamespace_eStop_Input =  "prj::" + projectName + ".exec:" + "a1_stResource.task:Task_1."+    variableName_eStop_Input  ;
			String equipID_eStop_Input =  "myInInput" + variableNumber ;
			
			Variable inputSTByte = createVariable(variableName_eStop_Input,DataType.BYTE,SafetyType.ST,DataDirection.INPUT, 2000 + variableNumber,
					logicalAddress_eStop_Input,userNamespace_eStop_Input,execNamespace_eStop_Input,equipID_eStop_Input
					);
			variableList.add(inputSTByte);

			String variableName_eStop_FSReset = "eStop_InputFSBool" + SEPARATOR + variableNumber;
			String logicalAddress_eStop_FSReset =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_FSReset ;
			String userNamespace_eStop_FSReset =  projectName + ".Application.PNOZ Programming." + variableName_eStop_FSReset ;
			// The fail-safe variables point at a1_fsResource instead of a1_stResource. This is the
			// only path difference from their standard-type counterparts.
			String execNamespace_eStop_FSReset =  "prj::" + projectName + ".exec:" + "a1_fsResource.task:Task_1."+    variableName_eStop_FSReset  ;
			String equipID_eStop_FSReset =  "myInFSReset" + variableNumber ;
			
			
			// Uses the same cycle time as the standard BOOL input at this index, while the data
			// type becomes SAFEBOOL and the safety type becomes FS.
			Variable inputFSBool = createVariable(variableName_eStop_FSReset,DataType.SAFEBOOL,SafetyType.FS,DataDirection.INPUT, 1000 + variableNumber,
					logicalAddress_eStop_FSReset,userNamespace_eStop_FSReset,execNamespace_eStop_FSReset,equipID_eStop_FSReset
					);
			variableList.add(inputFSBool);
			
			
			String variableName_eStop_FSInput = "eStop_InputFSByte" + SEPARATOR + variableNumber;
			String logicalAddress_eStop_FSInput =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_FSInput ;
			String userNamespace_eStop_FSInput =  projectName + ".Application.PNOZ Programming." + variableName_eStop_FSInput ;
			String execNamespace_eStop_FSInput =  "prj::" + projectName + ".exec:" + "a1_fsResource.task:Task_1."+    variableName_eStop_FSInput  ;
			String equipID_eStop_FSInput =  "myInFSInput" + variableNumber ;
			
			Variable inputFSByte = createVariable(variableName_eStop_FSInput,DataType.SAFEBYTE,SafetyType.FS,DataDirection.INPUT, 2000 + variableNumber,
					logicalAddress_eStop_FSInput,userNamespace_eStop_FSInput,execNamespace_eStop_FSInput,equipID_eStop_FSInput
					);
			variableList.add(inputFSByte);


		}
		return variableList;
	}



	/**
	 * Mirrors createInputVariables with OUTPUT direction and "Output" names. It keeps the same
	 * four-per-index order, the same cycle time scheme and the same choice of resource by safety
	 * type. Only the names and equip IDs differ from the input set.
	 */
	private Collection<Variable> createOutputVariables(String projectName, int numberOfVariables) 
	{
		Collection<Variable> variableList = new ArrayList<Variable>();

		for (int variableNumber = 0; variableNumber < numberOfVariables; variableNumber++) {
			
			String variableName_eStop_Reset = "eStop_OutputBool" + "_" + variableNumber;
			String logicalAddress_eStop_Reset =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_Reset ;
			String userNamespace_eStop_Reset =  projectName + ".Application.PNOZ Programming." + variableName_eStop_Reset ;
			// Standard-type outputs point at the a1_stResource task, in the same way as the
			// standard-type inputs.
			String execNamespace_eStop_Reset =  "prj::" + projectName + ".exec:" + "a1_stResource.task:Task_1."+    variableName_eStop_Reset  ;
			String equipID_eStop_Reset =  "myFSOutInput" + variableNumber ;
			
			Variable inputSTBool = createVariable(variableName_eStop_Reset,DataType.BOOL,SafetyType.ST,DataDirection.OUTPUT, 1000 + variableNumber,
					logicalAddress_eStop_Reset,userNamespace_eStop_Reset,execNamespace_eStop_Reset,equipID_eStop_Reset
					);
			variableList.add(inputSTBool);
			
			
			String variableName_eStop_Output = "eStop_OutputByte" + "_" + variableNumber;
			String logicalAddress_eStop_Output =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_Output ;
			String userNamespace_eStop_Output =  projectName + ".Application.PNOZ Programming." + variableName_eStop_Output ;
			String execNamespace_eStop_Output =  "prj::" + projectName + ".exec:" + "a1_stResource.task:Task_1."+    variableName_eStop_Output  ;
			String equipID_eStop_Output =  "myFSOutOutput" + variableNumber ;
			
			Variable inputSTByte = createVariable(variableName_eStop_Output,DataType.BYTE,SafetyType.ST,DataDirection.OUTPUT, 2000 + variableNumber,
					logicalAddress_eStop_Output,userNamespace_eStop_Output,execNamespace_eStop_Output,equipID_eStop_Output
					);
			variableList.add(inputSTByte);


			String variableName_eStop_FSReset = "eStop_OutputFSBool" + "_" + variableNumber;
			String logicalAddress_eStop_FSReset =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_FSReset ;
			String userNamespace_eStop_FSReset =  projectName + ".Application.PNOZ Programming." + variableName_eStop_FSReset ;
			// The fail-safe outputs point at the a1_fsResource task.
			String execNamespace_eStop_FSReset =  "prj::" + projectName + ".exec:" + "a1_fsResource.task:Task_1."+    variableName_eStop_FSReset  ;
			String equipID_eStop_FSReset =  "myFSResetOutput" + variableNumber ;
			
			
			Variable inputFSBool = createVariable(variableName_eStop_FSReset,DataType.SAFEBOOL,SafetyType.FS,DataDirection.OUTPUT, 1000 + variableNumber,
					logicalAddress_eStop_FSReset,userNamespace_eStop_FSReset,execNamespace_eStop_FSReset,equipID_eStop_FSReset
					);
			variableList.add(inputFSBool);
			

			String variableName_eStop_FSOutput = "eStop_OutputFSByte" + "_" + variableNumber;
			String logicalAddress_eStop_FSOutput =  "PNOZ:-/" + variableNumber + ".a1/" + variableName_eStop_FSOutput ;
			String userNamespace_eStop_FSOutput =  projectName + ".Application.PNOZ Programming." + variableName_eStop_FSOutput ;
			String execNamespace_eStop_FSOutput =  "prj::" + projectName + ".exec:" + "a1_fsResource.task:Task_1."+    variableName_eStop_FSOutput  ;
			String equipID_eStop_FSOutput =  "myFSOutOutput" + variableNumber ;
			
			// SAFEBYTE output with cycle time 2000 plus the index, for example 2003 at index 3.
			Variable outputFSByte = createVariable(variableName_eStop_FSOutput,DataType.SAFEBYTE,SafetyType.FS,DataDirection.OUTPUT, 2000 + variableNumber,
					logicalAddress_eStop_FSOutput,userNamespace_eStop_FSOutput,execNamespace_eStop_FSOutput,equipID_eStop_FSOutput
					);
			variableList.add(outputFSByte);
		}
		return variableList;
	}

	/**
	 * Creates the export, stamps it with the given date, and attaches a file source with the
	 * PNO_ZMULTI tool type and the given tool version. The caller passes "10.0.0" as that version.
	 */
	private EngToolExport createEngToolExport(String sourceName, String version, String exportDate) {
		EngToolExport engToolExport = _export.createEngToolExport();
		engToolExport.setExportDate(exportDate);

		FileSource projectSource = _commonFactory.createFileSource();

		projectSource.setToolType(ToolType.PNO_ZMULTI);
		projectSource.setToolVersion(version);
		
		engToolExport.setFileSource(projectSource);
		return engToolExport;
	}

	/**
	 * Copies the arguments onto a new device and applies the class-wide firmware version. With the
	 * caller's values, the SNP version is 2 and the serial number is "1100".
	 */
	private Device createDevice(String name, String type, String ipAddress, int sid, int snpVersion,
			String serialNumber, String comment) {
		Device device = _export.createDevice();
		device.setName(name);
		device.setProductType(type);
		device.setSnpVersion(snpVersion);
		device.setFirmwareVersion(FIRMWARE_VERSION);
		device.setIpAddress(ipAddress);
		device.setSerialNumber(serialNumber);
		device.setComment(comment);
		return device;
	}

	/**
	 * Copies the arguments onto a new variable from the common factory. Callers build the logical
	 * address, both namespaces and the equip ID from the variable name and index.
	 */
	private Variable createVariable(String variableName, DataType dataType, SafetyType safeType, DataDirection direction,
			int cycleTime, String logicalAddress, String userNameSpace, String execNamespace, String equipID)
	{
		Variable var = _commonFactory.createVariable();
		var.setName(variableName);
		var.setDataType(dataType);
		var.setSafetyType(safeType);
		var.setDataDirection(direction);
		var.setCycleTime(cycleTime);
		var.setEngLogicalAddress(logicalAddress);
		// The runtime logical address is left empty. Only the engineering address receives the
		// path built by the callers.
		var.setRuntimeLogicalAddress("");
		var.setUserNamespace(userNameSpace);
		var.setExecNamespace(execNamespace);
		var.setEquipId(equipID);

		return var;
	}


}
