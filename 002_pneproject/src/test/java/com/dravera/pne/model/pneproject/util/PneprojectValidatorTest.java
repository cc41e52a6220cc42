/*
 * Builds a Project whose text fields sit exactly at their length limits and checks that the EMF
 * Diagnostician reports it OK. Then it breaks one field at a time and expects exactly one error
 * that names the matching constraint. Each parameterized case starts from a new project made by
 * validProject, so one case's change never reaches another.
 */
package com.dravera.pne.model.pneproject.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;

import java.util.function.Consumer;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The Project constraints, checked as the properties view and edit dialog check them.
 */
class PneprojectValidatorTest {

	/**
	 * Fills name, author, comment and version to exactly their PneProjectModelLimits lengths, so a
	 * single extra character crosses the limit. A non-blank sync folder is set as well.
	 */
	private static Project validProject() {
		Project project = PneprojectFactory.eINSTANCE.createProject();
		project.setName("n".repeat(PneProjectModelLimits.PNE_PROJECT__NAME_LENGTH));
		project.setAuthor("a".repeat(PneProjectModelLimits.PNE_PROJECT__AUTHOR_LENGTH));
		project.setComment("c".repeat(PneProjectModelLimits.PNE_PROJECT__COMMENT_LENGTH));
		project.setVersion("v".repeat(PneProjectModelLimits.PNE_PROJECT__VERSION_LENGTH));
		project.setSyncFolder("/projects/n/exchange");
		return project;
	}

	@Test
	void projectAtEveryLimitIsValid() {
		assertEquals(Diagnostic.OK, Diagnostician.INSTANCE.validate(validProject()).getSeverity());
	}

	@ParameterizedTest
	@CsvSource({ "name,NameLength", "author,AuthorLength", "comment,CommentLength", "version,VersionLength", "location,LocationEmpty" })
	void eachConstraintRejectsOneCharacterTooMany(String field, String constraint) {
		Project project = validProject();
		Consumer<Project> breakIt = switch (field) {
		case "name" -> p -> p.setName(p.getName() + "x");
		case "author" -> p -> p.setAuthor(p.getAuthor() + "x");
		case "comment" -> p -> p.setComment(p.getComment() + "x");
		case "version" -> p -> p.setVersion(p.getVersion() + "x");
		// The location case turns off the default location and sets a folder of one space, which
		// the test expects LocationEmpty to reject.
		default -> p -> {
			p.setUseDefaultLocation(false);
			p.setSyncFolder(" ");
		};
		};
		breakIt.accept(project);
		Diagnostic diagnostic = Diagnostician.INSTANCE.validate(project);
		assertEquals(Diagnostic.ERROR, diagnostic.getSeverity());
		// Exactly one child shows that the change broke only its own constraint and that the start
		// project was otherwise valid.
		assertEquals(1, diagnostic.getChildren().size());
		// The constraint name is searched inside single quotes, e.g. 'NameLength', in the error
		// message.
		assertTrue(diagnostic.getChildren().get(0).getMessage().contains("'" + constraint + "'"));
	}
}
