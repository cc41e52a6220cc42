/*
 * Builds a welcome page as an Eclipse e4 part out of SWT widgets. After injection, createControls
 * fills a two-column grid on the parent with a title area, a scaled ribbon image, welcome text
 * above four recent-project links, a separator, a row of four action links and a "show at launch"
 * check box. The recent-project labels are kept in recentProjectLabelList, so the
 * WELCOME_PAGE/REFRESH event handler can rewrite their text later; that handler depends on
 * createControls having run first. The check box reads and writes the SHOW_WELCOME_PAGE general
 * tool preference, and when that preference reads false at creation the part switches straight to
 * the main perspective. Every link label gets its hover behaviour from one listener factory, which
 * swaps the cursor and the text colour.
 */
package com.dravera.pne.ui.parts;

import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.FolderWatcher;
import com.dravera.pne.logic.perferences.GeneralToolPreferences;
import com.dravera.pne.logic.perferences.PreferenceValue;
import com.dravera.pne.logic.project.RecentProjectsUtil;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.handlers.AboutPNEHandler;
import com.dravera.pne.ui.handlers.NewPNEProjectHandler;
import com.dravera.pne.ui.handlers.SwitchToMainPerspectiveHandler;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.listeners.ExFolderListener;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IStylingEngine;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The class that displays the Welcome page for PASconnect.
 */
public class WelcomePagePart {
	/**
	 * Images are fetched from ImageManager by a path relative to this class; field initializers
	 * run before injection, so every image is ready when createControls runs.
	 */
	private final Image WELCOME_PAGE_OVERLAY_RIBBON_IMAGE = ImageManager.INSTANCE
			.getImage("icons/welcome_overlay.png", this.getClass());
	private final Image WELCOME_PAGE_BACKGROUND_IMAGE = ImageManager.INSTANCE
			.getImage("icons/welcome_page_test_bgd.png", this.getClass());
	/**
	 * The ribbon is shown at half size; for example, a 600 by 300 image is drawn at 300 by 150.
	 */
	private final double RIBBON_IMAGE_SCALE_FACTOR = 0.5;

	private final Image ARROW_IMAGE = ImageManager.INSTANCE.getImage("icons/arrow_no_text.png", this.getClass());
	private final Image ARROW_IMAGE2 = ImageManager.INSTANCE.getImage("icons/arrow_no_text2.png", this.getClass());
	private final Image PAS_CONNECT_LOGO = ImageManager.INSTANCE.getImage("icons/PASconnect_80x80.png", this.getClass());

	private Logger _logger = LogManager.getLogger(WelcomePagePart.class);

	/**
	 * Passed to partService.findPart so the New Project and About handlers receive this part's
	 * model element.
	 */
	private final String WELCOME_PART_ID = "com.dravera.pne.ui.part.welcomePart";

	private final String RESOURCES_PASCONNECT_WELCOME_MOVIE_FILE_PATH = "resources/Movie_files/pasconnect_welcome_movie.mp4";

	private URL fileUrl;

	private String html = "";

	@Inject
	IStylingEngine engine;

	/**
	 * Context used to inject the handler objects that the links create on each click.
	 */
	@Inject
	IEclipseContext iEclipseContext;

	@Inject
	EPartService partService;

	@Inject
	private IEventBroker broker;

	@Inject
	private MApplication application;

	@Inject
	private EModelService modelService;

	@Inject
	IWorkbench workbench;

	@Inject
	ESelectionService selectionService;

	/**
	 * Static, so it is shared by every instance and overwritten by every enter or exit event; it
	 * only reflects the most recent hover event.
	 */
	public static boolean hovering = false;

	/**
	 * Supplies the map of recent projects, read both when the page is built and on every refresh.
	 */
	public RecentProjectsUtil recentProjectUtil = new RecentProjectsUtil();
	/**
	 * Holds the four recent-project labels in display order; it stays null until
	 * createMRecentProjectsComposite runs, and the refresh handler indexes it directly.
	 */
	List<Label> recentProjectLabelList;

	/**
	 * System colours belong to the display, so these two are only read, never created here.
	 */
	private Color hoverOverColor = GUIUtils.getDisplay().getSystemColor(SWT.COLOR_BLUE);
	private Color nonHoverOverColor = GUIUtils.getDisplay().getSystemColor(SWT.COLOR_BLACK);

