/*
 * Provides the output side of the mapping editor: a mapping variables part fixed to
 * DataDirection.OUTPUT. It reads its device filter text from the part's persisted state, shows a
 * bold header label and sets up four tree columns. The auto-complete filter viewer is configured
 * together with the sink part, so completion can draw on the variables of both tables. The filter
 * text field set by setSourceViewerText is the one setupAutoCompleteFilterViewer reads, so the
 * order of these two calls matters.
 */
package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.StringUtil;
import com.dravera.pne.ui.common.SWTUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.adapters.TreeCheckboxColumnSelectionAdapter;
import com.dravera.pne.ui.parts.mappingeditor.adapters.TreeColumnSelectionAdapter;
import com.dravera.pne.ui.parts.mappingeditor.listeners.AutoCompleteFilterVerifyKeyListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.VariableTreeColumnControlListener;
import com.dravera.pne.ui.parts.mappingeditor.providers.CheckboxTreeColumnLabelProvider;
import com.dravera.pne.ui.parts.mappingeditor.providers.DeviceNameTreeLabelProvider;
import com.dravera.pne.ui.parts.mappingeditor.providers.TreeRowNumberColumnLabelProvider;
import com.dravera.pne.ui.parts.mappingeditor.providers.VariableNameTreeColumnLabelProvider;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The Source Part displays the available Output variables from the devices in the currently selected project. In this
 * class we create the UI Elements and add needed listeners.
 */
public class SourceMappingVariablesPart extends AMappingVariablesPart {

    /**
     * Constructor
     * 
     * @param textFilter - the TextFilter values
     * @param part - the instance of the MappingEditorPart
     */
    public SourceMappingVariablesPart(MappingEditorPartTextFilter textFilter, MappingEditorPart part) {
        super(textFilter, part);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataDirection getDataDirection() {
        // Fixed to OUTPUT, the counterpart of the sink part's INPUT.
        return DataDirection.OUTPUT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSourceViewerText(MPart part) {
        // The key used here is separate from the input side's key, so each table restores its own
        // filter. With no stored entry, the text becomes empty.
        String outputDeviceName = part.getPersistedState().get("MAPPING_EDITOR__OUTPUT_DEVICE_NAME");
        if (outputDeviceName != null) {
            _autoCompleteFilterText = outputDeviceName;
        } else {
            _autoCompleteFilterText = "";
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void setDataHeaderLabel(Composite parent) {
        Label outputLabel = new Label(parent, SWT.NONE);
        outputLabel.setText(Messages.MappingEditor_Output_Label);
        FontDescriptor boldDescriptor = FontDescriptor.createFrom(outputLabel.getFont()).setStyle(SWT.BOLD);
        Font boldFont = boldDescriptor.createFont(outputLabel.getDisplay());
        outputLabel.setFont(boldFont);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupTreeColumnSettings() {
        // Same column layout as the input table: checkbox, row number, device name and variable
        // name. Only the header of column 3 differs, and only column 3 has a control listener.
        _treeColumnSettings.put(0, new ColumnSettings("", 60, false,
                new CheckboxTreeColumnLabelProvider(),
                new TreeCheckboxColumnSelectionAdapter(this), null, 10));
        _treeColumnSettings.put(1, new ColumnSettings("", 50, false,
                new TreeRowNumberColumnLabelProvider(this), null, null,
                10));
        _treeColumnSettings.put(2, new ColumnSettings(Messages.MappingEditor_MappingTable_DeviceName, 115, true,
                new DeviceNameTreeLabelProvider(this),
                new TreeColumnSelectionAdapter(this), null, 20));
        _treeColumnSettings.put(3, new ColumnSettings(Messages.MappingEditor_MappingTable_OPIVariableName, 115, true,
                new VariableNameTreeColumnLabelProvider(this),
                new TreeColumnSelectionAdapter(this),
                new VariableTreeColumnControlListener(),
                50));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupAutoCompleteFilterViewer() {

        // create the Document required for the SourceViewer
        Document document = new Document();
        // Null and empty count alike here, so a blank document is created and the viewer is
        // flagged for placeholder handling.
        boolean isEmpty = StringUtil.isEmptyOrNull(_autoCompleteFilterText);
        document.set(isEmpty ? "" : _autoCompleteFilterText);

        // mark that the source viewer is empty and needs placeholder logic
        _autoCompleteFilterViewer.setData("IS_PLACEHOLDER", isEmpty);
        
        _autoCompleteFilterViewer.setDocument(document);
        // Pairs this part with the sink part; the configuration hands both to its completion
        // processor.
        VariableSourceViewerConfiguration viewerConfiguration =
                new VariableSourceViewerConfiguration(this, getParent().getSinkMappingPart());
        _autoCompleteFilterViewer.configure(viewerConfiguration);
        // When index 0 of the project combo is selected, the filter text stays disabled and no
        // placeholder is drawn.
        boolean isEnabled = getProjectCombo().getSelectionIndex() > 0;
        StyledText sourceViewerStyledText = _autoCompleteFilterViewer.getTextWidget();
        sourceViewerStyledText.setEnabled(isEnabled);
        // Emulate read only
        SWTUtil.emulateEditableReadOnlyField(_autoCompleteFilterViewer.getControl(), isEnabled);
        SWTUtil.emulateEditableReadOnlyField(_autoCompleteFilterViewer.getControl().getParent(), isEnabled);
        // The placeholder text is shown in dark grey, and only while the filter is enabled.
        if (isEnabled && isSourceViewerWithPlaceholder()) {
            // dark grey placeholder text
            _autoCompleteFilterViewer.getControl().setForeground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            sourceViewerStyledText.setText(Messages.MappingEditor_InputOutputSourceViewer_Placeholder);
        }
        // add VerifyKeyListener for AutoCompleteFilterViewer
        _autoCompleteFilterViewer.appendVerifyKeyListener(
                new AutoCompleteFilterVerifyKeyListener(_autoCompleteFilterViewer, viewerConfiguration));

        // Without this listener, StyledText would take the Tab key as input. Allowing the tab-next
        // and tab-previous traversals moves focus out of the filter.
        sourceViewerStyledText.addListener(SWT.Traverse, e -> {
            // allow tab traversal to the next and previous control
            if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
                e.doit = true;
            }
        });
    }
}
