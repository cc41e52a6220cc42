/*
 * Tests that ExportUtils turns a PNOZmulti project with two sub-projects into export files, that
 * the safety loop accepts those files, and that it rejects them once they differ. mappedProject
 * builds a fresh project before each test. export() adds two mappings and saves the project, then
 * creates the output folder, builds the exports in memory and writes them. generated() finds the
 * matching in-memory export, so a file reloaded from disk can be compared with what was generated.
 * The oversize test skips export() and expects the build step itself to fail.
 */
package com.dravera.pne.logic.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.PdoDirection;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.logic.TestProjects;
import com.dravera.pne.logic.export.exception.ExportException;
import com.dravera.pne.logic.export.exception.ExportExceptionType;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.SafetyLoopUtils;
import com.dravera.pne.logic.safetyloop.compare.CompareRTModel;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creating the output data of a project: what ExportUtils.export does up to its last step, which
 * clears a problem marker of the workspace.
 */
class ExportTest {

	@TempDir
	File _dir;

	private Project _project;

	private File _output;

	/**
	 * Holds the in-memory result of createExportFilesForPNE; the tests compare the reloaded files
	 * against it.
	 */
	private List<PneExport> _exports;

	/** A failsafe mapping from PNOZProject_0 to PNOZProject_1 and a standard one back. */
	@BeforeEach
	void mappedProject() throws IOException {
		_project = TestProjects.project(_dir, "Line", TestProjects.pnoz(0), TestProjects.pnoz(1)); //$NON-NLS-1$
		// The output folder is derived from the project's exchange folder.
		_output = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(_project.getSyncFolder()));
	}

	private void export() throws ExportException {
		// The first mapping carries a failsafe bool from PNOZProject_0 to PNOZProject_1, and the
		// second carries a standard bool back; map also saves the project file.
		TestProjects.map(_project,
				TestProjects.mapping(TestProjects.variable(_project, 0, "eStop_OutputFSBool_0"), TestProjects.variable(_project, 1, "eStop_InputFSBool_0")), //$NON-NLS-1$ //$NON-NLS-2$
				TestProjects.mapping(TestProjects.variable(_project, 1, "eStop_OutputBool_0"), TestProjects.variable(_project, 0, "eStop_InputBool_0"))); //$NON-NLS-1$ //$NON-NLS-2$
		ExportUtils exportUtils = new ExportUtils();
		assertTrue(exportUtils.createExportFolder(_project, _output.getPath()));
		_exports = exportUtils.createExportFilesForPNE(_project, new NullProgressMonitor());
		// An empty string means the save reported no error.
		assertEquals("", exportUtils.saveEngToolExportFiles(_exports, _project, _output.getPath())); //$NON-NLS-1$
	}

	private PneExport generated(String subProject) {
		// Matches on the sub-project name from the original tool info; orElseThrow fails the test
		// if no export has that name.
		return _exports.stream().filter(export -> export.getOriginalToolInfo().getProjectName().equals(subProject)).findFirst().orElseThrow();
	}

	@Test
	void writesOneCheckedFilePerSubProjectThatTheSafetyLoopConfirms() throws Exception {
		export();
		// Exactly one file per sub-project, named after the sub-project.
		assertEquals(Set.of("PNOZProject_0.XMI", "PNOZProject_1.XMI"), Stream.of(_output.list()).collect(Collectors.toSet())); //$NON-NLS-1$ //$NON-NLS-2$
		// Upper-cased so that its last four characters can be compared with the end of each
		// export's checksum.
		String checksum = _project.getFileChecksum().toUpperCase();
		List<PneExport> reloaded = SafetyLoopUtils.INSTANCE.loadExportFiles(_project, _output.getPath());
		assertEquals(2, reloaded.size());
		for (PneExport written : reloaded) {
			String name = written.getOriginalToolInfo().getProjectName();
			assertTrue(new CompareRTModel().compare(written, generated(name)));
			// each export carries the checksum of the project file it was made from
			assertTrue(written.getPmneFileChecksum().endsWith(checksum.substring(checksum.length() - 4)));
			SnpDevice device = written.getPneProject().getSnpDeviceList().get(0);
			// The export's device cycle time is expected to be 1000, not the model's 10_000
			// setting.
			assertEquals(1000, device.getEngToolDevice().getSnpDeviceCycleTime());
			assertNotNull(device.getHeartbeatConfiguration().getShbProducer());
			// PNOZProject_0 sends the failsafe PDO and receives the standard one, PNOZProject_1 the reverse
			boolean sender = name.endsWith("0"); //$NON-NLS-1$
			for (Pdo pdo : device.getPdoList()) {
				// Worked case: for PNOZProject_0, sender is true, so the FS PDO must be SEND and
				// the standard PDO must not be; for PNOZProject_1 both expectations flip.
				assertEquals(sender == (pdo.getSafetyType() == SafetyType.FS), pdo.getPdoDirection() == PdoDirection.SEND);
				assertEquals(1, pdo.getVariableList().size());
			}
			// Two PDOs, one for each mapping, each carrying its single variable.
			assertEquals(2, device.getPdoList().size());
		}
	}

	@Test
	void safetyLoopRefusesOutputThatDiffersFromWhatWasGenerated() throws Exception {
		export();
		PneExport written = SafetyLoopUtils.INSTANCE.loadExportFiles(_project, _output.getPath()).get(0);
		PneExport altered = generated(written.getOriginalToolInfo().getProjectName());
		// A changed PID in the in-memory copy makes compare throw, not return false.
		altered.getPneProject().getSnpDeviceList().get(0).getPdoList().get(0).setPid(4711);
		assertThrows(SafetyLoopException.class, () -> new CompareRTModel().compare(written, altered));

		File file = new File(_output, "PNOZProject_0.XMI"); //$NON-NLS-1$
		// Renaming a variable and then rewriting the file checksum gives a file that passes its
		// CRC check but no longer matches the project.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("eStop_OutputFSBool_0", "eStop_OutputFSBool_2")); //$NON-NLS-1$ //$NON-NLS-2$
		CrcAccessorFactory.INSTANCE.getCrcAccessor().updateFileChecksum(file);
		assertThrows(SafetyLoopException.class, () -> SafetyLoopUtils.INSTANCE.loadExportFiles(_project, _output.getPath()));
		// After the rejected load, the output folder no longer exists.
		assertFalse(_output.exists());
	}

	@Test
	void refusesPdoLargerThanTheSafetyTypeAllows() {
		// arrays of 200 failsafe bytes, more than one failsafe PDO carries
		Variable output = TestProjects.variable(_project, 0, "eStop_OutputFSByte_0"); //$NON-NLS-1$
		Variable input = TestProjects.variable(_project, 1, "eStop_InputFSByte_0"); //$NON-NLS-1$
		output.setSize(200);
		input.setSize(200);
		TestProjects.map(_project, TestProjects.mapping(output, input));
		// The size check fails while the exports are being built, before any folder or file is
		// written.
		ExportException exception = assertThrows(ExportException.class, () -> new ExportUtils().createExportFilesForPNE(_project, new NullProgressMonitor()));
		assertEquals(ExportExceptionType.MaxPdoSize, exception.getType());
	}
}
