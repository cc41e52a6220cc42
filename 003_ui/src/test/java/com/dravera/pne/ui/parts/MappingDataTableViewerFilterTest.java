/*
 * Builds one mapping with an input and an output variable, then sets a series of patterns on a
 * single filter and checks which patterns keep the row. The patterns cover a null pattern, case,
 * the '*' and '?' wildcards, the equip id and a match that falls mid-word.
 */
package com.dravera.pne.ui.parts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import org.junit.jupiter.api.Test;

/**
 * The mapping data view's filter: a row stays when a word of its input or output address starts
 * with the typed pattern.
 */
class MappingDataTableViewerFilterTest {

	private static ProjectVariable variable(String userNamespace, String equipId) {
		ProjectVariable variable = PneprojectFactory.eINSTANCE.createProjectVariable();
		variable.setUserNamespace(userNamespace);
		variable.setEquipId(equipId);
		return variable;
	}

	@Test
	void rowStaysWhenEitherAddressHasAMatchingWord() {
		ProjectMapping mapping = PneprojectFactory.eINSTANCE.createProjectMapping();
		mapping.setInputProjectVariable(variable("ProjA.Dev1.input_ST_BOOL_0", "")); //$NON-NLS-1$ //$NON-NLS-2$
		mapping.setOutputProjectVariable(variable("ProjB.Dev2.output_FS_INT_3", "EQ77")); //$NON-NLS-1$ //$NON-NLS-2$
		MappingDataTableViewerFilter filter = new MappingDataTableViewerFilter();

		filter.setPattern(null);
		assertTrue(filter.select(null, null, mapping));
		filter.setPattern("bool"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, mapping));
		// The star spans "put_FS_" and case is ignored, so the word "output_FS_INT_3" matches.
		filter.setPattern("OUT*int"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, mapping));
		// '?' stands for one character, so "eq7?" matches the output's equip id "EQ77".
		filter.setPattern("eq7?"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, mapping));
		filter.setPattern("dev3"); //$NON-NLS-1$
		assertFalse(filter.select(null, null, mapping));
		// "put" appears only inside "input" and "output", never at a word start, so the row is
		// dropped.
		filter.setPattern("put"); //$NON-NLS-1$
		assertFalse(filter.select(null, null, mapping));
	}
}
