/*
 * Bundles what a project explorer view needs into one object: a content provider, a label
 * provider, an alphabetical comparator and a project life-cycle handler, each created once in the
 * constructor, plus the selection, part and menu services and the context menu ID passed in by the
 * caller. Every getter returns the same stored instance on each call, so all callers of one
 * provider share a single comparator, handler and pair of viewer providers rather than getting
 * fresh ones. No getter has a side effect.
 */
package com.dravera.pne.ui.project;

import com.dravera.common.logic.AlphabeticalViewComparator;
import com.dravera.common.logic.IProjectExplorerProvider;
import com.dravera.common.logic.IProjectLifeCycleHandler;
import com.dravera.pne.logic.project.ProjectLifeCycleHandler;
import com.dravera.pne.ui.providers.ProjectExplorerContentProvider;
import com.dravera.pne.ui.providers.ProjectExplorerLabelProvider;

import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ViewerComparator;

public class ProjectExplorerProvider implements IProjectExplorerProvider {

    private final IContentProvider _contentProvider;
    private final ILabelProvider _labelProvider;
    private final ViewerComparator _comparator;
    private final IProjectLifeCycleHandler _projectLifeCycleHandler;
    private final ESelectionService _selectionService;
    private final EPartService _partService;
    private final EMenuService _menuService;
    private final String _contextMenuID;

    /**
     * The three services and the menu ID are stored exactly as given, with no null check, so a
     * null argument comes back unchanged from the matching getter.
     */
    public ProjectExplorerProvider(ESelectionService selectionService, EPartService partService,
                                   EMenuService menuService, String contextMenuID) {
    	_contentProvider = new ProjectExplorerContentProvider();
    	_labelProvider = new ProjectExplorerLabelProvider();
        // The comparator and the handler are fixed here, so only the four constructor arguments
        // differ between instances.
        _comparator = new AlphabeticalViewComparator();
        _projectLifeCycleHandler = new ProjectLifeCycleHandler();
        _selectionService = selectionService;
        _menuService = menuService;
        _partService = partService;
        _contextMenuID = contextMenuID;
    }

    @Override
    public ILabelProvider getLabelProvider() {
        return _labelProvider;
    }

    @Override
    public IContentProvider getContentProvider() {
        return _contentProvider;
    }

    @Override
    public ViewerComparator getComparator() {
        return _comparator;
    }

    @Override
    public ESelectionService getSelectionService() {
        return _selectionService;
    }

    @Override
    public EMenuService getMenuService() {
        return _menuService;
    }

    @Override
    public String getContextMenuId() {
        return _contextMenuID;
    }

    @Override
    public IProjectLifeCycleHandler getProjectLifeCycleHandler() {
        return _projectLifeCycleHandler;
    }

    @Override
    public EPartService getPartService() {
        return _partService;
    }
}
