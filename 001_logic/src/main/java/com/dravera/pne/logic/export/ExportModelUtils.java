package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.common.engtoolexport.common.CommonFactory;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.pneexport.Mapping;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneProject;
import com.dravera.common.engtoolexport.pneexport.PneexportFactory;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.common.PDOChildKeyMap;
import com.dravera.pne.logic.common.PDOKeyMap;
import com.dravera.pne.logic.common.PDOValue;
import com.dravera.pne.logic.common.ProjectDeviceKey;
import com.dravera.pne.logic.resolver.MappingLinkResolver;
import com.dravera.pne.logic.resource.EMFResource;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.emf.ecore.EObject;

/**
 * These are utility methods used to map the intermediary model onto the export
 * file model.
 */
public enum ExportModelUtils {
	INSTANCE;

	/**
	 * This comparator sorts the map entries by the project name followed by the
	 * device name of the input project device key.
	 */
	private class PdoMapComparator implements Comparator<Map.Entry<PDOKeyMap , Map<PDOChildKeyMap, PDOValue>>> {
		
		public int compare(Map.Entry<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> o1,
				Map.Entry<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> o2) {
			PDOKeyMap object1 = o1.getKey();
			PDOKeyMap object2 = o2.getKey();
			// The key is the plain concatenation of project and device with no separator. For
			// example, project "AB" with device "C" gives the same key as project "A" with device
			// "BC", and both compare as equal.
			String object1Key = object1.getInputProjectDeviceKey().getProject()+  object1.getInputProjectDeviceKey().getDevice();
			String object2Key = object2.getInputProjectDeviceKey().getProject()+  object2.getInputProjectDeviceKey().getDevice();
			return object1Key.compareTo(object2Key);
		}
	}
	
	/**
	 * This comparator sorts the child entries by the exec namespace of their
	 * variable.
	 */
	private class PdoChildKeyComparator implements Comparator<Map.Entry<PDOChildKeyMap , PDOValue>> {
		
		public int compare(Map.Entry<PDOChildKeyMap, PDOValue> o1,
				Map.Entry<PDOChildKeyMap, PDOValue> o2) {
			PDOChildKeyMap object1 = o1.getKey();
			PDOChildKeyMap object2 = o2.getKey();
			// This relies on every child variable having a non-null exec namespace. A null here
			// throws from compareTo while the stream is being sorted.
			String object1Variable = object1.getVariable().getExecNamespace();
			String object2Variable = object2.getVariable().getExecNamespace();
			return object1Variable.compareTo(object2Variable);
		}
	}

	/**
	 * The logger for this class.
	 */
	private Logger _logger = LogManager.getLogger(ExportModelUtils.class);

	/**
	 * This is used to correlate the project device to the relevant SNP device
	 * and thus merge the information.
	 * 
	 * @param pneExport -
	 *            the aggregated export model.
	 * @param device -
	 *            the specific device to find the equivalent SNP device for.
	 */
	public SnpDevice getSnpDevice(PneExport pneExport, Device device) {
		SnpDevice foundSnpDevice = null;

		// The device must be contained directly in an EngToolProject, otherwise this cast throws
		// ClassCastException.
		EngToolProject deviceProject = (EngToolProject) device.eContainer();
		String deviceProjectName = deviceProject.getName();

		String exportProjectName = pneExport.getOriginalToolInfo().getProjectName();
		// When the device belongs to a project other than the one named in the original tool info,
		// the search is skipped and null is returned.
		if (exportProjectName.equals(deviceProjectName)) {
			PneProject pneProject = pneExport.getPneProject();
			List<SnpDevice> snpDeviceList = pneProject.getSnpDeviceList();
			for (SnpDevice snpDevice : snpDeviceList) {
				BaseDevice baseDevice = snpDevice.getEngToolDevice();
				// The loop stops at the first SNP device that has no eng tool device and returns
				// null, even if a later entry would have matched.
				if (baseDevice == null) {
					_logger.error("ExportModelUtils : SNp Device does not exist when it should.");
					return foundSnpDevice;
				}
				else {
					String snpDeviceName = baseDevice.getName();
					// Devices are matched by name alone, so the first SNP device whose name
					// matches is returned.
					if (snpDeviceName.equals(device.getName())) {
						foundSnpDevice = snpDevice;
						break;
					}
				}
			}
		}
		return foundSnpDevice;
	}
	/**
	 * This creates the export model for the pne engineering(Subproject) level.
	 * The pne level model {@link com.dravera.pne.model.pneproject} is
	 * converted to that which will be held across all the projects associated
	 * with the pne.
	 * 
	 * @param pneEngProject
	 *            - the pne level engineering(Subproject) model.
	 * @return the pne export model for the pne engineering(Subproject) model.
	 */

