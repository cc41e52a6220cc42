/*
 * Selects all variables in whichever tree of the active mapping editor has keyboard focus,
 * checking the sink tree before the source tree. When neither tree has focus, or no editor is
 * found, nothing happens.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class MappingEditorPartSelectAllHandler extends MappingEditorPartHandler {

    @Execute
    public void execute(EPartService partService) {
        MappingEditorPart mappingEditor = super.getMappingEditorPart(partService);
        if (mappingEditor != null) {
            if (mappingEditor.getSinkMappingPart().getTreeViewer().getTree().isFocusControl())
                mappingEditor.getSinkMappingPart().selectAllVariables();
            else if (mappingEditor.getSourceMappingPart().getTreeViewer().getTree().isFocusControl())
                mappingEditor.getSourceMappingPart().selectAllVariables();
        }
    }
}
