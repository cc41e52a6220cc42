/*
 * Immutable pair that links the receive side of a safety loop element to its send side.
 */
package com.dravera.pne.logic.safetyloop;

public class SafetyLoopMappingPair {
	private final SafetyLoopPDOMappingInfo _receive;
	private final SafetyLoopPDOMappingInfo _send;
	
	public SafetyLoopMappingPair(SafetyLoopPDOMappingInfo receive, SafetyLoopPDOMappingInfo send) {
		_receive = receive;
		_send = send;
	}
	
	/**
	 * The receive side is returned as the input.
	 */
	public SafetyLoopPDOMappingInfo getInput() {
		return _receive;
	}
	
	public SafetyLoopPDOMappingInfo getOutput() {
		return _send;
	}
}
