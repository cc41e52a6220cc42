package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.common.engtoolexport.logic.crc.ICrcAccessor;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.export.EngToolExportModelUtils;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomain;
import com.dravera.pne.logic.resource.internal.PNETransactionalDomainManager;
import com.dravera.pne.model.pneproject.Project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Static helpers that work on the clipboards of the transactional editing domains of every open
 * PNE project.
 */
public class ClipboardUtils {
	final private static Logger _logger = LogManager.getLogger(ClipboardUtils.class);
	
	/**
	 * Clears the Clipboard for all TEDs opened in all PNE projects
	 */
	public static void clearClipboard() {
		for (IProject iProject : ProjectList.getInstance().getAllProjects()) {
			Project pneProject = (Project) iProject.getRootModelObject();
			PNETransactionalDomain ePwrap = PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(pneProject);
			TransactionalEditingDomain ted = ePwrap != null ? ePwrap.getTransactionalEditingDomain() : null;
			// A project may have no editing domain yet; its clipboard is then skipped.
			if(ted != null) {
				Collection<Object> clipboards = ted.getClipboard();
				if(clipboards != null)
					clipboards.clear();
			}
		}
	}
	
	/**
	 * Returns all the TED clipboard items from all TEDs of all open PNE projects
	 * @return Collection<Object> of all TED clipboard items
	 */
	public static Collection<Object> getAllTedClipboardItemsFromAllProjects() {
		Collection<Object> copiedItems = new ArrayList<>();
		for (IProject iProject : ProjectList.getInstance().getAllProjects()) {
			Project pneProject = (Project) iProject.getRootModelObject();
			PNETransactionalDomain ePwrap = PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(pneProject);
			TransactionalEditingDomain ted = ePwrap != null ? ePwrap.getTransactionalEditingDomain() : null;
			// Like clearClipboard, a project without an editing domain is skipped.
			Collection<Object> projectTedItems = ted != null ? ted.getClipboard() : null;
			if(projectTedItems != null) {
				for(Object copiedItem : projectTedItems){
					copiedItems.add(copiedItem);
				}
			}
		}
		return copiedItems;
	}

	
	/**
	 * Adds a given engineering tool export to a given PNE project.
	 * First the ETE is saved under the name and folder of the PNE project and the loaded into the project.
	 * This method is used by the copy - paste operation. The TED clipboard contains engineering tool export.
	 * While pasting, the engineering tool exports must be linked with the PNE Project.
	 * @param pneProject the copy - paste destination PNE project
	 * @param eteToLoad the engineering tool export to add to the copy - paste destination project
	 */
	public static boolean addToProject(Project pneProject, EngToolExport eteToLoad) {
		boolean isItAdded = false;
		if(eteToLoad != null) {
			// The file name is the export's project name with an upper-case "XMI" suffix. The
			// export is saved inside the destination project's folder, under the project's name.
			String expProjectFN = eteToLoad.getEngToolProject().getName() + "." + "XMI";
			String out = ProjectUtils.getParentProjectFolderPath(pneProject) + File.separator + pneProject.getName();
			EngToolExportModelUtils eteManageUtils = new EngToolExportModelUtils();
			eteManageUtils.save(eteToLoad, expProjectFN, out);
			ICrcAccessor crcAccessor;
			try {
				crcAccessor = CrcAccessorFactory.INSTANCE.getCrcAccessor();
				// The checksum is refreshed after saving and before loading, so the file on disk
				// matches its checksum when it is read back. An IOException is logged and rethrown
				// unchecked.
				crcAccessor.updateFileChecksum(new File (eteToLoad.eResource().getURI().toFileString()));
			} catch (IOException  ioException) {
				_logger.error(ioException);
				throw new RuntimeException(ioException.getMessage());
			}
			// Loading happens only if the pre-check passes. Otherwise the pre-check status decides
			// the result, and the saved file stays on disk.
			CommandStatus canLoadTheETE = eteManageUtils.canLoadEngineeringToolExport(pneProject, expProjectFN);
			if(canLoadTheETE.isOK()) {
				String expProjectFPN = out + File.separatorChar + expProjectFN;
				canLoadTheETE = eteManageUtils.loadEngineeringToolExport(pneProject, expProjectFPN);
			}
			isItAdded = canLoadTheETE.isOK();
		}
		return isItAdded;
	}
	
	/**
	 * Returns the PNE project whose TED clipboard contains the copied (copy - cut) items.
	 * If no clipboard contains items, the last inspected project (or null) is returned.
	 * @return Project the PNE project whose TED clipboard contains the copied elements
	 */
	public static Project getPneProjectOfClipboardItems() {
		Project pneProject = null;
		for (IProject iProject : ProjectList.getInstance().getAllProjects()) {
			pneProject = (Project) iProject.getRootModelObject();
			PNETransactionalDomain paPTed = PNETransactionalDomainManager.getInstance().getTransactionalEditingDomain(pneProject);
			TransactionalEditingDomain ted = paPTed != null ? paPTed.getTransactionalEditingDomain() : null;
			Collection<Object> projectTedItems = ted != null ? ted.getClipboard() : null;
			if(projectTedItems == null || projectTedItems.isEmpty()) {
				continue;
			}
			else {
				// This returns the first project in list order that has a non-empty clipboard.
				return pneProject;
			}
		}
		// When no clipboard holds items, this is the last project iterated, or null if no project
		// is open.
		return pneProject;
	}
}
