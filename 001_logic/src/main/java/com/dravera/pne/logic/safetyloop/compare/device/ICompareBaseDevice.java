package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.common.BaseDevice;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

/**
 * This interface is used by all BaseDevice comparator classes
 *
 */
public interface ICompareBaseDevice {

	/**
	 * Compares one attribute of two engineering tool devices. It returns false or throws on
	 * mismatch.
	 */
	public boolean compare(BaseDevice originalBaseDevice, BaseDevice eclipseBaseDevice) throws SafetyLoopException;

}
