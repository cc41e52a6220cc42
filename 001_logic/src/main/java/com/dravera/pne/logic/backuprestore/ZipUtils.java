package com.dravera.pne.logic.backuprestore;

import com.dravera.pne.logic.resource.internal.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

public class ZipUtils {
	private Logger _logger = LogManager.getLogger(ZipUtils.class);

	static final int BUFFER = 1024;
	final static long TOOBIG = 100 * 1024 * 1024; // Max size of unzipped data, 100MB
	final static int TOOMANY = 1024; // Max number of files

	/**
	 * @param rootFolder
	 * @param sourceFolder Directory to be zipped
	 * @param outputFile   File representing the zipped result of a sourceFolder
	 * @param overwrite    Boolean value if overwrite should be ignored or not
	 * @return File path of the new zipped file
	 */
	public File zip(File rootFolder, File sourceFolder, File outputFile, boolean overwrite,
			IProgressMonitor progressMonitor) throws ZipException {
		return zip(rootFolder, subFolderFileList(sourceFolder), outputFile, overwrite,"",progressMonitor);
	}

	/**
	 * @param rootFolder
	 * @param sourceFolder Directory to be zipped
	 * @param outputFile   File representing the zipped result of a sourceFolder
	 * @param overwrite    Boolean value if overwrite should be ignored or not
	 * @param excludeFileName    file name to be excluded from archive
	 * @return File path of the new zipped file
	 */
	public File zip(File rootFolder, File sourceFolder, File outputFile, boolean overwrite, String excludeFileName,
			IProgressMonitor progressMonitor) throws ZipException {
		return zip(rootFolder, subFolderFileList(sourceFolder), outputFile, overwrite, excludeFileName, progressMonitor);
	}

	/**
	 * @param rootFolder
	 * @param fileList   A list of file paths created by scanning the files of a
	 *                   source directory
	 * @param outputFile File representing the zipped result of a sourceFolder
	 * @param overwrite  Boolean value if overwrite should be ignored or not
	 * @return File path of the new zipped file
	 */
	public File zip(File rootFolder, List<File> fileList, File outputFile, boolean overwrite,
			IProgressMonitor progressMonitor) throws ZipException {
		
		return zip(rootFolder, fileList, outputFile, overwrite, "", progressMonitor);
	}

