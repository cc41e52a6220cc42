/*
 * Tests the checks a mapping from one sub-project's output to another sub-project's input must
 * pass. Each test builds a Project of sub-projects through TestProjects and looks up variables by
 * sub-project index and name. It pairs an output and an input into a ProjectMapping and asserts
 * the severity, ID or message of the CommandStatus that MappingValidator.validateMapping returns.
 * The validator is given a list of pending mappings: most checks pass an empty one, while the DIS3
 * tests fill it. The static MappingRules predicates used for completion proposals are called
 * directly.
 */
package com.dravera.pne.logic.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.CommandStatus.CommandStatusID;
import com.dravera.pne.logic.TestProjects;
import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.logic.resource.sampleData.CreateSampleSafetyEYEExportXML;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules a mapping from an output of one PNOZmulti sub-project to an input of another must
 * pass, as the mapping editor validates it.
 */
class MappingRulesTest {

	/**
	 * JUnit gives each test its own directory to hold the projects, so state on disk from one test
	 * never reaches the next.
	 */
	@TempDir
	File _dir;

	/**
	 * Rebuilt before every test, so a mapping committed with TestProjects.map in one test is gone
	 * in the next.
	 */
	private Project _project;

	@BeforeEach
	void twoSubProjects() throws IOException {
		_project = TestProjects.project(_dir, "Line", TestProjects.pnoz(0), TestProjects.pnoz(1)); //$NON-NLS-1$
	}

	/**
	 * Outputs always come from sub-project 0; the argument is a suffix, so out("FSBool_0") looks
	 * up "eStop_OutputFSBool_0".
	 */
	private Variable out(String name) {
		return TestProjects.variable(_project, 0, "eStop_Output" + name); //$NON-NLS-1$
	}

	/**
	 * Takes the sub-project index so a test can point the input back at sub-project 0 to provoke
	 * the same-sub-project error.
	 */
	private Variable in(int subProject, String name) {
		return TestProjects.variable(_project, subProject, "eStop_Input" + name); //$NON-NLS-1$
	}

	/**
	 * A fresh validator with an empty pending list, so only the project and the mapping itself
	 * decide the result.
	 */
	private CommandStatus validate(Project project, ProjectMapping mapping) {
		return new MappingValidator(new ArrayList<>()).validateMapping(mapping, project);
	}

	private CommandStatus validate(Variable output, Variable input) {
		return validate(_project, TestProjects.mapping(output, input));
	}

