/*
 * Shows problem markers for one project or for several projects in a two-column tree, with a
 * filter field, a clear button and a summary label of error, warning and information counts. Event
 * broker topics for refresh, update and rename rebuild the ProblemNode list through MarkerUtils
 * and hand it to setInput, which also retitles the part and expands the tree. Typing in the filter
 * field reschedules one background Job, which returns to the UI thread to set the filter pattern,
 * refresh the viewer and recount each category's children. The event handlers use filterText,
 * _viewer and _summaryLabel without null checks, so they rely on createControls having built them.
 * Double-click and the context menu both run ProblemsViewPartGoToAction on the selection.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.log.ExFolderLogger;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.problemsview.ProblemNode;
import com.dravera.pne.logic.problemsview.ProblemsViewEventObject;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.actions.ProblemsViewPartGoToAction;
import com.dravera.pne.ui.providers.ProblemsContentProvider;
import com.dravera.pne.ui.providers.ProblemsLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class ProblemsViewPart {

	/**
	 * Used with the part service to find this part's model element for its label, persisted state
	 * and view menu.
	 */
	public static final String ID = "com.dravera.pne.part.problemsview"; //$NON-NLS-1$
	
	/**
	 * Name given to the background Job built in createRefreshJob.
	 */
	private static final String REFRESH_MAPPING_TABLE_JOB = "Refresh Mapping Table Job"; //$NON-NLS-1$
	
	private TreeViewer _viewer;

	@Inject
	private IEventBroker _broker;
	
	@Inject
	private EPartService _partService;
	
	@Inject
	private ESelectionService _selectionService;
	
	@Inject 
	private EModelService modelService;
	
	@Inject
	MApplication app;

	/**
	 * Category nodes shown by the viewer; each event handler empties this list and then replaces
	 * it with a freshly built one.
	 */
	List<ProblemNode> _problems = new ArrayList<>();
	private Label _summaryLabel;
	Text filterText;
	/**
	 * Placeholder text; when the filter field holds exactly this text, the refresh job clears the
	 * pattern instead of filtering on it.
	 */
	protected String initialText = ""; //$NON-NLS-1$
	/**
	 * One Job reused for every change, so that cancel followed by schedule in textChanged
	 * collapses a burst of changes into one run.
	 */
	private Job refreshJob;
	
	

	/**
	 * Clear button image while the pointer is outside the button; X_HOVER_IMG is used while it is
	 * inside.
	 */
	private final Image X_IMG = ImageManager.INSTANCE.getImage("/icons/delete_inactive.gif", getClass()); //$NON-NLS-1$

	private final Image X_HOVER_IMG = ImageManager.INSTANCE.getImage("/icons/delete.png", getClass()); //$NON-NLS-1$
	protected Control clearButtonControl;

	@Inject
	UISynchronize sync;

	private final Logger _logger = Logger.getLogger(ProblemsViewPart.class);

	
	// Filter
	private ProblemsViewPartTreeViewerFilter filter;
	
	@PostConstruct
	public void createControls(Composite parent) {
		
		filter = new ProblemsViewPartTreeViewerFilter();
		
		parent.setLayout(new GridLayout());

		createProblemsCountComposite(parent);
		createFilterComposite(parent);
		// The job must exist before setInitialText, because that call ends in textChanged, which
		// cancels and schedules refreshJob; in the reverse order it would be null.
		createRefreshJob();
		setInitialText(Messages.MappingDataView_Filter_Placeholder);
		
		 // SWT.SINGLE allows one selected row, so the go-to action always works on a single
		 // element.
		 _viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
				
		createColumns(parent, _viewer);
		ColumnViewerToolTipSupport.enableFor(_viewer);

		Tree table = _viewer.getTree();
		
		table.setHeaderVisible(true);
	    table.setLinesVisible(true);

	    _viewer.setContentProvider(new ProblemsContentProvider());
	    _viewer.setLabelProvider(new ProblemsLabelProvider());
	    
	    // The selection is published to the selection service first, for any element. Only an
	    // IMarker then runs the go-to action with the part instance found through the part
	    // service; if the model part holds some other object, the action gets null.
	    _viewer.addDoubleClickListener(event -> {
			IStructuredSelection structSelection = (IStructuredSelection) event.getSelection();
			_selectionService.setSelection(structSelection);
			if(structSelection.getFirstElement() instanceof IMarker)
			{
				try
				{
					ProblemsViewPart part = null;
					
					MPart problemsViewPart = _partService.findPart(ID);
					Object e4part = problemsViewPart.getObject();
					if (e4part instanceof ProblemsViewPart)
					{
						part = (ProblemsViewPart)e4part;
					}
					
					ProblemsViewPartGoToAction goToAction = new ProblemsViewPartGoToAction(_viewer, part);
					goToAction.run();
					
				} catch (Exception e) {
					// A failure in the lookup or in the action is printed rather than rethrown, so
					// the viewer keeps working.
					e.printStackTrace();
				}
			}
			
	    });
	    
	    // Add Filter
	    _viewer.addFilter(filter);
	    
	    // Create PopUp menu
	    MenuManager popupMenu = new MenuManager();
	    // The context menu passes this instance directly instead of looking the part up.
	    popupMenu.add(new ProblemsViewPartGoToAction(_viewer, this));
	    // Enablement is recomputed each time the menu is about to show, so the go-to item follows
	    // the current selection.
	    popupMenu.addMenuListener(manager -> {
	    	// Refresh the enabled state of the menu items
	    	manager.update("enabled"); //$NON-NLS-1$
		});
	    Menu menu = popupMenu.createContextMenu(table);
	    
		// set the menu on the table
	    _viewer.getTree().setMenu(menu);
	    
		// The tree takes the extra space in both directions, below the summary label and filter
		// row.
		GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(_viewer.getControl());
		_viewer.expandAll();
	}
	
	private void createFilterComposite (Composite parent) {

		// The white bordered composite makes the text field and the clear label look like one
		// input box.
		Composite filterComposite = new Composite (parent, SWT.BORDER);
		filterComposite.setBackground (parent.getDisplay ().getSystemColor (SWT.COLOR_WHITE));

		GridLayoutFactory.swtDefaults().numColumns(2).margins(0, 0).applyTo(filterComposite);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).applyTo(filterComposite);
		createFilterText (filterComposite);
		createClearText (filterComposite);

	}

	private void createFilterText(Composite parent) {
		filterText = new Text(parent, SWT.SINGLE);
		// Clicking while the placeholder is still the field's text empties the field and
		// reschedules the refresh, so the user types into an empty field.
		filterText.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (filterText.getText().equals(initialText)) {
					setFilterText(""); //$NON-NLS-1$
					textChanged();
				}
			}
		});
		// Every modification, including setText calls from the event handlers and setFilterText,
		// reaches textChanged.
		filterText.addListener(SWT.Modify, event -> textChanged());

		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(filterText); 

	}
	
	/**
	 * Stores the placeholder and sets it as the field's hint. If the field has focus, the
	 * placeholder also becomes the selected field text; otherwise focus is checked again
	 * synchronously on the display thread, skipping a disposed field. Without a field, only a
	 * refresh is scheduled.
	 */
	public void setInitialText(String text) {
		initialText = text;
		if (filterText != null) {
			filterText.setMessage(text);
			if (filterText.isFocusControl()) {
				setFilterText(initialText);
				textChanged();
			} else {
				GUIUtils.getDisplay().syncExec(() -> {
					if (!filterText.isDisposed()) {
						if (filterText.isFocusControl()) {
							setFilterText(initialText);
							textChanged();
						}
					}
				});
			}
		} else {
			setFilterText(initialText);
			textChanged();
		}
	}
	
	/**
	 * A pending run is cancelled and a new one scheduled 200 ms ahead, so a burst of keystrokes
	 * gives one refresh 200 ms after the last keystroke.
	 */
	protected void textChanged() {

		refreshJob.cancel();
		
		refreshJob.schedule(200);
		
	}

	/**
	 * Null before the field exists; the refresh job then returns without touching the viewer.
	 */
	private String getFilterString() {
		return filterText != null ? filterText.getText() : null;
	}

	/**
	 * Selecting all after setText lets the next keystroke replace the whole text.
	 */
	final void setFilterText(String string) {
		if (filterText != null) {
			filterText.setText (string);
			filterText.selectAll ();
		}
	}
	
