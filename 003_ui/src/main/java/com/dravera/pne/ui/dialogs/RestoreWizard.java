/*
 * Restores projects from an archive through a one-page wizard, then connects the first restored
 * project to its exchange folder. The page supplies the archive and destination paths. canFinish
 * does a trial extraction into the temporary directory and loads each project. performFinish
 * extracts the archive into the chosen location and checks the variable limit. It then resets the
 * first project's exchange folder, saves the project, checks or creates its association file,
 * watches the folder and synchronises it.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.DeleteProjectUtil;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.backuprestore.RestoreProject;
import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.common.SyncUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.AssociationFileHandler;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.logic.modifier.ProjectExchangeModifier;
import com.dravera.pne.logic.resource.EMFResource;
import com.dravera.pne.logic.resource.EMFResourceModifier;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.handlers.OpenProjectHandler;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.PneMessageDialog;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;

public class RestoreWizard extends Wizard {

  private final Logger _logger = LogManager.getLogger(PNEModelUtils.class);
  protected RestoreFromArchivePage unzipPage;
  private final String ARCHIVE_PAGE = "archive_page";
  private final String SYNC_PAGE = "synclocation_page";
  /**
   * Set by performFinish to the restored folder plus a fixed exchange subfolder name. It is passed
   * both to project opening and to the exchange modifier.
   */
  private String _syncFolder = "";
  private IEventBroker _broker;
  private EPartService _partService;
  private boolean unZipDone = false;
  private MApplication application;
  private EModelService modelService;
  
  /**
   * Finish is enabled only when the page validates and every project in the archive loads. When
   * the page is incomplete, short-circuiting skips the trial. Otherwise each call extracts the
   * archive into the temporary directory and deletes the extraction again.
   */
  @Override
  public boolean canFinish(){
      if(unzipPage.isPageComplete()!=true || !areRestoredProjectsValid(new File(unzipPage.getArchiveLocation()))){
          return false;
      }else{
          return true;
      }
  }
  public RestoreWizard(IEventBroker broker, EPartService partService,MApplication application,EModelService modelService) {
    super();
    _broker = broker;
    _partService = partService;
    this.application = application;
    this.modelService = modelService;
  }

  public RestoreWizard() {
    super();
    setNeedsProgressMonitor(true);
  }

  @Override
  public String getWindowTitle() {
    return Messages.RestoreWizardDlg_Title;
  }

  @Override
  public void addPages() {
    unzipPage = new RestoreFromArchivePage(ARCHIVE_PAGE);
    addPage(unzipPage);
    
  }
 
  @Override
  public boolean performFinish() {
    File archivefile = new File(unzipPage.getArchiveLocation());
    File locationfolder = new File(unzipPage.getDestinationLocation());
    RestoreProject restore = new RestoreProject();
    //unzip the par archive
    File restoredProjectsPath = null;
    try {
      // An extraction failure is shown in a dialog, logged against the destination and rethrown
      // unchecked, so performFinish does not return normally.
      restoredProjectsPath = restore.restore(archivefile, locationfolder);
    } catch (Exception e1) {
      new PneMessageDialog(e1.getMessage(), "error");
      _logger.error(locationfolder,e1);
      throw new RuntimeException(e1);
    }
   
    _syncFolder = 
        new StringBuilder(restoredProjectsPath.getAbsolutePath()).append(File.separator).append("PNOZmulti Network Editor Exchange").toString();

    int varCount = ApplicationUtils.getFolderVarCount(restoredProjectsPath.getPath(), false);
    // The restored variables must fit beside those already in the tool. With a limit of 1000 and
    // 900 in use, a folder with 100 passes and one with 101 is refused. The archive is already
    // extracted when this check runs.
    if(ApplicationUtils.getToolVariableCount() + varCount <= IPneConstants.MAX_APP_VARIABLES){
      ArrayList<Project> projects = new OpenProjectHandler().openProjects(restoredProjectsPath.getPath(), _broker, _syncFolder);
      if (projects != null && !projects.isEmpty()) {
        // Only the first opened project is processed. A null or empty list skips all of this and
        // still returns true.
        Project pne = projects.get(0);
       
        // The old watcher registration is removed before the exchange folder changes. It is
        // replaced further down by one with a new listener.
        FolderWatcher.unregisterFolder(pne.getSyncFolder());
        ProjectExchangeModifier modifier = new ProjectExchangeModifier(pne, _syncFolder)  ;
        IUndoContext undoContext = modifier.getUndoContext();
        try {
          // A failed modification is only logged; the project is still saved, watched and
          // synchronised.
          EMFResourceModifier.modify(modifier, undoContext);
        }
        catch (ExecutionException e) {
           _logger.error("An error occurred modifying the PASconnect project exchange folder", e);
        }
          PNEModelUtils.INSTANCE.save(pne, ProjectUtils.getParentProjectFolderPath(pne));
        // An existing association file that cannot be resolved for this project brings up an error
        // dialog naming it. A missing file is created instead.
        if (AssociationFileHandler.associationFileExists(
            pne.getSyncFolder())) {
           File assocFile = AssociationFileHandler.getAssocFile(pne);
           if (assocFile == null) {
             new PneMessageDialog(NLS.bind(com.dravera.pne.logic.resource.internal.Messages.OpenProject_ERROR_InvalidExchangeFolderLink,pne.getName()), "error");
           }
         }
         else {
             AssociationFileHandler.createAssociationFile(
                 pne);
         }
         FolderWatcher.registerFolder(
             pne.getSyncFolder(), new ExFolderListener(pne,_broker,_partService,application,modelService));
        
          // A status that is not OK is shown only after the problems view has been sent its update
          // event.
          CommandStatus commandStatus = SyncUtils.syncFiles(pne);
       
        _broker.send("PROBLEMS_VIEW/UPDATE", pne);
        if (!commandStatus.isOK()) {
          new PneMessageDialog(commandStatus.getMessage(), commandStatus.getSeverity());
        }
         
      }
      return true;
    }else
    {
      // Returning false from performFinish keeps the wizard dialog open.
      new PneMessageDialog(com.dravera.pne.logic.resource.internal.Messages.RestoreWizardMaxVarReached_Message, "information");
      return false;
    }
   
  }
  
  /**
   * Extracts the archive into the temporary directory and loads every project found. Names of
   * projects that fail go into the page's error message. An extraction failure returns false. An
   * archive with no projects returns true, and that branch does not delete the extraction.
   */
  private boolean areRestoredProjectsValid(File archiveLocation){
    
    //Unzip PAR file to temp folder and check if projects are valid
    File archivefile = new File(unzipPage.getArchiveLocation());
    File locationfolder = new File(IPneConstants.DEFAULT_PNE_TEMP_DIRECTORY);
    RestoreProject restore = new RestoreProject();
    //unzip the par archive
    File restoredProjectsPath = null;
    try {
      restoredProjectsPath = restore.restore(archivefile, locationfolder);
    } catch (Exception e) {
      new PneMessageDialog(e.getMessage(), "error");
      _logger.error(locationfolder,e);
      return false;
    }
    

    List<File> restoredProjects = ProjectUtils.getAllProjects(restoredProjectsPath);
    
    if(restoredProjects.size() > 0){
      StringBuilder projectNames = new StringBuilder();
      CommandStatus projectCheckStatus = null;
      boolean errorsFound = false;
      for(File restoredProject : restoredProjects)
      {
        projectCheckStatus = EMFResource.INSTANCE.loadEMFObject(restoredProject.getAbsolutePath());
        // Each failing name is followed by a newline, so failures in A and B collect as A,
        // newline, B, newline.
        if(!projectCheckStatus.isOK()){
          errorsFound=true;
          projectNames.append(restoredProject.getName()); projectNames.append("\n");
        }
      }
      
        //remove the temporarily restored projects again
    
      DeleteProjectUtil.deleteFilesRecursively(restoredProjectsPath);
      restoredProjectsPath.delete();
      if(errorsFound){
        // The status left from the loop gives the message template, and the collected names fill
        // it in. The page shows this message while canFinish returns false.
        String displayErrorMessage = ResourceStringFormatter.formatResource(projectCheckStatus.getMessage(), projectNames);
        this.unzipPage.setErrorMessage(displayErrorMessage);
        return false;
      }
      return true;
      
    }
    
    return true;
  }
}