	public PneProject createPneExportProject(Project pne, SubProject pneEngProject, Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap, Map<String , List<Mapping>> projectMappingConfiguration) {
		PneProject pneExportProject = createPneProject(pne);
		List<ProjectDevice> deviceList = pneEngProject.getPneDeviceList();

		for (ProjectDevice pneDevice : deviceList) {
			// Each SNP device is added to the project before its PDO list is filled. The PDO order
			// follows the sorted pdoMap order.
			SnpDevice snpDevice = createSNpDevice(pneDevice);
			pneExportProject.getSnpDeviceList().add(snpDevice);
			List<Pdo> pdoList = createPDOConfiguration(pne, pneEngProject, pneDevice, pdoMap);
			snpDevice.getPdoList().addAll(pdoList);
		}
		
		// Mappings are looked up by the eng tool project name. A project with no entry in the
		// configuration simply gets no mappings and does not fail.
		String engToolProjectName = pneEngProject.getEngToolExport().getEngToolProject().getName();
		List<Mapping> mappinList = projectMappingConfiguration.get(engToolProjectName);
		if (mappinList != null ) {
			pneExportProject.getMappingList().addAll(mappinList);
		}

		return pneExportProject;
	}

	/**
	 * This creates the export model for the SNP Device level.
	 * 
	 * @param device -
	 *            the device for which the export model for the device will be
	 *            created.
	 * @return the SNP device in the export model.
	 */
	public SnpDevice createSNpDevice(ProjectDevice device) {
		SnpDevice snpDevice = PneexportFactory.eINSTANCE.createSnpDevice();
		// A new BaseDevice is built from the project device's values, so the export model gets its
		// own object rather than a reference to the pne model's device.
		BaseDevice baseDevice =  CommonFactory.eINSTANCE.createBaseDevice();
		baseDevice.setName(device.getDevice().getName());
		baseDevice.setIpAddress(device.getDevice().getIpAddress());
		baseDevice.setSnpVersion(device.getDevice().getSnpVersion());
		baseDevice.setHasInternalCommunications(device.getDevice().isHasInternalCommunications());
		baseDevice.setSid(device.getSid());
		baseDevice.setSnpDeviceCycleTime(device.getCycleTime());
		baseDevice.setProductType(device.getDevice().getProductType());
		
		
		snpDevice.setRtflPosition(device.getRtflPosition());
		snpDevice.setIsBusMaster(device.isIsBusMaster());
		snpDevice.setEngToolDevice(baseDevice);
		return snpDevice;
	}

	/**
	 * This creates the pne level in the export model.
	 * 
	 * @return the pne export model for the pne.
	 */
	private PneProject createPneProject(Project pne) {
		PneProject pneProject = PneexportFactory.eINSTANCE.createPneProject();
		pneProject.setName(pne.getName());
		pneProject.setComment(pne.getComment());
		return pneProject;
	}

	/**
	 * This is used to build the adapter in the export model. Each adapter
	 * consists of RX/TX pdos.
	 * @param pne - the pne level project.
	 * @param pneEngProject - the engineering level information.
	 * @param pneDevice - the pne level device for which the information will be gathered.
	 * @param pdoMap - the pdo information from a global and correlation perspective.
	 * @return the export PDO configuration list for the given project device.
	 */
	private List<Pdo> createPDOConfiguration(Project pne, SubProject pneEngProject, ProjectDevice pneDevice, Map<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>> pdoMap) {
		List<Pdo> pdoConfig = new ArrayList<Pdo>();
		
		String projectName = pneEngProject.getEngToolExport().getEngToolProject().getName();
		String deviceName = pneDevice.getDevice().getName();
		final ProjectDeviceKey projectDeviceKey = new ProjectDeviceKey(projectName, deviceName);
		
		Predicate<Map.Entry<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>>> match = pdoKeyMap -> {
            PDOKeyMap key1 = pdoKeyMap.getKey();
            // An entry is kept when this device is either the source or the destination of the
            // link. The branches below decide which half of each PDOValue is taken.
            if (projectDeviceKey.equals(key1.getInputProjectDeviceKey()) || projectDeviceKey.equals(key1.getOutputProjectDeviceKey())) {
               return true;
            }
            return false;
        };
        
        // Entries are sorted by the input project name joined to the input device name, so a
        // device's PDO list comes out in a repeatable order whatever the iteration order of
        // pdoMap. The comparator never looks at the output key, so two entries with the same input
        // device keep no defined order relative to each other.
        Stream<Map.Entry<PDOKeyMap, Map<PDOChildKeyMap, PDOValue>>> pdoMapSorted = pdoMap.entrySet().stream().sorted(new PdoMapComparator()); 
		pdoMapSorted.filter(match).forEach(pdoKeyMap -> {
			PDOKeyMap pdoKey = pdoKeyMap.getKey();
			Stream<Map.Entry<PDOChildKeyMap, PDOValue>> childStream = 
					pdoKeyMap.getValue().entrySet().stream().sorted(new PdoChildKeyComparator());
			childStream.forEach(pdoChildKeyMap -> {
				PDOValue pdoValue = pdoChildKeyMap.getValue();
				//FOR SOURCE DEVICE - RX Pdos are added to pdo configuration list.
				if (pdoKey.getInputProjectDeviceKey().equals(projectDeviceKey)) {
					pdoConfig.add(pdoValue.getRxPdo());
				}
				else if (pdoKey.getOutputProjectDeviceKey().equals(projectDeviceKey)) {
					//FOR DESTINATION DEVICE  - TX PDOS ARE ADDED TO THE PDO CONFIGURTION LIST
					pdoConfig.add(pdoValue.getTxPdo());
				}
			});
		});
		
		return pdoConfig;
	}
	
