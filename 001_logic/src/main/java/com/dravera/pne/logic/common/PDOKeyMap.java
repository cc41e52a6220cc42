/*
 * Composite key pairing an input and an output ProjectDeviceKey, so a mapping between two devices
 * can be looked up in hash-based collections; equality delegates to ProjectDeviceKey.equals for
 * each side, and the hash adds the two key hashes.
 */
package com.dravera.pne.logic.common;

public class PDOKeyMap {

	private ProjectDeviceKey inputProjectDeviceKey;
	private ProjectDeviceKey outputProjectDeviceKey;

	public PDOKeyMap(ProjectDeviceKey inputProjectDeviceKey, ProjectDeviceKey outputProjectDeviceKey) {
		this.inputProjectDeviceKey = inputProjectDeviceKey;
		this.outputProjectDeviceKey = outputProjectDeviceKey;
	}

	public ProjectDeviceKey getInputProjectDeviceKey() {
		return inputProjectDeviceKey;
	}
	

	public ProjectDeviceKey getOutputProjectDeviceKey() {
		return outputProjectDeviceKey;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
        if ( !(obj instanceof PDOKeyMap)) {
        	return false;
        }
        PDOKeyMap key = ( PDOKeyMap ) obj;

        ProjectDeviceKey thisInputProjectDeviceKey = this.getInputProjectDeviceKey();
        ProjectDeviceKey otherInputProjectDeviceKey = key.getInputProjectDeviceKey();
        ProjectDeviceKey thisOutputProjectDeviceKey = this.getOutputProjectDeviceKey();
        ProjectDeviceKey otherOutputProjectDeviceKey = key.getOutputProjectDeviceKey();
        // A null key on either object makes them unequal, so only fully populated keys can match.
        if ((thisInputProjectDeviceKey == null) || (thisOutputProjectDeviceKey == null) || (otherInputProjectDeviceKey == null) || (otherOutputProjectDeviceKey == null)) {
        	return false;
        }

        // Order matters: a key with input A and output B does not equal one with input B and
        // output A.
        if (!thisInputProjectDeviceKey.equals(otherInputProjectDeviceKey)) {
        	return false;
        }
        if (!thisOutputProjectDeviceKey.equals(otherOutputProjectDeviceKey)) {
        	return false;
        }
    	return true;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * hashCode implementation to ensure hash based collections use equals.
	 * Requirement: if a.equals(b), then a.hashCode() == b.hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 46;

		int fieldHashCodes = 0;
		if (this.inputProjectDeviceKey != null) {
			fieldHashCodes += this.inputProjectDeviceKey.hashCode();
		}
		if (this.outputProjectDeviceKey != null) {
			fieldHashCodes += this.outputProjectDeviceKey.hashCode();
		}

		// Because the two hashes are summed, swapping input and output gives the same value, 1702
		// + hA + hB; equals still tells them apart.
		result = 37 * result + fieldHashCodes;

		return result;
	}
}
