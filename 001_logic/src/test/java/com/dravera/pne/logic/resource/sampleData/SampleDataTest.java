/*
 * Generates one sample export with each of the PAS4000, PNOZmulti and SafetyEYE generators from
 * the shared TestProjects model. Each export is saved as the handler saves it and then read back
 * through the parsers and validators. The checks cover device count, variable count, tool type,
 * interface CRC, and whether the CRC or the export date has changed.
 */
package com.dravera.pne.logic.resource.sampleData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.pne.logic.TestProjects;
import com.dravera.pne.logic.common.GenerateSampleModel;
import com.dravera.pne.logic.parser.ProjectCRCValidator;
import com.dravera.pne.logic.parser.ProjectDeviceCountParser;
import com.dravera.pne.logic.parser.ProjectExportDateValidator;
import com.dravera.pne.logic.parser.ProjectToolTypeValidator;
import com.dravera.pne.logic.parser.ProjectVariableCountParser;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Generating sample export data: each generator's export, saved as the handler saves it, reads
 * back through the parsers that import and sync use.
 */
class SampleDataTest {

	@TempDir
	File _folder;

	@Test
	void generatedExportsReadBackThroughTheParsers() throws IOException {
		// The model has 2 devices and 3 variables in each of 2 data types and 2 directions.
		GenerateSampleModel model = TestProjects.model();
		// 2 devices * 3 variables * 2 data types * 2 directions; PNOZmulti: 1 device * 3 * 8 fixed variables
		check(new CreateSamplePASExportXML().generatePASProjects_UsabilityTest(0, model), ToolType.PAS4000, 2);
		// The PNOZmulti generator makes a single device.
		check(new CreateSamplePNOZExportXML().generatePNOZProject_UsabilityTest(0, model), ToolType.PNO_ZMULTI, 1);
		check(new CreateSampleSafetyEYEExportXML().generateSafetyEYEProjects_UsabilityTest(0, model), ToolType.SAFETY_EYE, 2);
	}

	private void check(List<EngToolExport> exports, ToolType toolType, int devices) throws IOException {
		// With number 0, each generator returns exactly one export.
		assertEquals(1, exports.size());
		EngToolExport export = exports.get(0);
		File file = TestProjects.save(_folder, export);
		assertEquals(devices, new ProjectDeviceCountParser().getDeviceCount(file));
		// 24 holds for every generator: 2*3*2*2 = 24 and 1*3*8 = 24.
		assertEquals(24, new ProjectVariableCountParser().getVarCount(file));
		assertTrue(ProjectToolTypeValidator.INSTANCE.isOfType(file.getPath(), toolType));
		// Another tool type must not match, so the check is more than a plain yes.
		assertFalse(ProjectToolTypeValidator.INSTANCE.isOfType(file.getPath(), ToolType.PASMOTION));
		// the interface CRC is computed over the finished export and the file still carries it
		assertEquals(CrcAccessorFactory.INSTANCE.getCrcAccessor().generateProjectInterfaceCrc(export),
				export.getEngToolProject().getProjectInterfaceCrc());
		// Nothing changed after saving, so neither the CRC nor the export date differs from the
		// file in the folder.
		assertFalse(ProjectCRCValidator.INSTANCE.hasCRCChanged(export, _folder.getPath()));
		assertFalse(ProjectExportDateValidator.INSTANCE.hasExportDateChanged(export, _folder.getPath()));
	}
}