	/**
	 * This will create the equivalent export mapping link between two variables.
	 * @param pneProject - the intermediary model that contains the links and correlated variables with their export counterparts.
	 * @param toolProject - the project for which the mapping is being created.
	 * @return the correlated Mapping objects from the input intermediary project model.
	 */
	public List<Mapping> createMappings(Project pneProject, EngToolProject toolProject) {
		List<Mapping> mapList = new ArrayList<Mapping>();
		
		List<ProjectMapping> mapingList = pneProject.getProjectMappingList();
		mapingList.forEach(mapping -> {
			Variable inputVariable = mapping.getInputProjectVariable().getVariable();
			Variable outputVariable = mapping.getOutputProjectVariable().getVariable();
			
			//GET THE ENG TOOL EXPORT THE VARIABLE WAS IMPORTED FROM 
			EngToolExport inputMappingEngToolExport = MappingLinkResolver.INSTANCE.getEngToolExport(pneProject, mapping.getInputProjectVariable());
			EngToolExport outputMappingEngToolExport = MappingLinkResolver.INSTANCE.getEngToolExport(pneProject, mapping.getOutputProjectVariable());
			String inputMappingProjectName = inputMappingEngToolExport.getEngToolProject().getName();
			String outputMappingProjectName = outputMappingEngToolExport.getEngToolProject().getName();

			// A link counts for this project when either end was imported from it. The local end
			// is the one owned by this project.
			if ((inputMappingProjectName.equals(toolProject.getName())) || (outputMappingProjectName.equals(toolProject.getName()))) {
				// When both ends come from this project, the input variable is treated as local
				// and only one Mapping is created.
				if (inputMappingProjectName.equals(toolProject.getName())) {
					// INPUT variable IS LOCAL VARIABLE - THE OUTPUT VARIABLE IS REMOTE
					Mapping m = createMapping(inputVariable, outputVariable);
					mapList.add(m);
				}
				else {
					//OUTPUT VARIABLE IS THE LOCAL VARIABLE - THE INPUT VARIABLE IS REMOTE 
					Mapping m = createMapping(outputVariable, inputVariable);
					mapList.add(m);
				}
			}
		});
		
		return mapList;
	}
	
	/**
	 * This creates an export mapping link between two variables.
	 * @param localVariable - the variable for the mapping started.
	 * @param remoteVariable - the variable on the other side of the link that the mapping links to.
	 * @return the export mapping link which is also an explicit instance of Mapping.
	 */
	public Mapping createMapping(Variable localVariable, Variable remoteVariable) {
		Mapping mapping = PneexportFactory.eINSTANCE.createMapping();
		mapping.setLocalVariable(localVariable);
		mapping.setRemoteVariable(remoteVariable);
		return mapping;
	}
	
	/**
	 * This is used to save the information held in the export model.
	 * @param fileName - the name of the file to save to.
	 * @param fileLocation - the location the file must be saved to.
	 * @param object - the model that will be saved.
	 * @return an empty string if the save was successful, an error message if not.
	 */
	public String save(String fileName, String fileLocation, EObject object) {
		String message = "";
		
		File exportFile = new File(fileLocation);
		try {
			// The folder is created before the EMF save, so an IO failure here and a failure in
			// saveEMFObject both end up in the same catch block. Note that exportFile is never
			// null right after the constructor.
			if ((exportFile == null) || !exportFile.exists()) {
				Files.createDirectories(exportFile.toPath());
			}
			EMFResource.INSTANCE.saveEMFObject(object, fileName, fileLocation);
		} catch (IOException e) {
			// On failure the error message names the fileLocation path rather than fileName.
			message = Messages.Export_ERROR_General_Save_Error + " " + exportFile;
			_logger.error(e.getMessage() + ": " + message);
		}
		
		// An empty string means success. Callers must test for emptiness, not for null.
		return message;
	}
	
	/**
	 * This will save the export model in a default Eclipse Modelling Framework format. 
	 * This uses the project name with the extension .XMI
	 * @param pneEngToolExport -the model to be saved.
	 * @param fileLocation - the folder the file must be saved to.
	 * @return an empty string if the save works - a save error if it does not.
	 */
	public String save(PneExport pneEngToolExport, String fileLocation) {
		//GET THE NAME OF THE PROJECT FROM THE ORIGINAL TOOL INFO
		String fileName = pneEngToolExport.getOriginalToolInfo().getProjectName() + ".XMI";
		// The name comes from the original tool info project name with ".XMI" added. For example,
		// project "Line1" is saved as "Line1.XMI".
		return save(fileName, fileLocation, pneEngToolExport);
	}
}
