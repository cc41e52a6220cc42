/*
 * Lets the user pair checked variables from two trees into validated project mappings, then saves,
 * exports and announces the result. On creation the part reads the project name from its persisted
 * state, builds a MappingEditorModel, and creates a source and a sink variable part that share one
 * text filter. It builds the widgets and listeners only when that model has a project. The map
 * button runs each selected pair through validateMapping, which adds accepted pairs to the model
 * and to _pneMappings. The part then saves the workspace, exports to the project's sync folder,
 * sends broker events and updates the status labels on the display thread. Broker subscriptions
 * rebuild the model and repopulate the combos when other parts report refreshes, deletions or
 * renames.
 */
package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.VariableMappingWrapper;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.rules.MappingValidator;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.mappingeditor.listeners.AutoCompleteFilterTextListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.ClearAutoCompleteFilterMouseUp;
import com.dravera.pne.ui.parts.mappingeditor.listeners.ClearAutoCompleteMouseTrack;
import com.dravera.pne.ui.parts.mappingeditor.listeners.ClearButtonSelectionListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.MapVariablesSelectionListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.ProjectComboModifyListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.SwitchProjectButtonListener;
import com.dravera.pne.ui.parts.util.MappingUIUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IStylingEngine;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Editor state for one project whose name comes from the part's persisted state. Most widget
 * fields stay null when the model has no project, because createHorizontalLayout then returns
 * before creating anything.
 */
@SuppressWarnings("restriction")
public class MappingEditorPart {

	/**
	 * Outcome of a mapping. validateMapping returns only Error, Warning or None. Both is built
	 * only by the batch mapVariables when its pairs produced both kinds, and updateUI is the only
	 * method here that reads it.
	 */
	public static enum MappingStatus {Error, Warning, Both, None}
	
	/**
	 * Element id of this part, in the same form as the mapping data part id that onFocus looks up.
	 */
	public static String ID = "com.dravera.pne.part.mappingeditor"; //$NON-NLS-1$
	
	/**
	 * Used to send update and refresh events after mapping and on focus. IEventBroker.send
	 * delivers synchronously.
	 */
	@Inject
	private IEventBroker broker;
	
	// Images
	private final Image NETWORK_IMG = ImageManager.INSTANCE.getImage("icons/network.png", getClass()); //$NON-NLS-1$
	/**
	 * Both icons are loaded through ImageManager relative to this class: the network icon goes on
	 * the map button and the switch icon on the switch project button.
	 */
	private final Image SWITCH_IMG = ImageManager.INSTANCE.getImage("icons/switch.png", getClass()); //$NON-NLS-1$
	
	// Widgets
	private Button _mapVariablesButton;
	/**
	 * Created in createHorizontalLayout. Stays null when there is no project, which is why
	 * addWidgetListeners checks it before use.
	 */
	private Button _switchProjectButton;
	/**
	 * Gets a 14-point font in createClearButton, and its listener clears both sides and resets the
	 * status and namespace labels.
	 */
	private Button _clearButton;
	
	// Model
	protected MappingEditorModel _mappingEditorModel;
	
	/**
	 * init passes this filter to both variable parts. refreshMappingObjects later assigns a new
	 * instance to this field, but the parts keep the instance they received in init.
	 */
	private MappingEditorPartTextFilter _textFilter;
	
	/**
	 * Its checked elements are the output side of each mapping in mapVariables.
	 */
	private AMappingVariablesPart _sourceVariablesPart;
	
	/**
	 * Its checked elements are the input side of each mapping in mapVariables.
	 */
	private AMappingVariablesPart _sinkVariablesPart;
	
	/**
	 * Built by setActivationCharsForAutoComplete: '.' at index 0, followed by one entry per
	 * distinct first letter of the variable names.
	 */
	protected char[] _activationCharacters;
	
	
	/**
	 * Passed to both filter focus listeners. createLayout sets its minimum size from the finished
	 * content.
	 */
	private ScrolledComposite sc;
	/**
	 * Icon half of the status row. It starts with the info image, and updateUI swaps it.
	 */
	private Label _statusImageLabel;
	/**
	 * Text half of the status row. updateUI re-packs it and its parent after each change so the
	 * row resizes.
	 */
	private Label _statusLabel;
	/**
	 * Created hidden with a warning image in createAutoSyncLabel.
	 */
	private Label _autoSyncImageLabel;
	private Label _autoSyncLabel;
	/**
	 * Proposal hint handed to the focus listeners. It stays null until setAutoCompleteInfoMessage
	 * finds a variable map with at least one project that has a device.
	 */
	private String _infoSourceViewerProposal;
	private Label _editorName;
	/**
	 * Starts empty and is styled through the CSS id set in createUserNamespaceLabel. The clear
	 * button listener also receives it.
	 */
	private Label _userNamespaceLabel;
	@Inject
	EPartService partService;
	@Inject
	IWorkbench _workbench;
	/**
	 * Kept from createControls because the event handlers get no MPart of their own. They use it
	 * to reread persisted state and to relabel the part on rename.
	 */
	public MPart _part;
	
	
	
	public Label getStatusLabel() {
		return _statusLabel;
	}
	
	public Label getUsernamespaceLabel() {
		return _userNamespaceLabel;
	}
	
	public MappingEditorModel getMappingEditorModel() {
		return _mappingEditorModel;
	}
	
	public AMappingVariablesPart getSourceMappingPart() {
		return _sourceVariablesPart;
	}
	
	public AMappingVariablesPart getSinkMappingPart() {
		return _sinkVariablesPart;
	}
	
	// Logging
	private final Logger _logger = LogManager.getLogger(MappingEditorPart.class);
	
	/**
	 * ProjectMapping objects accepted by validateMapping over the whole life of the editor.
	 * MappingValidator checks each new pair against this list, and saveWorkspace receives all of
	 * it. Only createControls creates the list.
	 */
	private List<ProjectMapping> _pneMappings;
	
	private Composite _sourceAndSinkVariablePartsComposite;
	
	/**
	 * The order matters. init must come first because the other steps use the model and the two
	 * variable parts. createLayout must come before updateSourceViewerTables, which fills the
	 * trees that createLayout made. _pneMappings is created last, before any user action can reach
	 * validateMapping.
	 */
	@PostConstruct
	public void createControls(MPart part, Composite composite) {		
		_part = part;
		init(part);
		setSourceViewerText(part);
		createLayout(composite, partService);
		updateSourceViewerTables(part);
		_pneMappings = new ArrayList<>();
	}
	
