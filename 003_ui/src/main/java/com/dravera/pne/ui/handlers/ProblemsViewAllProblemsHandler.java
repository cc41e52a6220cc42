/*
 * Sends the root Project models of all workspace projects to the problems view as a refresh event.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.logic.IProject;
import com.dravera.common.logic.ProjectList;
import com.dravera.pne.model.pneproject.Project;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class ProblemsViewAllProblemsHandler
{	   
	   		
		@Inject
		private IEventBroker broker;
		
		@Inject 
		EPartService _partService;   
		 
	    @Execute
	    public void execute()
	    {
	    	List<Project> pneProjectsList = new ArrayList<Project>();
	    	for(IProject project: ProjectList.getInstance().getAllProjects())
	    	{
	    		// Each root model object is cast to Project; with no open projects an empty list
	    		// is sent.
	    		Project pne = (Project) project.getRootModelObject();
	    		pneProjectsList.add(pne);
	    	}
			broker.send("PROBLEMS_VIEW/REFRESH", pneProjectsList); 
	    }
}
