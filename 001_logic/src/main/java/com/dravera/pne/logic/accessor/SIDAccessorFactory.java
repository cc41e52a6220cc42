/*
 * Singleton enum keeping one SIDAccessor per project in a HashMap keyed by the project object, so
 * repeated getAccessor calls for the same project share one set of used SIDs until removeAccessor
 * drops it.
 */
package com.dravera.pne.logic.accessor;

import com.dravera.pne.logic.accessor.impl.SIDAccessor;
import com.dravera.pne.model.pneproject.Project;

import java.util.HashMap;
import java.util.Map;

public enum SIDAccessorFactory implements ISIDAccessorFactory {
	INSTANCE;
	
	private Map<Object, ISIDAccessor> _sidAccessorMap = new HashMap<Object, ISIDAccessor>(); 
	
	@Override
	public ISIDAccessor getAccessor(Project pneProject) {
		ISIDAccessor basicAccessor = null;
		// Lookup relies on the project's equals and hashCode; a new accessor is created only on
		// the first request for that key.
		if (!_sidAccessorMap.containsKey(pneProject)) {
			basicAccessor = new SIDAccessor(pneProject);
			_sidAccessorMap.put(pneProject, basicAccessor);
		}
		return _sidAccessorMap.get(pneProject);
	}
	
	@Override
	public void removeAccessor(Project pneProject) {
		_sidAccessorMap.remove(pneProject);
	}
}
