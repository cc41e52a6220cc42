/*
 * Shows the mapping list of one project in a filterable table, with a marker-icon column and a
 * context menu for copying, pasting, deleting and selecting all. A project arrives at creation
 * through the selection service and later through event broker topics; populateMappingData passes
 * it to setInput. setInput stores the project and list, sets the viewer input (which rebuilds the
 * marker map), updates the count label, and writes the project name into the part label and the
 * "PNE_PROJECT" persisted state. Typing in the filter field restarts a 200 ms job that applies the
 * pattern on the UI thread. Paste and delete find the project again by that persisted name, change
 * and save the model, send broker events and run an export.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ExportUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.VariableMappingWrapper;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.problemsview.MarkerUtils;
import com.dravera.pne.logic.problemsview.ProblemsViewEventObject;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.logic.rules.MappingValidator;
import com.dravera.pne.logic.rules.mapping.basicrules.FSOutputToSTInputMapping;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.common.SWTUtil;
import com.dravera.pne.ui.dialogs.PneProgressMonitorDialog;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.actions.CopyMappingAction;
import com.dravera.pne.ui.parts.actions.CopyMappingInputAction;
import com.dravera.pne.ui.parts.actions.CopyMappingOutputAction;
import com.dravera.pne.ui.parts.actions.DeleteMappingAction;
import com.dravera.pne.ui.parts.actions.MappingDataPartSelectAllAction;
import com.dravera.pne.ui.parts.actions.PasteMappingAction;
import com.dravera.pne.ui.parts.util.MappingUIUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.log4j.Logger;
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
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class MappingDataPart{

	/**
	 * Name of the debounced filter job created in createRefreshJob.
	 */
	private static final String REFRESH_MAPPING_TABLE_JOB = "Refresh Mapping Table Job"; //$NON-NLS-1$
	/**
	 * Part id given to findPart and showPart to reach this part's MPart and its persisted state.
	 */
	public final static String ID = "com.dravera.pne.part.mappingdata"; //$NON-NLS-1$
	
	/**
	 * Column indexes handed to the variable label provider; index 0 is the icon column.
	 */
	private final int OUTPUT_COLUMN = 1;
	private final int INPUT_COLUMN = 2;
	
	@Inject private IEventBroker broker;

	private TableViewer viewer;

	/**
	 * Null until createFilterText runs; getFilterString and setFilterText check for that.
	 */
	Text filterText;
	
	/**
	 * Placeholder text; a filter string equal to it is treated as no filter by the refresh job and
	 * the mouse adapter.
	 */
	protected String initialText = ""; //$NON-NLS-1$
	
	/**
	 * Shown only while the filter field holds text that is neither empty nor the placeholder.
	 */
	protected Control clearButtonControl;
	
	/**
	 * Idle and hover images of the clear label; the mouse listeners in createClearText swap
	 * between them.
	 */
	private final Image X_IMG = ImageManager.INSTANCE.getImage("/icons/delete_inactive.gif", getClass()); //$NON-NLS-1$
	private final Image X_HOVER_IMG = ImageManager.INSTANCE.getImage("/icons/delete.png", getClass());  //$NON-NLS-1$
	
	/**
	 * Added to the viewer in createControls; its pattern is set by the refresh job and by the
	 * find-problem event.
	 */
	private MappingDataTableViewerFilter filter;

	private Label displayingMappingsLabel;

	/**
	 * List last given to the viewer, kept so removeVariablesFromViewer can set it again after a
	 * delete.
	 */
	private List<ProjectMapping> input;
	
	@Inject UISynchronize	sync;
	@Inject private EPartService partService;
	@Inject private ESelectionService selectionService;
	@Inject IWorkbench _workbench;
	
	/**
	 * Created once; textChanged cancels and reschedules it so rapid edits give a single refresh.
	 */
	private Job refreshJob;
	/**
	 * Project currently shown, set by setInput before the viewer input changes; read by the marker
	 * lookup and the tooltip validation, and null when no project is shown.
	 */
	private Project pneProject;
	
	private final Logger _logger = Logger.getLogger(MappingDataPart.class);

	@Inject
	public MappingDataPart() {
	}

	/**
	 * Marker per "VariableMapping" attribute value, rebuilt on every input change; the icon column
	 * looks it up with a key built as input exec namespace, "-", output exec namespace.
	 */
	private Map<String, IMarker> _markerMap = new HashMap<>();

	@PostConstruct
	public void createControls(Composite parent) {
		
		_logger.info("[GUI Action] Mapping Data Part : Open : Start"); //$NON-NLS-1$

		// The filter must exist before the refresh job can run, since the job sets its pattern.
		filter = new MappingDataTableViewerFilter();
		parent.setLayout(new GridLayout());
		
		// Rows of the single-column grid, top to bottom: count label, filter box, then the table
		// below.
		createTotalMappingsComposite(parent);
		createFilterComposite(parent);
		// The job must exist before setInitialText, which may call textChanged and so
		// refreshJob.cancel.
		createRefreshJob();

		// Shows the placeholder as the field's hint; the text itself is only set to it while the
		// field has focus.
		setInitialText(Messages.MappingDataView_Filter_Placeholder);

		Composite tableViewerComposite = new Composite(parent, SWT.NONE);
		tableViewerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The column layout shares width among columns by the weights given in
		// createTableViewerColumn.
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		tableViewerComposite.setLayout(tableColumnLayout);
		
		viewer = new TableViewer(tableViewerComposite, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI) {
			
			// Rebuilds the marker map before the superclass refreshes rows, so the icon label
			// provider already sees the markers for the new input; it reads the pneProject field,
			// which setInput assigns first.
			@Override
			protected void inputChanged(Object input, Object oldInput) {
				List<IMarker> markerList = MarkerUtils.INSTANCE.findMarkers(pneProject);
				_markerMap.clear();
				markerList.forEach(marker -> {
					try {
						// A marker without the attribute yields null and is stored under a null
						// key; when two markers share a reference the later one wins.
						String markerReference = (String) marker.getAttribute("VariableMapping"); //$NON-NLS-1$
						_markerMap.put(markerReference, marker);
					} catch (CoreException coreException) {
						// A marker whose attribute cannot be read is logged and left out of the
						// map.
						_logger.error(coreException.getMessage(), coreException);
					}
				});
				super.inputChanged(input, oldInput);
			}
		};

		createColumns(tableColumnLayout);
		ColumnViewerToolTipSupport.enableFor(viewer);
		
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		viewer.setContentProvider(new ArrayContentProvider());
		// Passes each settled selection to the selection service and activates this part, so
		// handlers acting on the active part see these rows.
		viewer.addPostSelectionChangedListener((event) -> {
			IStructuredSelection structSelection = (IStructuredSelection) event.getSelection();
			selectionService.setSelection(structSelection);
			partService.showPart(ID, EPartService.PartState.ACTIVATE);
			
		});
		viewer.addFilter(filter);
		
		MenuManager popupMenu = new MenuManager();
		MenuManager copyMenu = new MenuManager();
		copyMenu.setMenuText(Messages.MappingDataView_CopyMappingsActionName);
		copyMenu.add(new CopyMappingInputAction(viewer));
		copyMenu.add(new CopyMappingOutputAction(viewer));
		copyMenu.add(new CopyMappingAction(viewer));
		popupMenu.add(copyMenu);

		// The paste action is given the part itself so it can call doExecutePasteMappings; the
		// delete action gets it for doExecuteDeleteMappings.
		IAction pasteAction = new PasteMappingAction(this);
		popupMenu.add(pasteAction);	
		IAction newRowAction = new DeleteMappingAction(viewer,this);
		popupMenu.add(newRowAction);

		IAction selectAllAction = new MappingDataPartSelectAllAction(viewer, selectionService);
		popupMenu.add(selectAllAction);		
		
		// Before the menu shows, the "enabled" property of each item is recomputed so actions
		// reflect the current selection.
		popupMenu.addMenuListener(manager -> {
			manager.update("enabled"); //$NON-NLS-1$
		});

		
		Menu menu = popupMenu.createContextMenu(table);
		viewer.getTable().setMenu(menu);
	
		GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(viewer.getControl());
		
		// Initial fill from the project reachable through the selection service; a null project
		// gives an empty table and the no-project label.
		populateMappingData(HandlerUtil.getPneProject(selectionService));

		_logger.info("[GUI Action] Mapping Data Part : Open : End"); //$NON-NLS-1$
	}
	
	/**
	 * Holds the count label; its text is set by updateDisplayingMappingsLabel.
	 */
	private void createTotalMappingsComposite(Composite parent) {
		Composite totalMappingsComposite = new Composite(parent, SWT.NONE);
	    GridLayoutFactory.swtDefaults().margins(0, 0).applyTo(totalMappingsComposite);
	    GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).applyTo(totalMappingsComposite);

	    displayingMappingsLabel = new Label(totalMappingsComposite, SWT.NONE);    
	}

	/**
	 * White, bordered box of two columns: the text field grows to fill, the clear label keeps its
	 * size.
	 */
	private void createFilterComposite(Composite parent) {
		Composite filterComposite = new Composite(parent, SWT.BORDER);
		filterComposite.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		
		GridLayoutFactory.swtDefaults().numColumns(2).margins(0, 0).applyTo(filterComposite);
	    GridDataFactory.swtDefaults().align(SWT.FILL, SWT.BEGINNING).grab(true, false).applyTo(filterComposite);
	    
	    createFilterText(filterComposite);
	    createClearText(filterComposite);		
	}
	
	
	private void createFilterText(Composite parent) {

		// The Modify listener also fires on programmatic setText, so every change of the field's
		// text schedules a refresh.
		filterText = new Text(parent, SWT.SINGLE);
		filterText.addMouseListener(new FilterMouseAdapter());
		filterText.addListener(SWT.Modify, e -> textChanged());
		GridDataFactory.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).applyTo(filterText);

	}
	
	/**
	 * A Label acting as a button: pressing adds a move listener that swaps the image as the
	 * pointer leaves and re-enters, and releasing inside clears the filter.
	 */
	private void createClearText(Composite parent) {
		final Image inactiveImage = X_IMG;
		final Image activeImage = X_HOVER_IMG;

		final Label clearButton = new Label(parent, SWT.NONE);
		clearButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		clearButton.setImage(inactiveImage);
		clearButton.setBackground(GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		clearButton.setToolTipText(Messages.MappingDataView_Clear_Filter_Tooltip);
		clearButton.addMouseListener(new MouseAdapter() {

			private MouseMoveListener mouseMoveListener;

			@Override
			public void mouseDown(MouseEvent e) {
				clearButton.setImage(inactiveImage);
				mouseMoveListener = new MouseMoveListener() {
					// Starts true because the press that created this listener happened inside the
					// label.
					private boolean lastMouseInButton = true;

					@Override
					public void mouseMove(MouseEvent e) {
						boolean mouseInButton = isMouseInButton(e);
						if (mouseInButton != lastMouseInButton) {
							lastMouseInButton = mouseInButton;
							clearButton.setImage(mouseInButton ? activeImage : inactiveImage);
						}
					}
				};
				clearButton.addMouseMoveListener(mouseMoveListener);
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// Acts only when the press began on this label, which is when the move listener
				// exists.
				if (mouseMoveListener != null) {
					clearButton.removeMouseMoveListener(mouseMoveListener);
					mouseMoveListener = null;
					boolean mouseInButton = isMouseInButton(e);
					clearButton.setImage(mouseInButton ? activeImage : inactiveImage);
					if(mouseInButton) {
						// setFilterText already fires Modify; the extra textChanged just cancels
						// and reschedules the same job, so one refresh still follows.
						setFilterText(""); //$NON-NLS-1$
						textChanged();
						// Hidden at once instead of waiting the 200 ms for the refresh job to hide
						// it.
						clearButton.setVisible(false);
						filterText.setFocus();
					}

				}
			}

			// Event coordinates are relative to the label; for a 16x16 label x=15 is inside and
			// x=16 is outside.
			final boolean isMouseInButton(MouseEvent e) {
				Point buttonSize = clearButton.getSize();
				if (0 <= e.x && e.x < buttonSize.x && //
						0 <= e.y && e.y < buttonSize.y) {
					return true;
				}
				return false;
			}
		});
		// Hover feedback while no press is in progress.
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

		clearButtonControl = clearButton;
		// Starts hidden until the refresh job sees real filter text.
		clearButtonControl.setVisible(false);
	}	
	
	/**
	 * Stores the placeholder used by the refresh job and mouse adapter; when the field has focus
	 * its text is replaced by the placeholder and a refresh is scheduled. If the field does not
	 * exist yet, setFilterText does nothing and only the refresh is scheduled.
	 */
	public void setInitialText(String text) {
		initialText = text;
		if (filterText != null) {
			filterText.setMessage(text);
			if(filterText.isFocusControl()) {
				setFilterText(initialText);
				textChanged();
			} else {
				// Checks focus again on the display thread, after making sure the field has not
				// been disposed.
				GUIUtils.getDisplay().syncExec(() -> {
					if(!filterText.isDisposed()) {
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
	 * The job thread only waits; all widget and filter work runs on the UI thread through
	 * syncExec.
	 */
	private void createRefreshJob() {
		
		//Timer for refresh job
		refreshJob = new Job(REFRESH_MAPPING_TABLE_JOB) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				
				sync.syncExec(()->{
					String text = getFilterString();
					// Without a filter field there is nothing to apply.
					if(text == null) return;
					
					// Text equal to the placeholder clears the pattern, the same as an empty
					// field.
					boolean initial = (initialText != null && initialText .equals(text));
					if (initial) {
						filter.setPattern(null);
					} else if(text != null) {
						filter.setPattern(text);
					}
					
					// For example, "" or the placeholder hides the button, while "abc" shows it.
					clearButtonControl.setVisible(text.length() > 0 && !initial);
					// Refresh re-runs the filter first, so the label then counts only the rows
					// still visible.
					viewer.refresh();
					updateDisplayingMappingsLabel();
				});
				return Status.OK_STATUS;
			}
		};
	}
	
	/**
	 * Shows visible rows against the full list, e.g. 3 items in the table out of 10 in the list; a
	 * null input is not a List, so the label keeps its old text.
	 */
	private void updateDisplayingMappingsLabel() {
		Object object = viewer.getInput();
		if(object instanceof List) {
			List<?> list = (List<?>) object;
			displayingMappingsLabel.setText(ResourceStringFormatter.formatResource(Messages.MappingDataView_DisplayingVariables, ((Object)viewer.getTable().getItemCount()), ((Object) list.size())));
			displayingMappingsLabel.pack();
			displayingMappingsLabel.redraw();
		}
	}	

	/**
	 * Debounce: typing "abc" quickly cancels twice and runs once, 200 ms after the last key.
	 */
	protected void textChanged() {
	    refreshJob.cancel();
		refreshJob.schedule(200);
	}	

	private String getFilterString() {
		return filterText  != null ? filterText .getText() : null;
	}	
	
	final void setFilterText(String text) {
		if (filterText != null) {
			filterText.setText(text);
			// Selecting the text lets the next keystroke replace it.
			filterText.selectAll();
		}
	}
	
	/**
	 * Reads clipboard text and makes each pair of consecutive tokens one mapping; each token is
	 * "project.variable", the part before the first dot naming the project. Accepted pairs are
	 * saved together, the table and other views are refreshed by events, rejected pairs are listed
	 * in one dialog, and an export runs when anything was added.
	 */
	public void doExecutePasteMappings() {
		
		// Uses Display.getCurrent, so this must be called on the UI thread.
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		TextTransfer textTransfer = TextTransfer.getInstance();
		String textData = (String)clipboard.getContents(textTransfer);
		// Every line break and tab becomes a separator, then empty pieces are dropped;
		// "A.x\tB.y\r\nA.z\tB.w" gives the tokens A.x, B.y, A.z, B.w, so two pairs.
		String allMappings = textData != null ? textData.replaceAll("[\n\r\t\r]", "£%") : null; //$NON-NLS-1$ //$NON-NLS-2$
		StringBuilder inValidmappings = new StringBuilder();
		String firstProjectName = null;
		
		List<ProjectMapping> pneMappings = new ArrayList<>();
		if (allMappings != null) {
			String[] mappings = allMappings.split("£%"); //$NON-NLS-1$
			mappings = Arrays.stream(mappings).filter(s -> (s != null && s.length() > 0)).toArray(String[]::new);
			// An odd token count cannot form pairs, so nothing is saved and a format error is
			// shown.
			if( mappings.length % 2 > 0) {
				MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label, Messages.MappingView_Paste_InvalidFormat_Message);
				return;
			} else {
				// The index moves twice per pass, by i++ here and by ++i below, so each pass
				// consumes exactly one pair.
				for(int i = 0; i < mappings.length; i++) {
					boolean firstVarInvalid = false;
					String firstEntry = mappings[i];
					int index = firstEntry.indexOf("."); //$NON-NLS-1$
					// A first token without a dot marks the pair invalid, but its partner is still
					// consumed below.
					if(index < 0) {
						firstVarInvalid = true;
					} else {
						firstProjectName = firstEntry.substring(0, index);	
					}
					
					String secondEntry = mappings[++i];
					index = secondEntry.indexOf("."); //$NON-NLS-1$
					if (index >= 0 && !firstVarInvalid) {
						String secondProjectName = secondEntry.substring(0, index);
						
						// The project is looked up by the name setInput wrote into the part's
						// persisted state.
						MPart part = partService.findPart(ID);
						String projectName = part.getPersistedState().get("PNE_PROJECT"); //$NON-NLS-1$
						Project pneProject = ProjectUtils.getPneProjectByName(projectName);
						
						// The pair goes on when either project name matches a subproject of this
						// project.
						boolean existsInThisPne = doesOneOfTheSubsExistInThisPne(pneProject, firstProjectName, secondProjectName);
						
						if(!existsInThisPne) {
							inValidmappings.append(firstEntry+" "+secondEntry+"\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} else {					
						
							Variable firstVariable  = MappingManager.INSTANCE.findVariableInPne(pneProject, firstProjectName, firstEntry.trim());
							Variable secondVariable = MappingManager.INSTANCE.findVariableInPne(pneProject, secondProjectName, secondEntry.trim()) ;
							
							// Either variable not found aborts the whole paste before the save, so
							// pairs accepted earlier are not kept either.
							if(firstVariable == null || secondVariable == null) {
								MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label, Messages.MappingView_Paste_InvalidFormat_Message);
								return;
							}		
							Variable inVar = null;
							Variable outVar = null;
							//Create the mapping instance
							if(firstVariable.getDataDirection().equals(DataDirection.OUTPUT)) {
								outVar = firstVariable;
								inVar = secondVariable;
							}else {
								inVar = firstVariable;
								outVar = secondVariable;
							}
							ProjectMapping projectMapping = PneprojectFactory.eINSTANCE.createProjectMapping();
							projectMapping.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(inVar));
							projectMapping.setOutputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(outVar));
											
							MappingValidator mappingValidator = new MappingValidator();
							CommandStatus validationStatus = mappingValidator.validateMapping(projectMapping, pneProject);
							// ERROR severity rejects the pair; any other non-OK status still adds
							// it, and WARNING also creates a warning marker.
							if (!validationStatus.isOK()) {
								if (validationStatus.getSeverity() == IStatus.ERROR) {
									inValidmappings.append(firstEntry+" "+secondEntry+"\n");	 //$NON-NLS-1$ //$NON-NLS-2$ 
								}else {
									pneMappings.add(projectMapping);
									if(validationStatus.getSeverity() == IStatus.WARNING) {
										MappingUIUtils.INSTANCE.createMappingWarningMarker(pneProject,inVar, outVar);
									}
								}
																
							} else {							
								pneMappings.add(projectMapping);
							}
						}				
						
					}else{
						inValidmappings.append(firstEntry+" "+secondEntry+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}//End of for loop
			}
			// Counted before saving; it decides whether the export below runs.
			int numberOfMappingsMade = pneMappings.size();

			//Save Data
			MappingUIUtils.INSTANCE.saveWorkspace(pneProject,pneMappings);

			//Refresh Mapping Editor 
			broker.send("VARIABLE_MAPPING/UPDATE", pneProject); //$NON-NLS-1$
			broker.send("VARIABLE_MAPPING/REFRESH", pneProject); //$NON-NLS-1$
			broker.send("PROBLEMS_VIEW/REFRESH", pneProject); //$NON-NLS-1$
			broker.send("PROPERTIES_VIEW/UPDATE", pneProject); //$NON-NLS-1$
			
			// Each rejected pair appears on its own line as "first second".
			if(inValidmappings.length() > 0) {
				MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.Dialog_TITLE_Label, Messages.MappingView_Mappings_Not_Created_Message+"\n"+inValidmappings.toString()); //$NON-NLS-1$
			}
			
			//Run Export
			if(numberOfMappingsMade > 0) {
				try {
					String exportFolderLocation = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(pneProject.getSyncFolder())).getAbsolutePath();
					new ExportUtils().export(pneProject, new File(exportFolderLocation));
				} catch (Exception ex) {
					_logger.error(ex.getMessage(), ex);
				}
			}			

		}//end of if text empty
	}
	
	/**
	 * Compares both names against each subproject's engineering tool project name and returns at
	 * the first match; an empty subproject list gives false.
	 */
	private boolean doesOneOfTheSubsExistInThisPne(Project pne, String firstProjectName, String secondProjectName) {
		
		for(SubProject sub : pne.getSubProjectList()) {
			if(sub.getEngToolExport().getEngToolProject().getName().equals(firstProjectName) 
					|| sub.getEngToolExport().getEngToolProject().getName().equals(secondProjectName)) {
				return true;
			}
			
		}
		
		return false;
	}

	/**
	 * Resolves the project from the persisted name, like paste and delete, before asking for the
	 * marker.
	 */
	public boolean hasExceededMaxDevices() {
		MPart part = partService.findPart(ID);
		String projectName = part.getPersistedState().get("PNE_PROJECT"); //$NON-NLS-1$
		Project pneProject = ProjectUtils.getPneProjectByName(projectName);
		return MarkerUtils.INSTANCE.hasMaxDevicesExceededMarker(pneProject);		
	}
	
	/**
	 * Runs on a worker thread inside a non-cancelable progress dialog, so widget and dialog calls
	 * inside go through syncExec. Order: remove from the model, save, delete markers, reset the
	 * viewer, notify the mapping editor, export.
	 */
	public void doExecuteDeleteMappings(StructuredSelection selection) {
		PneProgressMonitorDialog progMon = new PneProgressMonitorDialog(GUIUtils.getActiveShell());
		try {
			progMon.run(true, false, (monitor) -> {
				monitor.beginTask(Messages.MappingDataView_OperationInProgress, IProgressMonitor.UNKNOWN);
			    
				MPart part = partService.findPart(ID);
				String projectName = part.getPersistedState().get("PNE_PROJECT"); //$NON-NLS-1$
				Project pneProject = ProjectUtils.getPneProjectByName(projectName);

				if(pneProject != null) {
							
					Iterator<?> iterator = selection.iterator();
					List<ProjectMapping> pneMappingToRemove = new ArrayList<ProjectMapping>();
					while(iterator.hasNext()) {
						// Each selected element is cast to ProjectMapping; the removal list is
						// built first so the model change happens in one call.
						ProjectMapping pneVariableMapping = (ProjectMapping) iterator.next();
						pneMappingToRemove.add(pneVariableMapping);
					}//Generate Removal List
					
					// An empty selection changes nothing here, yet the three events after the
					// dialog are still sent.
					if(!pneMappingToRemove.isEmpty()) {
						_logger.info( "[GUI Action]  Mapping Data Part : Delete "+pneMappingToRemove.size()+" mappings"); //$NON-NLS-1$ //$NON-NLS-2$
						monitor.subTask(Messages.ProgressMonitorDialog_SubTask_RemovingMappings);

						//Remove from PNE mappings objects
						MappingManager.INSTANCE.deleteMappings(pneProject,pneMappingToRemove);
						
						//Save Workspace
						_logger.info( "[GUI Action] Mapping Data Part : Save"); //$NON-NLS-1$
						PNEModelUtils.INSTANCE.save(pneProject, ProjectUtils.getParentProjectFolderPath(pneProject));
	
						//Delete Marker
						_logger.info( "[GUI Action] Mapping Data Part : Delete markers"); //$NON-NLS-1$
						monitor.subTask(Messages.ProgressMonitorDialog_SubTask_UpdatingProblemMarkers);
						MarkerUtils.INSTANCE.deleteMappingMarkers(pneProject,pneMappingToRemove);

						_logger.info( "[GUI Action] Mapping Data Part : Update input"); //$NON-NLS-1$
						// The viewer may only be touched on the UI thread, which this worker
						// thread is not.
						GUIUtils.getDisplay().syncExec(()->{
							removeVariablesFromViewer(pneMappingToRemove);
						});
						
						//Notify Mapping Editor
						VariableMappingWrapper wrapMap = new VariableMappingWrapper(pneProject);
						wrapMap.setData(pneMappingToRemove);
						broker.send("VARIABLE_MAPPING/DELETE", wrapMap); //$NON-NLS-1$
				
						try {
							//Run export
                            String exportFolderLocation = ResourceUtils.INSTANCE.getPASconnectExportFolder(new File(pneProject.getSyncFolder())).getAbsolutePath();
                            CommandStatus result = new ExportUtils().export(pneProject, new File(exportFolderLocation));	                        
	                        // A failed export shows its message; a status with the SafetyLoop id
	                        // also closes the workbench.
	                        if(!result.isOK()) {
	                            GUIUtils.getDisplay().syncExec(() -> new PneMessageDialog(result.getMessage(), "error")); //$NON-NLS-1$
	                            if (result.getID() == CommandStatus.CommandStatusID.SafetyLoop) {
	                            	GUIUtils.getDisplay().syncExec(() -> _workbench.close());
	                            }
	                        }
							
						} catch(SafetyLoopException se) {
							_logger.error(se.getMessage(), se);
                            GUIUtils.getDisplay().syncExec(() -> {
                                new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.Export_ERROR_SafetyLoop_General_Error, "error"); //$NON-NLS-1$
                                _workbench.close();
                            });
						} catch(Exception e) {
							_logger.error(e.getMessage(), e);
						}						
					}
				
				}				
			});
			
			// Sent after the dialog returns, using the pneProject field rather than the project
			// found inside the runnable.
			broker.send("PROBLEMS_VIEW/REFRESH", pneProject); //$NON-NLS-1$
            broker.send("PROPERTIES_VIEW/UPDATE", pneProject); //$NON-NLS-1$
			broker.send("MPART/REFRESH", "com.dravera.common.projectmanager"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (InvocationTargetException | InterruptedException execption) {
			this._logger.error(execption.getMessage(),execption);
		}
		
	}

	/**
	 * bound is both the initial width and the minimum width in ColumnWeightData; the weight shares
	 * extra width, so with weights 5, 300 and 300 the icon column stays narrow.
	 */
	private TableViewerColumn createTableViewerColumn(String title, int bound, final int colNumber, TableColumnLayout tableColumnLayout, int columnWeight) {
		
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setAlignment(SWT.LEFT);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(false);
		tableColumnLayout.setColumnData(column, new ColumnWeightData(columnWeight, bound));
		return viewerColumn;
	}
	
	/**
	 * Three columns in order: icon, output, input; each bounds entry matches the column of the
	 * same index.
	 */
	private void createColumns(TableColumnLayout tableColumnLayout) {
		String[] titles = { 
				Messages.MappingDataView_OutputColumn_HEADER_LABEL, 
				Messages.MappingDataView_InputColumn_HEADER_LABEL };

		int[] bounds = { 25, 300, 300 };
		
		//Adding error icon column
		TableViewerColumn iconColumn = createTableViewerColumn("", bounds[0], 0, tableColumnLayout, 5);
		iconColumn.setLabelProvider(new MappingDataViewIconColumnLabelProvider());
		
		//Output Column
		TableViewerColumn outputVariableColumn = createTableViewerColumn(titles[0], bounds[1],this.OUTPUT_COLUMN, tableColumnLayout, 300);
		outputVariableColumn.setLabelProvider(new MappingDataViewVariableColumnLabelProvider(this.OUTPUT_COLUMN));
		
		//Input Column
		TableViewerColumn inputVariableColumn = createTableViewerColumn(titles[1], bounds[2],this.INPUT_COLUMN, tableColumnLayout, 300);
		inputVariableColumn.setLabelProvider(new MappingDataViewVariableColumnLabelProvider(this.INPUT_COLUMN));
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
	
	/**
	 * Optional injection lets the part be created when no event has been posted; UIEventTopic
	 * delivers on the UI thread.
	 */
	@Inject @Optional
	public void subscribeMappingsUpdate(@UIEventTopic("VARIABLE_MAPPING/UPDATE") Project pneProject) {

		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__UPDATE : Start"); //$NON-NLS-1$
		populateMappingData(pneProject);
		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__UPDATE : End"); //$NON-NLS-1$
	}
	
	
	public void viewerSelectAll() {
		viewer.getTable().selectAll();
		selectionService.setSelection(viewer.getSelection());
	}
	

	/**
	 * The project field is set before the viewer input so inputChanged reads markers for the new
	 * project. A null list shows no rows, and without a project the persisted name keeps its last
	 * value.
	 */
	private void setInput(Project pne, List<ProjectMapping> pneMappings) {
		this.pneProject = pne;
		input = pneMappings;
		viewer.setInput(input);
		updateDisplayingMappingsLabel();
		
		MPart part = partService.findPart(ID);
		if(part!=null) {
			if(pne!=null) {
				part.setLabel(ResourceStringFormatter.formatResource(Messages.MappingDataViewLabel, pne.getName()));
				part.getPersistedState().put("PNE_PROJECT", pne.getName()); //$NON-NLS-1$
			} else {
				part.setLabel(Messages.MappingDataViewLabel_NoProject);
			}
		}
		SWTUtil.applyPilzLookAndFeel(viewer.getTable());
	}
	
	
	/**
	 * Events arriving before createControls find no viewer and are ignored.
	 */
	private void populateMappingData(Project pne) {
		if(pne!=null) {
			if(viewer!=null) {
				setInput(pne, pne.getProjectMappingList());
			}
		} else {
			if(viewer!=null) {
				setInput(null, null);
			}
		}
	}
	
	/**
	 * Uses the root model object of the given project, cast to Project.
	 */
	private void populateMappingData(IProject iProject) {
		if(iProject!=null) {
			populateMappingData((Project) iProject.getRootModelObject());
			
		} else {
			populateMappingData((Project) null);
		}
	}

	@Inject @Optional
	public void subscribeMappingsView(@UIEventTopic("VARIABLE_MAPPING/VIEW") IProject iProject) {
		
		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__VIEW : Start"); //$NON-NLS-1$
		populateMappingData(iProject);
		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__VIEW : End"); //$NON-NLS-1$
	}
	
	@Inject @Optional
	public void subscribeMappingEditorRefresh(@UIEventTopic("VARIABLE_MAPPING/REFRESH") Project pneProject) {
		
		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__REFRESH : Start"); //$NON-NLS-1$
		populateMappingData(pneProject);
		_logger.info("[GUI Action] Mapping Data Part : VARIABLE_MAPPING__REFRESH : End"); //$NON-NLS-1$

	}
	
	@Inject @Optional
	public void subscribeMappingViewRefresh(@UIEventTopic("MAPPING_VIEW/REFRESH") Project pneProject) {
		
		_logger.info("[GUI Action] Mapping Data Part : MAPPING_VIEW__REFRESH : Start"); //$NON-NLS-1$
		populateMappingData(pneProject);
		_logger.info("[GUI Action] Mapping Data Part : MAPPING_VIEW__REFRESH : End"); //$NON-NLS-1$

	}	
	
	/**
	 * Clears the pattern so the target row is not filtered out, repopulates, selects the mapping,
	 * then empties the filter field.
	 */
	@Inject @Optional
	public void subscribeProblemsViewFindMapping(@UIEventTopic("MAPPING_DATA_VIEW/FIND_PROBLEM_MAPPING") ProblemsViewEventObject probsViewEventObj) {

		filter.setPattern("");
		
		_logger.info("[GUI Action] Mapping Data Part : MAPPING_DATA_VIEW_FIND_PROBLEM : Start"); //$NON-NLS-1$
		populateMappingData(probsViewEventObj.getPne());
		setTableViewerSelection(probsViewEventObj.getVariableMapping());
		_logger.info("[GUI Action] Mapping Data Part : MAPPING_DATA_VIEW_FIND_PROBLEM : End"); //$NON-NLS-1$

		
		// setText fires Modify, so the refresh job runs 200 ms later, clears the pattern and hides
		// the clear button.
		filterText .setText(""); //$NON-NLS-1$
		
		

	}

	/**
	 * Keeps the part label and the persisted name in step with a renamed project.
	 */
	@Inject @Optional
	public void subscribePneRenameRefresh(@UIEventTopic("PROJECT_NAME/REFRESH") Project pneProject) {

			MPart part = partService.findPart(ID);
			if(pneProject!=null) {
				part.setLabel(ResourceStringFormatter.formatResource(Messages.MappingDataViewLabel, pneProject.getName()));
				part.getPersistedState().put("PNE_PROJECT", pneProject.getName()); //$NON-NLS-1$
			} else {
				part.setLabel(Messages.MappingDataViewLabel_NoProject);
			}
		
	}	
	public ISelection getSelection() {
		return viewer.getSelection();
	}
	
	/**
	 * Finds the mapping by equals in the input list and selects that index; it matches the table
	 * row only when no rows are filtered out. If nothing matches, row equals the list size, past
	 * the last row, and SWT ignores out-of-range indices.
	 */
	private void setTableViewerSelection(ProjectMapping varMap) {
		
		viewer.getTable().deselectAll();
		// Pushes the now empty selection through the viewer so its listeners see the cleared
		// state.
		viewer.setSelection(viewer.getSelection());
		
		List<ProjectMapping> viewerVarMap = (List<ProjectMapping>) viewer.getInput();
		int row = 0;
		for (ProjectMapping item : viewerVarMap) {
			if (item.equals(varMap)) {
				break;
			}
			row++;
		}
		
		viewer.getTable().select(row);
		// Reveal is true, so the selected row is scrolled into view.
		viewer.setSelection(viewer.getSelection(), true);
		viewer.getTable().setFocus();
		
	}
	
	/**
	 * Sets the stored list as input again, so rows and the marker map are rebuilt from its current
	 * contents.
	 */
	public void removeVariablesFromViewer(List<ProjectMapping> mappingToRemove) {
		viewer.setInput(input);
	    updateDisplayingMappingsLabel();
		SWTUtil.applyPilzLookAndFeel(viewer.getTable());
	}
	
	
	/**
	 * One instance per column: OUTPUT_COLUMN shows the output variable and any other value shows
	 * the input variable.
	 */
	private class MappingDataViewVariableColumnLabelProvider extends ColumnLabelProvider {

		int _column = OUTPUT_COLUMN;
		
		public MappingDataViewVariableColumnLabelProvider(int column) {
			this._column = column;
		}
		
		@Override
		public String getText(Object element) {
			ProjectMapping p = (ProjectMapping) element;
			if(this._column == OUTPUT_COLUMN) {
				return ProjectUtils.getDisplayUserNamespace(p.getOutputProjectVariable());
			} else {
				return ProjectUtils.getDisplayUserNamespace(p.getInputProjectVariable());
			}
		}
	}
	
	/**
	 * Icon from the marker map and tooltip from a fresh validation of the row's mapping.
	 */
	private class MappingDataViewIconColumnLabelProvider extends ColumnLabelProvider {

		final FSOutputToSTInputMapping fsToSTMapping = new FSOutputToSTInputMapping();
        
		@Override
		public String getText(Object element) {
			return ""; //$NON-NLS-1$
		}

		@Override
		public Image getImage(Object element) {
			ProjectMapping projectMapping = (ProjectMapping) element;
			
			ProjectVariable outputVariable = projectMapping.getOutputProjectVariable();
			ProjectVariable inputVariable = projectMapping.getInputProjectVariable();
			
			try {		
				// Key format matches the marker map, e.g. input "P1.a" and output "P2.b" give
				// "P1.a-P2.b"; String.valueOf turns a null namespace into "null".
				String mappingMarkerReference = new StringBuilder(String.valueOf(inputVariable.getExecNamespace())).append("-")
						.append(outputVariable.getExecNamespace()).toString();
				IMarker marker = _markerMap.get(mappingMarkerReference);
				if(marker == null) {
					return null;
				}
				// Warning and error severities get dialog icons; info or any other value shows
				// none.
				int severity = (int) marker.getAttribute(IMarker.SEVERITY);
				switch(severity) {
				case IMarker.SEVERITY_WARNING :
					return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
				case IMarker.SEVERITY_ERROR :					
					return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
				default :
					return null;
				
				}
				
			} catch (CoreException coreException) {
				_logger.error(coreException.getMessage(), coreException);
			}
			
			return null;
			
		}
		
		@SuppressWarnings({ "unchecked"})
		@Override
		public String getToolTipText(Object element) {
			//Validate mapping
			ProjectMapping projectMapping = (ProjectMapping) element;
		
			// Builds an "input-output" id for every mapping of the shown project, in the same
			// format as the marker key; this runs on each tooltip request.
			List<String> existingMappingIDList = (List<String>) pneProject.getProjectMappingList().stream().map(mapping ->{
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(mapping.getInputProjectVariable().getExecNamespace());
				stringBuffer.append("-"); //$NON-NLS-1$
				stringBuffer.append(mapping.getOutputProjectVariable().getExecNamespace());
				return stringBuffer.toString();
			}).collect(Collectors.toList());
				
			MappingValidator mappingValidator = new MappingValidator();
			CommandStatus validationResult = mappingValidator.validateMapping(projectMapping, pneProject, existingMappingIDList);
			
			if(!validationResult.isOK()) {
				// Breaks lines around quoted names: 'Variable "A.x" is bad' becomes 'Variable\n
				// "A.x" \nis bad', the first regex adding the break before ' "' and the second
				// after '" ' or '",'.
				String validatedMessage = validationResult.getMessage().replaceAll("( \")", "\n$1"); //$NON-NLS-1$ //$NON-NLS-2$ 
				validatedMessage = validatedMessage.replaceAll("(\" |\",)", "$1\n");				 //$NON-NLS-1$//$NON-NLS-2$
				return validatedMessage;				
			} else {
				return null;
			}
		}
	}

	
	/**
	 * Clicking the field while it holds the placeholder text empties it and schedules a refresh.
	 */
	private class FilterMouseAdapter extends MouseAdapter {
		@Override
		public void mouseDown(MouseEvent e) {
			if (filterText.getText().equals(initialText)) {
				setFilterText(""); //$NON-NLS-1$
				textChanged();
			}
		}
	}

}
