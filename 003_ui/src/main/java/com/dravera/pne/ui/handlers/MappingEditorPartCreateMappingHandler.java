/*
 * Runs the active mapping editor's mapVariables when the inherited lookup finds one, and does
 * nothing when it returns null.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.parts.mappingeditor.MappingEditorPart;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class MappingEditorPartCreateMappingHandler extends MappingEditorPartHandler {
    @Execute
    public void execute(EPartService partService) {
        MappingEditorPart mappingEditor = super.getMappingEditorPart(partService);
        if (mappingEditor != null)
            mappingEditor.mapVariables();
    }
}