	/**
	 * Fills a tree only when its device name is stored in the part's persisted state. A part
	 * restored without names keeps empty trees.
	 */
	private void updateSourceViewerTables(MPart part) {
		String inputDeviceName = part.getPersistedState().get("MAPPING_EDITOR__INPUT_DEVICE_NAME"); //$NON-NLS-1$
		String outputDeviceName = part.getPersistedState().get("MAPPING_EDITOR__OUTPUT_DEVICE_NAME"); //$NON-NLS-1$
		// With no project, no tables exist to fill.
		if (_mappingEditorModel.getPneProject() == null) {
			return;
		}
		// The input device belongs to the sink part and the output device to the source part. This
		// matches mapVariables, which treats sink selections as inputs.
		if (inputDeviceName != null) {
			_sinkVariablesPart.updateVariableTable();
		}
		if (outputDeviceName != null) {
			_sourceVariablesPart.updateVariableTable();
		}
	}

	/**
	 * Each variable part reads its own initial filter text from the part's persisted state.
	 */
	private void setSourceViewerText(MPart part) {
		_sourceVariablesPart.setSourceViewerText(part);
		_sinkVariablesPart.setSourceViewerText(part);
	}
	
	@Inject
	IStylingEngine cssStyleEngine;
	
	/**
	 * Asks both autocomplete filter viewers to refresh. It runs after the combo refresh has
	 * changed their text.
	 */
	private void refreshSourceViewers(MPart part) {
		_sourceVariablesPart.refreshAutoCompleteFilterViewer();
		_sinkVariablesPart.refreshAutoCompleteFilterViewer();
	}

