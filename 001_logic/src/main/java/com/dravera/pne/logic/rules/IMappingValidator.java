package com.dravera.pne.logic.rules;

import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectVariable;

/**
 * Each implementation checks one rule for a proposed input/output pair; MappingValidator runs them
 * in a fixed order and stops at the first status that is not OK.
 */
public interface IMappingValidator {

	public final static String Mapping_Valid_Mapping_Variable_MESSAGE = "I/O mapping is valid.";

	/**
	 * Validates a mapping rule
	 * @param project
	 * @param inputProjectVariable
	 * @param outputProjectVariable
	 * @return
	 */
	public CommandStatus validateMapping(Project project, ProjectVariable inputProjectVariable, ProjectVariable outputProjectVariable);
}
