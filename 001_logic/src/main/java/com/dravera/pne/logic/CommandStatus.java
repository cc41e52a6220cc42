/*
 * Extends the Eclipse Status with an arbitrary payload object and a command status ID, all
 * reported under the plugin ID string. Commands return it, and callers read the payload back with
 * getObject, naming the type they expect, and branch on getID.
 */
package com.dravera.pne.logic;

import org.eclipse.core.runtime.Status;

public class CommandStatus extends Status {
	private Object _object = null;
	/**
	 * May be null; several callers construct statuses without an ID.
	 */
	private CommandStatusID _id;

	public CommandStatus(Object object, int severity, String message, CommandStatusID id) {
		super(severity, "com.dravera.pne.logic", message);
		_object = object;
		_id = id;
	}

	/**
	 * Uses isInstance, so subclasses of returnType pass, while a null payload is never an instance
	 * and always reaches the throw.
	 */
	public <T> T getObject(Class<T> returnType) {
		if (returnType.isInstance(_object)) {
			return returnType.cast(_object);
		} else {
			throw new RuntimeException("CommandStatus : Unexpected object type requested, check implementation of command with status ID : " + _id.name());
		}
	}

	/**
	 * Replaces the payload without any type check; the type is checked only when getObject reads
	 * it back.
	 */
	public void setObject(Object returnType) {
		_object = returnType;
	}

	public CommandStatusID getID() {
		return _id;
	}

	public enum CommandStatusID {
		UnknownError, SaveEMFObject, LoadEMFObject, RemoveEMFObject, MaximumNumberOfProjects, InvalidAssociationFile, ExportPASconnect, MaximumNumberOfVariables, MaximumNumberOfPDOs, SafetyLoop, InvalidFileModification, NotPMNEToolType, SameProjectType, //
		AlreadyImported, InvalidMapping, VariableMissing, SaftTypeToStandardMapping, OK, NoValidProject, ExchangeFolderMissing, ExchangeFoldersDeleted, //
		ExchangeFolderEmpty, CannotReadFromFolder, CannotWriteToFolder, MisedSubprojectTypes, InvalidFileError, InvalidProjects, UnequalArraySizes, CompressOutputFolder, InvalidNaming, MaximumNumberOfDevicesExceeded, NoPNOZmultiProject
	}
}
