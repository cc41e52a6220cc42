package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.logic.AlphabeticalViewComparator;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.arrays.VariableElement;
import com.dravera.pne.logic.common.StringUtil;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.common.SWTUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.comparators.MappingEditorTreeViewerComparator;
import com.dravera.pne.ui.parts.mappingeditor.listeners.AutoCompleteFilterFocusListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.DragTreeVariableListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.DropTreeVariableListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.TreeCheckStateListener;
import com.dravera.pne.ui.parts.mappingeditor.listeners.TreeRowSelectionListener;
import com.dravera.pne.ui.parts.mappingeditor.providers.MappingComboLabelProvider;
import com.dravera.pne.ui.parts.util.MappingUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Common parent of the variable parts of the mapping editor.
 */
public abstract  class AMappingVariablesPart {
	
	private MappingEditorPart _parent;
	//clear selection in the Filter autocomplete source Viewer for the Safety Eye part 
    private Label _clearAutoCompleteFilterLabel;
    protected String _autoCompleteFilterText;	
    /** Input to Tree Viewers */
    private Object _treeInput;
	private Combo _projectCombo;
	protected SourceViewer _autoCompleteFilterViewer;	 
	//Abstract methods that need to be implemented by sub-classes
	/**
	 * Returns the data direction (input or output) of this AMappingVariables instance
	 * 
	 * @return the data direction of this part
	 */
	public abstract DataDirection getDataDirection();	
	
	/**
	 * Sets the Source Input Viewer text to the currently active tab name
	 * This needs to be implemented by the sub-classes for they require their content to be displayed
	 * 
	 * @param part
	 */
	public abstract void setSourceViewerText(MPart part);
	
	/**
	 * Sets the Data Header label depending on the AMappingVariables instance
	 * 
	 * @param composite
	 */
	public abstract void setDataHeaderLabel(Composite composite);
	
	protected abstract void setupTreeColumnSettings();	
	protected abstract void setupAutoCompleteFilterViewer();
	
	
    /** Displays the number of elements that can be mapped */
    private Label _elementCountLabel; 
	private int _treeViewerElementCount = 0;	
	
	// images for the tree viewer check box column	
    protected final Image X_IMG = ImageManager.INSTANCE.getImage("/icons/delete_inactive.gif", this.getClass());
    protected final Image CHECKBOX_NO_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_no.png", this.getClass());
    protected final Image CHECKBOX_YES_IMG = ImageManager.INSTANCE.getImage("icons/checkbox_yes.png", this.getClass());
    protected final Image CHECKBOX_MIX_IMG = ImageManager.INSTANCE.getImage("icons/checkbox-mix-icon.png", this.getClass());
    
    private MappingEditorTreeViewerComparator _treeViewerComparator = new MappingEditorTreeViewerComparator();	
	protected MappingEditorPartTextFilter _textFilter;
	private Color _outputColor = MappingEditorConsts.ROW_COLOR_WHITE;	
	
	protected final Map<Integer, ColumnSettings> _columnSettings = new HashMap<>();
    protected final Map<Integer, ColumnSettings> _treeColumnSettings = new HashMap<>();
    private FilterVariablesHandler _filterVariables;
	protected CheckboxTreeViewer _treeViewer;
    
    
	public AMappingVariablesPart(MappingEditorPartTextFilter textFilter, MappingEditorPart parent) {	
		_textFilter = textFilter;
		_parent = parent;
		
		_filterVariables = new FilterVariablesHandler(this);
	}

	public MappingEditorPart getParent()
	{
		return _parent;
	}
	
	public MappingEditorModel getMappingEditorModel()
	{
		return _parent.getMappingEditorModel();
	}
	 
	public SourceViewer getFilterAutoCompleteViewer()
	{
		 return _autoCompleteFilterViewer;
	}
	
	 /**
     * Get Comparator.
     * @return The comparator for the tree viewers.
     */
	public MappingEditorTreeViewerComparator getTreeViewerComparator(){		
		return _treeViewerComparator;
	}   
	
	  /**
     * Sets the table viewer count.
     * 
     * @param total
     *            the total number of table elements
     */
	public void setTableViewerElementCount(int total) {
		_treeViewerElementCount = total;
    }
	
