package com.dravera.pne.ui.parts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.junit.jupiter.api.Test;

/**
 * The problems view's filter: a marker stays when its message or its location matches.
 */
class ProblemsViewPartTreeViewerFilterTest {

	@Test
	void markerStaysWhenMessageOrLocationMatches() {
		// The keys equal IMarker.MESSAGE and IMarker.LOCATION.
		Map<String, String> attributes = Map.of("message", "Input variable is not mapped", //$NON-NLS-1$ //$NON-NLS-2$
				"location", "ProjA.Dev1"); //$NON-NLS-1$ //$NON-NLS-2$
		// A workspace marker needs a running platform; this one only answers getAttribute(String).
		IMarker marker = (IMarker) Proxy.newProxyInstance(IMarker.class.getClassLoader(), new Class<?>[] { IMarker.class },
				(proxy, method, args) -> attributes.get(args[0]));
		ProblemsViewPartTreeViewerFilter filter = new ProblemsViewPartTreeViewerFilter();

		// Matches the last word of the message, ignoring case.
		filter.setPattern("MAPPED"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, marker));
		// Matches a word of the location only, so the location is searched as well.
		filter.setPattern("dev1"); //$NON-NLS-1$
		assertTrue(filter.select(null, null, marker));
		// In neither attribute, so the marker is dropped.
		filter.setPattern("projb"); //$NON-NLS-1$
		assertFalse(filter.select(null, null, marker));
	}
}
