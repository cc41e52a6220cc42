/*
 * Builds a fixed-size About window in which JFace's standard button bar is suppressed and replaced
 * by a row of four buttons, three text labels and a 64x64 icon, all placed at absolute pixel
 * offsets in a FormLayout. createDialogArea drives the whole build: it uses createButton and
 * createLabel to pin each widget to an offset from the container's top-left corner, then sizes the
 * shell and calls setDialogLocation to centre it. The button handlers close the dialog, open a
 * bundled HTML file in the system browser, open the log folder in Windows Explorer, or open a
 * ServicePackLogDialog.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.VersionBuildNumber;
import com.dravera.pne.logic.resource.WindowsParameters;
import com.dravera.pne.ui.internal.resources.Messages;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AboutPNEDialog extends Dialog {

    @SuppressWarnings("unused")
    private final String VERSION_UPDATE_DATE_PATH = "platform:/plugin/com.dravera.pne.ui/PNE_build_version.txt";
    
    /**
     * Used only by the log-location handler, to record why Explorer could not be started.
     */
    private Logger _logger = LogManager.getLogger(AboutPNEDialog.class);

    /**
     * Constructor.
     * 
     * @param parentShell {@link Shell} - parent shell of the dialog.
     */
    public AboutPNEDialog(Shell parentShell) {
        super(parentShell);
    }
    
    @Override
    protected Control createButtonBar(Composite parent) {
        // Returning null makes JFace build no button bar, so the usual OK/Cancel buttons never
        // appear; the OK button created in createDialogArea closes the dialog instead.
        return null;
    }

    /**
     * Creates the SWT dialog.
     * 
     * @param parent {@link Composite} - container to be used as parent for the dialog.
     * @return {@link Control} - instance of type control.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // Pixel constants: every button shares placementY 110 and height 22, so the buttons form
        // one row below the labels, which end at y 80.
        int space = 10;
        int dialogWidth = 825;
        int dialogHeight = 182;
        int okButtonWidth = 190;
        int licenceButtonWidth = 190;
        int logButtonWidth = 190;
        int servicePackButtonWidth = 190;
        int buttonHeight = 22;
        int placementY = 110;

        // The composite from super gets its layout replaced by FormLayout, because the FormData
        // set by createButton and createLabel only takes effect under a FormLayout.
        Composite container = (Composite) super.createDialogArea(parent);
        container.getShell().setText(Messages.AboutPNEProjectDialog_MESSAGE);
        container.getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png",this.getClass()));
        container.setLayout(new FormLayout());

        // Each button's x offset adds the widths and gaps before it: OK at 10, then 10+190+10 =
        // 210, then 410, then 610. The last button ends at 800, inside the 825-pixel shell width.
        Button okButton = createButton(container, space, placementY, okButtonWidth, buttonHeight);
        okButton.setText(Messages.AboutPNEProjectDialog_OK_BUTTON_LABEL);
        okButton.addListener(SWT.Selection, event -> close());

        Button thirdPartyButton = createButton(container, space + okButtonWidth + space, placementY, licenceButtonWidth, buttonHeight);
        thirdPartyButton.setText(Messages.AboutPNEProjectDialog_TECH_INFO);
        thirdPartyButton.addListener(SWT.Selection, event -> {
            try {
                // The path is resolved against the process working directory (user.dir), so
                // whether the HTML file is found depends on the directory the application was
                // started from; an IOException is only printed, not logged.
                Path path = Paths.get(System.getProperty("user.dir")).resolve("resources/License_files/legal_info.html");
                Desktop.getDesktop().browse(path.toUri());
            } catch(IOException e) {
                e.printStackTrace();
            }
        });

        // Open Log file location
        Button logLocationButton = createButton(container, space + okButtonWidth + space + licenceButtonWidth + space, placementY, logButtonWidth, buttonHeight);
        logLocationButton.setText(Messages.AboutPNEProjectDialog_LOG_LOCATION_BUTTON_LABEL);
        logLocationButton.addListener(SWT.Selection, event -> {
            try {
                // The location is appended after a single space to form the Explorer command line.
                // Any exception is caught and logged here, so a failure does not propagate out of
                // the selection listener.
                String logLocation = WindowsParameters.INSTANCE.getLogFileLocation();
                Runtime.getRuntime().exec("explorer " +logLocation);
            } catch (Exception e) {
                _logger.error("Unable to open Windows Explorer for log location", e);
            }
        });
        
        Button servicePackLogButton = createButton(container, space + okButtonWidth + space + licenceButtonWidth + space + logButtonWidth + space, placementY, servicePackButtonWidth, buttonHeight);
        servicePackLogButton.setText(Messages.AboutPNEProjectDialog_SERVICE_PACK_LABEL);
        servicePackLogButton.addListener(SWT.Selection, event -> {
            // The child dialog is parented to this dialog's parent shell, not to this dialog's own
            // shell.
            ServicePackLogDialog dialog = new ServicePackLogDialog(getParentShell());
            dialog.open();
        });
        
        // The labels start at x 100, which leaves room for the icon at x 10 (10 + 64 = 74). They
        // stack every 20 pixels at y 20, 40 and 60.
        Label applicationName = createLabel(container, 100, 20, 400, 20);
        applicationName.setText(Messages.AboutPNEProjectDialog_Application_Name_LABEL + ":" + " " + Messages.AboutPNEProjectDialog_Pilz_Network_Editor_LABEL);
        
        String versionStr  = VersionBuildNumber.getVersionBuildNumber();
        Label pneVersion = createLabel(container, 100, 40, 400, 20);
        pneVersion.setText(Messages.AboutPNEProjectDialog_Version_LABEL +":"+ " " + versionStr); 
        
        Label copyright = createLabel(container, 100, 60, 400, 20);
        copyright.setText(Messages.AboutPNEProjectDialog_copyright_LABEL);

        // image in about dialog
        Image aboutBoxImage = ImageManager.INSTANCE.getImage("icons/pas/PasConnect_64x64.png",this.getClass());
        Label imageLabel = new Label(container, SWT.NONE);
        imageLabel.setImage(aboutBoxImage);
        FormData imageLabelData = new FormData();
        imageLabelData.height = 64;
        imageLabelData.width = 64;
        // The offset of 10 matches the button row's left margin, so the icon lines up with the OK
        // button.
        imageLabelData.left = new FormAttachment(0, 1000, 10);
        imageLabelData.top = new FormAttachment(0, 1000, 10);
        imageLabel.setLayoutData(imageLabelData);

        // Setting the size here overrides the size JFace would compute from the content. This call
        // must come before setDialogLocation, because the centring reads the shell bounds.
        container.getShell().setSize(dialogWidth, dialogHeight);
        setDialogLocation();

        return container;
    }

    @SuppressWarnings("unused")
    private void launchBrowser(Composite parent) {
        Browser browser = new Browser(parent, SWT.NONE);
        DropTarget dropTarget = new DropTarget(browser, SWT.NONE);

        dropTarget.addDropListener(new DropTargetAdapter() {
            @Override
            public void dropAccept(DropTargetEvent event) {
                event.detail = DND.DROP_NONE;
            }

            @Override
            public void drop(DropTargetEvent event) {
                event.detail = DND.DROP_NONE;
            }

            @Override
            public void dragOver(DropTargetEvent event) {
                event.detail = DND.DROP_NONE;
            }

            @Override
            public void dragEnter(DropTargetEvent event) {
                event.detail = DND.DROP_NONE;
            }
        });

        String[] extensions = Program.getExtensions();
        boolean pdfFileAssociationFound = Arrays.asList(extensions).contains(".pdf");

        if (pdfFileAssociationFound) {
            browser.setUrl("file:///C:\\TempPDF\\Test.pdf");
        }
    }

    /**
     * Creates a button and returns it.
     * 
     * @param container {@link Composite} - parent of the button
     * @param positionX - possition
     * @param positionY - position
     * @param width - width
     * @param height - height
     * @return button
     */
    private Button createButton(Composite container, int positionX, int positionY, int width, int height) {
        Button btn = new Button(container, SWT.PUSH);
        FormData btnData = new FormData();
        btnData.width = width;
        btnData.height = height;
        // FormAttachment(0, 1000, offset) attaches at fraction 0/1000 of the container plus the
        // offset. For example, positionX 210 places the edge exactly 210 pixels from the left,
        // whatever the container size.
        btnData.left = new FormAttachment(0, 1000, positionX);
        btnData.top = new FormAttachment(0, 1000, positionY);
        btn.setLayoutData(btnData);

        return btn;
    }

    /**
     * Creates a lable and returns it.
     * 
     * @param composite {@link Composite} - parent of the label
     * @param positionX - possition in x
     * @param positionY - position in y
     * @param width - width of label
     * @param height - height of label
     * @return label
     */
    private Label createLabel(Composite composite, int positionX, int positionY, int width, int height) {
        // This mirrors createButton, with the same absolute top-left FormAttachment scheme and
        // fixed width and height.
        Label label = new Label(composite, SWT.NONE);
        FormData lblData = new FormData();
        lblData.width = width;
        lblData.height = height;
        lblData.left = new FormAttachment(0, 1000, positionX);
        lblData.top = new FormAttachment(0, 1000, positionY);
        label.setLayoutData(lblData);

        return label;
    }

    /**
     * Set the position of dialog
     */
    private void setDialogLocation() {
        // The dialog is centred on the primary monitor, not on the parent shell. For example, with
        // a monitor at x 0 and width 1920 and a shell width of 825, x = (1920 - 825) / 2 = 547
        // with integer division; with height 1080 and shell height 182, y = 449.
        Rectangle monitorArea = getShell().getDisplay().getPrimaryMonitor().getBounds();
        Rectangle shellArea = getShell().getBounds();
        int x = monitorArea.x + (monitorArea.width - shellArea.width) / 2;
        int y = monitorArea.y + (monitorArea.height - shellArea.height) / 2;
        getShell().setLocation(x, y);
    }
}
