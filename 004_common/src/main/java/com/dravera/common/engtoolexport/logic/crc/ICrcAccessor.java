package com.dravera.common.engtoolexport.logic.crc;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import java.io.File;
import java.io.IOException;

/**
 * Computes the interface checksum of an engineering tool project and keeps the checksum that an
 * XMI file stores in the checksum attribute of its root element.
 */
public interface ICrcAccessor {

	/**
	 * Returns the checksum over the interface relevant content of the export: its devices and
	 * their variables.
	 */
	String generateProjectInterfaceCrc(EngToolExport engToolExport);

	/**
	 * Tells whether the checksum stored in the file matches the file's content. A file without a
	 * stored checksum is not valid.
	 */
	boolean isFileCrcValid(File file) throws IOException;

	/**
	 * Computes the file's checksum and writes it into the file.
	 *
	 * @return false if the file has no root element
	 */
	boolean updateFileChecksum(File file) throws IOException;
}
