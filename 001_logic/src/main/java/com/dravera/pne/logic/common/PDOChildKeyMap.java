/*
 * Key wrapper that lets hash-based collections group variables by cycle time and safety type
 * alone, so two different variables with the same values collapse into one entry; equals and
 * hashCode read the same two properties.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.common.Variable;

public class PDOChildKeyMap {

	private Variable variable;
	
	public PDOChildKeyMap(Variable variable) {
		this.variable = variable;
	}

	public Variable getVariable() {
		return variable;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
        if ( !(obj instanceof PDOChildKeyMap)) {
        	return false;
        }
        PDOChildKeyMap key = ( PDOChildKeyMap ) obj;

        Variable thisVariable = this.getVariable();
        Variable otherVariable = key.getVariable();
        // A missing variable on either side makes the keys unequal.
        if ((thisVariable == null) || (otherVariable == null)) {
        	return false;
        }

        if (thisVariable.getCycleTime() != otherVariable.getCycleTime()) {
        	return false;
        }
        if (thisVariable.getSafetyType() != otherVariable.getSafetyType()) {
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
		if (variable != null) {
			fieldHashCodes += variable.getCycleTime();
			if (variable.getSafetyType() != null) {
				fieldHashCodes += variable.getSafetyType().hashCode();
			}
		}

		// Worked example: cycle time 10 with no safety type gives 37 * 46 + 10 = 1712.
		result = 37 * result + fieldHashCodes;

		return result;
	}
}