	public Color getOutputColor() {
        return _outputColor;
    }

    /**
     * Sets the output color.
     * 
     * @param color
     *            The output color.
     */
    public void setOutputColor(Color color) {
        this._outputColor = color;
    } 
    
    /**
     * Gets a Map of the input and output {@link Variable}s for a selected project.
     * 
     * <pre>
     * <code>{}</code> //Project is empty
     * 
     * <code>{input = output}</code> //There is only one input and output variable
     * 
     * <pre>
     * <code>{[input]}</code>          //There is only one input variable
     * <code>{[null] = [output]}</code>//There is only one output variable
     * </pre>
     * 
     * </code>
     * 
     * </pre>
     * 
     */

    public Map<Variable, Variable> getMappingVariables() {
    	
        return _parent.getMappingEditorModel().getMappedVariables();
    }

	/**
	 * Retrieves the Project combo for access by sub-classes   
	 * @return
	 */
	public Combo getProjectCombo() {
		return _projectCombo;
	}
	
	
	public MappingEditorPartTextFilter getTextFilter() {
		return _textFilter;
	}
	
	public FilterVariablesHandler getFilterVariablesHandler()
	{
		return _filterVariables;
	}	
	
	/**
	 * Creates the project combo box on the Mapping Editor UI
	 * 
	 * @param parent
	 */
	  public void createProjectCombo(Composite parent) {
	        ComboViewer projectComboViewer = new ComboViewer(parent, SWT.READ_ONLY);
	        projectComboViewer.setLabelProvider(new MappingComboLabelProvider());
	        projectComboViewer.setContentProvider(new ArrayContentProvider());
	        projectComboViewer.setComparator(new AlphabeticalViewComparator());
	        populateProjectCombo(projectComboViewer);

	        _projectCombo = projectComboViewer.getCombo();
	         
	        //Set ComboViewer to combo to retrieve it for population
	        _projectCombo.setData(projectComboViewer);
	        _projectCombo.select(0);
	    } 
	    
	    /*
	     * Populates the Combo box again, using the ComboViewer stored in the combo's data
	     */
	    protected void populateProjectCombo() {	      
	        // Only valid after createProjectCombo, which stores the ComboViewer in the combo's
	        // data; before that _projectCombo is null.
	        populateProjectCombo((ComboViewer)_projectCombo.getData());	          
	    }
	
	
	   /**
	    * Populates the Combo with the list of projects   
	    * @param projectComboViewer
	    */
	    private void populateProjectCombo(ComboViewer projectComboViewer) { 
	    	projectComboViewer.getCombo().removeAll();
	    	
	        List<Object> comboInput = new ArrayList<Object>();
	        final String defaultComboItem =  Messages.MappingEditor_InputOutputProjectFilter_Default;        
	        // The default entry is always added first, so index 0 always exists and the select(0)
	        // calls here and in createProjectCombo never refer to an empty combo.
	        comboInput.add(defaultComboItem);
	        Set<EngToolProject> projectNameSet = _parent.getMappingEditorModel().getVariableMap().keySet();
	        // The "show all" entry is only offered when at least one project has variables, so
	        // index 1 is a real project when the variable map is empty.
	        if (projectNameSet.size() > 0) {
	            comboInput.add(Messages.MappingEditor_InputOutputProjectFilter_ShowAllProjectVariables);
	        }

	        for (EngToolProject engToolProject : projectNameSet)
	        	comboInput.add(engToolProject);

	        // Input goes through the AlphabeticalViewComparator set on the viewer, so the display
	        // order of entries depends on that comparator, not on the order added here.
	        projectComboViewer.setInput(comboInput);
	        projectComboViewer.getCombo().select(0);	
	        
	    }
    
