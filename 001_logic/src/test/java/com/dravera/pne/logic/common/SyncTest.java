/*
 * Tests how exports get into a project from its exchange folder and how that folder is judged.
 * Import is checked for SIDs, copies, the saved project and its refusals; hasExchangeDataChanged
 * is checked for new or re-exported files. SyncUtils.getValidProjects is checked for tool-type
 * filtering and cleanup, and FolderWatcherDetector for its polling after an unregister. Each test
 * builds its own project through TestProjects in a fresh temporary folder.
 */
package com.dravera.pne.logic.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.TestProjects;
import com.dravera.pne.logic.modifier.FolderWatcherDetector;
import com.dravera.pne.logic.modifier.FolderWatcherDetector.FolderKey;
import com.dravera.pne.logic.resource.EMFResource;
import com.dravera.pne.logic.resource.Import;
import com.dravera.pne.logic.resource.sampleData.CreateSamplePASExportXML;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Importing exports from a project's exchange folder and the rules a sync of that folder rests on
 * (the sync itself ends in the problem markers of the workspace).
 */
class SyncTest {

	@TempDir
	File _dir;

	@Test
	void importAddsSubProjectsAndRefusesDuplicatesAndOtherToolTypes() throws IOException {
		Project project = TestProjects.project(_dir, "Line", TestProjects.pnoz(0), TestProjects.pnoz(1)); //$NON-NLS-1$
		// Devices get SIDs 1 and 2 in the order their exports were imported.
		assertEquals(List.of(1, 2), project.getSubProjectList().stream().map(subProject -> subProject.getPneDeviceList().get(0).getSid()).toList());
		// The import also places a copy of the sub-project file in the project folder.
		assertTrue(new File(ProjectUtils.getProjectFolderPath(project), "PNOZProject_0.XMI").isFile()); //$NON-NLS-1$
		// The project is reloaded from disk, so the names checked are what the import saved and
		// not only what it holds in memory.
		Project saved = EMFResource.INSTANCE.loadEMFObject(ProjectUtils.getProjectFolderPath(project) + "project.pneproject") //$NON-NLS-1$
				.getObject(Project.class);
		assertEquals(List.of("PNOZProject_0", "PNOZProject_1"), saved.getSubProjectList().stream() //$NON-NLS-1$ //$NON-NLS-2$
				.map(subProject -> subProject.getEngToolExport().getEngToolProject().getName()).toList());

		File sync = new File(project.getSyncFolder());
		// Importing an already imported exchange file is refused with AlreadyImported instead of
		// adding a third sub-project.
		assertEquals(CommandStatusID.AlreadyImported,
				Import.INSTANCE.importEngineeringToolProjects(project, new File(sync, "PNOZProject_0.XMI").getPath()).getID()); //$NON-NLS-1$
		// A PAS4000 sample placed in the same exchange folder is refused with SameProjectType, so
		// the count stays at 2.
		File pas = TestProjects.save(sync, new CreateSamplePASExportXML().generatePASProjects_UsabilityTest(0, TestProjects.model()).get(0));
		assertEquals(CommandStatusID.SameProjectType, Import.INSTANCE.importEngineeringToolProjects(project, pas.getPath()).getID());
		assertEquals(2, project.getSubProjectList().size());
	}

	@Test
	void exchangeFolderNeedsSyncOnlyForNewOrReExportedSubProjects() throws IOException {
		Project project = TestProjects.project(_dir, "Line", TestProjects.pnoz(0)); //$NON-NLS-1$
		File sync = new File(project.getSyncFolder());
		// Straight after creation every exchange file has been imported, so nothing has changed
		// yet.
		assertFalse(ProjectUtils.hasExchangeDataChanged(project));

		// A new, not yet imported export file counts as a change.
		File added = TestProjects.save(sync, TestProjects.pnoz(1));
		assertTrue(ProjectUtils.hasExchangeDataChanged(project));

		// With the new file gone, re-saving PNOZProject_0 with only a later export date still
		// counts as a change.
		Files.delete(added.toPath());
		EngToolExport reExport = TestProjects.pnoz(0);
		reExport.setExportDate("2030-01-02 03:04:05.678"); //$NON-NLS-1$
		ResourceUtils.INSTANCE.save(sync.getPath(), reExport);
		assertTrue(ProjectUtils.hasExchangeDataChanged(project));
	}

	@Test
	void onlyExportsOfTheProjectsToolTypeAreTakenAndCorruptOnesRemoved() throws IOException {
		Project project = TestProjects.project(_dir, "Line", TestProjects.pnoz(0)); //$NON-NLS-1$
		File sync = new File(project.getSyncFolder());
		File pnoz = new File(sync, "PNOZProject_0.XMI"); //$NON-NLS-1$
		// The folder now holds a PAS export, unreadable XML, a copy with a lower-case ".xmi"
		// suffix and a folder whose name ends in ".XMI".
		File pas = TestProjects.save(sync, new CreateSamplePASExportXML().generatePASProjects_UsabilityTest(0, TestProjects.model()).get(0));
		File broken = new File(sync, "Broken.XMI"); //$NON-NLS-1$
		Files.writeString(broken.toPath(), "<broken"); //$NON-NLS-1$
		File copy = new File(sync, "Copy.xmi"); //$NON-NLS-1$
		Files.copy(pnoz.toPath(), copy.toPath());
		new File(sync, "Folder.XMI").mkdir(); //$NON-NLS-1$

		// two syncs in a row see the same folder
		for (int pass = 0; pass < 2; pass++) {
			// Only the original and its copy remain. The PAS file has the wrong tool type, the
			// broken file is dropped, the folder is skipped, and the lower-case suffix is
			// accepted. Set.copyOf makes the order irrelevant.
			assertEquals(Set.of(pnoz.getPath(), copy.getPath()), Set.copyOf(SyncUtils.getValidProjects(sync, ToolType.PNO_ZMULTI)));
		}
		// The unreadable file is deleted, while the export of the other tool type is left in
		// place.
		assertFalse(broken.exists());
		assertTrue(pas.exists());
	}

	@Test
	void aLostFolderUnregisteredBetweenPassesIsNoLongerAwaited() {
		FolderWatcherDetector detector = new FolderWatcherDetector();
		// a watch key cancelled before it was polled leaves a key without a folder
		detector.register(null, null);
		// The null registration above and this real folder give two keys to drain and reset.
		detector.register(_dir.toPath(), null);
		for (FolderKey key = detector.poll(); key != null; key = detector.poll()) {
			detector.resetKey(key);
		}
		// After _dir is unregistered, the next poll yields only the key without a folder, and then
		// null.
		detector.unregister(_dir.toPath());
		assertNull(detector.poll().directory);
		assertNull(detector.poll());
	}
}
