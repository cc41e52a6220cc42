/*
 * Tests that back up a sample project with BackupProject, restore it with RestoreProject and
 * compare the files byte by byte, and that ZipUtils.unZip refuses unsafe archives. Each test works
 * only below its own temporary folder. The zip helper builds hand-made archives for the cases a
 * real backup does not produce, such as a separate folder entry, an upper-case suffix, a path that
 * climbs out of the target, or a very large number of entries.
 */
package com.dravera.pne.logic.backuprestore;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.TestProjects;
import com.dravera.pne.logic.common.FilePathUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.resource.EMFResource;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Backing up a project folder into an archive and restoring it, and the limits of unpacking.
 */
class BackupRestoreTest {

	/**
	 * JUnit gives each test a fresh folder, so projects, archives and restored trees never leak
	 * between tests.
	 */
	@TempDir
	File _dir;

	@Test
	void restoredProjectEqualsTheBackedUpOneWithoutItsChangeLog() throws IOException {
		Project project = TestProjects.project(new File(_dir, "projects"), "Line", TestProjects.pnoz(0)); //$NON-NLS-1$ //$NON-NLS-2$
		File folder = new File(ProjectUtils.getProjectFolderPath(project));
		// The change log is written into the exchange folder before the backup, and the restored
		// tree is later expected not to contain it.
		Files.writeString(new File(project.getSyncFolder(), "Line_ChangeLog.txt").toPath(), "synced"); //$NON-NLS-1$ //$NON-NLS-2$
		// The backups folder is not created here, yet the backup is still expected to report OK.
		File archive = new File(_dir, "backups/Line_1.par"); //$NON-NLS-1$

		CommandStatus status = new BackupProject().backup(project, archive);
		assertTrue(status.isOK(), status.getMessage());
		File restored = new RestoreProject().restore(archive, new File(_dir, "restored")); //$NON-NLS-1$

		// The restore returns the archive's top folder, restored/Line, not the destination folder
		// it was given.
		assertEquals(new File(_dir, "restored/Line"), restored); //$NON-NLS-1$
		// These are the project file, the imported sub-project copy, its exchange-folder copy and
		// the association file, each compared byte for byte.
		for (String name : new String[] { "project.pneproject", "PNOZProject_0.XMI", //$NON-NLS-1$ //$NON-NLS-2$
				"PNOZmulti Network Editor Exchange/PNOZProject_0.XMI", "PNOZmulti Network Editor Exchange/assoc.link" }) { //$NON-NLS-1$ //$NON-NLS-2$
			assertArrayEquals(Files.readAllBytes(new File(folder, name).toPath()), Files.readAllBytes(new File(restored, name).toPath()), name);
		}
		assertFalse(new File(restored, "PNOZmulti Network Editor Exchange/Line_ChangeLog.txt").exists()); //$NON-NLS-1$
		File projectFile = new File(restored, "project.pneproject"); //$NON-NLS-1$
		// The restored project file must still pass its CRC check and load as an EMF object.
		assertTrue(CrcAccessorFactory.INSTANCE.getCrcAccessor().isFileCrcValid(projectFile));
		assertTrue(EMFResource.INSTANCE.loadEMFObject(projectFile.getPath()).isOK());
	}

	@Test
	void archivesWithFolderEntriesAndUpperCaseSuffixesAreRestored() throws IOException {
		// "Line/" is a separate folder entry and ".PAR" is upper case; both must still count as a
		// valid zip and be restored.
		File archive = zip("LINE_1.PAR", "Line/", "Line/project.pneproject"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(FilePathUtils.isFileValidZipFile(archive.getPath()));
		File restored = new RestoreProject().restore(archive, new File(_dir, "restored")); //$NON-NLS-1$
		assertEquals(new File(_dir, "restored/Line"), restored); //$NON-NLS-1$
		assertTrue(new File(restored, "project.pneproject").isFile()); //$NON-NLS-1$
	}

	@Test
	void unZipRefusesEntriesOutsideTheTargetAndTooManyFiles() throws IOException {
		// The entry "../escaped.txt" resolves one level above target, which is _dir itself.
		File escape = zip("escape.zip", "../escaped.txt"); //$NON-NLS-1$ //$NON-NLS-2$
		File target = new File(_dir, "target"); //$NON-NLS-1$
		assertThrows(IllegalStateException.class, () -> new ZipUtils().unZip(escape, target));
		// The refusal must come before anything is written outside the target.
		assertFalse(new File(_dir, "escaped.txt").exists()); //$NON-NLS-1$

		// 1025 entries below many/ must be refused as too many files.
		String[] names = new String[1025];
		for (int index = 0; index < names.length; index++) {
			names[index] = "many/" + index; //$NON-NLS-1$
		}
		File many = zip("many.zip", names); //$NON-NLS-1$
		assertThrows(IllegalStateException.class, () -> new ZipUtils().unZip(many, target));
	}

	/**
	 * Each entry holds the single byte 1, including names that end in "/", which ZipEntry reports
	 * as folders.
	 */
	private File zip(String name, String... entries) throws IOException {
		File file = new File(_dir, name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(1);
				zip.closeEntry();
			}
		}
		return file;
	}
}
