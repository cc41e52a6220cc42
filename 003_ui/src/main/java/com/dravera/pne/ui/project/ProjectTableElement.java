/*
 * Holds one row of a project table: a name and a path fixed at construction, and a selection flag
 * that setSelected can change later, which OpenProjectsLabelProvider reads to pick its checkbox
 * image.
 */
package com.dravera.pne.ui.project;

public class ProjectTableElement {

    private String _projectName;
    private String _projectPath;
    private boolean _isSelected;

    public ProjectTableElement(String projectName, String path, boolean isSelected) {
        _projectName = projectName;
        _projectPath = path;
        _isSelected = isSelected;
    }

    public String getProjectName() {
        return _projectName;
    }

    public String getProjectPath() {
        return _projectPath;
    }

    public boolean isSelected() {
        return _isSelected;
    }

    public void setSelected(boolean isSelected) {
        _isSelected = isSelected;
    }
}
