/*
 * Immutable record of one PDO variable's exec namespace and its data type literal.
 */
package com.dravera.pne.logic.safetyloop;

public class SafetyLoopPDOMappingInfo {
	private String _execNamespace;
	private String _dataType;


	public SafetyLoopPDOMappingInfo(String execNamespace, String dataType) {
		_dataType = dataType;
		_execNamespace = execNamespace;
		
	}
	
	public String getExecNamespace() {
		return _execNamespace;
	}
	
	public String getDataType(){
		return _dataType;
	}
	
}
