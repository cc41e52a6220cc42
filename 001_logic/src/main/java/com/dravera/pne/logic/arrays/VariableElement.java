/*
 * Pairs a Variable given at construction with an element name; the name stays null until setName
 * is called.
 */
package com.dravera.pne.logic.arrays;

import com.dravera.common.engtoolexport.common.Variable;

/* Holds a variable together with its element name */
public class VariableElement {

	private Variable variable;

	private String name;

	public VariableElement(Variable variable) {
		this.variable = variable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRuntimeLogicalAddress(String runTimeAddress) {
	}

	public void setUserNamespace(String userNameSpace) {
	}

	public Variable getVariable() {
		return variable;
	}

	public String getName() {
		return name;
	}
}