	/**
	 * @param rootFolder
	 * @param fileList   A list of file paths created by scanning the files of a
	 *                   source directory
	 * @param outputFile File representing the zipped result of a sourceFolder
	 * @param overwrite  Boolean value if overwrite should be ignored or not
	 * @param excludeFileName    file name to be excluded from archive
	 * @return File path of the new zipped file
	 */
	public File zip(File rootFolder, List<File> fileList, File outputFile, boolean overwrite, String excludeFileName,
			IProgressMonitor progressMonitor) throws ZipException {
		_logger.info(String.format("Starting compression of %d file(s) to the folder, %s", fileList.size(),
				outputFile.getAbsolutePath()));

		// dest dir write access
		validateFolderAccess(outputFile.getAbsoluteFile().getParentFile());
		// Checked after validateFolderAccess, which may already have created the destination
		// folder.
		if (fileList.size() < 1) {
			final ZipException zipException = new ZipException(Messages.CompressFiles_Error_AtLeastOneFile);
			_logger.error(zipException);
			throw zipException;
		}

		// With overwrite set, an existing output file is truncated by the FileOutputStream below.
		if (outputFile.exists() && !overwrite) {
			final ZipException zipException = new ZipException(Messages.CompressFiles_Error_AlreadyExists);
			_logger.error(zipException);
			throw zipException;
		}

		_logger.info(String.format("Creating compressed file, %s", outputFile.getAbsolutePath()));

		SubMonitor zipMonitor = SubMonitor.convert(progressMonitor);
		zipMonitor.setWorkRemaining(fileList.size());
		
		try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(outputFile.getAbsolutePath()))) {
			fileList.forEach(path -> {
				// The exclusion is a substring match on the file name only, so "log" also excludes
				// "catalog.txt". Excluded files are not counted as work, so the monitor may not
				// reach completion.
				if (excludeFileName.isEmpty() || !path.getName().contains(excludeFileName)) {
					addToZipFile(rootFolder, path, outputFile, zipOutputStream);
					zipMonitor.worked(1);
				}
			});
		} catch (IOException e) {
			_logger.error(e);
			throw new ZipException(e.getLocalizedMessage());
		}

		_logger.info(String.format("End compression of file, %s", outputFile.getAbsolutePath()));
		return outputFile;
	}

	private String getInstallDirectory() {
		String installedDir;
		// the current working directory is taken as the installation directory
		installedDir = new File(System.getProperty("user.dir")).getAbsolutePath();
		_logger.info("Installed Directory..." + installedDir);
		return installedDir;
	}

	public File unZip(File sourceFile, File destinationFolder)
			throws FileNotFoundException, IOException, IllegalStateException, ZipException {
		String destinationFile;
		_logger.info(String.format("Starting decompression of file, %s, to the folder, %s",
				sourceFile.getAbsolutePath(), destinationFolder.getAbsolutePath()));

		// dest dir write access
		validateFolderAccess(destinationFolder);
		// Streams are closed in the finally block rather than with try-with-resources;
		// fileOutputStream holds the last opened file and may be closed twice, which is harmless.
		ZipInputStream zipInputStream = null;
		FileOutputStream fileOutputStream = null;
		ZipEntry entry = null;
		String name;
		File unzippedRootFolder = null;
		File newFile;
		long total = 0;
		int len, numFilesUnzipped = 0;
		byte[] inputStreamBuffer = new byte[BUFFER];
		
		String targetDir = destinationFolder.getAbsolutePath();
		
		try {
			FileInputStream file = new FileInputStream(sourceFile);
			zipInputStream = new ZipInputStream(file);
			entry = zipInputStream.getNextEntry();

			if (entry == null) {
				throw new ZipException("ZIP file is empty");
			}

			// get root folder
			name = entry.getName();
			// Leading slashes are stripped so an absolute entry name is resolved under the
			// destination rather than at the file system root.
			while (name.startsWith("/")) {
				name = name.substring(1);
			}
			// validate filename to prevent zip slip
			try {
				validateFilename(name, targetDir);
			} catch (IllegalStateException e) {
				throw e;
			}

			// root folder of the unzipped content inside the destination folder
		    unzippedRootFolder = new File(destinationFolder.getAbsoluteFile() + File.separator
					+ name.substring(0, Math.max(name.indexOf('/'), 0)));

			for (; entry != null; entry = zipInputStream.getNextEntry()) {
				name = entry.getName();
				while (name.startsWith("/")) {
					name = name.substring(1);
				}
				numFilesUnzipped++;
				// validate filename to prevent zip slip
				try {
					validateFilename(name, targetDir);
				} catch (IllegalStateException e) {
					throw e;
				}

				destinationFile = destinationFolder.getAbsoluteFile() + File.separator + name;
				newFile = new File(destinationFile);

				// create all non exists folders
				if (!newFile.getParentFile().exists())
					newFile.getParentFile().mkdirs();

				// A directory entry only creates its folder; no output stream is opened for it.
				if (entry.isDirectory()) {
					newFile.mkdirs();
					if (numFilesUnzipped > TOOMANY) {
						String errMsg = Messages.GRP_MISC_ZIP_ERROR_TOO_MANY_FILES;
						throw new IllegalStateException(errMsg);
					}
					continue;
				}
				fileOutputStream = new FileOutputStream(newFile);
				// The cap is checked before each read, so extraction stops once one more full
				// buffer could pass TOOBIG; the total is cumulative over all entries, not per
				// file. With BUFFER 1024 and TOOBIG 104857600, reading stops after at most
				// 104856576 bytes, and the rest of the entry is silently dropped until the check
				// below throws.
				while (total + BUFFER <= TOOBIG && (len = zipInputStream.read(inputStreamBuffer)) > 0) {
					fileOutputStream.write(inputStreamBuffer, 0, len);
					total += len;
				}
				fileOutputStream.close();
				// Entries without a stored modification time make getLastModifiedTime return null,
				// which throws here.
				newFile.setLastModified(entry.getLastModifiedTime().toMillis());
				
				// Checked only after the entry has been written, so the 1025th entry is still
				// extracted to disk before the exception is raised.
				if (numFilesUnzipped > TOOMANY) {
					String errMsg = Messages.GRP_MISC_ZIP_ERROR_TOO_MANY_FILES;
					throw new IllegalStateException(errMsg);
				}
				// Uses the same condition as the read loop, so reaching the cap always ends in an
				// exception rather than a truncated file being accepted as complete.
				if (total + BUFFER > TOOBIG) {
					String errMsg = Messages.GRP_MISC_ZIP_ERROR_FILE_TOO_BIG;
					throw new IllegalStateException(errMsg);
				}
				
			}
			zipInputStream.closeEntry();

		} catch (FileNotFoundException fileNotFoundException) {
			final FileNotFoundException exception = fileNotFoundException;
			_logger.error(exception);
			throw exception;
		} catch (IOException ioException) {
			final IOException exception = ioException;
			_logger.error(exception);
			throw exception;
		} finally {
			try {
				if (zipInputStream != null) {
					zipInputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException ioException) {
				_logger.error("Failure to close a IO stream following an exception in decompressing file");
				_logger.error(ioException);
			}
		}

		_logger.info(String.format("End decompression of file, %s", sourceFile.getAbsolutePath()));
		return unzippedRootFolder;
	}
	
	// Validate file is inside intended directory to prevent zip slip
	// throws IllegalStateException if there is a path traversal error
	private static String validateFilename(String filename, String intendedDir) throws IOException 
	{
		// Both sides are canonicalised so ".." segments and symbolic links are resolved before the
		// containment check.
		File f = new File(intendedDir, filename);
	    String canonicalPath = f.getCanonicalPath();
	    File iD = new File(intendedDir);
	    String canonicalID = iD.getCanonicalPath();
	    // compare whole path components, not only string prefixes
	    if (Paths.get(canonicalPath).startsWith(Paths.get(canonicalID))) 
	    {
	        return filename;
	    } 
	    else
	    {
			String errMsg = Messages.GRP_MISC_ZIP_ERROR_FILE_OUTSIDE_EXTRA_TARGET;
	    	throw new java.lang.IllegalStateException(errMsg);
	    }
	}

	public void validateFolderAccess(File folder) throws ZipException {

		// The drive or root of the path is checked first so an unmounted drive gives a specific
		// message instead of a failed mkdirs.
		if (!Files.exists(folder.getAbsoluteFile().toPath().getRoot(), LinkOption.NOFOLLOW_LINKS)) {
			final ZipException zipException = new ZipException(
					NLS.bind(Messages.CompressFiles_Error_DriveNotAccessible, folder.toPath().getRoot()));
			_logger.error(zipException);

			throw zipException;
		}

		if (!folder.exists()) {
			_logger.info("Zip destination folder does not exist (" + folder + "), creating folder now");
			try {
				boolean hasCreated = folder.mkdirs();
				// mkdirs also returns false if another process created the folder in the meantime,
				// which is reported here as a failure.
				if (!hasCreated) {
					final ZipException zipException = new ZipException(Messages.CompressFiles_Error_CannotCreateFolder + " " + folder);
					throw zipException;
				}
			} catch (SecurityException securityException) {
				_logger.error(securityException);
				// Only the security case is logged; the ZipExceptions in this method reach the
				// caller without being logged.
				throw new RuntimeException(securityException);
			}
		}
		if (!folder.isDirectory()) {
			final ZipException zipException = new ZipException(Messages.CompressFiles_Error_NotAFolder + " " + folder);
			throw zipException;
		}
		if (!folder.canRead()) {
			final ZipException zipException = new ZipException(Messages.CompressFiles_Error_NoReadAccess + " " + folder);
			throw zipException;
		}
		if (!folder.canWrite()) {
			final ZipException zipException = new ZipException(Messages.CompressFiles_Error_NoWriteAccess + " " + folder);
			throw zipException;
		}
	}

	/**
	 * @param folder File representing a source folder to be zipped
	 * @return List of files from the source folder and sub folders
	 */
	private List<File> subFolderFileList(File folder) {
		List<File> fileList = new ArrayList<>();

		if (folder.exists()) {
			// listFiles returns null if the folder is not a readable directory, which makes this
			// loop throw NullPointerException.
			for (File file : folder.listFiles()) {
				if (file.isDirectory()) {
					fileList.addAll(subFolderFileList(file));
				} else {
					fileList.add(file);
				}
			}
			return fileList;
		} else {
			return fileList;
		}
	}

	private void addToZipFile(File rootFolder, File file, File outputFile, ZipOutputStream zipOutputStream) {

		String inputFileName = file.getPath();

		// Unreadable entries and directories are skipped silently, so the archive may hold fewer
		// entries than fileList.
		if (file.canRead() && file.isFile()) {
			try (FileInputStream fileInputStream = new FileInputStream(inputFileName);) {
				Path path = new Path(file.getAbsolutePath());
				Path rootFolderPath = new Path(rootFolder.getAbsolutePath());
				IPath relativePath = path.makeRelativeTo(rootFolderPath);
				String relativePathString = relativePath.toString();
				// remove any relative path dots such as ../ 
				String newPath = relativePathString.replaceAll("\\.\\./", "");
				// Every entry is prefixed with the last segment of rootFolder, so an archive of
				// /data/proj stores "proj/sub/file.txt"; unZip relies on this shared prefix to
				// find the root folder. A root with no segments would make segmentCount() - 1
				// negative.
				String rootFolderName = rootFolderPath.segment(rootFolderPath.segmentCount() - 1);
				newPath = rootFolderName + File.separator + newPath;
				relativePath = new Path(newPath);	
				ZipEntry entry = new ZipEntry(relativePath.toString());
				// getLastModifiedDateTime may return null, which setLastModifiedTime rejects with
				// an exception.
				entry.setLastModifiedTime(getLastModifiedDateTime(file));
				zipOutputStream.putNextEntry(entry);
				_logger.info("Adding new entry :" + inputFileName);

				int bytesRead;
				byte[] inputStreamBuffer = new byte[BUFFER];
				while ((bytesRead = fileInputStream.read(inputStreamBuffer)) > 0) {
					zipOutputStream.write(inputStreamBuffer, 0, bytesRead);
				}
				zipOutputStream.closeEntry();
			} catch (IOException ioException) {
				_logger.error(ioException);
				// Wrapped in RuntimeException because the forEach lambda in zip cannot throw a
				// checked IOException; it therefore leaves zip unconverted, not as a ZipException.
				throw new RuntimeException(ioException);
			}
		}
	}

	/***
	 * get the last modified date and time of the given file
	 * 
	 * @return FileTime of the last modification, or null if it cannot be read
	 */
	private FileTime getLastModifiedDateTime(File file) {
		FileTime lastModifiedAttribute = null;
		java.nio.file.Path path = FileSystems.getDefault().getPath(file.getAbsolutePath());
		try {
			BasicFileAttributes fileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
			lastModifiedAttribute = fileAttributes.lastModifiedTime();

		} catch (IOException ioException) {
			_logger.info("Unable to determine the export date of the file " + path.toAbsolutePath());
			_logger.info("The file will not be imported to PASconnect");
			_logger.error(ioException.getMessage(), ioException);
		}
		// Reached both when reading fails and when the attribute is null, so a read failure logs
		// these messages twice.
		if (null == lastModifiedAttribute) {
			_logger.info("Unable to determine the export date of the file " + path.toAbsolutePath());
			_logger.info("The file will not be imported to PASconnect");
		}

		return lastModifiedAttribute;
	}
	
}
