package com.dravera.common.engtoolexport.logic.crc;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * CRC32 checksums. A file checksum is computed over the file's text with the value of the root
 * element's checksum attribute left empty, and stored in that attribute as 8 hex digits.
 */
class CrcAccessor implements ICrcAccessor {

	/**
	 * The checksum attribute of the project, engineering tool export and PNE export files.
	 */
	private static final Pattern CHECKSUM_ATTRIBUTE = Pattern.compile("\\sfileChecksum=\"([^\"]*)\""); //$NON-NLS-1$

	/**
	 * Skips the XML declaration, processing instructions, comments and DOCTYPE, which start with
	 * "<?" or "<!".
	 */
	private static final Pattern ROOT_ELEMENT = Pattern.compile("<[^?!]"); //$NON-NLS-1$

	@Override
	public String generateProjectInterfaceCrc(EngToolExport engToolExport) {
		StringBuilder content = new StringBuilder();
		for (Device device : engToolExport.getEngToolProject().getDeviceList()) {
			// Device and variable order is part of the checksum, so the same content in another
			// order gives another value.
			content.append(device.getName()).append('|').append(device.getProductType()).append('|').append(device.getIpAddress()).append('\n');
			for (Variable variable : device.getVariableList()) {
				content.append(variable.getName()).append('|').append(variable.getDataType()).append('|').append(variable.getSafetyType())
						.append('|').append(variable.getDataDirection()).append('|').append(variable.getCycleTime()).append('|')
						.append(variable.getSize()).append('|').append(variable.getExecNamespace()).append('\n');
			}
		}
		return crc(content.toString());
	}

	@Override
	public boolean isFileCrcValid(File file) throws IOException {
		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		int[] rootTag = findRootTag(text);
		if (rootTag == null) {
			return false;
		}
		// The search is confined to the root start tag, so checksum attributes of nested elements
		// are not picked up.
		Matcher matcher = CHECKSUM_ATTRIBUTE.matcher(text).region(rootTag[0], rootTag[1]);
		if (!matcher.find()) {
			return false;
		}
		// Matches the text that updateFileChecksum checksums: fileChecksum="1A2B3C4D" becomes
		// fileChecksum="".
		String blanked = text.substring(0, matcher.start(1)) + text.substring(matcher.end(1));
		return crc(blanked).equalsIgnoreCase(matcher.group(1));
	}

	@Override
	public boolean updateFileChecksum(File file) throws IOException {
		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		int[] rootTag = findRootTag(text);
		if (rootTag == null) {
			return false;
		}
		Matcher matcher = CHECKSUM_ATTRIBUTE.matcher(text).region(rootTag[0], rootTag[1]);
		String before;
		String after;
		if (matcher.find()) {
			before = text.substring(0, matcher.start(1));
			after = text.substring(matcher.end(1));
		} else {
			// No checksum yet: the attribute is added at the end of the root start tag.
			int end = text.charAt(rootTag[1] - 1) == '/' ? rootTag[1] - 1 : rootTag[1];
			before = text.substring(0, end) + " fileChecksum=\""; //$NON-NLS-1$
			after = "\"" + text.substring(end); //$NON-NLS-1$
		}
		Files.writeString(file.toPath(), before + crc(before + after) + after, StandardCharsets.UTF_8);
		return true;
	}

	/**
	 * Returns the start and the end (index of its closing '&gt;') of the root element's start tag,
	 * or null if the text has no element.
	 */
	private int[] findRootTag(String text) {
		Matcher matcher = ROOT_ELEMENT.matcher(text);
		if (!matcher.find()) {
			return null;
		}
		boolean quoted = false;
		// Tracks double quotes so a '>' inside an attribute value does not end the tag.
		for (int index = matcher.start(); index < text.length(); index++) {
			char character = text.charAt(index);
			if (character == '"') {
				quoted = !quoted;
			} else if (character == '>' && !quoted) {
				return new int[] { matcher.start(), index };
			}
		}
		return null;
	}

	private String crc(String text) {
		CRC32 crc32 = new CRC32();
		crc32.update(text.getBytes(StandardCharsets.UTF_8));
		// Zero-padded upper-case hex: a CRC of 0x1F gives 0000001F. isFileCrcValid compares
		// ignoring case.
		return String.format("%08X", crc32.getValue()); //$NON-NLS-1$
	}
}
