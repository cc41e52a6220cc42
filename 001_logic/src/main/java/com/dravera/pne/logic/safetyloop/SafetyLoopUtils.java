/*
 * Loads the exported sub-project models from an export folder and checks their fail-safe PDO
 * wiring against the project's safety mappings. loadExportFiles keeps the .xmi files whose names
 * match the sub-projects and loads each one. createSafetyLoopMappings then pairs each FS receive
 * PDO with a send PDO of the same PID and turns their variables into receive/send pairs by
 * position. verifyRuntimeMappingInfo compares those pairs with the project's valid FS-to-FS and
 * ST-to-FS mappings, and any mismatch raises SafetyLoopException. The enum provides one shared
 * instance.
 */
package com.dravera.pne.logic.safetyloop;

import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneProject;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.SubProject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum SafetyLoopUtils {
	INSTANCE;

	private Logger _logger = LogManager.getLogger(PNEModelUtils.class);

	/**
	 * Loads the PneExport models and verifies their SAFE mappings
	 */
	public List<PneExport> loadExportFiles(Project pne, String fileName) throws SafetyLoopException {

		List<String> fileList = new ArrayList<String>();
		List<PneExport> pneExportList = new ArrayList<PneExport>();

		fileList = getSubProjects(pne, new File(fileName));

		for (String i : fileList) {
			try {

				PneExport pneExport = ResourceUtils.INSTANCE.loadPNEExportModel(i);
				// A null model is reported with the same general error as an IOException.
				if (pneExport != null) {
					pneExportList.add(pneExport);
				}else {
					throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
				}
			}catch( IOException inputOutputException) {
				_logger.error(inputOutputException);
				throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
			}
		}

		// After the export folder is deleted, the original exception is rethrown, so the caller
		// still gets its specific message.
		try {
			List<SafetyLoopMappingPair> mappings = null;
			mappings = createSafetyLoopMappings(pne, pneExportList);
			verifyRuntimeMappingInfo(pne, mappings);
		} catch (SafetyLoopException e) {
			_logger.error(e.getMessage(), e);
			ExportUtils exportUtils = new ExportUtils();
			exportUtils.deleteExportFolder(pne, fileName);
			throw e;

		}

		return pneExportList;

	}

	/**
	 * Creates Mapping 
	 * @throws SafetyLoopException
	 */
	private List<SafetyLoopMappingPair> createSafetyLoopMappings(Project pne,
            List<PneExport> exportFiles) throws SafetyLoopException {

        // Receive and send lists are gathered across all export files, so a receive PDO can pair
        // with a send PDO from another sub-project.
        List<SafetyLoopMappingPair> safetyLoopMappings = new ArrayList<>();
        // SPDO groups
        List<SafetyLoopPDOMappings> rxSPdoList = new ArrayList<>();
        List<SafetyLoopPDOMappings> txSPdoList = new ArrayList<>();

        for (PneExport pneExportContent : exportFiles) {
            if (pneExportContent != null) {
                PneProject pneExp = pneExportContent.getPneProject();
                for (SnpDevice device : pneExp.getSnpDeviceList()) {
                    for (Pdo pdo : device.getPdoList()) {
                        // Only FS PDOs take part, and a direction other than SEND or RECEIVE is
                        // skipped.
                        if (pdo.getSafetyType() == SafetyType.FS) {
                            switch (pdo.getPdoDirection()) {

                                case SEND :
                                    SafetyLoopPDOMappings safetyLoopTxPDOMapping = new SafetyLoopPDOMappings(pdo);
                                    txSPdoList.add(safetyLoopTxPDOMapping);
                                    break;

                                case RECEIVE :
                                    SafetyLoopPDOMappings safetyLoopRxPDOMapping = new SafetyLoopPDOMappings(pdo);
                                    rxSPdoList.add(safetyLoopRxPDOMapping);
                                    break;

                                default :
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // The totals must agree before pairing, so 3 receive and 2 send PDOs fail at once; equal
        // totals alone do not prove that each PID appears on both sides.
        if (rxSPdoList.size() != txSPdoList.size()) {
            throw new SafetyLoopException("Expected number of receive PDO element does not match send PDO element");
        }

        // For each receive PDO, the first send PDO with the same PID is taken, so two receive PDOs
        // sharing a PID both pair with that same send PDO.
        for (int pdoIndex = 0; pdoIndex < rxSPdoList.size(); pdoIndex++) {
            SafetyLoopPDOMappings rxPDOMapping = rxSPdoList.get(pdoIndex);
            long rxPdoPid = rxPDOMapping.getPdo().getPid();

            Stream<SafetyLoopPDOMappings> txPDOMappingStream = txSPdoList.stream()
                .filter(txPDO -> rxPdoPid == txPDO.getPdo().getPid() ? true : false);

            Optional<SafetyLoopPDOMappings> firstOptional = txPDOMappingStream.findFirst();
            // A receive PDO without a send PDO of the same PID is reported as a SafetyLoopException.
            SafetyLoopPDOMappings txPDOMapping = firstOptional.orElseThrow(
                () -> new SafetyLoopException("No send PDO matches the PID of the receive PDO"));

            List<Variable> rxPDOElementList = rxPDOMapping.getPdo().getVariableList();
            List<Variable> txPDOElementList = txPDOMapping.getPdo().getVariableList();

            // The remote fields of the receive PDO must describe the device that owns the send
            // PDO: the name, IP address and product type of its containing SnpDevice, plus the
            // project name of the PneExport three containment levels up. The casts rely on that
            // containment chain.
            if (!rxPDOMapping.getPdo().getRemoteDeviceName()
                .equals(((SnpDevice) txPDOMapping.getPdo().eContainer()).getEngToolDevice().getName())
                || !rxPDOMapping.getPdo().getRemoteDeviceIPAddress().equals(
                    ((SnpDevice) txPDOMapping.getPdo().eContainer()).getEngToolDevice().getIpAddress())
                || !rxPDOMapping.getPdo().getRemoteProductType().equals(
                    ((SnpDevice) txPDOMapping.getPdo().eContainer()).getEngToolDevice().getProductType())
                || !rxPDOMapping.getPdo().getRemoteProjectName()
                    .equals(((PneExport) txPDOMapping.getPdo().eContainer().eContainer().eContainer())
                        .getOriginalToolInfo().getProjectName())) {
                throw new SafetyLoopException(
                    "The remote device data of the RECEIVE Pdo does not match the device data the SEND Pdo");
            }

            // The same check runs in the other direction, so each end must name the other.
            if (!txPDOMapping.getPdo().getRemoteDeviceName()
                .equals(((SnpDevice) rxPDOMapping.getPdo().eContainer()).getEngToolDevice().getName())
                || !txPDOMapping.getPdo().getRemoteDeviceIPAddress().equals(
                    ((SnpDevice) rxPDOMapping.getPdo().eContainer()).getEngToolDevice().getIpAddress())
                || !txPDOMapping.getPdo().getRemoteProductType().equals(
                    ((SnpDevice) rxPDOMapping.getPdo().eContainer()).getEngToolDevice().getProductType())
                || !txPDOMapping.getPdo().getRemoteProjectName()
                    .equals(((PneExport) rxPDOMapping.getPdo().eContainer().eContainer().eContainer())
                        .getOriginalToolInfo().getProjectName())) {
                throw new SafetyLoopException(
                    "The remote device data of the SEND Pdo does not match the device data the RECEIVE Pdo ");
            }

            // Variables are paired by position, so both PDOs need the same number of variables.
            if (rxPDOElementList.size() != txPDOElementList.size()) {
                throw new SafetyLoopException("Expected number of receive PDO element does not match send PDO element");
            }

            // Element i of the receive PDO pairs with element i of the send PDO. For example,
            // receive [a, b] and send [x, y] give (a, x) and (b, y), and each data type is stored
            // as its literal string for later comparison.
            for (int elementIndex = 0; elementIndex < rxPDOElementList.size(); elementIndex++) {
                Variable rxPdoVariable = rxPDOElementList.get(elementIndex);
                Variable txPdoVariable = txPDOElementList.get(elementIndex);

                SafetyLoopPDOMappingInfo receiveMapping = new SafetyLoopPDOMappingInfo(rxPdoVariable.getExecNamespace(),
                    rxPdoVariable.getDataType().getLiteral());
                SafetyLoopPDOMappingInfo sendMapping = new SafetyLoopPDOMappingInfo(txPdoVariable.getExecNamespace(),
                    txPdoVariable.getDataType().getLiteral());

                SafetyLoopMappingPair mapping = new SafetyLoopMappingPair(receiveMapping, sendMapping);

                safetyLoopMappings.add(mapping);
            }
        }

        return safetyLoopMappings;
    }

	/**
	 * Gets the paths of the export files that belong to the subprojects
	 */
	private List<String> getSubProjects(Project pne, File exportFolder) {
		// Only regular files directly inside the folder are considered, and the folder must exist
		// as a directory because the listing is iterated directly. A file is kept when its name
		// equals, ignoring case, a sub-project's tool project name plus ".xmi". The break stops
		// after the first match, so each file is added once.
		List<String> fileList = new ArrayList<String>();

		for (File file : exportFolder.listFiles()) {
			if (!file.isDirectory()) {
				for (SubProject toolProject : pne.getSubProjectList()) {
					String subProjectFileName = toolProject.getEngToolExport().getEngToolProject().getName() + ".xmi";
					if (file.getName().equalsIgnoreCase(subProjectFileName)) {
						fileList.add(file.getPath());
						break;
					}
				}
			}

		}
		return fileList;
	}

	/**
	 * Verifies, if we found all safety mappings of the project in the safety loop mappings.
	 */
	private void verifyRuntimeMappingInfo(Project pne, List<SafetyLoopMappingPair> mappings)
			throws SafetyLoopException {

		// IDs of the form "inputNamespace-outputNamespace" are built from every project mapping
		// and handed to isValidMapping. Only valid mappings whose safety types are FS to FS or ST
		// to FS are then collected.
		int found = 0;
		List<ProjectMapping> pneMappings = new ArrayList<>();
		List<String> existingMappingIDList = pne.getProjectMappingList().stream().map(mapping -> {
			String inputVariable = mapping.getInputProjectVariable().getExecNamespace();
			String outputVariable = mapping.getOutputProjectVariable().getExecNamespace();
			return inputVariable + "-" + outputVariable; // ID
		}).collect(Collectors.toList());
		for (ProjectMapping mapping : pne.getProjectMappingList()) {

			ExportUtils exportUtils = new ExportUtils();
			if (exportUtils.isValidMapping(pne, mapping, existingMappingIDList)) {
				Variable inputVariable = mapping.getInputProjectVariable().getVariable();
				Variable outputVariable = mapping.getOutputProjectVariable().getVariable();

				if ((inputVariable.getSafetyType().equals(SafetyType.FS)
						&& outputVariable.getSafetyType().equals(SafetyType.FS))
						|| (inputVariable.getSafetyType().equals(SafetyType.ST)&& outputVariable.getSafetyType().equals(SafetyType.FS))) {
					pneMappings.add(mapping);
				}
			}
		}
		// The count of qualifying project mappings must equal the count of pairs built from the
		// PDOs.
		if (pneMappings.size() != mappings.size()) {
			throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
		}
		// For each pair, the first qualifying project mapping with matching input and output
		// namespaces and matching data type literals raises found by one, and the break keeps one
		// pair from counting twice.
		for (SafetyLoopMappingPair mappingPair : mappings) {

			for (ProjectMapping mapping : pneMappings) {

				if (mapping.getInputProjectVariable().getExecNamespace()
						.equals(mappingPair.getInput().getExecNamespace())
						&& mapping.getOutputProjectVariable().getExecNamespace()
								.equals(mappingPair.getOutput().getExecNamespace())) {

					Variable inputVariable = mapping.getInputProjectVariable().getVariable();
					Variable outputVariable = mapping.getOutputProjectVariable().getVariable();

					if (inputVariable.getDataType().getLiteral().equals(mappingPair.getInput().getDataType())
							&& outputVariable.getDataType().getLiteral().equals(mappingPair.getOutput().getDataType())) {
						found++;
						break;
					}

				}

			}

		}

		// With 4 project mappings and 4 pairs but only 3 full matches, found is 3 and the check
		// fails.
		if (found != pneMappings.size()) {
			throw new SafetyLoopException(Messages.Export_ERROR_SafetyLoop_General_Error);
		}
	}

	/**
	 * Wraps one Pdo so it can be grouped into the receive and send lists.
	 */
	private class SafetyLoopPDOMappings {
		private Pdo _pdo;

		public SafetyLoopPDOMappings(Pdo pdo) {

			_pdo = pdo;

		}

		public Pdo getPdo() {
			return _pdo;
		}

	}

}