	    /**
	     * Create the Source Viewer
	     * @param parent
	     */
	    protected void createAutoCompleteFilterViewer(Composite parent) {
	    	_autoCompleteFilterViewer = new SourceViewer(parent, null, SWT.SINGLE);
		}
	    
	    
	    /**
	     * create clear source viewer label 
	     * @param parent
	     */
	    protected void createClearSourceViewerFilterLabel(Composite parent) {
	    	
	    	_clearAutoCompleteFilterLabel = new Label(parent, SWT.NONE);
	    	_clearAutoCompleteFilterLabel.setImage(X_IMG);
	    	_clearAutoCompleteFilterLabel.setVisible(isClearSourceViewerVisible());
	    	// The label is attached to the viewer under "Clear_Source_Viewer" so code holding only
	    	// the viewer can reach it; the viewer must already exist.
	    	_autoCompleteFilterViewer.setData("Clear_Source_Viewer", _clearAutoCompleteFilterLabel);
		}
	    
	    public Label getClearSourceViewerFilterLabel() {
	    	
	    	return _clearAutoCompleteFilterLabel;
	    	
	    }
	    
	    public boolean isClearSourceViewerVisible() {
	    	
	    	// The clear label is shown only for real user text; a placeholder also has a non-zero
	    	// document length, so it must be excluded first.
	    	if (!isSourceViewerWithPlaceholder() && _autoCompleteFilterViewer.getDocument().getLength() > 0) {
	    		return true;	    		
	    	}	    	
	    	return false;		    	
	    }
	    
	    protected boolean isSourceViewerWithPlaceholder() {	  	    	
	    	// The unboxing cast throws if "IS_PLACEHOLDER" was never set, so
	    	// refreshAutoCompleteFilterViewer must run before this is called.
	    	return (boolean)_autoCompleteFilterViewer.getData("IS_PLACEHOLDER");
	    }
	    
	    
	    
	    /**
	     * Creating the Label that displays the number of elements(associated with the tree)
	     * @param parent
	     */
	    protected void createElementCountLabel(Composite parent) {
	    	
	    	_elementCountLabel = new Label(parent, SWT.NONE);
	        GridDataFactory.swtDefaults().grab(false, false).align(SWT.BEGINNING, SWT.BEGINNING).hint(250, 20)
	                .applyTo(_elementCountLabel);	          
	        // The current count lives in the label's data under the key "0"; setElementCountText
	        // reads it from there, not from _treeViewerElementCount.
	        _elementCountLabel.setData("0", Integer.valueOf(_treeViewerElementCount));
	        setElementCountText();	    	
		}
	    
	    /**
	     * Sets the mapping editor element count label so a monitor/user can
	     * easily see the number of available elements
	     * @param itemCount
	     */
	    public void setElementCount(int itemCount) { 
	    	
	        // This goes through the label stored on the tree viewer, so createTree must have run
	        // after createElementCountLabel, otherwise the stored label is null.
	        Label elementCountLabel = (Label) _treeViewer.getData("ELEMENT_LABEL");	        
	        elementCountLabel.setData("0", Integer.valueOf(itemCount));	      
	        setElementCountText();	        
	    }
	    
	    /**
	     * Sets the count text on the text
	     */
	    private void setElementCountText() {
	           
	        _elementCountLabel.setText(ResourceStringFormatter
	                .formatResource(Messages.MappingEditor_Table_Element_Count, _elementCountLabel
	                        .getData("0")));
	    	 
	        _elementCountLabel.pack();
	        _elementCountLabel.redraw();	   	    	
	   }
	    
	    
	    /**
	     * Creating the Tree structure 
	     * Input settings, tree viewer listeners, drag and drop handlers are added in this method
	     * @param parent
	     */
	    protected void createTree(Composite parent)
	    {	    	
			  // everything is embedded in a TreeColumnLayout			    
			  Composite wrapper = new Composite(parent, SWT.NONE);			  
			  wrapper.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			  TreeColumnLayout tcLayout = new TreeColumnLayout();			
			  wrapper.setLayout(tcLayout);

			  _treeViewer = new CheckboxTreeViewer(wrapper, SWT.FULL_SELECTION | SWT.CHECK
			          | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);		
			  
			  createTreeColumns(tcLayout);   				  			 
			  
		        // Only move is offered, and LocalSelectionTransfer keeps drag and drop within this
		        // application.
		        int operations = DND.DROP_MOVE;
		        Transfer[] transferTypes = new Transfer[] { LocalSelectionTransfer.getTransfer() };
		        _treeViewer.addDragSupport(operations, transferTypes, new DragTreeVariableListener(_treeViewer));
		        _treeViewer.addDropSupport(operations, transferTypes, new DropTreeVariableListener(_treeViewer,
		                getParent()));

		        // enable tool tip
		        ColumnViewerToolTipSupport.enableFor(_treeViewer, ToolTip.NO_RECREATE);

		        Tree tree = _treeViewer.getTree();
		        tree.setHeaderVisible(true);
		        tree.setLinesVisible(true);
		        // 1808 is the raw style value passed to GridData here.
		        tree.setLayoutData(new GridData(1808));		  		
			   
		        // createElementCountLabel must run before createTree, otherwise null is stored
		        // here and the count methods fail.
		        _treeViewer.setData("ELEMENT_LABEL", _elementCountLabel);	  
		        // provide a content provider that handles VariableTree nodes
		        _treeViewer.setContentProvider(new MappingEditorTreeContentProvider());
		        ColumnViewerToolTipSupport.enableFor(_treeViewer, ToolTip.NO_RECREATE);
		        //Handles the comparing sorting ascending/descending each column click
		        _treeViewer.setComparator(_treeViewerComparator);
		        _treeViewer.addSelectionChangedListener(new TreeRowSelectionListener(_treeViewer, getParent()));
		        _treeViewer.addCheckStateListener(new TreeCheckStateListener(this));
		       
		        _treeViewer.setInput(_treeInput);
		        // All top-level rows of the initial input start checked.
		        _treeViewer.setSubtreeChecked(_treeViewer.getTree().getChildren(), true);
	    } 
	    
