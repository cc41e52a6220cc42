/*
 * Shows the shared project list in a multi-select SWT tree and ties it to the workbench: selection
 * changes go to the selection service and event broker, and ProjectList changes refresh the tree.
 * The constructor builds the tree, hooks selection forwarding and observes the list.
 * setProjectExplorerProvider then installs content and label providers, drag and drop, the context
 * menu, the services and finally the input. The broker from setEventBroker is used without null
 * checks, so it must be set before refreshes or selections happen. loadProjects restores the saved
 * project set once and registers sync folders, and disposing the tree saves the project state.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.logic.IProject;
import com.dravera.common.logic.IProjectExplorer;
import com.dravera.common.logic.IProjectExplorerProvider;
import com.dravera.common.logic.IProjectLifeCycleHandler;
import com.dravera.common.logic.ProjectExplorerStateManager;
import com.dravera.common.logic.ProjectList;
import com.dravera.common.projectmanager.logic.util.Log;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.dnd.ProjectDragSourceListener;
import com.dravera.pne.ui.parts.dnd.ProjectDropTargetListener;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;
import com.dravera.pne.ui.parts.listeners.ProjectExplorerSubprojectDoubleClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TreeItem;
import org.osgi.service.prefs.BackingStoreException;

public class ProjectExplorer implements Observer, IProjectExplorer
{
  private TreeViewer _treeViewer;
  private final ProjectExplorerStateManager _stateManager;

  private final ProjectList _projectList;
  private Composite _projectExplorerContainer;
  private IProjectExplorerProvider _provider;
  private IProjectLifeCycleHandler _projectLifeCycleHandler;
  private ESelectionService _selectionService;
  /**
   * Besides injection, this field is overwritten by setPartService with the provider's part
   * service; loadProjects and the double-click listener use whichever value is current when they
   * run.
   */
  @Inject
  private EPartService _partService;
  /**
   * Set only through setEventBroker and dereferenced directly by refreshTree, updateTree, update
   * and the selection listener.
   */
  private IEventBroker broker;
  private MApplication application;
  private EModelService modelService;

  /**
   * Saves the projects' state when the tree widget is disposed, which happens as the application
   * closes.
   */
  private class TreeDisposeListener implements DisposeListener
  {
    @Override
    public void widgetDisposed(DisposeEvent e)
    {
      saveProjectsState();
    }
  }

  public ProjectExplorer(Composite parent, ProjectList projectList,
      String toolID, MApplication application, EModelService modelService)
  {
    // The state manager is keyed by the tool ID, so each tool saves and restores its own set of
    // projects.
    _stateManager = new ProjectExplorerStateManager(toolID);
    _projectList = projectList;
    this.application = application;
    this.modelService = modelService;

    // The tree must exist before attachToRCPSelectionService, which adds its listener to
    // _treeViewer.
    createUIControls(parent);
    attachToRCPSelectionService();
    observeProjectList(projectList);
  }

  public void refreshTree()
  {
    _treeViewer.refresh();
    // IEventBroker.send delivers synchronously, so toolbar handlers run before this method
    // returns.
    broker.send("toolBarContributions", true);
  }

  private void observeProjectList(ProjectList projectList)
  {
    projectList.addObserver(this);
  }

  @Override
  public void setProjectExplorerProvider(IProjectExplorerProvider provider)
  {
    _provider = provider;
    // With a null provider only the input is set; providers, drag and drop, the context menu and
    // the services stay unset.
    if (_provider != null)
    {
      _treeViewer.setContentProvider(_provider.getContentProvider());
      _treeViewer.setLabelProvider(_provider.getLabelProvider());
      _treeViewer.setComparator(_provider.getComparator());
      // The tree dispose event gets fired when the application gets closed.
      _treeViewer.getTree().addDisposeListener(new TreeDisposeListener()); // saving the tree state on
                                                                           // app exit.

      int operations = DND.DROP_COPY | DND.DROP_MOVE;
      // LocalSelectionTransfer carries the tree's own selection within the application for both
      // copy and move drops.
      Transfer[] trans = new Transfer[] { LocalSelectionTransfer.getTransfer() };

      _treeViewer.addDragSupport(operations, trans, new ProjectDragSourceListener(this));
      _treeViewer.addDropSupport(operations, trans, new ProjectDropTargetListener(_treeViewer, this));
      _projectLifeCycleHandler = _provider.getProjectLifeCycleHandler();

      setSelectionService(_provider.getSelectionService());
      setPartService(_provider.getPartService());

      registerContextMenu(_provider.getMenuService(),
          _provider.getContextMenuId());
      // The listener receives the part service as it stands here, which is the provider's service
      // assigned just above.
      _treeViewer.addDoubleClickListener(
          new ProjectExplorerSubprojectDoubleClickListener(_partService, application));
    }
    // The input is set last, after the content provider, because a JFace viewer needs a content
    // provider before it accepts input.
    _treeViewer.setInput(_projectList);

  }

  public void setEventBroker(IEventBroker broker)
  {
    this.broker = broker;
  }

  public IEventBroker getEventBroker()
  {

    return broker;
  }

  private void registerContextMenu(EMenuService service, String menuID)
  {
    Control control = _treeViewer.getControl();
    service.registerContextMenu(control, menuID);
  }

  private void setSelectionService(ESelectionService service)
  {
    _selectionService = service;
  }

  private void setPartService(EPartService partService)
  {
    _partService = partService;
  }

  public void setFocus()
  {
    _treeViewer.getControl().setFocus();
  }

  public void expandAll()
  {
    _treeViewer.expandAll();
  }

  @Override
  public void expandToLevel(Object elementOrTreePath, int level)
  {
    _treeViewer.expandToLevel(elementOrTreePath, level);
  }

  // Persists the state of all projects in the explorer.
  public void saveProjectsState()
  {
    // Saves the singleton ProjectList rather than the list passed to the constructor; a storage
    // failure is logged and not rethrown.
    List<IProject> projectsList = ProjectList.getInstance().getAllProjects();
    try
    {
      _stateManager.persistProjectExplorerState(projectsList);
    }
    catch (BackingStoreException e1)
    {
      Log.getInstance().log(e1);
    }
  }

  public void collapseAll()
  {
    _treeViewer.collapseAll();
  }

  @Override
  public IStructuredSelection getSelection()
  {
    // Stays null when the viewer's selection is not structured, so callers such as
    // getSelectedObjects get null instead of an empty selection.
    IStructuredSelection structuredSelection = null;

    ISelection selection = _treeViewer.getSelection();
    if (selection != null && selection instanceof IStructuredSelection)
    {
      structuredSelection = (IStructuredSelection) selection;
    }

    return structuredSelection;
  }

  @Override
  public void removeProject(IProject project)
  {
    // Remove the project from the shared project list.
    ProjectList.getInstance().removeProject(project);

    // Unregister the project sync folders.
    FolderWatcher.unregisterFolder(((Project) project.getRootModelObject()).getSyncFolder());

    // Delete the project state node from settings.
    _stateManager.clear(project);
  }

  @Override
  public List<Object> getSelectedObjects()
  {
    // Holds the selected elements in selection order, or is empty when nothing is selected.
    List<Object> selectedObjects = new ArrayList<Object>();

    // Getting the selection of the tree view.
    IStructuredSelection selection = getSelection();

    // Getting the selected items from the selection.
    Iterator<IStructuredSelection> selectedItemsIterator = selection.iterator();

    while (selectedItemsIterator.hasNext())
    {
      Object modelObject = selectedItemsIterator.next();
      selectedObjects.add(modelObject);
    }

    return selectedObjects;
  }

  @Override
  public List<IProject> getSelectedProjects()
  {
    List<IProject> selectedProjectsList = new ArrayList<IProject>();

    List<Object> selectedObjectList = getSelectedObjects();

    // Keeps only IProject elements; for example, a project and one of its child items selected
    // together give a one-element list.
    for (Object object : selectedObjectList)
    {
      if (object instanceof IProject)
      {
        IProject project = (IProject) object;
        selectedProjectsList.add(project);
      }
    }
    return selectedProjectsList;
  }

  @Override
  public List<IProject> getAllProjects()
  {
    return _projectList.getAllProjects();
  }

  private Composite createUIControls(Composite parent)
  {
    _projectExplorerContainer = new Composite(parent, SWT.NONE);
    // FillLayout makes the tree fill the whole container.
    _projectExplorerContainer.setLayout(new FillLayout());

    _treeViewer = createTreeViewer(_projectExplorerContainer);

    return _projectExplorerContainer;
  }

  private TreeViewer createTreeViewer(Composite parent)
  {
    // SWT.MULTi : Indicating multi-select behavior in selection widgets when set.
    TreeViewer treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL
        | SWT.V_SCROLL);
    return treeViewer;
  }

  private void attachToRCPSelectionService()
  {
    // Forwards each tree selection change: several elements go to the selection service as a List,
    // and a single element goes as itself. A single element also sends broker events; a project
    // sends VARIABLE_MAPPING/VIEW, PROBLEMS_VIEW/REFRESH and PROPERTIES_VIEW/UPDATE, while any
    // other element sends only PROPERTIES_VIEW/UPDATE. An empty selection is not forwarded, so the
    // service keeps its previous value.
    _treeViewer.addSelectionChangedListener(event -> {
      IStructuredSelection selection = (IStructuredSelection) _treeViewer.getSelection();
      if (null != _selectionService)
      {
        if (!selection.isEmpty())
        {
          // In case of multiselection
          if (selection.size() != 1)
          {
            List<Object> objects = new ArrayList<Object>();
            Iterator<?> iterator = selection.iterator();
            while (iterator.hasNext())
            {
              objects.add(iterator.next());
            }
            _selectionService.setSelection(objects);
          }
          else
          {
            Object firstElement = selection.getFirstElement();
            _selectionService.setSelection(firstElement);

            // Updates the variable mapping view when the project is selected.
            if (firstElement instanceof IProject)
            {
              getEventBroker().send("VARIABLE_MAPPING/VIEW", firstElement);
              getEventBroker().send("PROBLEMS_VIEW/REFRESH", firstElement);
            }
            getEventBroker().send("PROPERTIES_VIEW/UPDATE", firstElement);
          }
        }
      }
      else
      {
        // The selection service is null until setProjectExplorerProvider has run, so selections
        // made earlier are only logged.
        Log.getInstance().logError(
            "Error: ProjectManager failed to attach to Selection Service using Dependancy Injection.");
      }

      _treeViewer.getControl().redraw();
    });
  }

  public void updateTree(Project pne)
  {
    // syncExec blocks the calling thread until the refresh and selection have run on the UI
    // thread.
    GUIUtils.getDisplay().syncExec(() -> {
      _treeViewer.refresh();
      _treeViewer.getTree().getParent().layout();
      if (pne != null)
      {
        // Selecting through the viewer fires the selection listener, so the chosen project also
        // reaches the selection service and the broker events.
        selectProject(ProjectUtils.getIProject(pne));
      }
      else
      {
        selectFirstProject();
      }
      broker.send("toolBarContributions", true);
    });
  }

  @Override
  public void update(Observable projectListObject, Object rootModelObject)
  {
    // Called by ProjectList when it notifies its observers; the tree is refreshed on the UI thread
    // only while it exists and is not disposed.
    GUIUtils.getDisplay().syncExec(() -> {

      if (_treeViewer != null)
      {

        if (!_treeViewer.getTree().isDisposed())
        {
          _treeViewer.refresh();
          _treeViewer.getTree().getParent().layout();
        }
      }

      // The toolbar event is still sent when the tree is missing or disposed.
      broker.send("toolBarContributions", true);
    });
  }

  /**
   * Only acts when nothing is selected: it selects the first project, or pushes an empty selection
   * when the list has no projects.
   */
  private void ensureAtLeastOneNodeIsSelected()
  {
    ISelection selectedNode = _treeViewer.getSelection();

    // A TreeViewer reports its selection as a TreeSelection, so this cast holds for the viewer
    // built in createTreeViewer.
    final TreeSelection treeSelection = (TreeSelection) selectedNode;
    Object selectedObject = treeSelection.getFirstElement();

    if (selectedObject == null)
    {
      if (_projectList.getAllProjects().size() > 0)
      {
        _treeViewer.setSelection(
            new StructuredSelection(_projectList.getAllProjects().get(0)));
        IStructuredSelection selection = (IStructuredSelection) _treeViewer.getSelection();
        if (_selectionService != null)
        {
          _selectionService.setSelection(selection.getFirstElement());
        }
      }
      else
      {
        _selectionService.setSelection(StructuredSelection.EMPTY);
      }
    }
  }

  @Override
  public void selectFirstProject()
  {
    ISelection selectedNode = _treeViewer.getSelection();

    final TreeSelection treeSelection = (TreeSelection) selectedNode;
    Object selectedObject = treeSelection.getFirstElement();

    if (selectedObject == null)
    {
      if (_projectList.getAllProjects().size() > 0)
      {
        // setSelection also fires the selection listener, which forwards the project and sends the
        // broker events.
        _treeViewer.setSelection(
            new StructuredSelection(_projectList.getAllProjects().get(0)));
        IStructuredSelection selection = (IStructuredSelection) _treeViewer.getSelection();
        if (_selectionService != null)
        {
          _selectionService.setSelection(selection.getFirstElement());
        }
      }
      else
      {
        _selectionService.setSelection(StructuredSelection.EMPTY);
      }
    }
  }

  private void selectProject(IProject project)
  {
    ISelection projectSelection = new StructuredSelection(project);
    // A programmatic setSelection fires the same selection listener as a user click does.
    _treeViewer.setSelection(projectSelection);
  }

  @Override
  public void loadProjects()
  {
    // The problems view is found, or created if absent, and shown before any early return, so it
    // appears on every call.
    MPart problemsViewPart = _partService.findPart("com.dravera.pne.part.problemsview");
    if (problemsViewPart == null)
    {
      problemsViewPart = _partService.createPart("com.dravera.pne.part.problemsview");
    }
    if (!_partService.isPartVisible(problemsViewPart))
    {
      _partService.showPart(problemsViewPart, EPartService.PartState.ACTIVATE);
    }
    // Saved projects are restored only while the shared list is empty, so repeated calls do not
    // load them twice.
    if (!ProjectList.getInstance().getAllProjects().isEmpty())
    {
      return;
    }
    try
    {
      List<IProject> projectList = _stateManager.retrieveProjectExplorerState();

      StringBuilder loadProjects = new StringBuilder();
      long startTime = System.currentTimeMillis();
      Map<Project, String> ProjectAndFolderMap = new HashMap<>();
      for (IProject project : projectList)
      {
        Object loadedProject = _projectLifeCycleHandler.loadProjectModel(project);

        if (loadedProject == null)
        {
          // For a failed load, the message names the folder that contains the project file, not
          // the file itself.
          File pathFile = new File(project.getLocation());
          File fileName = pathFile.getParentFile();
          appendProjectFolderToStringBuilder(loadProjects, fileName.getAbsolutePath());
        }
        else
        {
          // Sync folders are collected here and registered only after every model has loaded and
          // the project list is filled.
          ProjectAndFolderMap.put((Project) loadedProject, ((Project) loadedProject).getSyncFolder());
        }
      }

      // Register folder after project list has got updated
      for (Project project : ProjectAndFolderMap.keySet())
      {
        // Each folder gets its own listener bound to its project and to the broker, part service,
        // application and model service.
        FolderWatcher.registerFolder(ProjectAndFolderMap.get(project), new ExFolderListener(project, broker, _partService, application, modelService));
      }
      ProjectAndFolderMap.clear();
      // Passing null selects the first project, unless a selection already exists.
      updateTree(null);
      long finishTime = System.currentTimeMillis();
      long loadProjectsDuration = finishTime - startTime;

      Log.getInstance().logInfo("#KPI: Loading " + projectList.size()
          + " projects took " + loadProjectsDuration + " milliseconds.");
      String errorMessage = "";
      if (!PNEModelUtils.INSTANCE.getErrorMessage().isEmpty() && PNEModelUtils.INSTANCE.getErrorMessage() != null)
      {
        errorMessage = PNEModelUtils.INSTANCE.getErrorMessage();
      }
      if (loadProjects.length() > 0)
      {
        // Load failures replace any message from PNEModelUtils; for example, two failed projects
        // in folders A and B produce one error listing "A, B".
        errorMessage = ResourceStringFormatter.formatResource(
            Messages.OpenDialog_Load_Project_Failed,
            loadProjects.toString());
      }

      if (!errorMessage.isEmpty())
      {
        // The dialog opens only when some message was found; a clean load shows nothing.
        new PneMessageDialog(errorMessage, "error");
      }

    }
    catch (BackingStoreException e1)
    {
      Log.getInstance().log(e1);
    }
  }

  private void appendProjectFolderToStringBuilder(StringBuilder stringBuilder, String projectFolder)
  {
    // A comma separator goes before every folder except the first, so a single folder appears
    // without separators.
    if (stringBuilder.length() != 0)
    {
      stringBuilder.append(", ");
    }
    stringBuilder.append(projectFolder);
  }

  /**
   * Returns the parent projects of the selected EngTool items.
   * 
   * @return the distinct parent projects of the selected EngTool items
   */
  @Override
  public List<IProject> getParentProjectForSelectedEngToolItems()
  {
    List<IProject> selectedParentProjects = new ArrayList<IProject>();

    List<Object> selectedObjectList = getSelectedObjects();
    // The tree items are read so that each selected export's parent item can be reached, which the
    // plain selection does not give.
    TreeItem[] items = _treeViewer.getTree().getSelection();

    for (Object object : selectedObjectList)
    {
      // Any selected EngToolExport starts the scan of all selected tree items, so the result does
      // not depend on how many exports are selected.
      if (object instanceof EngToolExport)
      {
        for (TreeItem selectedItem : items)
        {
          if (selectedItem.getData() instanceof EngToolExport)
          {
            // The parent tree item of an export must exist and hold an IProject; the contains
            // check means two exports under one project yield that project once.
            IProject project = (IProject) selectedItem.getParentItem().getData();
            if (!selectedParentProjects.contains(project))
              selectedParentProjects.add(project);
          }
        }
      }
    }

    return selectedParentProjects;
  }
}