	/**
	 * Puts all content in one composite inside the scrolled composite, so the editor scrolls
	 * instead of clipping when it is smaller than the content. Listeners are attached only when a
	 * project exists, because without one no widgets were created.
	 */
	private void createLayout(Composite composite, EPartService partService) {
		sc  = new ScrolledComposite  (composite,SWT.H_SCROLL | SWT.V_SCROLL);
		Composite c = new Composite(sc,SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		createHorizontalLayout(c);
		if (_mappingEditorModel.getPneProject() != null) {
			addWidgetListeners();
		}
		// The content composite becomes the scrolled composite's content. With horizontal and
		// vertical expansion on, the content fills the viewport until the minimum size is reached.
		sc.setContent(c);
	    sc.setExpandHorizontal(true);
	    sc.setExpandVertical(true);
	    // Measured after createHorizontalLayout has added every widget. Measuring earlier would
	    // give the size of an empty composite, and no scrollbars would appear.
	    sc.setMinSize(sc.computeSize(SWT.DEFAULT,SWT.DEFAULT));
	}

			
	/**
	 * Below the header and status rows, builds a three-column grid: source column, a middle column
	 * for the buttons, and sink column. GridLayout fills cells left to right, so each row adds
	 * source, middle, sink in that order. createEmptyFiller holds the middle cell wherever no
	 * button sits there.
	 */
	private void createHorizontalLayout(Composite composite) {
		// With no project, no widgets are created. createLayout then skips addWidgetListeners.
		if (_mappingEditorModel.getPneProject() == null) {
			return;
		}
		
		_editorName = new Label(composite, SWT.NONE);
		_editorName.setFont(JFaceResources.getHeaderFont());
		_editorName.setText(ResourceStringFormatter.formatResource(Messages.MappingEditorHandler_MappingEditor_Label, _mappingEditorModel.getPneProject().getName()));
		
		// Two columns: the status icon and text share the first row, and the hidden auto-sync icon
		// and text wrap onto the next row.
		Composite labelComposite = new Composite(composite, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(labelComposite);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.FILL).applyTo(labelComposite);
		
		createMappingEditorStatusImageLabel(labelComposite);
		createMappingEditorStatusLabel(labelComposite);
		createAutoSyncLabel(labelComposite);
		
		//Begin adding combo and labels of source/sink viewers
		_sourceAndSinkVariablePartsComposite = new Composite(composite, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(_sourceAndSinkVariablePartsComposite);
		GridDataFactory.fillDefaults().grab(true, true).align(SWT.FILL, SWT.FILL).applyTo(_sourceAndSinkVariablePartsComposite);
			
		//Add Labels and spacer for source viewers to composite
		_sourceVariablesPart.setDataHeaderLabel(_sourceAndSinkVariablePartsComposite);
		
		// Takes the middle cell so the sink header lands in the third column.
		createEmptyFiller(_sourceAndSinkVariablePartsComposite);
		
		_sinkVariablesPart.setDataHeaderLabel(_sourceAndSinkVariablePartsComposite);		
		
		
		//Add Combo and switch button for source/sink viewers to composite
		_sourceVariablesPart.createProjectCombo(_sourceAndSinkVariablePartsComposite);
		// Fixed width hint of 385 pixels for the combo. -1 is SWT.DEFAULT, so the height is
		// computed.
		GridDataFactory.swtDefaults().grab(false, false).align(SWT.FILL, SWT.BEGINNING).hint(385,-1).
		applyTo(_sourceVariablesPart.getProjectCombo());		
		
		createSwitchProjectButton(_sourceAndSinkVariablePartsComposite);
		GridDataFactory.swtDefaults().grab(false, false).align(SWT.CENTER, SWT.BEGINNING).hint(50,-1).
		applyTo(_switchProjectButton);		
		
		_sinkVariablesPart.createProjectCombo(_sourceAndSinkVariablePartsComposite);
		GridDataFactory.swtDefaults().grab(false, false).align(SWT.FILL, SWT.BEGINNING).hint(385,-1).
		applyTo(_sinkVariablesPart.getProjectCombo());		
		
		//Add Autocomplete label and AutoCompleteViewer for source/sink viewers to composite
		Composite outputSourceViewerComposite = new Composite(_sourceAndSinkVariablePartsComposite,SWT.BORDER);	
		outputSourceViewerComposite.setBackground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(outputSourceViewerComposite);
		_sourceVariablesPart.createAutoCompleteFilterViewer(outputSourceViewerComposite);
		_sourceVariablesPart.setupAutoCompleteFilterViewer();
		// The focus listener gets the status labels and the proposal text. The proposal text may
		// still be null at this point.
		_sourceVariablesPart.addFilterAutoCompleteFocusListener(sc, _statusImageLabel, _statusLabel, _infoSourceViewerProposal);
		_sourceVariablesPart.createClearSourceViewerFilterLabel(outputSourceViewerComposite);
		GridDataFactory.swtDefaults().grab(true, false).align(SWT.FILL, SWT.FILL).
		applyTo(outputSourceViewerComposite);
		GridDataFactory.swtDefaults().grab(true, false).align(SWT.FILL, SWT.FILL).
		applyTo(_sourceVariablesPart.getFilterAutoCompleteViewer().getControl());
		// Middle cell of the filter row, so the sink filter box lands in the sink column.
		createEmptyFiller(_sourceAndSinkVariablePartsComposite);
		Composite inputSourceViewerComposite = new Composite(_sourceAndSinkVariablePartsComposite,SWT.BORDER);	
		inputSourceViewerComposite.setBackground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(inputSourceViewerComposite);
		
		_sinkVariablesPart.createAutoCompleteFilterViewer(inputSourceViewerComposite);
		_sinkVariablesPart.setupAutoCompleteFilterViewer();
		_sinkVariablesPart.addFilterAutoCompleteFocusListener(sc, _statusImageLabel, _statusLabel, _infoSourceViewerProposal);
		_sinkVariablesPart.createClearSourceViewerFilterLabel(inputSourceViewerComposite);
		GridDataFactory.swtDefaults().grab(true, false).align(SWT.FILL, SWT.FILL).
		applyTo(inputSourceViewerComposite);
		GridDataFactory.swtDefaults().grab(true, false).align(SWT.FILL, SWT.FILL).
		applyTo(_sinkVariablesPart.getFilterAutoCompleteViewer().getControl());
		
		//Add Element count label for source/sink viewers to composite
		_sourceVariablesPart.createElementCountLabel(_sourceAndSinkVariablePartsComposite);
		
		createEmptyFiller(_sourceAndSinkVariablePartsComposite);
		
		_sinkVariablesPart.createElementCountLabel(_sourceAndSinkVariablePartsComposite);
		
		//Add Tree and map variables button for source/sink viewers to composite
		_sourceVariablesPart.createTree(_sourceAndSinkVariablePartsComposite);
		_sourceVariablesPart.selectOnlyTreeItemOnLoad();
		// Both trees grab the extra space and get a height hint of 295 pixels, so the tree row
		// grows with the editor.
		GridDataFactory.swtDefaults().grab(true, true).align(SWT.FILL, SWT.FILL).
		hint(-1, 295).
		applyTo(_sourceVariablesPart.getTreeViewer().getTree());
		
		// The map button takes the middle cell of the tree row, between the two trees.
		createMapVariablesButton(_sourceAndSinkVariablePartsComposite);
		GridDataFactory.swtDefaults().align(SWT.CENTER,SWT.CENTER).hint(50,-1).applyTo(_mapVariablesButton);
		
		_sinkVariablesPart.createTree(_sourceAndSinkVariablePartsComposite);
		_sinkVariablesPart.selectOnlyTreeItemOnLoad();
		GridDataFactory.swtDefaults().grab(true, true).align(SWT.FILL, SWT.FILL).
		hint(-1, 295).
		applyTo(_sinkVariablesPart.getTreeViewer().getTree());

		//Add user namespace label
		Composite userNamespacelabelComposite = new Composite(_sourceAndSinkVariablePartsComposite, SWT.NONE);
		createUserNamespaceLabel(userNamespacelabelComposite);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(userNamespacelabelComposite);
		GridDataFactory.swtDefaults().span(2, 1).align(SWT.FILL, SWT.FILL).applyTo(userNamespacelabelComposite);
		
		createClearButton(_sourceAndSinkVariablePartsComposite);
		GridDataFactory.swtDefaults().align(SWT.END, SWT.TOP).applyTo(_clearButton);	
		
		// Tab order runs through the combos, the filter boxes, the trees' parent controls, the
		// map, clear and switch buttons. setTabbingOrder then makes the cycle wrap.
		setTabbingOrder(_sourceAndSinkVariablePartsComposite, new Control[] {_sourceVariablesPart.getProjectCombo(),_sinkVariablesPart.getProjectCombo(), outputSourceViewerComposite,
				inputSourceViewerComposite, _sourceVariablesPart.getTreeViewer().getTree().getParent(),_sinkVariablesPart.getTreeViewer().getTree().getParent(),_mapVariablesButton, _clearButton, _switchProjectButton});
	}
	
	/**
	 * Applies the tab list, then closes the cycle by hand. Tab on the switch button moves to the
	 * source combo, and Shift+Tab on the source combo moves back to the switch button. Setting
	 * doit to false stops SWT from also running its own traversal.
	 */
	private void setTabbingOrder(Composite parent, Control [] tabList) {			
		parent.setTabList(tabList);
		//Wrap tab traversal between the switch button and the source project combo
		_switchProjectButton.addTraverseListener(new TraverseListener() {
				
				@Override
				public void keyTraversed(TraverseEvent e) {
					if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
						_sourceVariablesPart.getProjectCombo().forceFocus();
						e.doit = false;
					}
				}
			});
			_sourceVariablesPart.getProjectCombo().addTraverseListener(new TraverseListener() {
					
					@Override
					public void keyTraversed(TraverseEvent e) {
						if(e.detail == SWT.TRAVERSE_TAB_PREVIOUS) {
							_switchProjectButton.forceFocus();	
							e.doit = false;
						}
					}
				});
	}
	
	/**
	 * The label starts with empty text. The CSS id lets the styling engine style it, and the field
	 * keeps the label for the getter and the clear button listener.
	 */
	private Label createUserNamespaceLabel(Composite parent) {
		_userNamespaceLabel = new Label(parent, SWT.NONE);
		_userNamespaceLabel.setText("");
		cssStyleEngine.setId(_userNamespaceLabel, "userNamespaceLabelCSS");
		return _userNamespaceLabel;
	}
	
	/**
	 * Starts with the info icon, which matches the initial info text in the status label.
	 */
	private void createMappingEditorStatusImageLabel(Composite parent) {
		_statusImageLabel = new Label(parent, SWT.NONE);
		_statusImageLabel.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO));
	}
	
	/**
	 * Packs the parent so the first row is sized to the initial info text.
	 */
	private void createMappingEditorStatusLabel(Composite parent) {
		_statusLabel = new Label(parent,SWT.NONE);
		_statusLabel.setText(Messages.MappingEditor_Info);
		_statusLabel.getParent().pack();
		_statusLabel.getParent().redraw();
	}
	
	/**
	 * Both auto-sync labels are created invisible but still take their grid cells.
	 */
	private void createAutoSyncLabel(Composite parent) {
		_autoSyncImageLabel = new Label(parent, SWT.NONE);
		_autoSyncImageLabel.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING));
		
		_autoSyncLabel = new Label(parent, SWT.NONE);
		_autoSyncLabel.setText("");
		_autoSyncLabel.setVisible(false);
		_autoSyncImageLabel.setVisible(false);
	}
	
	/**
	 * A blank label whose only job is to fill one grid cell.
	 */
	private void createEmptyFiller(Composite parent) {
		 new Label(parent, SWT.NONE);
	}
		
	private void createSwitchProjectButton(Composite parent) {
		_switchProjectButton = new Button(parent, SWT.NONE);
		_switchProjectButton.setImage(SWITCH_IMG);
		_switchProjectButton.setToolTipText(Messages.MappingEditor_SwitchProjectButton_Tooltip);	
	}
	
	private void createMapVariablesButton(Composite parent) {
		_mapVariablesButton = new Button(parent, SWT.PUSH);
		_mapVariablesButton.setImage(NETWORK_IMG);
		_mapVariablesButton.setToolTipText(Messages.MappingEditor_MapVariablesButton_Tooltip);	
	}
	
	/**
	 * Copies the button's current font data and sets its first entry to a height of 14. It then
	 * makes a new Font on the parent's display for the button.
	 */
	private void createClearButton(Composite parent) {
		_clearButton = new Button(parent, SWT.PUSH | SWT.WRAP);
		FontData[] fD = _clearButton.getFont().getFontData();
		fD[0].setHeight(14);
		_clearButton.setFont(new Font(parent.getDisplay(),fD[0]));
	
        _clearButton.setText(Messages.MappingEditor_ClearSelections_Button_LABEL);
        _clearButton.setToolTipText(Messages.MappingEditor_ClearSelections_Button_DESCRIPTION);
	}
		
	/**
	 * Each combo listener gets its own part, the opposite part and the opposite combo, so choosing
	 * a subproject on one side can update the other. It runs only when a project exists, because
	 * the widgets used here are created only then.
	 */
	private void addWidgetListeners() {
		_sourceVariablesPart.getProjectCombo().addListener(SWT.Selection, new ProjectComboModifyListener(_sourceVariablesPart, _sinkVariablesPart, _sinkVariablesPart.getProjectCombo(),
				_statusImageLabel, _statusLabel, _switchProjectButton));
		_sinkVariablesPart.getProjectCombo().addListener(SWT.Selection, new ProjectComboModifyListener(_sinkVariablesPart, _sourceVariablesPart, _sourceVariablesPart.getProjectCombo(),
				_statusImageLabel, _statusLabel, _switchProjectButton));
		
		_sourceVariablesPart.getFilterAutoCompleteViewer().addTextListener(new AutoCompleteFilterTextListener(_sourceVariablesPart));
		
		_sinkVariablesPart.getFilterAutoCompleteViewer().addTextListener(new AutoCompleteFilterTextListener(_sinkVariablesPart));
		
		// Skips buttons that were never created or have already been disposed.
		if (_switchProjectButton != null && !_switchProjectButton.isDisposed()) {
			_switchProjectButton.addListener(SWT.Selection, new SwitchProjectButtonListener(_sourceVariablesPart, _sinkVariablesPart));
		}
		if (_mapVariablesButton != null && !_mapVariablesButton.isDisposed()) {
			_mapVariablesButton.addListener(SWT.Selection, new MapVariablesSelectionListener(_sourceVariablesPart, _sinkVariablesPart, this));			
		}
		
		_sinkVariablesPart.getClearSourceViewerFilterLabel().addListener(SWT.MouseUp, new ClearAutoCompleteFilterMouseUp(_sinkVariablesPart));
		_sourceVariablesPart.getClearSourceViewerFilterLabel().addListener(SWT.MouseUp, new ClearAutoCompleteFilterMouseUp(_sourceVariablesPart));
		
		_sinkVariablesPart.getClearSourceViewerFilterLabel().addMouseTrackListener(new ClearAutoCompleteMouseTrack());
		_sourceVariablesPart.getClearSourceViewerFilterLabel().addMouseTrackListener(new ClearAutoCompleteMouseTrack());
		
		// The clear listener gets both parts and every label it resets.
		_clearButton.addSelectionListener(new ClearButtonSelectionListener(_sourceVariablesPart, _sinkVariablesPart, _statusImageLabel, _statusLabel, _userNamespaceLabel));
	}
	
	/**
	 * Runs only when both trees have at least one item. It pairs the checked sink (input) and
	 * source (output) variables by position and validates each pair. Then it saves, exports if any
	 * pair was accepted, marks the variables left without a partner, sends the update events and
	 * shows the combined status. The work runs in a progress dialog, and widget updates inside it
	 * go through syncExec.
	 */
	public void mapVariables() {	
		if (_sinkVariablesPart.getTreeViewer().getTree().getItemCount() != 0 &&
				_sourceVariablesPart.getTreeViewer().getTree().getItemCount() != 0) {
			PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
			
			
			// Clears the icons from the last run before new results are written into the detail
			// objects.
			_sinkVariablesPart.clearIconsInMappingTree();
			_sourceVariablesPart.clearIconsInMappingTree();
			
			List<VariableTreeDetail> selectedInputVariables = getSelectedVariables(_sinkVariablesPart.getTreeViewer());
			List<VariableTreeDetail> selectedOutputVariables = getSelectedVariables(_sourceVariablesPart.getTreeViewer());					
			
			int inputElementCount = selectedInputVariables.size();
			int outputElementCount = selectedOutputVariables.size();
			
			// One-element arrays let the lambda read values that are assigned in the branches
			// below, since the lambda can only capture effectively final locals.
			final int iterateUntil[] = new int[1];
			boolean isSameNumberOfElements = inputElementCount == outputElementCount;
			final boolean isInputWithMoreElements[] = new boolean[1];
			// With equal counts every pair is mapped. For example, 2 inputs and 2 outputs give
			// iterateUntil 2, and no variable is flagged.
			if (isSameNumberOfElements) {
				iterateUntil[0] = inputElementCount;				
			} else {				
				//Multiple inputs with a single output -> map the single output to every selected input
				if (inputElementCount > 1 && outputElementCount == 1) {
					// For example, 3 inputs and 1 output give iterateUntil 3, and the single
					// output is paired with each input in turn.
					iterateUntil[0] = inputElementCount;
				} else {//Else, map the available pairs and report the variables left without a partner
					// For example, 3 inputs and 2 outputs give 2 pairs, isInputWithMoreElements is
					// true, and input index 2 is flagged later. With 0 inputs and 2 outputs no
					// pair is made, and both outputs are flagged.
					iterateUntil[0] = Math.min(outputElementCount, inputElementCount);	
					isInputWithMoreElements[0] =  outputElementCount < inputElementCount;
				}
				
			}			
			
			try {
				// The runnable gets the two flags true and false. Any exception it throws reaches
				// the catch below only as an InvocationTargetException or InterruptedException.
				progMon.run(true,false, (monitor) -> {
					monitor.beginTask(Messages.ProgressMonitorDialog_Operation_In_Progress, IProgressMonitor.UNKNOWN);
					
					monitor.subTask(Messages.ProgressMonitorDialog_SubTask_CreatingMappings);
					// After the loop this holds only the last pair's result. The surplus check
					// below reads it.
					MappingStatus status;
					//flag to keep trace of valid mapping
					boolean validMappingMade = false;
					final boolean[] hasErrors = new boolean[1];
					final boolean[] hasWarnings = new boolean[1];
					status = MappingStatus.None;

					// Each call may add to the model and to _pneMappings. Accepted pairs are
					// therefore also checked against the pairs accepted earlier in this same loop.
					for (int index = 0; index < iterateUntil[0]; index++) {
						
						VariableTreeDetail inputVariableDetail = selectedInputVariables.get(index);
						//If many inputs for a single output -> map the single existing output to each input
						int outputVariableIndex = ((outputElementCount == 1) ? 0 : index);
						VariableTreeDetail outputVariableDetail = selectedOutputVariables.get(outputVariableIndex);						
						
						status = validateMapping(inputVariableDetail, outputVariableDetail);	
						
						// Error pairs do not count as valid. Warning pairs count as valid and also
						// raise the warning flag.
						if (status == MappingStatus.Error) {
							hasErrors[0] = true;
						} else if (status == MappingStatus.Warning){
							hasWarnings[0] = true;							
							validMappingMade = true;
						} else {							
							validMappingMade = true;
						}
					}
					
					// Saves even when every pair failed, so the workspace always matches
					// _pneMappings.
					MappingUIUtils.INSTANCE.saveWorkspace(_mappingEditorModel.getPneProject(), _pneMappings);
					
					//call synchronization ONLY IF VALID MAPPING RELATED TO THE PROJECT MADE
					if (validMappingMade) {
						// Export and the auto-sync info marker happen only when at least one pair
						// was accepted.
						MarkerUtils.INSTANCE.createAutoSyncMappingInfoMarker(_mappingEditorModel.getPneProject());					
						ExportUtils expUtils = new ExportUtils();
						String exportFolderLocation = null;
						try {
							// The export folder is resolved from the project's sync folder, and
							// the whole project is exported there.
							exportFolderLocation =  ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(_mappingEditorModel.getPneProject().getSyncFolder())).getAbsolutePath();
							expUtils.export(_mappingEditorModel.getPneProject(), new File(exportFolderLocation));
						} catch (Exception e) {
							
							// On export failure the dialog is built on the display thread and the
							// workbench is closed. Only after that does this thread delete the
							// export folder and log the exception.
							GUIUtils.getDisplay().syncExec(() -> {
									new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error, "error");
									_workbench.close();
								}
							);
							expUtils.deleteExportFolder(_mappingEditorModel.getPneProject(), exportFolderLocation);							
							_logger.error(e.getMessage(), e);
						}
					}
					
					// Unequal counts override hasErrors. In the many-inputs-one-output case it
					// follows only the last pair's status. Every other unequal case is reported as
					// an error.
					if(!isSameNumberOfElements) {						
						if (inputElementCount > 1 && outputElementCount == 1 && status != MappingStatus.Error) {
							hasErrors[0] = false;
						} else {
							hasErrors[0] = true;
						}
						List<VariableTreeDetail> selectedVariablesWithMoreElements = null;
						// The longer list holds the unpaired variables. In the many-to-one case
						// this picks the one-element output list, so the loop below does not run.
						if (isInputWithMoreElements[0]) {
							selectedVariablesWithMoreElements = selectedInputVariables;
						} else {
							selectedVariablesWithMoreElements = selectedOutputVariables;
						}	
						
						// Marks every variable from position iterateUntil onward. For example,
						// with 3 inputs and 2 outputs only input index 2 gets the no-partner
						// message.
						for (int index = iterateUntil[0]; index < selectedVariablesWithMoreElements.size(); index++) {
							VariableTreeDetail variableTableDetail = selectedVariablesWithMoreElements.get(index);				
							variableTableDetail.setErrorMessage(Messages.MappingEditor_VariableMapping_Error_NoCorrespondingSelectedVariableToMap);
						}		
					}
					
					monitor.subTask(Messages.ProgressMonitorDialog_SubTask_UpdatingIOMappingEditor);
					// The broker events run in order: mapping view update, then problems view
					// refresh, then properties view update.
					broker.send("VARIABLE_MAPPING/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
					
					monitor.subTask(Messages.ProgressMonitorDialog_SubTask_UpdatingProblemMarkers);
					broker.send("PROBLEMS_VIEW/REFRESH", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
					broker.send("PROPERTIES_VIEW/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
					
					// Combines the flags: both flags give Both, then errors alone give Error,
					// warnings alone give Warning, and neither gives None.
					GUIUtils.getDisplay().syncExec( () -> {				
						if (hasErrors[0] && hasWarnings[0]) {
							updateUI(MappingStatus.Both);
						} else if (hasErrors[0]) {
							updateUI(MappingStatus.Error);
						} else if (hasWarnings[0]) {
							updateUI(MappingStatus.Warning);
						} else {
							updateUI(MappingStatus.None);
						}
					});
				});			
			} catch (InvocationTargetException | InterruptedException execption) {
				_logger.error(execption.getMessage(), execption);
			}
		}
	}	
	
	/**
	 * Maps one given pair without a progress dialog. Unlike the batch version, it exports every
	 * time, even after an error. An export failure builds an error dialog but does not close the
	 * workbench. The status update is queued with asyncExec, and any other exception is logged.
	 */
	public void mapVariables(VariableTreeDetail inputVariableDetail, VariableTreeDetail outputVariableDetail) {
		try {
			final MappingEditorPart.MappingStatus status = validateMapping(inputVariableDetail, outputVariableDetail);			
			MappingUIUtils.INSTANCE.saveWorkspace(_mappingEditorModel.getPneProject(), _pneMappings);

			//Always call synchronization
			try {
				// The folder path comes from the project's sync folder, the same way as in the
				// batch export.
				String exportFolderLocation = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(_mappingEditorModel.getPneProject().getSyncFolder())).getAbsolutePath();
				ExportUtils expUtils = new ExportUtils();
				expUtils.export(_mappingEditorModel.getPneProject(), new File(exportFolderLocation));
			} catch (Exception e) {
				new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_General_Save_Error,  
						"error");
				_logger.error(e.getMessage(), e);
			}							
			
			broker.send("VARIABLE_MAPPING/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
			broker.send("PROBLEMS_VIEW/REFRESH", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
			broker.send("PROPERTIES_VIEW/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
			
			// asyncExec queues the label and tree update on the display thread and returns without
			// waiting.
			GUIUtils.getDisplay().asyncExec( () -> {
				updateUI(status);
			});
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Chooses the icon and text for a status. Error or Warning gets the matching icon and text,
	 * Both gets the error icon with the combined text, and None gets the info icon and info text.
	 * A null status leaves no image and empty text. It then clears the tree selections, refreshes
	 * both trees so they show the new messages, and re-lays out the status row.
	 */
	protected void updateUI(MappingStatus status) {
		Image displayImage = null;
		String displayText = "";
		
		if (status == MappingStatus.Error || status == MappingStatus.Warning) {
			displayImage = (status == MappingStatus.Warning ? JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING) : JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
		}
		if (status == MappingStatus.Both) {
			displayImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
			displayText = Messages.MappingEditor_MapVariablesButton_ErrorsAndWarnings;
		} else if (status == MappingStatus.Error) {				
			displayText = Messages.MappingEditor_MapVariablesButton_Errors;
		} else if (status == MappingStatus.Warning) {			
			displayText = Messages.MappingEditor_MapVariablesButton_Warnings;
		}  else if (status == MappingStatus.None) {
			displayImage = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO);
			displayText = Messages.MappingEditor_Info;
		}
		_logger.info("[GUI Action] : Mapping Editor : Refresh UI");
		// Deselects and refreshes both viewers so the trees redraw with the messages written into
		// their detail objects.
		_sinkVariablesPart.getTreeViewer().getTree().deselectAll();
		_sourceVariablesPart.getTreeViewer().getTree().deselectAll();
		_sinkVariablesPart.getTreeViewer().refresh();
		_sourceVariablesPart.getTreeViewer().refresh();
		_statusImageLabel.setImage(displayImage);
		_statusLabel.setText(displayText);
		// Packs the label and then its parent, so text of a different length still fits in the
		// row.
		_statusLabel.pack(true);
		_statusLabel.getParent().pack();
		_statusLabel.getParent().redraw();
		
		
	}
	
	/**
	 * Matches by object identity, so events about another Project instance are ignored. The model
	 * is rebuilt here, and refresh rebuilds it once more before repopulating the combos.
	 */
	@Inject
	@Optional
	public void subscribeMappingEditorRefresh(@UIEventTopic("VARIABLE_MAPPING/REFRESH") Project pneProject, MPart part) {		
		if (_mappingEditorModel.getPneProject() == pneProject) {
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__REFRESH : Start " + pneProject.getName());
			refreshMappingObjects(pneProject.getName());
			refresh(pneProject);
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__REFRESH : End " + pneProject.getName());
		}
	}
	
	/**
	 * Same project check as the REFRESH handler, but the model is rebuilt only inside refresh.
	 */
	@Inject
	@Optional
	public void subscribeMappingEditorRefresh(@UIEventTopic("VARIABLE_MAPPING/AUTO_REFRESH") Project pneProject) {		
		if (_mappingEditorModel.getPneProject() == pneProject) {
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__AUTO_REFRESH : Start " + pneProject.getName());
			refresh(pneProject);
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__AUTO_REFRESH : End " + pneProject.getName());
		}
	}
	
	/**
	 * The map is keyed by project name. If it has several keys, only the last one seen by the loop
	 * is used. The handler does nothing when the name differs from this editor's project or either
	 * combo is missing.
	 */
	@Inject
    @Optional
	public void subscribeMappingEditorRefresh(@UIEventTopic("SUBPROJECT_COMBO/REFRESH") 
	Map<String, List<EngToolExport>> projectSelectedSubprojectMap) {
		
		String projectName = "";
		for (String key : projectSelectedSubprojectMap.keySet()) {		
			projectName = key;			
		}
					
		String modelProjectName = getMappingEditorModel().getPneProject().getName();
		if (modelProjectName.equals(projectName)) {
			List<EngToolExport> engToolExportList = projectSelectedSubprojectMap.get(projectName);
			
				if (_sourceVariablesPart.getProjectCombo() != null && _sinkVariablesPart.getProjectCombo() != null) {
				_logger.info("[GUI Action] : Mapping Editor : MAPPING_EDITOR_SUBPROJECT_COMBO_REFRESH : Start");
			
				// Both combos first go to their first entry. A list of two sets the source to
				// export 0 and the sink to export 1. A list of one sets only the source. Any other
				// size leaves both at index 0.
				_sourceVariablesPart.getProjectCombo().select(0);
				_sinkVariablesPart.getProjectCombo().select(0);
				
				if(engToolExportList.size() == 2) {				
					_sourceVariablesPart.getProjectCombo().setText(((EngToolExport)engToolExportList.get(0)).getEngToolProject().getName());
					_sinkVariablesPart.getProjectCombo().setText(((EngToolExport)engToolExportList.get(1)).getEngToolProject().getName());
				} else if(engToolExportList.size() == 1) {
					_sourceVariablesPart.getProjectCombo().setText(((EngToolExport)engToolExportList.get(0)).getEngToolProject().getName());
					_sinkVariablesPart.getProjectCombo().select(0);
				}
	
				// Repeats the setup steps from createControls so the viewers and tables match the
				// new combo text.
				setSourceViewerText(_part);
				refreshSourceViewers(_part);
				updateSourceViewerTables(_part);
				// The combo texts are read after they are set. Each selectSubProject call gets the
				// opposite side's combo.
				String inputSubProjName = _sinkVariablesPart.getProjectCombo().getText();
				String outputSubProjName = _sourceVariablesPart.getProjectCombo().getText();			
				_sinkVariablesPart.selectSubProject(inputSubProjName, _sourceVariablesPart.getProjectCombo(), _statusImageLabel, _statusLabel);
				_sourceVariablesPart.selectSubProject(outputSubProjName, _sinkVariablesPart.getProjectCombo(), _statusImageLabel, _statusLabel);
				_logger.info("[GUI Action] : Mapping Editor : MAPPING_EDITOR_SUBPROJECT_COMBO_REFRESH : End");
			}
		}
	}
	
	/**
	 * Removes the deleted mappings from the model and reloads both tables, but only for the editor
	 * whose project object is the one in the event.
	 */
	@Inject
	@Optional
	public void subscribeMappingsDeletion(@UIEventTopic("VARIABLE_MAPPING/DELETE") VariableMappingWrapper wrapper) {
		if (_mappingEditorModel.getPneProject() == wrapper.getPneProject()) {
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__DELETE : Start " + wrapper.getPneProject().getName());
			_mappingEditorModel.deleteMappings(wrapper.getData());
			_sinkVariablesPart.updateVariableTable();
			_sourceVariablesPart.updateVariableTable();			
			_logger.info("[GUI Action] : Mapping Editor : VARIABLE_MAPPING__DELETE : End " + wrapper.getPneProject().getName());
		}
	}
	
	/**
	 * Not filtered by project. Every open editor sets its part label from the event's project
	 * name, while the header is taken from its own model's project name.
	 */
	@Inject
	@Optional
	public void subscribePneRenameRefresh(@UIEventTopic("PROJECT_NAME/REFRESH") Project pneProject) {
		_logger.info("[GUI Action] : Mapping Editor : PROJECT_RENAME_REFRESH : Start");
		
		if (pneProject != null) {
			String partLabel = ResourceStringFormatter.formatResource(Messages.MappingEditorHandler_MappingEditor_Label, pneProject.getName());
			_part.setLabel(partLabel);
			_editorName.setText(ResourceStringFormatter.formatResource(Messages.MappingEditorHandler_MappingEditor_Label, _mappingEditorModel.getPneProject().getName()));
		}
		_logger.info("[GUI Action] : Mapping Editor : PROJECT_RENAME_REFRESH : End");
	}
	
	/**
	 * Reads the current combo texts before anything changes, so both subprojects can be reselected
	 * after the model is rebuilt and the combos are repopulated.
	 */
	private void refresh(Project pneProject) {
		String inputSubProjName = _sinkVariablesPart.getProjectCombo().getText();
		String outputSubProjName = _sourceVariablesPart.getProjectCombo().getText();			
		refreshMappingObjects(pneProject.getName());
		_sinkVariablesPart.populateProjectCombo();
		_sourceVariablesPart.populateProjectCombo();
		_sinkVariablesPart.selectSubProject(inputSubProjName, _sourceVariablesPart.getProjectCombo(), _statusImageLabel, _statusLabel);
		_sourceVariablesPart.selectSubProject(outputSubProjName, _sinkVariablesPart.getProjectCombo(), _statusImageLabel, _statusLabel);
	}
	
	/**
	 * Keeps only checked elements that are VariableTreeDetail instances, in the order the viewer
	 * returns them. That order decides which input is paired with which output in mapVariables.
	 */
	private List<VariableTreeDetail> getSelectedVariables(CheckboxTreeViewer viewer) {
		List<VariableTreeDetail> selectedVariables = new ArrayList<VariableTreeDetail>();
		
		Object[] checkedElements = viewer.getCheckedElements();
		final int count = checkedElements.length;
		for(int index = 0; index < count; index++) {
			if(checkedElements[index] instanceof VariableTreeDetail) {
				selectedVariables.add((VariableTreeDetail)checkedElements[index]);
			}
		}
		
		return selectedVariables;
	}
	
	/**
	 * Uses the PNE_PROJECT entry from persisted state to build and initialise the model. It
	 * creates both variable parts around one shared filter and this editor. It must run before any
	 * layout code because the autocomplete data is computed from the model's variable map.
	 */
	private void init(MPart part) {
		String projectName = part.getPersistedState().get("PNE_PROJECT"); //$NON-NLS-1$
		_mappingEditorModel = new MappingEditorModel(projectName);
		_mappingEditorModel.init();
		_textFilter = new MappingEditorPartTextFilter();
		_sourceVariablesPart = new SourceMappingVariablesPart(_textFilter, this);
		_sinkVariablesPart = new SinkMappingVariablesPart(_textFilter, this);
		
		setActivationCharsForAutoComplete();
		setAutoCompleteInfoMessage();
	}
	
	/**
	 * Replaces the model and filter and recomputes the autocomplete data. The variable parts
	 * created in init are kept.
	 */
	private void refreshMappingObjects(String projectName) {		
		
		_mappingEditorModel = new MappingEditorModel(projectName);
		_mappingEditorModel.init();
		_textFilter = new MappingEditorPartTextFilter();
		
		setActivationCharsForAutoComplete();
		setAutoCompleteInfoMessage();		
		
	}
	
	/**
	 * Collects the first character of every variable name in every project of the variable map.
	 * The HashSet drops repeats. For example, names Temp, Tank and Valve give {T, V}, so the array
	 * is '.', then T and V in set iteration order.
	 */
	private void setActivationCharsForAutoComplete() {
		Set<Character> characters = new HashSet<Character>();
		
		_mappingEditorModel.getVariableMap().entrySet().stream()
		.forEach((projectEntry) -> {
			projectEntry.getValue().entrySet().stream()
			.forEach((d) -> {characters.add(d.getKey().getName().charAt(0));});
			});		
		
		
		_activationCharacters = new char[characters.size() + 1]; //Add 1 for the default '.'
		_activationCharacters[0] = '.';
		Iterator<Character> iterator = characters.iterator();
		int i = 1;
		while(iterator.hasNext()) {
			_activationCharacters[i] = iterator.next();
			i++;
		}
	}
	
	private void setAutoCompleteInfoMessage() {
		EngToolProject project = null;
		// When there are no variables, the previous message stays, which is null on the first run.
		// Only the first project's first device is used, and an empty device list leaves the
		// message as it is.
		if(_mappingEditorModel.getVariableMap().size() > 0) {
			project = _mappingEditorModel.getVariableMap().keySet()
					.iterator().next();
			if (!project.getDeviceList().isEmpty()) {
				String deviceName = project.getDeviceList().get(0).getName();
				_infoSourceViewerProposal = 
						ResourceStringFormatter.formatResource(Messages.MappingEditor_SourceViewerProposal, deviceName);
			}
		}
	}
	
	@Focus
	public void onFocus() {		
		MPart mapDataPart = partService.findPart("com.dravera.pne.part.mappingdata"); //$NON-NLS-1$
		if ((mapDataPart != null && partService.getActivePart().getParent().getElementId().equals(mapDataPart.getParent().getElementId()))||				 
		( mapDataPart != null && mapDataPart.getParent().getElementId().equals(partService.getActivePart().getParent().getElementId()) ) ) {			
			
		broker.send("VARIABLE_MAPPING/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
			
		}else {
			partService.showPart("com.dravera.pne.part.mappingdata", EPartService.PartState.VISIBLE); //$NON-NLS-1$
			broker.send("VARIABLE_MAPPING/UPDATE", _mappingEditorModel.getPneProject()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Builds a ProjectMapping from the two variables and checks it against _pneMappings and the
	 * project. OK results and warnings are added to the model and list. Errors of kind
	 * VariableMissing are also added, with an error marker and cleared messages, and still return
	 * Error. Other errors only write messages. A non-OK result of any other severity returns None
	 * and adds nothing.
	 */
	private MappingStatus validateMapping(VariableTreeDetail inputVariableDetail, 
			VariableTreeDetail outputVariableDetail) {
		ProjectMapping projectMapping = PneprojectFactory.eINSTANCE.createProjectMapping();
		projectMapping.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(inputVariableDetail.getVariable()));
		projectMapping.setOutputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(outputVariableDetail.getVariable()));
		MappingValidator mappingValidator = new MappingValidator(_pneMappings);
		Boolean hasError = false;
		Boolean hasWarning = false;
		CommandStatus commandStatus = mappingValidator.validateMapping(projectMapping, _mappingEditorModel.getPneProject());
		if (!commandStatus.isOK()) {

			// Rows are shown 1-based, with the output row first. For example, output row index 0
			// and input row index 4 give the arguments 1 and 5.
			int outputRowIssue = (outputVariableDetail.getRowIndex() + 1);
			int inputRowIssue = (inputVariableDetail.getRowIndex() + 1);
			//Severity 4: error
			if (commandStatus.getSeverity() == 4) {
			
				hasError = true;
				if (commandStatus.getID() == CommandStatus.CommandStatusID.VariableMissing) {
					inputVariableDetail.setErrorMessage("");
					outputVariableDetail.setErrorMessage("");
					MarkerUtils.INSTANCE.createMappingErrorMarker(inputVariableDetail.getVariable(),
							outputVariableDetail.getVariable(),
							_mappingEditorModel.getPneProject());
					
					_mappingEditorModel.addMapping(inputVariableDetail.getVariable(), outputVariableDetail.getVariable());
					_pneMappings.add(projectMapping);
				} else {
					inputVariableDetail.setErrorMessage(ResourceStringFormatter.formatResource(
							Messages.MappingEditor_Mapping_Row_Validation_ERROR_prefix, new Object[]{Integer.valueOf(outputRowIssue), Integer.valueOf(inputRowIssue)})+ "\n" +
							commandStatus.getMessage());
					outputVariableDetail.setErrorMessage(ResourceStringFormatter.formatResource(
							Messages.MappingEditor_Mapping_Row_Validation_ERROR_prefix, new Object[]{Integer.valueOf(outputRowIssue), Integer.valueOf(inputRowIssue)}) + "\n" +
							commandStatus.getMessage());
				}
			//Severity 2: warning
			} else if (commandStatus.getSeverity() == 2) {
				
				hasWarning = true;
				
				// Puts a line break before every space-quote and after every quote-space or
				// quote-comma. For example, Name "A" conflicts becomes Name, then a line holding
				// "A", then conflicts.
				String validatedMessage = commandStatus.getMessage().replaceAll("( \")", "\n$1");
				validatedMessage = validatedMessage.replaceAll("(\" |\",)", "$1\n");
				
				inputVariableDetail.setWarningMessage(ResourceStringFormatter.formatResource(
						Messages.MappingEditor_Mapping_Row_Validation_WARNING_prefix, new Object[]{Integer.valueOf(outputRowIssue), Integer.valueOf(inputRowIssue)}) + "\n" +
						validatedMessage);
				outputVariableDetail.setWarningMessage(ResourceStringFormatter.formatResource(
						Messages.MappingEditor_Mapping_Row_Validation_WARNING_prefix, new Object[]{Integer.valueOf(outputRowIssue), Integer.valueOf(inputRowIssue)}) + "\n" +
						validatedMessage);
				
				MappingUIUtils.INSTANCE.createMappingWarningMarker(_mappingEditorModel.getPneProject(), inputVariableDetail.getVariable(), outputVariableDetail.getVariable());

				_mappingEditorModel.addMapping(inputVariableDetail.getVariable(), outputVariableDetail.getVariable());
				_pneMappings.add(projectMapping);
			}
		} else {
			inputVariableDetail.setErrorMessage("");
			outputVariableDetail.setErrorMessage("");
			_mappingEditorModel.addMapping(inputVariableDetail.getVariable(), outputVariableDetail.getVariable());
			_pneMappings.add(projectMapping);			
		}	

		// An error takes precedence over a warning.
		if (hasError) return MappingStatus.Error;
		if (hasWarning) return MappingStatus.Warning;
		return MappingStatus.None;
	}
}