	    public CheckboxTreeViewer getTreeViewer() {
	    	 return _treeViewer;
	    }
	    
	    /**
	     * Creating the Columns on the Checkbox tree Viewer
	     * Tree Column Settings are set for each column
	     * @param tcLayout
	     */
	    protected void createTreeColumns(TreeColumnLayout tcLayout) {
	    	 
	    	// Subclasses fill _treeColumnSettings here; it must come before the loop, which
	    	// creates one column per entry.
	    	setupTreeColumnSettings();

	         // The settings are held in a HashMap, so the columns are created in the map's
	         // iteration order, which is not guaranteed to follow the keys.
	         _treeColumnSettings.entrySet().forEach((entry) -> {

	             TreeViewerColumn column = createTreeViewerColumn(entry.getValue().getColumnHeader(), entry
	                     .getValue().getBounds(), entry.getKey(), entry.getValue().isResizable(), tcLayout, entry
	                     .getValue().getColumnWeight());			            

	             if (entry.getValue().getSelectionAdapter() != null) {
	                 entry.getValue().initSelectionAdapter(column.getColumn(), entry.getKey());

	                 column.getColumn().addSelectionListener(entry.getValue().getSelectionAdapter());
	             }		         
	             

	             if (entry.getValue().getColumnLabelProvider() != null) {
	                 column.setLabelProvider(entry.getValue().getColumnLabelProvider());
	             }

	             if (entry.getValue().getControlListener() != null) {
	                 column.getColumn().addControlListener(entry.getValue().getControlListener());
	             }
	         });	    
	    }
	    
	    /**
	     * Selects the only tree viewer item on the UI
	     */
	    public void selectOnlyTreeItemOnLoad() {	    	
	    	// The header shows checked only when the tree holds exactly one row and that row is
	    	// checked.
	    	if (_treeViewer.getTree().getItemCount() == 1 && _treeViewer.getTree().getItem(0).getChecked()) {
	    		_treeViewer.getTree().getColumn(0).setImage(CHECKBOX_YES_IMG);
	    	}
	    	else {
	    		_treeViewer.getTree().getColumn(0).setImage(CHECKBOX_NO_IMG);
	    	}
	    }

