package com.dravera.pne.ui.parts.mappingeditor.providers;

import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * This class implements the an org.eclipse.jface.viewers.LabelProvider.
 * Its functions are to return the text to display for the mapping combos.
 *
 */
public class MappingComboLabelProvider extends LabelProvider {

	@Override
	public String getText(Object labelElement) {	    
	
		if (labelElement instanceof EngToolProject) {
			EngToolProject subProject = (EngToolProject) labelElement;			
			// Projects are labelled by name; anything else falls back to the default label.
			return subProject.getName();
		} else { 
			return super.getText(labelElement);
		}
	}
}
