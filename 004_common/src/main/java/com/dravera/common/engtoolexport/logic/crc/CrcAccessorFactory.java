package com.dravera.common.engtoolexport.logic.crc;

/**
 * Hands out the checksum accessor.
 */
public enum CrcAccessorFactory {
	INSTANCE;

	/**
	 * CrcAccessor has no instance fields, so one instance serves every caller.
	 */
	private final ICrcAccessor _crcAccessor = new CrcAccessor();

	/**
	 * Returns the checksum accessor, never null.
	 */
	public ICrcAccessor getCrcAccessor() {
		return _crcAccessor;
	}
}
