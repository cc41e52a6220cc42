/*
 * Supplies cell images and text for a three-column table of ProjectTableElement rows: column 0
 * shows a checked or unchecked checkbox image according to the row's selection flag, column 1 the
 * project name and column 2 the path.
 */
package com.dravera.pne.ui.providers;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.project.ProjectTableElement;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class OpenProjectsLabelProvider implements ITableLabelProvider {

    /**
     * Both images are fetched once per provider instance through ImageManager and resolved
     * relative to this class.
     */
    private final Image CHECKBOX_YES_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_yes.png", getClass());
    private final Image CHECKBOX_NO_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_no.png", getClass());

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        Image img = null;
        // Column 0 casts without a type check, so it expects every element to be a
        // ProjectTableElement; every other column gets no image.
        if (columnIndex == 0) {
            ProjectTableElement elem = (ProjectTableElement) element;
            img = elem.isSelected() ? CHECKBOX_YES_IMG : CHECKBOX_NO_IMG;
        }
        return img;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        if (element instanceof ProjectTableElement) {
            if (columnIndex == 1) {
                return ((ProjectTableElement) element).getProjectName();
            } else if (columnIndex == 2) {
                return ((ProjectTableElement) element).getProjectPath();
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