	@Test
	void acceptsMatchingMappingAndWarnsForFailsafeOutputToStandardInput() {
		// Failsafe to failsafe across sub-projects passes; failsafe output to standard input is
		// only a warning, while the reverse direction below is an error.
		assertEquals(IStatus.OK, validate(out("FSBool_0"), in(1, "FSBool_0")).getSeverity()); //$NON-NLS-1$ //$NON-NLS-2$
		CommandStatus warning = validate(out("FSBool_1"), in(1, "Bool_0")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(IStatus.WARNING, warning.getSeverity());
		assertEquals(CommandStatusID.SaftTypeToStandardMapping, warning.getID());
	}

	@Test
	void refusesEachKindOfInvalidMapping() throws IOException {
		assertEquals(Messages.Mapping_ERROR_Mapping_To_Same_Subproject, validate(out("FSBool_0"), in(0, "FSBool_0")).getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		// The source here is an input, not an output.
		assertEquals(Messages.Mapping_ERROR_MappingInputToInput, validate(in(0, "FSBool_0"), in(1, "FSBool_0")).getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		// Bool and Byte differ in data type; both are standard, so only the data type rule can
		// fire.
		assertEquals(Messages.Mapping_ERROR_Invalid_Mapping_DataType, validate(out("Bool_0"), in(1, "Byte_0")).getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		CommandStatus standardToFailsafe = validate(out("Bool_0"), in(1, "FSBool_0")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(IStatus.ERROR, standardToFailsafe.getSeverity());
		assertEquals(Messages.Mapping_ERROR_Invalid_Mapping_SafetyType, standardToFailsafe.getMessage());
		Variable array = in(1, "FSByte_0"); //$NON-NLS-1$
		// Resizing only the input makes the two array sizes differ.
		array.setSize(5);
		assertEquals(CommandStatusID.UnequalArraySizes, validate(out("FSByte_0"), array).getID()); //$NON-NLS-1$

		ProjectMapping gone = TestProjects.mapping(out("FSBool_0"), in(1, "FSBool_0")); //$NON-NLS-1$ //$NON-NLS-2$
		// The input now names a sub-project the project lacks, so the variable cannot be resolved.
		gone.getInputProjectVariable().setProjectName("Removed"); //$NON-NLS-1$
		assertEquals(CommandStatusID.VariableMissing, validate(_project, gone).getID());

		// Committed to the project rather than passed as pending, so even a validator with an
		// empty list sees the input as taken.
		TestProjects.map(_project, TestProjects.mapping(out("FSBool_0"), in(1, "FSBool_0"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Messages.Mapping_ERROR_AlreadyMapped, validate(out("FSBool_1"), in(1, "FSBool_0")).getMessage()); //$NON-NLS-1$ //$NON-NLS-2$

		CreateSampleSafetyEYEExportXML safetyEye = new CreateSampleSafetyEYEExportXML();
		// Two SafetyEYE sub-projects, each the first project generated for its index.
		Project eyes = TestProjects.project(_dir, "Eyes", //$NON-NLS-1$
				safetyEye.generateSafetyEYEProjects_UsabilityTest(0, TestProjects.model()).get(0),
				safetyEye.generateSafetyEYEProjects_UsabilityTest(1, TestProjects.model()).get(0));
		String name = "put_FS_SAFEINT_0_CycleTime_10"; //$NON-NLS-1$
		// The same variable name with "out" and "in" prefixes, so only the SafetyEYE-to-SafetyEYE
		// rule can refuse it.
		assertEquals(Messages.Mapping_ERROR_Mapping_SafetyEYE_Output_To_SafetyEYE_Input, validate(eyes,
				TestProjects.mapping(TestProjects.variable(eyes, 0, "out" + name), TestProjects.variable(eyes, 1, "in" + name))).getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void aDis3DeviceWithThreePendingPartnersRefusesOnlyAFourthPartnerOfItsOwn() throws IOException {
		Project line = TestProjects.project(_dir, "Motion", TestProjects.pnoz(0), TestProjects.pnoz(1), //$NON-NLS-1$
				TestProjects.pnoz(2), TestProjects.pnoz(3), TestProjects.pnoz(4));
		// Only sub-projects 0 and 4 are PASMOTION devices, the ones the DIS3 partner limit is
		// counted for.
		line.getSubProjectList().get(0).getEngToolExport().getFileSource().setToolType(ToolType.PASMOTION);
		line.getSubProjectList().get(4).getEngToolExport().getFileSource().setToolType(ToolType.PASMOTION);
		List<ProjectMapping> pending = new ArrayList<>();
		// Device 0 gets three pending partners: sub-projects 1, 2 and 3.
		for (int partner = 1; partner <= 3; partner++) {
			pending.add(TestProjects.mapping(TestProjects.variable(line, 0, "eStop_OutputFSBool_0"), //$NON-NLS-1$
					TestProjects.variable(line, partner, "eStop_InputFSBool_0"))); //$NON-NLS-1$
		}
		ProjectMapping otherDevice = TestProjects.mapping(TestProjects.variable(line, 4, "eStop_OutputFSBool_0"), //$NON-NLS-1$
				TestProjects.variable(line, 1, "eStop_InputFSBool_1")); //$NON-NLS-1$
		// Device 4 has no pending partners of its own, so device 0's full count does not block it.
		assertEquals(IStatus.OK, new MappingValidator(pending).validateMapping(otherDevice, line).getSeverity());
		// Sub-project 4 would be device 0's fourth partner.
		ProjectMapping fourthPartner = TestProjects.mapping(TestProjects.variable(line, 0, "eStop_OutputFSBool_1"), //$NON-NLS-1$
				TestProjects.variable(line, 4, "eStop_InputFSBool_0")); //$NON-NLS-1$
		assertEquals(Messages.Mapping_ERROR_DIS3_Already_Mapped_To_3_Devices,
				new MappingValidator(pending).validateMapping(fourthPartner, line).getMessage());
	}

	@Test
	void aPendingMappingWhoseSubProjectIsGoneLeavesTheDis3RuleAStatus() throws IOException {
		Project line = TestProjects.project(_dir, "Motion", TestProjects.pnoz(0), TestProjects.pnoz(1), TestProjects.pnoz(2)); //$NON-NLS-1$
		line.getSubProjectList().get(0).getEngToolExport().getFileSource().setToolType(ToolType.PASMOTION);
		ProjectMapping gone = TestProjects.mapping(TestProjects.variable(line, 0, "eStop_OutputFSBool_0"), //$NON-NLS-1$
				TestProjects.variable(line, 1, "eStop_InputFSBool_0")); //$NON-NLS-1$
		// The pending mapping points at a sub-project the project lacks; the test requires
		// validation to return a status instead of failing.
		gone.getInputProjectVariable().setProjectName("Removed"); //$NON-NLS-1$
		List<ProjectMapping> pending = new ArrayList<>(List.of(gone));
		ProjectMapping next = TestProjects.mapping(TestProjects.variable(line, 0, "eStop_OutputFSBool_1"), //$NON-NLS-1$
				TestProjects.variable(line, 2, "eStop_InputFSBool_0")); //$NON-NLS-1$
		assertEquals(IStatus.OK, new MappingValidator(pending).validateMapping(next, line).getSeverity());
	}

	@Test
	void completionProposalRulesCompareDataAndSafetyTypes() {
		Variable standard = out("Bool_0"); //$NON-NLS-1$
		Variable failsafe = in(1, "FSBool_0"); //$NON-NLS-1$
		// Bool and FSBool are not the same data type but count as related; Bool and Byte are not
		// related.
		assertFalse(MappingRules.isSameDataType(standard, failsafe));
		assertTrue(MappingRules.isRelatedDataType(standard, failsafe));
		assertFalse(MappingRules.isRelatedDataType(standard, in(1, "Byte_0"))); //$NON-NLS-1$
		// True only for standard output to failsafe input; the reverse pair returns false.
		assertTrue(MappingRules.isStOutputFsInput(standard, failsafe));
		assertFalse(MappingRules.isStOutputFsInput(out("FSBool_0"), in(1, "Bool_0"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
