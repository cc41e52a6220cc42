/*
 * Kinds of export failure an ExportException can carry; MaxPdoSize is the only one.
 */
package com.dravera.pne.logic.export.exception;

public enum ExportExceptionType {
	MaxPdoSize;
}