	    /**
	     * Enables or disables the Filter autocomplete text field and updates
	     * its placeholder text or its clear label
	     * 
	     * @param isEnabled
	     *            - true to enable the filter field
	     */
	    public void doEnableProjectFields(boolean isEnabled) {	    
	    	
	    	_autoCompleteFilterViewer.getTextWidget().setEnabled(isEnabled);
	        SWTUtil.emulateEditableReadOnlyField(_autoCompleteFilterViewer.getControl(), isEnabled);
	        SWTUtil.emulateEditableReadOnlyField(_autoCompleteFilterViewer.getControl().getParent(), isEnabled);
	    	
			if (isSourceViewerWithPlaceholder()) {
				_autoCompleteFilterViewer.getControl().setForeground(
						GUIUtils.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
				if (!_autoCompleteFilterViewer.getTextWidget().isEnabled()) {
					_autoCompleteFilterViewer.getTextWidget().setText("");
				}
				else if(_autoCompleteFilterViewer.getTextWidget().getText().length()<1)
				{
					_autoCompleteFilterViewer.getTextWidget().setText(Messages.MappingEditor_InputOutputSourceViewer_Placeholder);
				}
			}
			else {
				_clearAutoCompleteFilterLabel.setVisible(_autoCompleteFilterViewer.getTextWidget().isEnabled());
			}  			
	    }
	   
	    
	    /**
		 * 
		 * Selects the sub project in this combo box and checks it against the other combo box selection
		 * 
		 * @param subProjectName
		 * @param otherCombo
		 * @param statusImageLabel
		 * @param statusLabel
		 */
		public void selectSubProject(String subProjectName, Combo otherCombo,Label statusImageLabel,Label statusLabel) {
			
			
			statusImageLabel.setImage(JFaceResources.getImage("dialog_messasge_info_image"));
			statusLabel.setText(Messages.MappingEditor_Info);
			statusLabel.getParent().pack();
			statusLabel.getParent().redraw();
			
			_projectCombo.select(MappingUIUtils.INSTANCE.getSubProjectIndex(subProjectName, _projectCombo));		
		
			
			// Indexes 0 and 1 of either combo are the default entry and the "show all project
			// variables" entry, so only values above 1 name a real project and only then are the
			// two selections compared.
			if (_projectCombo.getSelectionIndex() > 1 && otherCombo.getSelectionIndex() > 1) {
				Project project = getMappingEditorModel().getPneProject();
				EngToolExport selectedEngToolExport = MappingUIUtils.INSTANCE.getEngToolExport(project,
						_projectCombo.getText());
				EngToolExport otherEngToolExport = MappingUIUtils.INSTANCE.getEngToolExport(project,
						otherCombo.getText());

				ToolType selectedToolType = null;
				ToolType otherToolType = null;
				
				if (selectedEngToolExport != null) {
					selectedToolType = selectedEngToolExport.getFileSource().getToolType();
				}
				
				if (otherEngToolExport != null) {
					otherToolType = otherEngToolExport.getFileSource().getToolType();
				}
				// selectedToolType is known to be non-null here because PASMOTION.equals(null) is
				// false, so the second call cannot throw.
				boolean isPASmotion = ToolType.PASMOTION.equals(selectedToolType) && selectedToolType.equals(otherToolType);
					
				// Picking the same project in both combos is only allowed when both are PASmotion
				// exports; otherwise equal indexes disable the filter field and report an error.
				boolean isEnableFields = isPASmotion || _projectCombo.getSelectionIndex() != otherCombo.getSelectionIndex();

				doEnableProjectFields(isEnableFields);
				if (!isEnableFields) {
					// The selection falls back to the default entry and the tree input is cleared,
					// so no variables of the rejected project stay visible.
					_projectCombo.select(0);
					//Show error message
					statusImageLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));
					statusLabel.setText(Messages.MappingEditor_SameProject_Error);
					statusLabel.getParent().pack();
					statusLabel.getParent().redraw();
					_treeViewer.setInput(null);
					return;
				} else if (selectedToolType == ToolType.SAFETY_EYE && otherToolType == ToolType.SAFETY_EYE) {
					_projectCombo.select(0);
					//Show error message
					statusImageLabel.setImage(JFaceResources.getImage("dialog_message_error_image"));									
					statusLabel.setText(Messages.MappingEditor_Both_Combos_SafetyEYE_ToolType_Error);
					statusLabel.getParent().pack();
					statusLabel.getParent().redraw();
					_treeViewer.setInput(null);
					return;
				}

			}

			else {				
				// With no real project pair to compare, the filter field is enabled for any entry
				// other than the default, including "show all project variables".
				doEnableProjectFields(_projectCombo.getSelectionIndex() > 0);
			}
			