/**
 * A Label acting as a button, with images that follow the pointer; it stays hidden until the
 * refresh job sees real filter text.
 */
private void createClearText(Composite parent) {
		
		Image inactiveImage = X_IMG;
		
		final Image activeImage = X_HOVER_IMG;

		final Label clearButton = new Label(parent, SWT.NONE);
		clearButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		clearButton.setImage(inactiveImage);
		clearButton.setBackground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		clearButton.setToolTipText(Messages.MappingDataView_Clear_Filter_Tooltip);
		
		clearButton.addMouseListener(new MouseAdapter() {
			
			// Set only between mouseDown and mouseUp on the label, to follow the pointer while the
			// button is held.
			private MouseMoveListener fMoveListener;

			@Override
			public void mouseDown(MouseEvent e) {
				clearButton.setImage(inactiveImage);
				// While the button is held, the image shows whether the pointer is still inside,
				// so dragging off and releasing cancels the click.
				fMoveListener = new MouseMoveListener() {
					
					private boolean fMouseInButton= true;

					public void mouseMove(MouseEvent e) {
						boolean mouseInButton= isMouseInButton(e);
						if (mouseInButton != fMouseInButton) {
							fMouseInButton= mouseInButton;
							clearButton.setImage(mouseInButton ? activeImage : inactiveImage);
						}
					}
				};
				clearButton.addMouseMoveListener(fMoveListener);
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// A mouseUp with no matching mouseDown on this label is ignored.
				if (fMoveListener == null) {
					return;
				}
				clearButton.removeMouseMoveListener(fMoveListener);
				fMoveListener = null;
				boolean mouseInButton= isMouseInButton(e);
				clearButton.setImage(mouseInButton ? activeImage : inactiveImage);
				// Clearing happens only when the release is inside the label: text emptied,
				// refresh scheduled, button hidden, focus returned to the field.
				if (mouseInButton) {
					setFilterText(""); //$NON-NLS-1$
					textChanged();
					clearButton.setVisible(false);
					filterText.setFocus();
				}
			}
		
			// Event coordinates are relative to the label; with a 16x16 label, (15,15) is inside
			// and (16,0) is outside because the upper bounds are exclusive.
			final boolean isMouseInButton(MouseEvent e) {
				Point buttonSize= clearButton.getSize();
				if (0 <= e.x && e.x < buttonSize.x && 0 <= e.y && e.y < buttonSize.y) {
					return true;
				}
				return false;
			}
		});
		
		clearButton.addMouseTrackListener(new MouseTrackListener() {
			
			public void mouseEnter(MouseEvent e) {
				clearButton.setImage(activeImage);
			}

			public void mouseExit(MouseEvent e) {
				clearButton.setImage(inactiveImage);
			}

			public void mouseHover(MouseEvent e) {
			}
		});
		this.clearButtonControl = clearButton;
		// Hidden at start; the refresh job decides later whether it is shown.
		clearButtonControl.setVisible(false);
	}
	
	private void createRefreshJob() {
		refreshJob = new Job(REFRESH_MAPPING_TABLE_JOB) {
			// Runs on a worker thread, but all widget work happens inside sync.syncExec, because
			// SWT widgets may only be touched on the UI thread.
			protected IStatus run(IProgressMonitor monitor) {
							
				sync.syncExec(() -> {
					String text = getFilterString();
					if (text == null) {
						return;
					}
					// Text equal to the placeholder counts as no filter: the pattern is cleared to
					// null and every node is shown.
					boolean initial = initialText != null && initialText.equals(text);
					if (initial) {
						filter.setPattern(null);
					} else if (text != null) {
						filter.setPattern(text);
					}
					// Shown only for real filter text: non-empty and not the placeholder.
					clearButtonControl.setVisible(text.length() > 0 && !initial);
					
					// This first refresh applies the new pattern, so the child counts read below
					// are taken from the filtered tree.
					_viewer.refresh();
					Tree tree = _viewer.getTree();
					int errorMarkers = 0;
					int warningMarkers = 0;
					int infoMarkers = 0;
					// Each top-level item is a category node, and its child count becomes that
					// category's total; an error category holding 3 items gives errorMarkers 3.
					// Other message types only update the node's own count.
					for (TreeItem treeItem : tree.getItems()) {
						ProblemNode node = (ProblemNode) treeItem.getData();
						if(node.getMessageType().equals("error")) {
							errorMarkers = treeItem.getItemCount();
						}
						else if (node.getMessageType().equals("warning")) {
							warningMarkers = treeItem.getItemCount();
						}
						else if (node.getMessageType().equals("information")) {
							infoMarkers = treeItem.getItemCount();
						}
						node.setNumberElements(treeItem.getItemCount());
					}
					// A second refresh lets the label provider show the counts just stored by
					// setNumberElements.
					_viewer.refresh();
					updateSummaryLabel(errorMarkers, warningMarkers, infoMarkers);
				});
				
				return Status.OK_STATUS;
			}
		};
	}
	
	/**
	 * This composite holds only the summary label, which the update methods pack to fit its text.
	 */
	private void createProblemsCountComposite(Composite parent) {

		Composite totalMappingsComposite = new Composite(parent, SWT.NONE);

		GridLayoutFactory.swtDefaults().margins(0, 0).applyTo(totalMappingsComposite);
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).applyTo(totalMappingsComposite);
	
		_summaryLabel = new Label(totalMappingsComposite, SWT.NONE);
				
	}
	
	  private void createColumns(final Composite parent, final TreeViewer viewer) {
		    String[] titles = { Messages.ProblemsView_DescColumn, Messages.ProblemsView_LocColumn };
		    // Initial pixel widths of the description and location columns, matched by index to
		    // titles.
		    int[] bounds = { 650, 300 };

		    // First column 
		    TreeViewerColumn col = createTreeViewerColumn(titles[0], bounds[0], 0);
		    col.setLabelProvider(new ColumnLabelProvider() {
		      @Override
		      public String getText(Object element) {
		        ProjectMapping p = (ProjectMapping) element;
		                
		        // The first column shows the user namespace of the mapping's output variable, the
		        // second that of its input variable.
		        ProjectVariable outputVariable = p.getOutputProjectVariable();
		        
		    	return outputVariable.getUserNamespace();
		        
		      }
		    });

		    // Second column 
		    col = createTreeViewerColumn(titles[1], bounds[1], 1);
		    col.setLabelProvider(new ColumnLabelProvider() {
		      @Override
		      public String getText(Object element) {
		        ProjectMapping p = (ProjectMapping) element;
		                
		        ProjectVariable inputVariable = p.getInputProjectVariable();
		        
		    	return inputVariable.getUserNamespace();
		        
		      }
		    });	    
	}

	/**
	 * Single-project refresh: empties the filter, rebuilds the category nodes, shows them, selects
	 * the single-project radio item, then checks whether the first marker's location still starts
	 * with the current project name.
	 */
	@Inject
	@Optional
    public void subscribeProblemsRefresh(@UIEventTopic("PROBLEMS_VIEW/REFRESH") Project project) {
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : Start"); //$NON-NLS-1$
		
    	if(project != null)
    	{	
	    	// Reset text in the filter field
			filterText.setText(""); //$NON-NLS-1$
			
			// The old list is emptied before the field is pointed at the new one.
			_problems.removeAll(_problems);
			_problems = MarkerUtils.INSTANCE.addProblemCategories(project);
			_viewer.setInput(_problems);
			setInput(project, _problems);
			updateSummaryLabel(project);
			setRadioButtonSelectionAllProblems(false);
				
			// Checks if the marker in the problems view belong to the active project 
			List<IMarker> markers = MarkerUtils.INSTANCE.findMarkers(project);

			if (!markers.isEmpty()) {					
				
				try {
					// location of the first marker, starting with the project name
					String location = markers.get(0).getAttribute("location").toString(); //$NON-NLS-1$
					
					int index = location.indexOf(File.separator);
					// case there is no File.separator in the location string
					index = index < 0 ? index = location.length() : index;
												
					// getting the first part of the location string up to the separator
					String pneName = location.substring(0, index);
					
					// markers still carry a different project name
					if (!pneName.equals(project.getName())) {
						// A differing prefix means the markers carry another project name, so
						// their locations are rewritten to the current one.
						updateProjectName(project);
					}
					
					ExFolderLogger.log(project);
									
				} catch (CoreException execption) {
					_logger.error(execption);
					// CoreException from marker access is logged and rethrown unchecked, since the
					// handler cannot declare it.
					throw new RuntimeException(execption);
				}
			}			
    	}
    	
    	_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : End"); //$NON-NLS-1$
	}
	
	@Inject
	@Optional
    public void subscribeProblemsUpdate(@UIEventTopic("PROBLEMS_VIEW/UPDATE") Project project) {
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__UPDATE : Start"); //$NON-NLS-1$
		
    	if(project != null)
    	{	
	    	// Reset text in the filter field
			filterText.setText(""); //$NON-NLS-1$
			
			_problems.removeAll(_problems);
			MarkerUtils.INSTANCE.populateMarkers(project);
			_problems = MarkerUtils.INSTANCE.addProblemCategories(project);

			setInput(project, _problems);
			updateSummaryLabel(project);
			
			ExFolderLogger.log(project);		
    	}
    	
    	_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__UPDATE : End"); //$NON-NLS-1$
	}
	
	@Inject
	@Optional
    public void subscribeProblemsUpdate(@UIEventTopic("PROBLEMS_VIEW/REFRESH") List<Project> projects) {
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : Start"); //$NON-NLS-1$
		
		if(projects != null) {
	    				
			// Reset text in the filter field
			filterText.setText(""); //$NON-NLS-1$
			
			_problems.removeAll(_problems);
			_problems = MarkerUtils.INSTANCE.addAllProblemCategories(projects);
			// A null project gives the no-project title and leaves the persisted project name as
			// it was.
			setInput(null, _problems);
			// With several projects the counts are read from the tree's category items rather than
			// from per-project queries.
			updateSummaryLabel();
			setRadioButtonSelectionAllProblems(true);	
		}
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : End"); //$NON-NLS-1$
	}
	
		
	@Inject
	@Optional
    public void subscribeProblemsUpdate(@UIEventTopic("PROBLEMS_VIEW/REFRESH") IProject iProject) {
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : Start"); //$NON-NLS-1$
		
		if(iProject != null) {
					
			// The root model object is taken as the Project, then handled like the single-project
			// refresh but without the location check.
			Project pne = (Project) iProject.getRootModelObject();
			
			// Reset text in the filter field
			filterText.setText(""); //$NON-NLS-1$
			
			_problems.removeAll(_problems);
			_problems = MarkerUtils.INSTANCE.addProblemCategories(pne);
			_viewer.setInput(_problems);
			setInput(pne, _problems);
			updateSummaryLabel(pne);
			setRadioButtonSelectionAllProblems(false);
				
		}
		else {

			// Reset text in the filter field
			filterText.setText(""); //$NON-NLS-1$
			_problems.removeAll(_problems);
			// With no project, categories are still built for null, the viewer is emptied and the
			// summary shows zeros.
			_problems = MarkerUtils.INSTANCE.addProblemCategories(null);
			_viewer.setInput(null);
			updateSummaryLabel(null);
		}
		
		_logger.info("[GUI Action] Problems View : PROBLEMS_VIEW__REFRESH : End"); //$NON-NLS-1$
	}
	
	/**
	 * Expects the part's first menu to be the view menu, with the all-problems item first and the
	 * single-project item second; exactly one of the two ends up selected. Returns quietly if the
	 * part is not in the model.
	 */
	public void setRadioButtonSelectionAllProblems(boolean setAllProblemsRadioButtonActive)
	{
		MPart probPart = _partService.findPart(ID);

		// When the ProblemsView has not been opened but the command to refresh or to select all problems is called directly
		if (probPart == null)
		{
			return;
		}

		List<MMenu> probPartMenu = probPart.getMenus();

		MMenu viewMenu = (MMenu)probPartMenu.get(0);

		List<MMenuElement> viewMenuList = viewMenu.getChildren();

		MHandledMenuItem allProblemsRadioButton = (MHandledMenuItem)viewMenuList.get(0);
		MHandledMenuItem singleProblemsRadioButton = (MHandledMenuItem)viewMenuList.get(1);

		if (setAllProblemsRadioButtonActive)
		{
			allProblemsRadioButton.setSelected(true);
			singleProblemsRadioButton.setSelected(false);
		}
		else
		{
			allProblemsRadioButton.setSelected(false);
			singleProblemsRadioButton.setSelected(true);
		}
	}
	
	@Inject
	@Optional
    public void subscribeProjectNameRefresh(@UIEventTopic("PROJECT_NAME/REFRESH") Project pne) {
		
		_logger.info("[GUI Action] Problems View : PROJECT_RENAME_REFRESH : Start"); //$NON-NLS-1$
		
		updateProjectName(pne);
		
		_logger.info("[GUI Action] Problems View : PROJECT_RENAME_REFRESH : End"); //$NON-NLS-1$		
	}
	
	/**
	 * Rewrites each marker's location to the project name, a separator and the no-project message,
	 * saves the workspace and rebuilds the nodes. With no markers, only setInput runs with the
	 * current list, which updates the title. A null project clears the viewer and title.
	 */
	private void updateProjectName(Project pne)
	{		
		if(pne != null) {
			
			// Checks if the marker in the problems view belong to the active project 
			List<IMarker> markers = MarkerUtils.INSTANCE.findMarkers(pne);

			if (!markers.isEmpty()) {

				_problems.removeAll(_problems);

				try {
					for (IMarker marker : markers) {
						
						marker.setAttribute("location", //$NON-NLS-1$
								new StringBuilder(String.valueOf(pne.getName())).append(File.separator)
										.append(Messages.MappingDataViewLabel_NoProject).toString());
					}
					
					IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
					// Full workspace save with no progress monitor, so the changed marker
					// attributes are written out.
					iFile.getWorkspace().save(true, null);
				} catch (CoreException execption) {
					_logger.error(execption);
					throw new RuntimeException(execption);
				}


				_problems = MarkerUtils.INSTANCE.addProblemCategories(pne);
				_viewer.setInput(_problems);
			}
			
        	setInput(pne, _problems);
		}
		else
		{
			setInput(null, null);
		}		
	}
	
	/**
	 * Sets the viewer input, then, if the part exists, titles it with the project name and stores
	 * that name under "PNE_PROJECT" in the part's persisted state.
	 */
	private void setInput(Project pne, List<ProblemNode> problems) {
		
		_viewer.setInput(problems);
		
		MPart part = _partService.findPart(ID);
		if(part != null)
		{
			if(pne != null) {
				
				part.setLabel(ResourceStringFormatter.formatResource(Messages.ProblemsViewLabel, pne.getName())); 
				part.getPersistedState().put("PNE_PROJECT", pne.getName()); //$NON-NLS-1$
			}
			else
			{
				part.setLabel(Messages.ProblemsViewLabel_NoProject); 			
			}
		}
		// Expanding before the refresh makes every category's children visible.
		_viewer.expandAll();
		_viewer.refresh();
	}
	
	/**
	 * Per-project counts come from MarkerUtils queries, and the list size, the number of
	 * categories, is passed as a fourth argument. With a project, the label changes only when the
	 * viewer input is a List; a null project shows zeros.
	 */
	private void updateSummaryLabel(Project pne) {

		Object object = _viewer.getInput();
		
		if(pne != null) {
			
			if (object instanceof List<?>) {
				List<?> list = (List<?>) object;
				_summaryLabel.setText(ResourceStringFormatter.formatResource(Messages.ProblemsView_Summary,
						MarkerUtils.INSTANCE.getErrorMarkers(pne).size(), MarkerUtils.INSTANCE.getWarningMarkers(pne).size(),
						MarkerUtils.INSTANCE.getInfoMarkers(pne).size(), list.size()));
				_summaryLabel.pack();
				_summaryLabel.redraw();
			}
		}
		else		
		{	
			_summaryLabel.setText(ResourceStringFormatter.formatResource(Messages.ProblemsView_Summary, "0", "0", "0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			_summaryLabel.pack();
			_summaryLabel.redraw();
		}
	}
	
	/**
	 * Counts each category's children in the tree, in the same way the refresh job does after
	 * filtering.
	 */
	private void updateSummaryLabel() {

		Tree tree = _viewer.getTree();
		int errorMarkers = 0;
		int warningMarkers = 0;
		int infoMarkers = 0;
		for (TreeItem treeItem : tree.getItems()) {
			ProblemNode node = (ProblemNode) treeItem.getData();
			if(node.getMessageType().equals("error")) {
				errorMarkers = treeItem.getItemCount();
			}
			else if (node.getMessageType().equals("warning")) {
				warningMarkers = treeItem.getItemCount();
			}
			else if (node.getMessageType().equals("information")) {
				infoMarkers = treeItem.getItemCount();
			}
			node.setNumberElements(treeItem.getItemCount());
		}
		updateSummaryLabel(errorMarkers, warningMarkers, infoMarkers);
	}
	
	/**
	 * pack resizes the label to its new text and redraw repaints it.
	 */
	private void updateSummaryLabel(int errorMarkers, int warningMarkers, int infoMarkers) {
		 
		_summaryLabel.setText(ResourceStringFormatter.formatResource(Messages.ProblemsView_Summary,
				errorMarkers, warningMarkers,
				infoMarkers));
		_summaryLabel.pack();
		_summaryLabel.redraw();
	}

	/**
	  * This creates a viewer column
	  */
	private TreeViewerColumn createTreeViewerColumn(String title, int bound, int colNumber) {
	    // Every column is centered, resizable and movable; bound is the initial width in pixels.
	    final TreeViewerColumn viewerColumn = new TreeViewerColumn(
	        _viewer, SWT.NONE);
	    final TreeColumn column = viewerColumn.getColumn();
	    column.setText(title);
	    column.setAlignment(SWT.CENTER);
	    column.setWidth(bound);
	    column.setResizable(true);
	    column.setMoveable(true);
	    return viewerColumn;
	}
	
	public ISelection getSelection(){
		return _viewer.getSelection();
	}
	
	/**
	 * Activates the mapping data part, opening it if needed, then sends the event with send, which
	 * delivers synchronously, so handlers run before this returns.
	 */
	public void findProblemInMappingDataView(ProblemsViewEventObject probsViewEventObj){
		
		//show the mapping data , if it's not
		_partService.showPart("com.dravera.pne.part.mappingdata", EPartService.PartState.ACTIVATE); //$NON-NLS-1$
		
		_broker.send("MAPPING_DATA_VIEW/FIND_PROBLEM_MAPPING", probsViewEventObj); //$NON-NLS-1$
	}
	

}
