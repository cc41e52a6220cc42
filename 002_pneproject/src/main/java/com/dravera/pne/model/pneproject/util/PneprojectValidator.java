package com.dravera.pne.model.pneproject.util;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EObjectValidator;

/**
 * The <b>Validator</b> for the model: checks the constraints annotated on Project against the
 * limits in {@link PneProjectModelLimits}.
 * @see com.dravera.pne.model.pneproject.PneprojectPackage
 */
public class PneprojectValidator extends EObjectValidator {
	/**
	 * The cached model package
	 */
	public static final PneprojectValidator INSTANCE = new PneprojectValidator();

	/**
	 * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.dravera.pne.model.pneproject"; //$NON-NLS-1$

	/**
	 * Returns the package of this validator switch.
	 */
	@Override
	protected EPackage getEPackage() {
	  return PneprojectPackage.eINSTANCE;
	}

	/**
	 * Calls <code>validateXXX</code> for the corresponding classifier of the model.
	 */
	@Override
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
		if (classifierID == PneprojectPackage.PROJECT) {
			return validateProject((Project)value, diagnostics, context);
		}
		return true;
	}

	/**
	 * Validates the Project and its constraints NameLength, AuthorLength, CommentLength,
	 * VersionLength and LocationEmpty (a project off the default location names its folder).
	 * @param project the project
	 * @param diagnostics the chain that receives the problems, may be null
	 * @param context the validation context
	 * @return true when the project is valid
	 */
	public boolean validateProject(Project project, DiagnosticChain diagnostics, Map<Object, Object> context) {
		// A containment cycle ends validation at once, even when a chain is given, so no later
		// check runs on the cyclic tree.
		if (!validate_NoCircularContainment(project, diagnostics, context)) return false;
		boolean result = validate_EveryMultiplicityConforms(project, diagnostics, context);
		// After a failure the remaining checks run only when a chain collects diagnostics; without
		// a chain the first failure decides the result.
		if (result || diagnostics != null) result &= validate_EveryDataValueConforms(project, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryReferenceIsContained(project, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryProxyResolves(project, diagnostics, context);
		if (result || diagnostics != null) result &= validate_UniqueID(project, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryKeyUnique(project, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryMapEntryUnique(project, diagnostics, context);
		// Each limit passes at exactly its maximum length and fails one character above it, which
		// the test checks for every field.
		if (result || diagnostics != null) result &= check(project.getName(), PneProjectModelLimits.PNE_PROJECT__NAME_LENGTH, "NameLength", project, diagnostics, context); //$NON-NLS-1$
		if (result || diagnostics != null) result &= check(project.getAuthor(), PneProjectModelLimits.PNE_PROJECT__AUTHOR_LENGTH, "AuthorLength", project, diagnostics, context); //$NON-NLS-1$
		if (result || diagnostics != null) result &= check(project.getComment(), PneProjectModelLimits.PNE_PROJECT__COMMENT_LENGTH, "CommentLength", project, diagnostics, context); //$NON-NLS-1$
		if (result || diagnostics != null) result &= check(project.getVersion(), PneProjectModelLimits.PNE_PROJECT__VERSION_LENGTH, "VersionLength", project, diagnostics, context); //$NON-NLS-1$
		// && binds tighter than ||: the default location always passes, otherwise the folder must
		// be non-null and not blank, so " " fails.
		if (result || diagnostics != null) result &= check(project.isUseDefaultLocation() || project.getSyncFolder() != null && !project.getSyncFolder().trim().isEmpty(), "LocationEmpty", project, diagnostics, context); //$NON-NLS-1$
		return result;
	}

	/**
	 * A null value counts as within the limit; length counts UTF-16 chars.
	 */
	private boolean check(String value, int maxLength, String constraint, Project project, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return check(value == null || value.length() <= maxLength, constraint, project, diagnostics, context);
	}

	/**
	 * Reports only when invalid and a chain is given; the return value is the same either way.
	 */
	private boolean check(boolean valid, String constraint, Project project, DiagnosticChain diagnostics, Map<Object, Object> context) {
		if (!valid && diagnostics != null) {
			// Every constraint uses code 0, so they differ only by the name in the message, which
			// the test finds in quotes.
			diagnostics.add
				(createDiagnostic
					(org.eclipse.emf.common.util.Diagnostic.ERROR,
					 DIAGNOSTIC_SOURCE,
					 0,
					 "_UI_GenericConstraint_diagnostic", //$NON-NLS-1$
					 new Object[] { constraint, getObjectLabel(project, context) },
					 new Object[] { project },
					 context));
		}
		return valid;
	}

}