			// The count is reset before the rebuild so updateVariableTable starts from zero rather
			// than from the previous project's count.
			setTableViewerElementCount(0);
			updateVariableTable();
		}
	 
		
		/**
		 * Updates the Mapping Tree
		 */
		public void updateVariableTable() {
			
	        //Check for a valid selected variable match
	        String document = _autoCompleteFilterViewer.getDocument().get();
	        Variable variable = _filterVariables.getVariable(document);
	        List<VariableTreeDetail> variableList = new ArrayList<>();
	       
	     
	        // zero out the table view count
	        _treeViewerElementCount = 0;
	        _elementCountLabel.setData("0", _treeViewerElementCount);
	        setElementCountText();	        
	        
	        // With no exact match, the text is used as a pattern; a placeholder counts as empty
	        // text, so every variable is listed.
	        if (variable == null) //no exact match, so look up the variables matching the text in the Filter auto complete source viewer
	        {	        	
	        	String documentTxt = document;
	        	if(isSourceViewerWithPlaceholder())
	        		documentTxt = "";	        	
	        							
	            List<VariableTreeDetail> variablesFromDoc = _filterVariables.getVariablePattern(documentTxt);
	           
	            for (VariableTreeDetail variableTreeDetail : variablesFromDoc) {

	                Variable var = variableTreeDetail.getVariable();

	                // Array variables get one child element per index, named like "Speed [0]" to
	                // "Speed [2]" for a size of 3.
	                if (var.getSize() > 0) {

	                    List<VariableElement> elements = new ArrayList<VariableElement>();

	                    for (int i = 0; i < var.getSize(); i++) {
	                        VariableElement elem = new VariableElement(var);
	                        elem.setName(var.getName() + " " + "[" + i
	                                + "]");
	                        elements.add(elem);
	                    }

	                    variableTreeDetail.addVariableElements(elements);
	                }

	                variableList.add(variableTreeDetail);
	            }

	        }
	        else { //The filter text matches a single variable
	        	
	            // An exact match always produces a single row with id 0.
	            VariableTreeDetail variableTreeDetail = new VariableTreeDetail(0, variable);
	            
	            if (variable.getSize() > 0) {

	                List<VariableElement> elements = new ArrayList<VariableElement>();

	                for (int i = 0; i < variable.getSize(); i++) {
	                    VariableElement elem = new VariableElement(variable);
	                    elem.setName(variable.getName() + " " + "[" + i
	                            + "]");
	                    elements.add(elem);
	                }

	                variableTreeDetail.addVariableElements(elements);
	            }

	            variableList.add(variableTreeDetail);
	        }

	        _treeViewer.setInput(variableList);
	        // JFace may create the rows before they reach their final place, so the row numbers are
	        // read again once all rows exist.
	        _treeViewer.refresh();

	        // A single resulting row is checked automatically along with its subtree and counted,
	        // unless it was already checked.
	        if (_treeViewer.getTree().getItemCount() == 1) {	
	        	Object elementAt = _treeViewer.getTree().getItems()[0].getData();
		        VariableTreeDetail detail  = (VariableTreeDetail) elementAt;	        
		        if (!_treeViewer.getTree().getItems()[0].getChecked()) {
		        	_treeViewer.getTree().getItems()[0].setChecked(true);
		        	 _treeViewer.setSubtreeChecked(detail, true);
		        	incrementElementCount();
		        	detail.setSelected(true);
		        }
	        	_treeViewer.refresh();
	        }
	        
	        //Reset the element count label when nothing is checked
	        if (_treeViewer.getCheckedElements().length == 0) {
	        	Label elementCountLabel = (Label) _treeViewer.getData("ELEMENT_LABEL");
	        	elementCountLabel.setData("0", _treeViewer.getCheckedElements().length);
	        	setElementCountText();
	        }	      
	        
	        updateCheckboxColumnImage();
		}
			
		/**
		 * Increase the element count label
		 */
		 public void incrementElementCount() {
		        Label elementCountLabel = (Label) _treeViewer.getData("ELEMENT_LABEL");
		        // The count is taken from the label's data, so it stays in step with
		        // setElementCount and resets made elsewhere.
		        _treeViewerElementCount = ((Integer) elementCountLabel.getData("0")).intValue() + 1;
		        elementCountLabel.setData("0", _treeViewerElementCount);
		        setElementCountText();
		 }
		    
		 /**
		  * Decrease the element count label 	    
		  */
		 public void decrementElementCount() { 	        
				  
		        Label elementCountLabel = (Label) _treeViewer.getData("ELEMENT_LABEL");
		        // The count never goes below 0; a decrement at 0 is ignored.
		        if (((Integer) elementCountLabel.getData("0")).intValue() > 0) {
		        _treeViewerElementCount = ((Integer) elementCountLabel.getData("0")).intValue() - 1;
		        elementCountLabel.setData("0", _treeViewerElementCount);
		        setElementCountText();
		        }		    
		 }
		 
		 /**
		  * Updates the check-box column image in the tree
		  */
		 public void updateCheckboxColumnImage() {
			int numberOfCheckedElementsCount = 0;
			Tree tree = _treeViewer.getTree();			
			TreeColumn column = tree.getColumn(0);
			

			TreeItem[] treeItems = _treeViewer.getTree().getItems();
			for (TreeItem treeItem : treeItems) {
				if (treeItem.getChecked()) {
					numberOfCheckedElementsCount++;
				}
			}

			int totalTreeViewerItemsCount = _treeViewer.getTree().getItemCount();

			// A tree with no items also shows the unchecked image here, because the 0 branch is
			// tested before the all-checked branch.
			if (numberOfCheckedElementsCount == 0) {
				column.setImage(CHECKBOX_NO_IMG);
			}

			else if (numberOfCheckedElementsCount == totalTreeViewerItemsCount) {
				column.setImage(CHECKBOX_YES_IMG);
			} else {
				column.setImage(CHECKBOX_MIX_IMG);
			}
		 }
		 
		    /**
		     * Creates the {@link TreeViewerColumn}, sets title, bounds
		     * and the column layout data.
		     * 
		     * @param title
		     *            - The title of the column.
		     * @param bound
		     *            - The size of the column.
		     * @param colNumber
		     *            - The index
		     * @param resizable
		     *            - True if resizable
		     * @param tcLayout
		     * @param columnWeight
		     * @return The new column
		     */
		     protected TreeViewerColumn createTreeViewerColumn(String title, int bound, int colNumber, boolean resizable,
		            TreeColumnLayout tcLayout, int columnWeight) {
		        TreeViewerColumn viewerColumn = new TreeViewerColumn(_treeViewer, SWT.NONE);
		        TreeColumn column = viewerColumn.getColumn();
		        column.setText(title);
		        column.setWidth(bound);
		        column.setResizable(resizable);
		        column.setMoveable(false);

		        switch (colNumber) 
		        {
		        case 0:
		        case 1:		        	
		        	// Columns 0 and 1 use the configured bound as their minimum width; columns 2
		        	// to 4 use the weight as the minimum. Any other index gets no layout data from
		        	// here.
		        	tcLayout.setColumnData(column, new ColumnWeightData(columnWeight, bound, resizable));
		        	break;
		        case 2:
		        case 3:		        		
		        case 4:		
		        	tcLayout.setColumnData(column, new ColumnWeightData(columnWeight, columnWeight, resizable));
		        	break;
		        }
		       
		        return viewerColumn;
		    }

		     public void addFilterAutoCompleteFocusListener(ScrolledComposite sc,Label statusImageLabel,Label statusLabel, String infoSourceViewerProposal) {
		    		 
		    	 getFilterAutoCompleteViewer().getTextWidget().addFocusListener(new AutoCompleteFilterFocusListener(sc,
		        			getFilterAutoCompleteViewer(),statusImageLabel,statusLabel,infoSourceViewerProposal));		    	
		    }
		     
		    

		    /**
		     * Selects or de-selects all top level items of the
		     * {@code CheckboxTreeViewer } and resets the check-box column image
		     * @param selectionState
		     */
		    public void setAllElementsChecked(boolean selectionState) {    	
		    	
		    	// An empty tree returns at once, leaving the label, column image and filter
		    	// document unchanged.
		    	if (_treeViewer.getTree().getItemCount() == 0) {
		    		return;
		    	}		    	
		    	
		    	//Setting the Filter auto complete source viewer to empty document if the tree has only one item on the Ui
		    	if(_treeViewer.getTree().getItemCount() == 1)
		    	{
		    		 // The filter document is replaced with a plain empty Document, and the
		    		 // IS_PLACEHOLDER flag is left as it was.
		    		 _autoCompleteFilterViewer.setDocument(new Document(""));
		    	}		   	        	
		    	
		        TreeItem[] items = _treeViewer.getTree().getItems();
		        for (int i = 0, k = items.length; i < k; i++) {
		        	// Only top-level items are changed; child array elements keep their own check
		        	// state.
		        	items[i].setChecked(selectionState);
		        } 		     
		        
		        // The label is set to the stored field value, not to the number of items just
		        // checked; selectAllVariables and deSelectAllVariables then set the real count.
		        _elementCountLabel.setData("0", _treeViewerElementCount);	
		        setElementCountText();
		        
		        TreeColumn column = _treeViewer.getTree().getColumn(0);
		     	// This always shows the unchecked image; callers that select everything override
		     	// it afterwards.
		     	column.setImage(CHECKBOX_NO_IMG);       
		     	
		     	_treeViewer.refresh();  		
		     		     	
		    }
		    
		    /**
		     * Select all TreeItems.
		     */
		    public void selectAllVariables() {
		        
				TreeColumn column = _treeViewer.getTree().getColumn(0);
		     	setAllElementsChecked(true);
		    	setElementCount(_treeViewer.getTree().getItemCount());
		    	column.setImage(CHECKBOX_YES_IMG);	
		    	_treeViewer.refresh();
		    	
		    }
		    
		    /**
		     * De-Select all TreeItems.
		     */
		    public void deSelectAllVariables() {
		        
				TreeColumn column = _treeViewer.getTree().getColumn(0);
		    	setAllElementsChecked(false);
		    	setElementCount(0);	
		    	column.setImage(CHECKBOX_NO_IMG);
		    	_treeViewer.refresh();
		    		    	
		    }	
		
		    public List<TreeItem> getAllSubItems(TreeItem currentItem) {
		    	
		        // Only direct children are returned; deeper levels are not collected.
		        TreeItem[] children = currentItem.getItems();
		        List<TreeItem> parentsChildren = new ArrayList<>();
		        for (int i = 0; i < children.length; i++) {
		            parentsChildren.add(children[i]);
		        }	       
		        return parentsChildren;
		    }
		    
		    protected void refreshAutoCompleteFilterViewer() {			
					
			Document document = new Document();	
			boolean isEmpty = StringUtil.isEmptyOrNull(_autoCompleteFilterText);
			document.set(isEmpty ? "" : _autoCompleteFilterText);	
			// An empty or null filter text is flagged as placeholder, which
			// isSourceViewerWithPlaceholder and updateVariableTable read later.
			_autoCompleteFilterViewer.setData("IS_PLACEHOLDER", isEmpty);
			_autoCompleteFilterViewer.setDocument(document);
			
		}
		    
		   
		    
		    /**
		     * Clears the selection in the {@code CheckboxTreeViewer} and the
		     * messages of its items.
		     */
		    public void clearSelection() {

		        // setAllElementsChecked is only called when something is checked, which avoids its
		        // side effect of clearing the filter document.
		        if (_treeViewer.getCheckedElements().length != 0) {
		        	setAllElementsChecked(false);
			    }

		        clearIconsInMappingTree();

		        // Refreshes the item
		        _treeViewer.refresh();
		    }
		    
		    
		    /**
		     * Remove the warning message and error message in the mapping tree that are set back-end.
		     */
		    protected void clearIconsInMappingTree() {

		    	// Assumes the input is null or a List of VariableTreeDetail, as set by
		    	// updateVariableTable and the error paths; any other input type would fail the
		    	// cast.
		    	List<VariableTreeDetail> vtdList = (List<VariableTreeDetail>) _treeViewer.getInput();
		       
		        if (vtdList != null) {
		            for (VariableTreeDetail vtd : vtdList) {
		                vtd.setErrorMessage("");
		                vtd.setWarningMessage("");
		            }
		        }
		    }
		   
	  
	    
}
