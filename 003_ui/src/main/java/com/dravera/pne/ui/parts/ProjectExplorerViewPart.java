/*
 * Hosts the project tree view in an Eclipse 4 workbench part. The framework first injects the
 * services into the fields. createComposite then builds a ProjectExplorer on the shared
 * ProjectList singleton, gives it a context-menu provider and the event broker, and loads the
 * projects. After that the part passes focus on to the explorer, redraws the tree when a matching
 * refresh event arrives, and clears its dirty flag on save.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.logic.IProjectExplorerProvider;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.logic.common.ClipboardUtils;
import com.dravera.pne.ui.project.ProjectExplorerProvider;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ProjectExplorerViewPart {
	
	/**
	 * Part identifier; refresh compares the incoming event data against this same literal.
	 */
	public static final String ID = "com.dravera.common.projectmanager";
	private static final String POPUP_MENU_ID = "com.dravera.pne.ui.projectmanager.popupmenu";
	@Inject
	private MDirtyable dirty;
	@Inject 
	ESelectionService _selectionService;
	@Inject 
	EPartService _partService;
	@Inject
	private MApplication application;
	@Inject
	private EModelService modelService;
	@Inject
	private IEventBroker broker;
	/**
	 * Set only in createComposite, so refresh, setFocus and getProjectExplorer rely on that method
	 * having run; before it runs the field is null.
	 */
	private ProjectExplorer _projectExplorer;
	private final String TOOL_ID = "PNEV1.0.0";
	
	/**
	 * Creates the content of the Project Manager View.
	 * @param parent The parent Composite
	 * @param menuService the EMenuService
	 */
	@PostConstruct
	public void createComposite(Composite parent, EMenuService menuService){
		parent.setLayout(new FillLayout());
		parent.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		ProjectList projectList = ProjectList.getInstance();
		// The explorer is built before configureProjectTree and loadProjects because both of them
		// use _projectExplorer.
		_projectExplorer = new ProjectExplorer(parent, projectList, TOOL_ID, application, modelService);
		configureProjectTree(menuService);
		loadProjects();
	}
	
	/**
	 * This method is used to refresh the Project Manager. It needs to be
	 * called when any changes are done in the Project Manager View.
	 * @param id The ID of the view which should update.
	 */
	@Inject
	@Optional
	public void refresh(@UIEventTopic("MPART/REFRESH") String id){
		// Events meant for other parts are ignored; only a payload equal to this part's ID redraws
		// the tree.
		if (id.equals("com.dravera.common.projectmanager")){
		_projectExplorer.refreshTree();
		}
	}
	
	private void loadProjects(){
		_projectExplorer.loadProjects();
		// The clipboard is cleared once the projects have loaded, each time the view is built.
		ClipboardUtils.clearClipboard();
	}
	
	private void configureProjectTree(EMenuService menuService){
		// The provider uses the injected selection and part services, which the framework fills in
		// before the @PostConstruct method runs.
		IProjectExplorerProvider prov = new ProjectExplorerProvider(_selectionService, _partService, menuService, POPUP_MENU_ID);
		_projectExplorer.setProjectExplorerProvider(prov);
		_projectExplorer.setEventBroker(broker);		
	}
	
	@Focus
	public void setFocus(){
		_projectExplorer.setFocus();
	}
	
	@Persist
	public void save() {
		dirty.setDirty(false);
	}
	
	public ProjectExplorer getProjectExplorer() {
		return _projectExplorer;
	}
}
