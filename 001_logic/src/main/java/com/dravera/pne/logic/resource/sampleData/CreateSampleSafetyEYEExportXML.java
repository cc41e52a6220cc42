/*
 * Builds an in-memory sample SafetyEYE engineering-tool export: one export holding one project
 * with two channel devices, each filled with a generated grid of variables. The public entry
 * method creates the export shell and attaches a project built by createProject. It then computes
 * the project interface CRC from the assembled export and stores it on the project. createProject
 * loops over the devices and calls the model-based variable overload, which yields one variable
 * for each combination of variable index, data type and data direction in the model. The EMF
 * factory singletons held in the fields create every model object.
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

public class CreateSampleSafetyEYEExportXML {

  /**
   * Factory for export, project and device objects; set once in the constructor.
   */
  private EngtoolexportFactory _export;
  /**
   * Factory for the file source and variable objects.
   */
  private CommonFactory _commonFactory;

  /**
   * Firmware version stamped on every device by createDevice.
   */
  private final String FIRMWARE_VERSION = "12.1";
  /**
   * Passed to each device as its SNP device cycle time.
   */
  private final long LARGEST_DEVICE_CYCLETIME = 1000000L;

  private String DEVICE_PRODUCT_TYPE = "PSEN se AU AM3";
  /**
   * Loop bound in createProject; the letter mapping there covers device numbers 0 and 1.
   */
  private int NUMBER_SAFETY_EYE_DEVICES_TO_CREATE = 2;
  /**
   * Used as both the project comment and each device comment.
   */
  private String generalComment =
      "This comment can be used to note information that needs to be considered"
      + " in the PNE by the user.";

  /**
  * Constructor
  */
  public CreateSampleSafetyEYEExportXML() {
    this._export = EngtoolexportFactory.eINSTANCE;
    this._commonFactory = CommonFactory.eINSTANCE;
  }

  /**
  * Create safetyEYE usability tests project
  * @param projectNumber
  * @param model
  * @return list of eng tool export
  */
  public List<EngToolExport> generateSafetyEYEProjects_UsabilityTest(int projectNumber,
        GenerateSampleModel model) {
    List<EngToolExport> engToolExportList = new ArrayList<EngToolExport>();
    // The export date comes from ProjectUtils, and the tool type is fixed to SAFETY_EYE inside
    // createEngToolExport.
    EngToolExport engToolExport =
      createEngToolExport("SafetyEYE_R11.3.aPASB27", "1.0.0", ProjectUtils.getTodaysDate());

    // The project starts with the placeholder CRC "123_456", which is replaced below once the CRC
    // can be computed.
    EngToolProject project = createProject(model, projectNumber, "123_456", generalComment);

    engToolExport.setEngToolProject(project);

    // Gets project Crc reference
    ICrcAccessor crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
    // This must run after the project is attached, because the accessor is given the whole export.
    final String projectInterfaceCrc = crcAccessor.generateProjectInterfaceCrc(engToolExport);
    engToolExport.getEngToolProject().setProjectInterfaceCrc(projectInterfaceCrc);

    engToolExportList.add(engToolExport);
    return engToolExportList;
  }

  /**
  * Sets up a SafetyEYE project
  * @param projectNumber
  */
  private EngToolProject createProject(GenerateSampleModel model , int projectNumber, String crc,
      String comment) {
   EngToolProject project = _export.createEngToolProject();
    String projectName = "SafetyEYEProject_" + projectNumber;
    project.setName(projectName);
    project.setProjectInterfaceCrc(crc);
    project.setComment(comment);
    Device device;
    Collection<Device> deviceList = project.getDeviceList();

    // Create PNE nodes. For SafetyEYE create 2 PNE device nodes - ChannelA and ChannelB
    String deviceLetter = "";
    // Device numbers 0 and 1 become letters A and B, giving Channel_A and Channel_B.
    for (int deviceNumber = 0; deviceNumber < NUMBER_SAFETY_EYE_DEVICES_TO_CREATE; deviceNumber++) {
      if (deviceNumber == 0) {
        deviceLetter = "A";
      } else if (deviceNumber == 1) {
        deviceLetter = "B";
      }
      
      device = createDevice("Channel_" + deviceLetter, DEVICE_PRODUCT_TYPE,
          LARGEST_DEVICE_CYCLETIME, "192.169." + projectNumber + "." + deviceNumber, deviceNumber,
          2, "100" + deviceNumber, generalComment);
      // Variables are generated after the device name is set, since that name goes into each
      // variable's exec namespace.
      device.getVariableList().addAll(createVariable(model, project.getName(), device.getName()));

      deviceList.add(device);
    }
    
    return project;
  }


  /**
  * Sets up the SafetyEYE project variables of a device
  * @param model
  * @param projectName
  * @param deviceName
  */
  private Collection<Variable> createVariable(GenerateSampleModel model, String projectName, 
      String deviceName) {
    final String SEPARATOR = "_";
    final String CYCLETIME = "CycleTime";

    Variable var;
    Collection<Variable> variableList = new ArrayList<Variable>();

    // This list must be non-empty whenever any variable is generated, or the modulo below throws
    // ArithmeticException.
    List<Integer> cycleTimes = model.getCycleTimes();
    
    // Each device gets numberOfVariables × data types × directions variables, e.g. 2 × 3 × 2 = 12.
    for (int variableNumber = 0; variableNumber < model.getNumberOfVariables(); variableNumber++) {

      for (DataType dataType : model.getDataTypes()) {
        
        // Resolved once per data type because it does not depend on the direction.
        final SafetyType safetyType = getSafetyType(dataType);   
        
        for (DataDirection direction : model.getDataDirections()) {   
          
          // Cycle times are assigned round-robin by variable index: with [5000, 10000], variables
          // 0, 1 and 2 get 5000, 10000 and 5000.
          final int nextCycleTime = cycleTimes.get(variableNumber % cycleTimes.size());
        
          // The name joins the lower-cased direction, safety type, data type, index and the cycle
          // time divided by 1000 using integer division. For example, FS, SAFEBOOL, index 2 and
          // 5000 give <direction>_FS_SAFEBOOL_2_CycleTime_5.
          final String variableName = (direction.toString().toLowerCase()) + SEPARATOR +
                                      (safetyType.toString()) + SEPARATOR +
                                      (dataType.toString()) + SEPARATOR +
                                      variableNumber + SEPARATOR +
                                      CYCLETIME + SEPARATOR +
                                      (nextCycleTime / 1000);

          // The logical address repeats the name without its cycle-time suffix, under a fixed POU
          // path.
          final String logicalAddress = "1131:-/POU_1/" + (direction.toString().toLowerCase()) + 
                                          SEPARATOR + (safetyType.toString()) + SEPARATOR +
                                        (dataType.toString()) + SEPARATOR + variableNumber;

          // The user namespace prefixes the variable name with the project name and a fixed
          // application path, so it is identical on both devices.
          final String userNamespace = projectName + 
                                ".Application.IEC 61131 Programming.Main_ST_DST_l0.M03_ST_impl." + 
                                variableName;
 
          // The exec namespace embeds the device name, so the two channels get distinct exec
          // namespaces even though their variable names match.
          final String execNamespace = "prj::" + projectName + ".exec:" 
                                    + deviceName + "_stResource.task:Task_1.RTPMain_ST_DST_l0." + 
                                    "M03_ST_impl." + variableName;
       
          var = createVariable(variableName, dataType, safetyType, direction, nextCycleTime, 
              logicalAddress, userNamespace, execNamespace);
          
          variableList.add(var);
        } // end directions
      } // end datatype
    } // end number of variables

    return variableList;
  }


  /**
  * Get corresponding safety type
  * @param dataType
  * @return variable safetyType
  */
  private SafetyType getSafetyType(DataType dataType) {
    // Stays null for any DataType constant not listed below, and that null is returned.
    SafetyType safetyType = null;

    switch(dataType) {
      case BOOL:
      case BYTE:
      case WORD:
      case INT:
      case DWORD:
      case SINT:
      case DINT:
      case USINT:
      case UINT:
      case UDINT:
      case REAL:
      case LREAL:
      case TIME:
      case DATE:
      case TIME_OF_DAY :
      case TOD:
      case DATE_AND_TIME:
      case DT:
      case LINT:
      case ULINT:
      case LWORD:
        // Types without the SAFE prefix map to ST.
        safetyType = SafetyType.ST;
        break;
      case SAFEBOOL:
      case SAFEBYTE:
      case SAFEWORD:
      case SAFEINT:
      case SAFEDWORD:
      case SAFESINT:
      case SAFEDINT:
      case SAFEUSINT:
      case SAFEUINT:
      case SAFEUDINT:    
      case SAFELINT:
      case SAFEULINT:
      case SAFELWORD:
        // SAFE-prefixed types map to FS.
        safetyType = SafetyType.FS;
        break;
    }
    return safetyType;
  }


  /**
  * Create engineering tool export for safetyEYE
  * @param sourceName
  * @param version
  * @param exportDate
  * @return the engToolExport
  */
  private EngToolExport createEngToolExport(String sourceName, String version, String exportDate) {
    EngToolExport engToolExport = _export.createEngToolExport();
    engToolExport.setExportDate(exportDate);

    FileSource projectSource = _commonFactory.createFileSource();
    // The tool type is fixed, and the version argument becomes the tool version.
    projectSource.setToolType(ToolType.SAFETY_EYE);
    projectSource.setToolVersion(version);
    engToolExport.setFileSource(projectSource);
    return engToolExport;
  }


  /**
  * Create PNE device
  * @param name
  * @param productType
  * @param cycleTime
  * @param ipAddress
  * @param sid
  * @param snpVersion
  * @param comment
  * @return the device
  */
  private Device createDevice(String name, String productType, long cycleTime, String ipAddress, 
      int sid,int snpVersion, String serialNumber ,String comment) {
    Device device = _export.createDevice();
    
    device.setName(name);
    device.setProductType(productType);
    device.setSid(sid);
    device.setSnpVersion(snpVersion);
    // Every device gets the same firmware version and order number.
    device.setFirmwareVersion(FIRMWARE_VERSION);
    device.setIpAddress(ipAddress);
    device.setSnpDeviceCycleTime(cycleTime);
    device.setSerialNumber(serialNumber);
    device.setComment(comment);

    device.setSerialNumber("100014");
    device.setOrderNumber("581131");
    return device;
  }


  /**
  * Create PNE device variable
  * @param variableName
  * @param dataType
  * @param safeType
  * @param direction
  * @param cycleTime
  * @param engLogicalAddress
  * @param userNamespace
  * @param execNamespace
  * @return the variable
  */
  private Variable createVariable(String variableName, DataType dataType, SafetyType safeType,
      DataDirection direction, int cycleTime, String engLogicalAddress, String userNamespace,
      String execNamespace) {

    Variable var = _commonFactory.createVariable();
    var.setName(variableName);
    var.setDataType(dataType);
    var.setSafetyType(safeType);
    var.setDataDirection(direction);
    var.setCycleTime(cycleTime);
    var.setEngLogicalAddress(engLogicalAddress);
    // The runtime address is left empty; only the engineering address is filled.
    var.setRuntimeLogicalAddress("");
    var.setUserNamespace(userNamespace);
    var.setExecNamespace(execNamespace);
    return var;
  }
}