	/**
	 * Kept as a field so the refresh handler can reset its tick from the stored preference.
	 */
	private Button showWelcomePageButton;

	/**
	 * Creates the controls.
	 *
	 * @param parent the parent
	 */
	@PostConstruct
	public void createControls(Composite parent) {
		// The call order below decides placement in this two-column grid: title and ribbon share
		// row one, the welcome/recent block takes column one of row two, the separator spans both
		// columns on its own row, and the link row and check box share the last row.
		parent.setLayout(new GridLayout(2, false));
		parent.setBackgroundImage(WELCOME_PAGE_BACKGROUND_IMAGE);
		createTitleAreaCompostie(parent);
		createWelcomeOverlayRiboonComposite(parent);
		createWelcomeBlurbRecentProjectsComposite(parent);
		createHorzontalRule(parent);
		createButtonRow(parent);
		createWelcomePageShowButton(parent);
		// Checked only after the whole page is built, so the page exists even when the main
		// perspective is shown right away.
		if (!getStoredShowWelcomePageButtonState())
			showSelectedPerspectiveBasedUponTickBox();
	}

	/**
	 * Left column of the first row, indented 30 pixels from the left and 50 pixels from the top.
	 */
	private void createTitleAreaCompostie(Composite parent) {
		Composite titleAreaComposite = new Composite(parent, SWT.NONE);
		titleAreaComposite.setLayout(new GridLayout(1, true));
		final GridData gd_titleAreaComposite = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
		gd_titleAreaComposite.horizontalIndent = 30;
		gd_titleAreaComposite.verticalIndent = 50;
		titleAreaComposite.setLayoutData(gd_titleAreaComposite);

		// Composite containing the PASconnect logo image and text.
		Composite LogoNameComposite = new Composite(titleAreaComposite, SWT.NONE);
		LogoNameComposite.setLayout(new GridLayout(2, false));
		final GridData gd_LogoNameComposite = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		LogoNameComposite.setLayoutData(gd_LogoNameComposite);

		Label pasConnectLogoImageLabel = new Label(LogoNameComposite, SWT.NONE);
		pasConnectLogoImageLabel.setImage(PAS_CONNECT_LOGO);

		Label pasConnectLogoTextLabel = new Label(LogoNameComposite, SWT.NONE);
		pasConnectLogoTextLabel.setText(Messages.ApplicationWindow_TITLE);
		pasConnectLogoTextLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false));
		// The CSS ID lets the theme give this label its own font and colour.
		engine.setId(pasConnectLogoTextLabel, "WelcomePage_PASconnect_LogoTextLabel_CSS_ID");

		Label logoLabelTagLineText = new Label(titleAreaComposite, SWT.NONE);
		logoLabelTagLineText.setText(Messages.WelcomePage_logo_Label_TagLine_Text);
		logoLabelTagLineText.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		engine.setId(logoLabelTagLineText, "WelcomePage_Logo_Label_TagLine_Text_CSS_ID");
	}

	/**
	 * Creates the composite holding the welcome ribbon image, scaled down and
	 * aligned to the right.
	 * 
	 * @param parent
	 */
	private void createWelcomeOverlayRiboonComposite(Composite parent) {
		// Right column of the first row; the composite grabs horizontal space and right-aligns the
		// image.
		Composite mainImageComposite = new Composite(parent, SWT.NONE);
		mainImageComposite.setLayout(new GridLayout(1, false));
		final GridData gd_mainImageComposite = new GridData(SWT.RIGHT, SWT.TOP, true, false);

		Label ribbonImageLabel = new Label(mainImageComposite, SWT.NONE);

		Image mainImage = WELCOME_PAGE_OVERLAY_RIBBON_IMAGE;
		// Scale the ribbon image down by RIBBON_IMAGE_SCALE_FACTOR
		final int origImageWidth = mainImage.getBounds().width;
		final int origImageHeight = mainImage.getBounds().height;
		parent.getDisplay();
		// scaledTo takes whole pixels, so each side is rounded; a width of 601 becomes 300.5,
		// which rounds to 301.
		Image scaledImage = new Image(Display.getDefault(),
		mainImage.getImageData().scaledTo((int)Math.round(origImageWidth*RIBBON_IMAGE_SCALE_FACTOR),(int)Math.round(origImageHeight*RIBBON_IMAGE_SCALE_FACTOR)));
		ribbonImageLabel.setImage(scaledImage);
		GridData imageGridData = new GridData(SWT.RIGHT, SWT.TOP, false, false);
		ribbonImageLabel.setLayoutData(imageGridData);
		mainImageComposite.setLayoutData(gd_mainImageComposite);

		// The original image is no longer needed once the scaled copy exists.
		mainImage.dispose();
	}

	/**
	 * Creates the composite which contains the welcome text and, below it, the
	 * most recently opened projects.
	 * 
	 * @param parent
	 */
	private void createWelcomeBlurbRecentProjectsComposite(Composite parent) {
		final Composite welcomeAndRecentProjectsComposite = new Composite(parent, SWT.NONE);
		welcomeAndRecentProjectsComposite.setLayout(new GridLayout(1, false));
		// Bottom-left alignment with vertical grab pushes the text and recent projects to the
		// bottom of the second row.
		final GridData gd_welcomeandRecentProjectsLayout = new GridData(SWT.LEFT, SWT.BOTTOM, false,
				true);
		welcomeAndRecentProjectsComposite.setLayoutData(gd_welcomeandRecentProjectsLayout);

		// Compopsite for the Welcome Text displayed the left side
		Composite welcomeHeaderAndBlurbComposite = new Composite(welcomeAndRecentProjectsComposite, SWT.NONE);
		welcomeHeaderAndBlurbComposite.setLayout(new GridLayout(1, false));

		Label welcomeHeader = new Label(welcomeHeaderAndBlurbComposite, SWT.NONE);
		welcomeHeader.setText(Messages.WelcomePage_Welcome_Header);

		engine.setId(welcomeHeader, "WelcomePageParagraphHeaderCSS_ID");

		Label welcomeBlurb = new Label(welcomeHeaderAndBlurbComposite, SWT.WRAP);

		final GridData blurbLayoutData = new GridData(SWT.LEFT, SWT.TOP, false, false);

		// On larger displays the text gets wider with the window, so a maximum
		// wrapping width keeps it from extending all the way to the artwork on the
		// right.
		final int welcomeBlurWrapThreshold = 430;
		blurbLayoutData.widthHint = welcomeBlurWrapThreshold;
		welcomeBlurb.setLayoutData(blurbLayoutData);
		welcomeBlurb.setText(Messages.WelcomePage_Welcome_paragraph);

		engine.setId(welcomeBlurb, "WelcomePageBlurbParagraphCSS_ID");

		// Applying this layout replaces the GridLayout set above, adding 30-pixel side margins and
		// 10-pixel top and bottom margins.
		GridLayoutFactory.swtDefaults().margins(30, 10).applyTo(welcomeHeaderAndBlurbComposite);
		GridDataFactory.swtDefaults().align(SWT.BEGINNING, SWT.BOTTOM).grab(false, false)
				.applyTo(welcomeHeaderAndBlurbComposite);
		GridDataFactory.swtDefaults().span(1, 1).applyTo(welcomeHeaderAndBlurbComposite);

		// The recent projects go into the same single-column composite, so they appear below the
		// welcome text.
		createMRecentProjectsComposite(welcomeAndRecentProjectsComposite);
	}

	/**
	 * Builds the arrow header and four clickable labels, then fills them with up to four recent
	 * project names.
	 */
	private void createMRecentProjectsComposite(Composite parent) {
		Composite recentProjectsComposite = new Composite(parent, SWT.NONE);
		recentProjectsComposite.setLayout(new GridLayout(1, false));

		Composite arrowHeaderComposite = new Composite(recentProjectsComposite, SWT.NONE);
		final GridData imageGridData = new GridData();
		// Fixed 466 by 27 pixel size for the header that shows ARROW_IMAGE as its background.
		imageGridData.widthHint = 466;
		imageGridData.heightHint = 27;
		imageGridData.horizontalSpan = 1;
		imageGridData.verticalAlignment = SWT.BOTTOM;

		Label recentProjectsOnTopOfYellowArrowLabel = new Label(arrowHeaderComposite, SWT.NONE);
		// Yellow background with white text on the header label, which also supplies the text
		// drawn into the arrow image below.
		recentProjectsOnTopOfYellowArrowLabel.setBackground(new Color(parent.getDisplay(), 251, 186, 0));
		recentProjectsOnTopOfYellowArrowLabel.setText(Messages.WelcomePage_recent_projects);
		recentProjectsOnTopOfYellowArrowLabel.setForeground(new Color(parent.getDisplay(), 255, 255, 255));
		final GridData textGridData = new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1);
		recentProjectsOnTopOfYellowArrowLabel.setLayoutData(textGridData);
		// Draws the header text straight into ARROW_IMAGE at x 30, y 5 in bold 10-point white with
		// a transparent background, so the composite's background image carries the text.
		GC gc = new GC(ARROW_IMAGE);
		gc.setForeground(new Color(GUIUtils.getDisplay(), 255, 255, 255));
		gc.setFont(new Font(GUIUtils.getDisplay(), "Helvetica", 10, SWT.BOLD));
		gc.drawText(recentProjectsOnTopOfYellowArrowLabel.getText(), 30, 5, true);
		// The GC holds a native drawing resource and has to be disposed once drawing ends.
		gc.dispose();
		arrowHeaderComposite.setLayoutData(imageGridData);
		arrowHeaderComposite.setBackgroundImage(ARROW_IMAGE);
		arrowHeaderComposite.pack();

		Composite recentListComposite = new Composite(recentProjectsComposite, SWT.NONE);
		recentListComposite.setLayout(new GridLayout(1, true));
		final GridData gd_recentListComposite = new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1);
		gd_recentListComposite.horizontalIndent = 30;

		// Keys are project names and values are project folders, as the click handler in
		// createLabel shows; the key order follows the returned map's iteration order.
		Map<String, String> recentProjectsList = recentProjectUtil.populateRecentProjectsListFromPreferences();

		recentProjectLabelList = new ArrayList<Label>();
		// Four labels are always created with empty text; labels with no project stay blank but
		// still carry the click and hover listeners.
		Label recentProjectLabel01 = createLabel(recentListComposite, "", parent);
		recentProjectLabelList.add(recentProjectLabel01);
		Label recentProjectLabel02 = createLabel(recentListComposite, "", parent);
		recentProjectLabelList.add(recentProjectLabel02);
		Label recentProjectLabel03 = createLabel(recentListComposite, "", parent);
		recentProjectLabelList.add(recentProjectLabel03);
		Label recentProjectLabel04 = createLabel(recentListComposite, "", parent);
		recentProjectLabelList.add(recentProjectLabel04);

		// The project names are the keys of the map
		String[] recentProjectArray = recentProjectsList.keySet()
				.toArray(new String[recentProjectsList.keySet().size()]);

		// Only the first four names are shown; with two projects, labels 0 and 1 get names and
		// labels 2 and 3 stay empty, and with six projects the last two keys are never shown.
		for (int i = 0; i < recentProjectLabelList.size(); i++) {
			if (i < recentProjectsList.size())
				recentProjectLabelList.get(i).setText(recentProjectArray[i]);
		}

		recentListComposite.setLayoutData(gd_recentListComposite);
		recentProjectsComposite.pack();
	}

	/**
	 * Creates one recent-project label that loads the named project on mouse-up; parent is the
	 * composite whose cursor changes on hover.
	 */
	private Label createLabel(Composite composite, String text, Composite parent) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		label.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				// The label text doubles as the key into the recent projects map.
				String selectedRecentProjectLabelText = ((Label) e.widget).getText();

				// Get the full path for the file name, which is a combination of the Project
				// Folder and the project name concatenated with ".pneproject"
				List<String> projectsNameList = new ArrayList<String>();
				ProjectUtils.getAllPneProject().forEach(project -> projectsNameList.add(project.getName()));

				List<Project> projectsList = ProjectUtils.getAllPneProject();
				List<String> openProjectsNameList = new ArrayList<String>();
				for (Project project : projectsList) {
					openProjectsNameList.add(project.getName());
				}

				// Both name lists come from ProjectUtils.getAllPneProject, so the project is
				// loaded only when no current project has that name.
				if (!projectsNameList.contains(selectedRecentProjectLabelText)
						|| !openProjectsNameList.contains(selectedRecentProjectLabelText)) {
					// Ensure that the projectname is not a duplicate of one of the projects already
					// in use. Otherwise the project will not open because of the "Checking Folder
					// does not contain corrupted or empty .pneproject file" function.
					Map<String, String> recentProjectsList = recentProjectUtil
							.populateRecentProjectsListFromPreferences();
					// The folder from the map plus the separator and "project.pneproject" gives
					// the project file, for example "/work/demo" becomes
					// "/work/demo/project.pneproject" on a system that uses "/".
					String fileURL = recentProjectsList.get(selectedRecentProjectLabelText);
					fileURL += File.separatorChar + "project" + ".pneproject";

					CommandStatus commandStatus = PNEModelUtils.INSTANCE.load(fileURL, true, null);
					// On success the loaded Project is taken from the status, and its sync folder
					// is watched through an ExFolderListener bound to the injected services.
					if (commandStatus.isOK()) {
						Project pneProject = commandStatus.getObject(Project.class);
						FolderWatcher.registerFolder(pneProject.getSyncFolder(),
								new ExFolderListener(pneProject, broker, partService, application, modelService));
					} else {
						// On failure the status message is formatted with the project name and
						// shown in an error dialog.
						new PneMessageDialog(ResourceStringFormatter.formatResource(commandStatus.getMessage(),
								selectedRecentProjectLabelText), "error");
					}
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		// The same listener serves both enter and exit, because it decides what to do from the
		// event type.
		Listener mouseHover = addLabelChangeColor(label, parent);
		label.addListener(SWT.MouseEnter, mouseHover);
		label.addListener(SWT.MouseExit, mouseHover);

		return label;

	}

	/**
	 * Creates a horizontal rule to delineate the button row that is displayed
	 * below the top of the welcome page.
	 * 
	 * @param parent
	 */
	private void createHorzontalRule(Composite parent) {
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_IN);
		GridData data = new GridData(SWT.FILL, SWT.BOTTOM, false, false);
		// Spanning both columns makes the separator start a row of its own.
		data.horizontalSpan = 2;
		separator.setLayoutData(data);
	}

	/**
	 * Creates the row of links that is displayed below the main image on the
	 * welcome page: new project, readme, about and main view.
	 * 
	 * @param parent
	 */
	private void createButtonRow(Composite parent) {
		Composite footerComposite = new Composite(parent, SWT.NONE);
		// One column per link, with 40 pixels between links.
		final GridLayout footerGridLayout = new GridLayout(4, false);
		footerGridLayout.horizontalSpacing = 40;
		footerComposite.setLayout(footerGridLayout);
		final GridData gd_footerComposite = new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1);

		// New Project Link
		Label newProjectLabel = new Label(footerComposite, SWT.NONE);
		newProjectLabel.setText(Messages.WelcomePage_New_project);
		newProjectLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				// A new handler is created and injected on each click, then given this part and
				// the shared services.
				NewPNEProjectHandler newPNEProjectHandler = new NewPNEProjectHandler();
				ContextInjectionFactory.inject(newPNEProjectHandler, iEclipseContext);
				MPart part = partService.findPart(WELCOME_PART_ID);
				newPNEProjectHandler.execute(part, partService, application, modelService, broker);
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		Listener mouseHoverNewProject = addLabelChangeColor(newProjectLabel, parent);
		newProjectLabel.addListener(SWT.MouseEnter, mouseHoverNewProject);
		newProjectLabel.addListener(SWT.MouseExit, mouseHoverNewProject);

		// Read Me link
		Label readMeLabel = new Label(footerComposite, SWT.NONE);
		readMeLabel.setText(Messages.WelcomePage_Readme);
		readMeLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				// The Platform.getNL() returns a language plus country, such as "en_US". We
				// just need the language.
				String locale = Platform.getNL();
				// "en_US" becomes "en"; a locale with no underscore is used whole.
				String local = locale.split("_")[0];

				// The PDF name is built from the install location, for example "Readme_en.pdf" for
				// English.
				String localePath = Platform.getInstallLocation().getURL().getFile() + "Readme_" + local + ".pdf";
				File readMeFile = new File(localePath);
				_logger.info("Attempting to open Readme file at: " + localePath);
				try {
					// Desktop.open throws FileNotFoundException for a missing file and IOException
					// when no application can open it; each catch below shows the same not-found
					// dialog and logs the message.
					Desktop.getDesktop().open(readMeFile);
				} catch (FileNotFoundException fileNotFoundException) {
					new PneMessageDialog(ResourceStringFormatter
							.formatResource(Messages.WelcomePage_Readme_File_Not_Found, readMeFile.getAbsolutePath()),
							"error");
					_logger.error("Readme File not found: " + fileNotFoundException.getMessage());
				} catch (IOException e1) {
					new PneMessageDialog(ResourceStringFormatter
							.formatResource(Messages.WelcomePage_Readme_File_Not_Found, readMeFile.getAbsolutePath()),
							"error");
					_logger.error("Readme File not found: " + e1.getMessage());
				} catch (Exception e2) {
					new PneMessageDialog(ResourceStringFormatter
							.formatResource(Messages.WelcomePage_Readme_File_Not_Found, readMeFile.getAbsolutePath()),
							"error");
					_logger.error("Readme File not found: " + e2.getMessage());
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		Listener mouseHoverReadMe = addLabelChangeColor(readMeLabel, parent);
		readMeLabel.addListener(SWT.MouseEnter, mouseHoverReadMe);
		readMeLabel.addListener(SWT.MouseExit, mouseHoverReadMe);

		// About PASconnect link
		Label aboutPASconnectLabel = new Label(footerComposite, SWT.NONE);
		aboutPASconnectLabel.setText(Messages.AboutPNEProjectDialog_MESSAGE);
		aboutPASconnectLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent e) {
				// Created and injected per click like the New Project handler, then run with this
				// part and the workbench.
				AboutPNEHandler aboutPNEHandler = new AboutPNEHandler();
				ContextInjectionFactory.inject(aboutPNEHandler, iEclipseContext);
				MPart part = partService.findPart(WELCOME_PART_ID);
				aboutPNEHandler.execute(part, workbench);
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}
		});

		Listener mouseHover = addLabelChangeColor(aboutPASconnectLabel, parent);
		aboutPASconnectLabel.addListener(SWT.MouseEnter, mouseHover);
		aboutPASconnectLabel.addListener(SWT.MouseExit, mouseHover);

		// Go to Main View perspective link
		Label goToMainPerspectiveLabel = new Label(footerComposite, SWT.NONE);
		goToMainPerspectiveLabel.setText(Messages.WelcomePage_Go_To_Main_View);

		goToMainPerspectiveLabel.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Shares the same switch code that createControls reaches through
				// showSelectedPerspectiveBasedUponTickBox.
				switchToMainPerspective();
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
			}

			@Override
			public void mouseDown(MouseEvent e) {

			}
		});

		Listener mouseHoverGoToMainPerspective = addLabelChangeColor(goToMainPerspectiveLabel, parent);
		goToMainPerspectiveLabel.addListener(SWT.MouseEnter, mouseHoverGoToMainPerspective);
		goToMainPerspectiveLabel.addListener(SWT.MouseExit, mouseHoverGoToMainPerspective);

		footerComposite.setLayoutData(gd_footerComposite);
	}

	/**
	 * Each call returns a new listener holding its own hand and arrow cursors; it sets the cursor
	 * on parent and the colour on whichever label fired the event.
	 */
	private Listener addLabelChangeColor(Label label, Composite parent) {
		Listener mouseHover = new Listener() {
			Cursor handCursor = new Cursor(GUIUtils.getDisplay(), SWT.CURSOR_HAND);
			Cursor arrowCursor = new Cursor(GUIUtils.getDisplay(), SWT.CURSOR_ARROW);

			@Override
			public void handleEvent(Event event) {
				// Whether or not the mouse is hovering over it determines what kind of cursor
				// and text
				// color we set.
				hovering = event.type == SWT.MouseEnter ? true : false;
				Label label = (Label) event.widget;
				if (hovering) {
					// The cursor is set on the parent composite, which its child controls show
					// unless they set one of their own.
					parent.setCursor(handCursor);
					label.setForeground(hoverOverColor);
				} else {
					parent.setCursor(arrowCursor);
					label.setForeground(nonHoverOverColor);
				}
			}
		};
		return mouseHover;
	}

	private void createWelcomePageShowButton(Composite parent) {
		Composite welcomPageShowButtonComposite = new Composite(parent, SWT.NONE);
		welcomPageShowButtonComposite.setLayout(new GridLayout(1, false));
		// Right column of the last row, aligned to the end and bottom.
		final GridData gd_welcomPageShowButtonComposite = new GridData(SWT.END, SWT.BOTTOM, false, false, 1, 1);

		showWelcomePageButton = new Button(welcomPageShowButtonComposite, SWT.CHECK);
		showWelcomePageButton.setText(Messages.WelcomePage_Show_Welcome_At_Launch);

		// Starts from the stored preference so the tick matches what the next launch will do.
		showWelcomePageButton.setSelection(getStoredShowWelcomePageButtonState());

		showWelcomePageButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button) e.widget;
				// Every toggle is written to the preferences at once; nothing is saved on close.
				storeShowWelcomePageState(button.getSelection());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		welcomPageShowButtonComposite.setLayoutData(gd_welcomPageShowButtonComposite);
	}

	/**
	 * Stores the state of the button as to whether or not the welcome page should
	 * still display
	 * 
	 * @param buttonSelection
	 */
	private void storeShowWelcomePageState(boolean buttonSelection) {
		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		// Stored as the text "true" or "false", which getStoredShowWelcomePageButtonState parses
		// back.
		genPreferences.set(PreferenceValue.SHOW_WELCOME_PAGE, String.valueOf(buttonSelection));
	}

	/**
	 * Gets the stored state of the button at the startup of PASconnect
	 * 
	 * @return
	 */
	private boolean getStoredShowWelcomePageButtonState() {
		boolean buttonState = true;

		GeneralToolPreferences genPreferences = new GeneralToolPreferences();
		// Boolean.valueOf returns true only for "true" in any case, so a missing or different
		// stored value means the page is not shown.
		buttonState = Boolean.valueOf(genPreferences.get(PreferenceValue.SHOW_WELCOME_PAGE));
		return buttonState;
	}

	/**
	 * Based upon the state of the underlying preferences and the tick state of the
	 * "Show Welcome Page" tickbox, we determine which overall perspective to show.
	 */
	private void showSelectedPerspectiveBasedUponTickBox() {
		// Reads the preference again rather than the check box, so the stored value decides.
		boolean showWelcomePagePerspective = getStoredShowWelcomePageButtonState();
		if (!showWelcomePagePerspective)
			switchToMainPerspective();
	}

	/**
	 * Refreshes the Welcome Panel with the most recently opened projects and the
	 * stored state of the "Show Welcome Page" tickbox.
	 */
	@Optional
	@Inject
	public void subscribeWelcomePageRefresh(@UIEventTopic("WELCOME_PAGE/REFRESH") Composite parent) {
		// Runs when a WELCOME_PAGE/REFRESH event is posted and is delivered on the UI thread;
		// @Optional lets injection pass without an event.
		Map<String, String> recentProjectsList = recentProjectUtil.populateRecentProjectsListFromPreferences();
		// Blank out the four recent project labels before the projects are listed.
		for (int i = 0; i < 4; i++) {
			recentProjectLabelList.get(i).setText("");
		}
		// The project names are the keys of the map
		String[] recentProjectArray = recentProjectsList.keySet()
				.toArray(new String[recentProjectsList.keySet().size()]);
		for (int i = 0; i < recentProjectLabelList.size(); i++) {
			if (i < recentProjectsList.size()) {
				recentProjectLabelList.get(i).setText(recentProjectArray[i]);
				// Each filled label is packed to fit its new text, since the labels were first
				// laid out with empty text.
				recentProjectLabelList.get(i).pack();
			}
		}

		// Keeps the tick in step with a preference that may have changed elsewhere.
		showWelcomePageButton.setSelection(getStoredShowWelcomePageButtonState());
	}

	/**
	 * Creates and injects a new handler on each call, then runs it to change perspective.
	 */
	public void switchToMainPerspective() {
		SwitchToMainPerspectiveHandler switchHandler = new SwitchToMainPerspectiveHandler();
		ContextInjectionFactory.inject(switchHandler, iEclipseContext);
		switchHandler.execute();
	}

	/**
	 * Builds the html that will be used to be sent to the BROWSER object to render
	 * the video welcome page.
	 * @return a String representing an html file
	 */
	private String buildHTML() {
		// Each call rebuilds the html field from scratch and inserts fileUrl as the video source.
		html = "<HTML>";
		html += "<HEAD>";
		html += " <style>";
		html += " #videoCSS_ID { ";
		html += " position: fixed;";
		html += " left:0;";
		html += " bottom: 0;  }";
		html += " </style>";
		html += "<TITLE>PASconnect Welcome Movie</TITLE>";
		html += "</HEAD>";
		html += "<BODY>";
		html += "<video id=videoCSS_ID width =\"391\" height=\"220\" controls  autoplay muted>";
		html += " <source src=\"" + fileUrl + "\" type=\"video/mp4\">";
		html += "Your browser does not support the video tag. </video>";
		html += "</BODY>";
		html += "</HTML>";
		return html;
	}
}
