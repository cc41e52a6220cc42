/*
 * Hands out one SID accessor per project and lets it be discarded.
 */
package com.dravera.pne.logic.accessor;

import com.dravera.pne.model.pneproject.Project;

public interface ISIDAccessorFactory {
	public ISIDAccessor getAccessor(Project pneProject);
	
	public void removeAccessor(Project pneProject);
}
