/*
 * Opens the Windows HTML Help viewer (hh) on a help page chosen by whichever workbench part is
 * active. execute builds the path to a help CHM file for the platform locale under the install
 * location and maps the active part's element id to a page through HelpPagesEnum. It then closes
 * any running hh.exe via WindowsCmdUtils and starts hh on the file with the page appended. A
 * failed launch shows an error box from applicationNotFoundErrorMessageBox before the IOException
 * is rethrown wrapped, and hhAppOpen keeps the last check or launch result on this handler
 * instance.
 */
package com.dravera.pne.ui.handlers;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.ui.common.HelpPagesEnum;
import com.dravera.pne.ui.common.WindowsCmdUtils;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.IOException;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

public class HelpHandler
{
    private final String HTML_HELP = "hh";
    private final String HTML_HELP_EXE = "hh.exe";
    /**
     * Turns the install URL into a Windows path, e.g. "file:/C:/app/" becomes "file:\C:\app\" and
     * then "C:\app\"; the help path below is appended straight after it with no separator added.
     */
    private String installLocation = Platform.getInstallLocation().getURL().toString().replace("/", "\\").replace("file:\\", "");
    private final String PASCONNECT_HELP_FILE_PATH = "resources\\help\\";
    private final String CHM_FILE_NAME_PREFIX = "PNOZmulti_Network_Editor_Help_";
    private final String CHM_FILE_EXTENSTION = ".chm";
    private final String HELP_VERSION = "_V100";
    private Logger _logger = LogManager.getLogger(HelpHandler.class);
    private boolean hhAppOpen = false;

    @Inject
    EPartService partService;

    @Inject
    IEclipseContext iEclipseContext;

    @Execute
    public void execute(Composite parent) 
    {
        // The NL string (a locale such as en_US) goes into the CHM file name, so each language
        // needs its own help file under resources\help.
        String currentLanguage = Platform.getNL();

        currentLanguage.toUpperCase();

        // The command is hh followed by one argument holding the path to the CHM file, then the
        // page, so an install path that contains spaces stays a single argument.
        String programNamePath = installLocation + PASCONNECT_HELP_FILE_PATH + CHM_FILE_NAME_PREFIX + currentLanguage + HELP_VERSION + CHM_FILE_EXTENSTION;
 
        // The active part's element id selects the help page.
        String partID = partService.getActivePart().getElementId();
                
        String chmPage="";
        
        // pick the help page for the active part
        String partIdString = partID;
        // Ids not listed here, including any other part, fall through to the default page.
        switch (partIdString) {
            case "com.dravera.common.projectmanager":
                chmPage = HelpPagesEnum.PROJECT_MANAGER_PAGE.getPage();
                break;
            case "com.dravera.pne.part.mappingeditor.dynamic":
                chmPage = HelpPagesEnum.MAPPING_EDITOR_VIEW.getPage();
                break;
            case "com.dravera.pne.part.properties":
                chmPage = HelpPagesEnum.PROPERTIES_VIEW_PAGE.getPage();
                break;
            case "com.dravera.pne.part.mappingdata":
                chmPage = HelpPagesEnum.MAPPING_DATA_VIEW_PAGE.getPage();
                break;
            case "com.dravera.pne.part.problemsview":
                chmPage = HelpPagesEnum.PROBLEMS_VIEW_PAGE.getPage();
                break;
            default:
                chmPage = HelpPagesEnum.DEFAULT_PAGE.getPage();
        }

        _logger.error("this is the chmPage about to show: "+chmPage);

        try {
                // an already open help viewer is closed before the new page is opened
                WindowsCmdUtils windowsCmdUtils = new WindowsCmdUtils();
                            // Checks for an already running hh.exe so that only one help viewer is
                            // kept open.
                            hhAppOpen = windowsCmdUtils.isWindowsApplicationOpen( HTML_HELP_EXE, parent );
                            if ( hhAppOpen )
                            {
                                // The running viewer is killed, then a 50 ms pause gives it time
                                // to exit before a new hh process is started on the chosen page.
                                hhAppOpen = windowsCmdUtils.killWindowsApplication( HTML_HELP_EXE, parent );
                                Thread.sleep( 50 );
                                // The page string is appended directly to the CHM path, so it must
                                // carry whatever separator hh expects between file and page.
                                Runtime.getRuntime().exec( new String[] { HTML_HELP, programNamePath+chmPage } );
                                hhAppOpen = true;
                            }else{
                                Runtime.getRuntime().exec( new String[] { HTML_HELP, programNamePath+chmPage } );
                                hhAppOpen = true;
                            }

        } catch (IOException e)
        {
            // The user sees the not-found box first; the exception is then rethrown so the failure
            // still reaches the caller.
            applicationNotFoundErrorMessageBox( HTML_HELP_EXE, parent );
            _logger.error("Error accessing hh.exe or related file: "+e.getMessage());
            throw new RuntimeException( e );
        } catch ( InterruptedException e )
        {
            _logger.error( e.getMessage() );
            // Restores the interrupt flag cleared by the interrupted sleep before rethrowing.
            Thread.currentThread().interrupt();
            throw new RuntimeException( e );
        }

    }

    /**
     * creates an error messageBox when application specified is  not found
    * @param applicationNameDotExe - the executable name of the application
    * @param parent - the composite whose shell owns the message box
    */
    private void applicationNotFoundErrorMessageBox( String applicationNameDotExe, Composite parent )
    {
        MessageBox messageBox = new MessageBox(parent.getShell(),
                SWT.ICON_ERROR | SWT.OK) ;
         // Only hh.exe gets the message that also carries the help link text; any other executable
         // name gets the generic message.
         if ( applicationNameDotExe.equals(HTML_HELP_EXE) )
         {
             messageBox.setMessage(ResourceStringFormatter.formatResource( Messages.Help_Handler_MessageBox_Text_HHexe, new Object[] { applicationNameDotExe, Messages.Help_Handler_Link_Message } ));
         }else
         {
             messageBox.setMessage(ResourceStringFormatter.formatResource( Messages.Help_Handler_MessageBox_Text_generic, applicationNameDotExe ));
         }
         messageBox.setText(Messages.Help_Handler_MessageBox_ApplicationNotFound_Title) ;
         messageBox.open();
    }
}
