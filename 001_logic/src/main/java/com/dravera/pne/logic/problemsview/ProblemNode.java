/*
 * Represents one severity group (error, warning or information) in the problems view, either for
 * one project or across all projects. The marker count is taken once in the constructor, and
 * toString uses it for the label. getMarkers asks MarkerUtils afresh on each call for the markers
 * of the node's type.
 */
package com.dravera.pne.logic.problemsview;

import com.dravera.pne.logic.resource.internal.Messages;
import com.dravera.pne.model.pneproject.Project;

import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.osgi.util.NLS;

public class ProblemNode {

	List<IMarker> _markers;
	String _type;
	Project _pne;

	/**
	 * _pne and _type must be set before setNumberElements, because getMarkers reads both.
	 */
	public ProblemNode(Project pne, String type) {
		_markers = MarkerUtils.INSTANCE.findMarkers(pne);
		_pne = pne;
		_type = type;
		// The count comes from the markers of this node's type.
		this.setNumberElements(getMarkers().size());
	}

	/**
	 * With no project, getMarkers uses the workspace-wide marker lists.
	 */
	public ProblemNode(String type) {
		_markers = MarkerUtils.INSTANCE.findAllMarkers();
		_type = type;
		this.setNumberElements(getMarkers().size());
	}

	public List<IMarker> getMarkers() {
		if (_pne == null) {
			if (_type.equals("error")) {
				return MarkerUtils.INSTANCE.getErrorMarkers();
			} else if (_type.equals("warning")) {
				return MarkerUtils.INSTANCE.getWarningMarkers();
			} else if (_type.equals("information")) {
				return MarkerUtils.INSTANCE.getInfoMarkers();
			}
		} else {
			if (_type.equals("error")) {
				return MarkerUtils.INSTANCE.getErrorMarkers(_pne);
			} else if (_type.equals("warning")) {
				return MarkerUtils.INSTANCE.getWarningMarkers(_pne);
			} else if (_type.equals("information")) {
				return MarkerUtils.INSTANCE.getInfoMarkers(_pne);
			}
		}
		// _markers is returned only when _type matches none of the three strings. Matching is
		// case-sensitive.
		return _markers;
	}

	/**
	 * number of elements in the problems view (for the currently selected node)
	 */
	int numberElements;

	/**
	 * @param numberElements
	 *            the numberElements to set
	 */
	public void setNumberElements(int numberElements) {

		this.numberElements = numberElements;

	}

	@Override
	public String toString() {
		// The label depends only on the type and the stored count, so it stays the same until
		// setNumberElements is called again. Any other type yields null.
		if (_pne == null) {
			if (_type.equals("error")) {
				return NLS.bind(Messages.ProblemsView_NumberOfErrorMessages_LABEL, numberElements);

			} else if (_type.equals("warning")) {
				return NLS.bind(Messages.ProblemsView_NumberOfWarningMessages_LABEL, numberElements);

			} else if (_type.equals("information")) {
				return NLS.bind(Messages.ProblemsView_NumberOfInfoMessages_LABEL, numberElements);

			}
		} else {
			if (_type.equals("error")) {
				return NLS.bind(Messages.ProblemsView_NumberOfErrorMessages_LABEL, numberElements);

			} else if (_type.equals("warning")) {
				return NLS.bind(Messages.ProblemsView_NumberOfWarningMessages_LABEL, numberElements);

			} else if (_type.equals("information")) {
				return NLS.bind(Messages.ProblemsView_NumberOfInfoMessages_LABEL, numberElements);

			}
		}

		return null;
	}

	public String getMessageType() {
		return _type;
	}
}
