/*
 * Supplies the image and text cells of a problems table whose rows are either Eclipse IMarker
 * objects or ProblemNode objects. Column 0 shows a severity icon and the message, and column 1
 * shows a marker's location; any other column or element type yields null. Marker attribute reads
 * that throw CoreException are logged and rethrown as RuntimeException, so the exception
 * propagates to the caller.
 */
package com.dravera.pne.ui.providers;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.ProblemNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class ProblemsLabelProvider implements ITableLabelProvider {
	
	private Logger _logger = LogManager.getLogger(PNEModelUtils.class);

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex == 0) {
			int severity = 0;
			if (element instanceof IMarker) {
				try {
					severity = (int) ((IMarker) element).getAttribute(IMarker.SEVERITY);
				} catch (CoreException e) {
					_logger.error(e.getMessage(), e);
					throw new RuntimeException(e);
				}
				// The marker's severity selects the info, warning or error icon; any other
				// severity value gets no image.
				switch (severity) {
				case IMarker.SEVERITY_INFO:
					return ImageManager.INSTANCE.getImage("icons/info.gif", getClass());
				case IMarker.SEVERITY_WARNING:
					return ImageManager.INSTANCE.getImage("icons/warning.gif", getClass());
				case IMarker.SEVERITY_ERROR:
					return ImageManager.INSTANCE.getImage("icons/error.gif", getClass());
				default:
					return null;
				}
			} else if (element instanceof ProblemNode) {
				// For a ProblemNode, the icon comes from its message type text, compared
				// case-sensitively with "error", "warning" and "information"; any other text
				// reaches the final null return.
				if((((ProblemNode) element).getMessageType().equals("error"))){
					return ImageManager.INSTANCE.getImage("icons/error.gif", getClass());
				}else if(((ProblemNode) element).getMessageType().equals("warning")){
					return ImageManager.INSTANCE.getImage("icons/warning.gif", getClass());
				}else if(((ProblemNode) element).getMessageType().equals("information")){
					return ImageManager.INSTANCE.getImage("icons/info.gif", getClass());
				}
				
			}
		}
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		switch (columnIndex) {
		case 0:
			// When the element is neither a ProblemNode nor an IMarker, case 0 has no return and
			// falls through into case 1, which then returns null for that non-marker element.
			if (element instanceof ProblemNode) {
				return element.toString();
			}else if(element instanceof IMarker){
				try {
					return ((IMarker) element).getAttribute(IMarker.MESSAGE).toString();
				} catch (CoreException e) {
					_logger.error(e);
					throw new RuntimeException(e);
				}
			}
		case 1:
			// A location is shown only for markers; a ProblemNode gets null in this column.
			if (element instanceof IMarker) {
				try {
					// Markers without a location attribute show an empty cell.
					Object location = ((IMarker) element).getAttribute(IMarker.LOCATION);
					return location == null ? "" : location.toString();
				} catch (CoreException e) {
					_logger.error(e);
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

}
