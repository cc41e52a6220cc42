/*
 * Helpers for the sub-project table: a check for any listed project with invalid XML, a filter
 * that keeps the selected rows, and a short display form for checksums.
 */
package com.dravera.pne.ui.pnozmulti;

import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.ui.project.ProjectTableElement;

import java.util.ArrayList;
import java.util.List;

public enum PMNE_UI_Utils {
	INSTANCE;

		/**
		 * Returns true at the first project whose XML fails the check; an empty list gives false.
		 */
		public boolean haveAnySelectedProjectsInvalidXMI(
				List<ProjectTableElement> list) {
			for (ProjectTableElement subProject : list) {
				if (!ProjectUtils.hasValidXML(subProject.getProjectPath(), subProject.getProjectName())) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Null rows are skipped, and the selected rows are collected into a new list.
		 */
		public List<ProjectTableElement> getSelectedElements(List<ProjectTableElement> list){
			List<ProjectTableElement> selectedElements = new ArrayList<ProjectTableElement>();
			for(ProjectTableElement row : list){
				if((row != null)&&(row.isSelected() == true)){
					selectedElements.add(row);
				}
			}
			return selectedElements;
		}
		
		/*
		 * shortened version of the checksum: its last 8 digits, split into two
		 * groups of 4 by an underscore, in upper case
		 */
		public String formatChecksum(Object eGet){
			// A non-String, null included, gives "". Example: "0123456789abcdef" (16 characters)
			// gives "89AB_CDEF"; a value of 8 characters or fewer is only upper-cased.
			if(eGet instanceof String){
				String fileChecksum  = eGet.toString();
				int checksumLength = fileChecksum.length();
				String displayChecksum = fileChecksum;
				if(checksumLength > 8 ){
					displayChecksum = fileChecksum.substring(checksumLength - 8, checksumLength - 4);
					displayChecksum = displayChecksum + "_";
					displayChecksum = displayChecksum + fileChecksum.substring(checksumLength - 4);
				}
				return displayChecksum.toUpperCase();
			}
			return "";
		}
}
