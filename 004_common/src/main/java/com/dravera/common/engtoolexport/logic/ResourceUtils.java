package com.dravera.common.engtoolexport.logic;

import com.dravera.common.engtoolexport.common.CommonPackage;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportPackage;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneexportPackage;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.xml.sax.SAXException;

/**
 * Loads and saves the engineering tool export and the PNE export XMI files and knows where the
 * export output goes. Each load and save uses a fresh resource set that registers the XMI factory
 * and the model packages itself, so it also works outside OSGi.
 */
public enum ResourceUtils {
	INSTANCE;

	/**
	 * Save option key that writes attributes with default values as well.
	 */
	public final String KEEP_DEFAULT_CONTENT = XMLResource.OPTION_KEEP_DEFAULT_CONTENT;

	private static final String EXPORT_FOLDER = "PNOZmulti Network Editor Output"; //$NON-NLS-1$

	private static final String FILE_EXTENSION = ".XMI"; //$NON-NLS-1$

	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

	/**
	 * Loads an engineering tool export file.
	 *
	 * @param path the file path
	 * @return the export, or null if the checksum stored in the file does not match its content
	 */
	public EngToolExport loadEngToolExportModel(String path) throws IOException, SAXException, ParserConfigurationException {
		// Null passes through the cast when the checksum does not match; a file whose root is
		// another model type throws ClassCastException.
		return (EngToolExport) load(path);
	}

	/**
	 * Loads a PNE export file.
	 *
	 * @param path the file path
	 * @return the export, or null if the checksum stored in the file does not match its content
	 */
	public PneExport loadPNEExportModel(String path) throws IOException {
		return (PneExport) load(path);
	}

	/**
	 * Saves the engineering tool export as &lt;project name&gt;.XMI into the folder and writes its
	 * file checksum.
	 *
	 * @return an OK status whose message is the path of the written file
	 */
	public IStatus save(String folder, EngToolExport engToolExport) throws IOException {
		File file = new File(folder, getEngToolExportFileName(engToolExport));
		XMLResource resource = (XMLResource) createResourceSet().createResource(URI.createFileURI(file.getAbsolutePath()));
		resource.setEncoding(UTF_8);
		resource.getContents().add(engToolExport);
		resource.save(Collections.singletonMap(KEEP_DEFAULT_CONTENT, Boolean.TRUE));
		// This must follow the save, because the checksum covers the bytes the save wrote. Any
		// later rewrite of the file leaves it stale.
		CrcAccessorFactory.INSTANCE.getCrcAccessor().updateFileChecksum(file);
		return new Status(IStatus.OK, getClass().getPackage().getName(), file.getAbsolutePath());
	}

	/**
	 * Returns the export output folder inside the sync folder, creating it if it is missing.
	 */
	public File getPASconnectExportFolder(File syncFolder) throws IOException {
		File folder = new File(syncFolder, EXPORT_FOLDER);
		// mkdirs returns false for a folder that already exists, so the isDirectory check comes
		// first. A plain file of that name ends in IOException.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create the folder " + folder.getAbsolutePath()); //$NON-NLS-1$
		}
		return folder;
	}

	/**
	 * Returns the output file of a PNE export: &lt;folder&gt;/&lt;original project name&gt;.XMI.
	 */
	public File getPASconnectFileName(File folder, PneExport pneExport) {
		return new File(folder, pneExport.getOriginalToolInfo().getProjectName() + FILE_EXTENSION);
	}

	/**
	 * Returns the file name of a sub-project's export: &lt;project name&gt;.XMI.
	 */
	public String getEngToolExportFileName(EngToolExport engToolExport) {
		return engToolExport.getEngToolProject().getName() + FILE_EXTENSION;
	}

	private EObject load(String path) throws IOException {
		File file = new File(path);
		// The checksum is checked on the raw text before parsing, so a file without a matching
		// checksum is never parsed.
		if (!CrcAccessorFactory.INSTANCE.getCrcAccessor().isFileCrcValid(file)) {
			return null;
		}
		Resource resource = createResourceSet().createResource(URI.createFileURI(file.getAbsolutePath()));
		resource.load(Collections.emptyMap());
		// Only the first root object is returned.
		return resource.getContents().get(0);
	}

	private ResourceSet createResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// DEFAULT_EXTENSION matches any extension, so the upper-case .XMI files map to the XMI
		// factory without the global registry.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
				new XMIResourceFactoryImpl());
		Map<String, Object> packages = resourceSet.getPackageRegistry();
		// Packages are registered by namespace URI so the loader resolves each file's namespaces
		// on its own; both export models use types from the common package.
		packages.put(CommonPackage.eNS_URI, CommonPackage.eINSTANCE);
		packages.put(EngtoolexportPackage.eNS_URI, EngtoolexportPackage.eINSTANCE);
		packages.put(PneexportPackage.eNS_URI, PneexportPackage.eINSTANCE);
		return resourceSet;
	}
}
