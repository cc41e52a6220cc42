package com.dravera.pne.ui.dialogs;

import com.dravera.pne.logic.common.ApplicationUtils;
import com.dravera.pne.logic.common.IPneConstants;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.pnozmulti.SubProjectUtils;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.pnozmulti.LaunchUIUtils;
import com.dravera.pne.ui.pnozmulti.PMNE_UI_Utils;
import com.dravera.pne.ui.project.ProjectTableElement;
import com.dravera.pne.ui.providers.OpenProjectsContentProvider;
import com.dravera.pne.ui.providers.OpenProjectsLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class OpenProjectsDialog extends TitleAreaDialog {
	/**
	 * table viewer
	 */
	private TableViewer _projectTv; // NOSONAR
	/**
	 * archive that is selected
	 */
	protected File _selectedArchive = null; // NOSONAR
	/**
	 * Default folder where the dialog is initializing the selection.
	 */
	String _defautFolder; // NOSONAR
	/**
	 * Parent directory where the dialog is initializing the selection.
	 */
	private String _parentFolderPath;
	/**
	 * list of Elements in the table
	 */
	private List<ProjectTableElement> _tableRows = new ArrayList<>(); // row contains files selected NOSONAR
	/**
	 * check box for selecting all files
	 */
	private Button _select; // check box for selecting all files NOSONAR
	/**
	 * Suffix of the projects the dialog is launched for
	 */
	private String _projectSuffix;
	/**
	 * true if the dialog is opened for PNOZmulti or PASmotion sub-projects
	 */
	private boolean _isPNOZmultiOrPasMotion;
	/**
	 * the opened (master-)project, can be null if {@link #_isPNOZmultiOrPasMotion} is <code>false</code>
	 */
	private Project _pne;

	/**
	 * Creates a new instance.
	 *
	 * @param parent                the parent shell, or <code>null</code> to create a top-level shell
	 * @param folderPath            the path of parent folder
	 * @param projectFiles          List of Project files selected
	 * @param suffix                suffix of the Project for which dialog
	 * @param isPNOZmultiOrPasMotion true if the dialog is opened for PNOZmulti or PASmotion sub-projects
	 * @param pne 					the opened (master-)project, can be <code>null</code> if {@code isPNOZmultiOrPasMotion} is <code>false</code>
	 *
	 */
	public OpenProjectsDialog(Shell parent, String folderPath, List<File> // NOSONAR
			projectFiles, String suffix, boolean isPNOZmultiOrPasMotion, Project pne) {
		super(parent);
		_parentFolderPath = folderPath;
		_projectSuffix = suffix;
		_isPNOZmultiOrPasMotion = isPNOZmultiOrPasMotion;
		_pne = pne;

		// Set the style of the dialog to be resizable and modal and to show
		// the maximize button
		setShellStyle(getShellStyle()
				| SWT.RESIZE | SWT.APPLICATION_MODAL | 0x1000000 | SWT.MAX);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent.setLayout(new GridLayout());

		createDirectoryDetailArea(parent);

		Composite mainComposite = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 650;
		gridData.heightHint = 250;
		mainComposite.setLayoutData(gridData);

		_projectTv = new TableViewer(mainComposite, SWT.V_SCROLL
				| SWT.FULL_SELECTION | SWT.BORDER);
		GridData tableLayoutData = new GridData(GridData.FILL_BOTH);
		tableLayoutData.verticalAlignment = SWT.TOP;
		_projectTv.getTable().setLayoutData(tableLayoutData);

		createSelectAllButtonArea(parent);

		createColumns(_projectTv.getTable());

		// show the header, hide the grid lines
		_projectTv.getTable().setHeaderVisible(true);
		_projectTv.getTable().setLinesVisible(false);
		setColumnWeights(mainComposite);

		_projectTv.setContentProvider(new OpenProjectsContentProvider());
		_projectTv.setLabelProvider(new OpenProjectsLabelProvider());
		// The rows must be loaded before createContents calls updateOKButtonState, since every
		// validity check reads _tableRows.
		_tableRows = getProjectData();
		_projectTv.setInput(_tableRows);

		_projectTv.getTable().addKeyListener(new RowSpaceBarListener());

		_projectTv.getTable().addMouseListener(new TableCheckBoxMouseListener());

		return mainComposite;
	}

	/**
	 * Fetch the list of projects
	 *
	 * @return list of projects
	 */
	private List<ProjectTableElement> getProjectData() { // NOSONAR
		File folder = new File(_parentFolderPath);
		// Rows are rebuilt from a folder scan; the projectFiles constructor argument is not used
		// here.
		List<ProjectTableElement> rows = new ArrayList<>();

		List<File> projects;
		// A suffix containing ".pneproject" lists full projects; any other suffix lists PNOZmulti
		// and PASmotion sub-projects.
		if (_projectSuffix.contains(".pneproject")) {
			projects = ProjectUtils.getAllProjects(folder);
		} else {
			projects = SubProjectUtils.getAllPNOZmultiAndPASMotionProjects(folder);
		}

		for (File project : projects) {
			String projectPath =project.toString();
			// cut off the file name to get the folder path
			int index =projectPath.lastIndexOf(File.separator);
			if (index!=-1) {
				projectPath =projectPath.substring(0,index);
				}
			ProjectTableElement row = new ProjectTableElement(
					ProjectUtils.getProjectFolder(project), projectPath, true);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Update the data of this dialog
	 *
	 * @param tableElem
	 * @return list of updated projects
	 */
	private List<ProjectTableElement> // NOSONAR
			updateProjectData(ProjectTableElement tableElem) {
		// Update the tableRows for the selected rows
		for (int i = 0; i < _tableRows.size(); i++) {
			// Rows are matched by identity, not equality, so a different instance with the same
			// name leaves the list unchanged.
			if (_tableRows.get(i) == tableElem) {
				((ProjectTableElement) _tableRows.get(i))
						.setSelected(tableElem.isSelected());
				_tableRows.set(i, (ProjectTableElement) _tableRows.get(i));
				break;
			}
		}
		return _tableRows;
	}

	/**
	 * Creates a composite for the directory details area
	 */
	private void createDirectoryDetailArea(Composite parent) {
		Composite pathComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(4, false);
		pathComposite.setLayout(gridLayout);
		GridData pathLayoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
		pathComposite.setLayoutData(pathLayoutData);

		Label dirLbl = new Label(pathComposite, SWT.NONE);
		dirLbl.setText(Messages.OpenProjectsDialog_Directory_LABEL);

		Text parentDirPath = new Text(pathComposite, SWT.BORDER);
		parentDirPath.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		GridData pathTextData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		parentDirPath.setLayoutData(pathTextData);
		parentDirPath.setText(_parentFolderPath);
		parentDirPath.setEnabled(false);
	}

	/**
	 * Creates a composite for select all checkbox
	 */
	private void createSelectAllButtonArea(Composite parent) {
		Composite pathComposite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(4, false);
		pathComposite.setLayout(gridLayout);
		GridData pathLayoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
		pathComposite.setLayoutData(pathLayoutData);

		_select = new Button(pathComposite, SWT.CHECK);
		GridData selectData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		_select.setLayoutData(selectData);
		_select.setText(Messages.OpenProjectsDialog_SelectToggle_CHECKBOX);
		// Initially all rows are selected
		_select.setSelection(true);
		_select.addSelectionListener(new SelectAllListener());
	}

	@Override
	protected Control createContents(Composite parent) {
		/*
		 * As the TitleAreaDialog is a dialog window with an image area at the
		 * top, a title, a message, a horizontal separator line, and a dialog
		 * area at the bottom, the override of this method is set with the dialog
		 * area's intitializations.
		 */
		Control contents = super.createContents(parent);

		// Title and the Description of the Dialog
		if (_isPNOZmultiOrPasMotion) {
			getShell().setText(Messages.OpenSubProjectsDialog_TITLE);
			setTitle(Messages.OpenSubProjectsDialog_TITLE);
			setMessage(Messages.OpenSubProjectsDialog_DESCRIPTION,
					IMessageProvider.NONE);
			/*
			 * setMessage(String, int) takes two arguments: the Dialog message
			 * text and the type of the message. Options: NONE, INFORMATION,
			 * WARNING and ERROR.
			 */

		} else {

			// Set the message area
			getShell().setText(Messages.OpenProjectsDialog_TITLE);
			setTitle(Messages.OpenProjectsDialog_TITLE);
			setMessage(Messages.OpenProjectsDialog_DESCRIPTION,
					IMessageProvider.NONE);
		}

		// Get the OK button state based on the selection
		updateOKButtonState();

		return contents;
	}

	/**
	 * Creates the columns to be displayed in the table
	 *
	 * @param projectTable
	 *            the table on which the columns are created
	 */
	private void createColumns(Table projectTable) // NOSONAR
	{
		// Creating the first column for the project selection
		TableColumn selectProjectCol = new TableColumn(projectTable, SWT.CENTER);
		selectProjectCol.setText(""); //$NON-NLS-1$
		selectProjectCol.setAlignment(SWT.CENTER);

		// Creating the second column for the name
		TableColumn nameCol = new TableColumn(projectTable, SWT.LEFT);
		nameCol.setText(Messages.OpenProjectsDialog_Table_Project_COLUMN);
		nameCol.setAlignment(SWT.LEFT);
		nameCol.setWidth(150);

		// Creating the third column for the path
		TableColumn pathCol = new TableColumn(projectTable, SWT.LEFT);
		pathCol.setText(Messages.OpenProjectsDialog_Table_Path_COLUMN);
		pathCol.setAlignment(SWT.LEFT);
		pathCol.setWidth(300);
	}

	/**
	 * Get the list of all selected projects to open.
	 *
	 * @param name
	 *            the file name to filter the selection
	 * @param FileExt
	 *            the file extension to filter the selection
	 * @return the project files to open
	 */
	public List<File> getAllProjectsToOpen(String name, String FileExt) {
		List<File> filesToOpen = new ArrayList<>();
		// Without a given name, each selected row supplies its own project name, and that name is
		// kept until it is reset.
		String fileName = name;
		for (ProjectTableElement element : _tableRows) {
			if (element.isSelected()) {
				// With an extension given, fileName is reset to the given name after each row, so
				// every selected row uses its own name when none was passed in.
				if (fileName == null) {
					fileName = element.getProjectName();
				}
				// When a file extension is given, it is appended directly
				if (FileExt != null) {
					File project = new File(element.getProjectPath()
							+ File.separator + fileName + FileExt);
					filesToOpen.add(project);
					fileName = name;

				} else {
					// Otherwise check which supported
					// project file is present for the same
					// e.g-> 'Test.pne' or 'Test.zmp3'
					for (String supportedFileExtension : IPneConstants.SUPPORTED_FILE_EXTENSIONS) {
						File project = new File(element.getProjectPath()
								+ File.separator + fileName + supportedFileExtension);
						if (project.exists()) {
							filesToOpen.add(project);
							// Resetting lets the next selected row pick up its own name, but only
							// when no name was passed in.
							fileName = null; // reset fileName
							break;
						}
					}
				}
			}
		}
		return filesToOpen;
	}

	/**
	 * Set the width of columns
	 *
	 * @param mainComposite
	 */
	private void setColumnWeights(Composite mainComposite) {
		// Setting the width of the columns
		TableColumnLayout tableColLayout = new TableColumnLayout();
		mainComposite.setLayout(tableColLayout);

		// Weights 5:15:40 split the width 1/12, 1/4 and 2/3; they override the fixed 150 and 300
		// pixel widths set in createColumns.
		tableColLayout
				.setColumnData(_projectTv.getTable().getColumn(0),
						new ColumnWeightData(5));
		tableColLayout.setColumnData(_projectTv.getTable().getColumn(1),
				new ColumnWeightData(15));
		tableColLayout.setColumnData(_projectTv.getTable().getColumn(2),
				new ColumnWeightData(40));
	}

	/**
	 * A listener for the user to select a Project using the 'SPACE-BAR'.
	 *
	 */
	private class RowSpaceBarListener implements KeyListener {
		@Override
		public void keyPressed(KeyEvent e) {
			// The toggle acts on the selected row; with no row selected the index is -1 and
			// nothing is toggled.
			if (e.keyCode == ' ' && _projectTv.getTable().getSelectionIndex() != -1) {
				Object elementAt = _projectTv.getElementAt(_projectTv
						.getTable().getSelectionIndex());
				ProjectTableElement elem = (ProjectTableElement) elementAt;
				elem.setSelected(!elem.isSelected());
				updateProjectData(elem);
				updateSelectAllButtonState();
				_projectTv.refresh();
			}
		}

		@Override
		public void keyReleased(KeyEvent e) { // NOSONAR
			// Nothing to be performed here
		}
	}

	/**
	 * A Listener for mouse events.
	 *
	 */
	private class TableCheckBoxMouseListener implements MouseListener {
		@Override
		public void mouseDoubleClick(MouseEvent e) { // NOSONAR
			// Nothing to be performed here
		}

		@Override
		public void mouseDown(MouseEvent event) {
			Point pt = new Point(event.x, event.y);
			TableItem item = _projectTv.getTable().getItem(pt);
			if (item != null) {
				// Only a click inside the checkbox column, column 0, toggles a row.
				Rectangle rect = item.getBounds(0);
				if (rect.contains(pt)) {
					// This reads the clicked item's element, so the toggled row is the one under
					// the pointer whatever the current selection.
					Object elementAt = item.getData();
					ProjectTableElement element = (ProjectTableElement) elementAt;
					element.setSelected(!element.isSelected());
					updateProjectData(element);
					updateSelectAllButtonState();
					_projectTv.refresh();
				}
			}
		}

		@Override
		public void mouseUp(MouseEvent e) { // NOSONAR
			// Nothing to be performed here
		}
	}

	/**
	 * Select all listener
	 *
	 */
	private class SelectAllListener implements SelectionListener {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Clicking select-all clears every row if even one is selected, so a partial selection
			// is cleared, not completed.
			boolean hasSelected = false;
			for (ProjectTableElement element : _tableRows) {
				if (element.isSelected()) {
					hasSelected = true;
				}
			}
			/*
			 * Case1. If any row is selected and select all checkbox is clicked
			 * then deselect.
			 *
			 * Case2. If none of the rows are selected and select all checkbox
			 * is click then select all.
			 */
			if (hasSelected) {
				for (ProjectTableElement element : _tableRows) {
					element.setSelected(false);
				}
			} else {
				for (ProjectTableElement element : _tableRows) {
					element.setSelected(true);
				}
			}
			updateSelectAllButtonState();
			_projectTv.refresh();
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) { // NOSONAR
			// Nothing to be performed here
		}
	}

	/**
	 * Check whether all the projects are selected
	 *
	 * @return true if all projects are selected otherwise false.
	 */
	private boolean getAllSelected() {
		for (ProjectTableElement element : _tableRows) {
			if (!element.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check whether all the projects are unselected
	 *
	 * @return true if no projects are selected otherwise false.
	 */
	private boolean getAllDeselected() {
		for (ProjectTableElement element : _tableRows) {
			if (element.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * method isSameNamePresent
	 *
	 * @return true if two selected project names are same
	 */
	private boolean isSameNamePresent() {
		// Names are compared case-sensitively; two selected rows with the same name give a set
		// smaller than the count.
		TreeSet<String> uniqueProjectNames = new TreeSet<>();
		int itemsSelected = 0;
		for (int i = 0; i < _tableRows.size(); i++) {
			if (_tableRows.get(i).isSelected()) {
				uniqueProjectNames.add(_tableRows.get(i).getProjectName());
				itemsSelected++;
			}
		}
		if (uniqueProjectNames.size() == itemsSelected) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * method isSelectedSubProjectOpenedInConfigurator
	 *
	 * @return true if a selected sub-project is opened in the configurator
	 */
	private boolean isSelectedSubProjectOpenedInConfigurator() {
		for (ProjectTableElement project : _tableRows) {
			if (project.isSelected()
					&& LaunchUIUtils.INSTANCE.isSubprojectOpenedInConfigurator(
							project.getProjectPath(),
							project.getProjectName(), false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * check whether number of devices would exceed the allowed limit after
	 * importing the selected subprojects
	 *
	 * @return <code>true</code> if number of devices would exceed the allowed
	 *         limit after importing the selected subprojects, otherwise
	 *         <code>false</code>
	 */
	private boolean includesTooManyDevices() {
		List<String> xmiFiles = new ArrayList<>();
		// collect .xmi files of selected sub-projects
		for (ProjectTableElement project : _tableRows) {
			if (project.isSelected()) {
				// Only the ".xmi" literal is upper-cased, giving "<name>.XMI", which matters on
				// case-sensitive file systems.
				String xmiPath = project.getProjectPath() + File.separator + project.getProjectName() + ".xmi".toUpperCase();
				xmiFiles.add(xmiPath);
			}
		}
		// _pne may be null here when no master project is open.
		return ApplicationUtils.willNumberOfDevicesExceedLimit(_pne, xmiFiles);
	}

	/**
	 * Check limit exceeded for the number of projects to import in full file
	 * (.pneproject)
	 *
	 * @return <code>true</code> if overall number of sub-projects (existing and the importable)
	 *         exceeds the allowed limit, otherwise return is <code>false</code>
	 */
	private boolean hasOverallNumberOfSubProjectsAfterImportExceededLimit() {
		// represents the case no original .pneproject file is loaded yet
		int numberOfExistingProjects = 0;
		// When no master project is loaded, only the selected rows count toward the limit.
		if (_pne != null) {
			numberOfExistingProjects = _pne.getSubProjectList().size();
		}
		int numberOfProjectsToImport = LaunchUIUtils.INSTANCE.getSelectedElements(_tableRows).size();
		// At most 16 sub-projects in total; for example, 12 existing plus 5 selected gives 17,
		// which is rejected.
		if (numberOfExistingProjects + numberOfProjectsToImport > IPneConstants.MAX_MULTI_PROJECTS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Update the select all button state.
	 */
	private void updateSelectAllButtonState() {
		// A duplicate name clears the select-all box even when every row is selected, but the next
		// check sets it again in that case.
		if (getAllDeselected() || isSameNamePresent())
			_select.setSelection(false);
		if (getAllSelected())
			_select.setSelection(true);
		// Every change in selection re-runs validation, so the OK button always reflects the
		// current rows.
		updateOKButtonState();
	}

	/**
	 * Updates the enabled state of the OK button of the dialog, based on the
	 * selected projects.
	 */
	private void updateOKButtonState() {
		// If the selection is not valid then disable the OK button and show
		// the error message, otherwise enable the OK button and show the
		// dialogue description message.
		if (getAllDeselected()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.OpenProjectsDialog_Error_MESSAGE,
					IMessageProvider.ERROR);
		} else if (isSameNamePresent()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.OpenProjectsDialog_Error_NotUniqueNames_MESSAGE,
					IMessageProvider.ERROR);
		} else if (isSelectedSubProjectOpenedInConfigurator()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.CreateProjectDialog_UnableToCreateProjectFile_ProjectOpenedInMulti_ERROR,
					IMessageProvider.ERROR);
		} else if (!_tableRows.isEmpty() && _isPNOZmultiOrPasMotion && PMNE_UI_Utils.INSTANCE
				.haveAnySelectedProjectsInvalidXMI(PMNE_UI_Utils.INSTANCE.getSelectedElements(_tableRows))) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.OpenDialog_SelectedProjects_InvalidXML, IMessageProvider.ERROR);
		} else if (!_tableRows.isEmpty() && _isPNOZmultiOrPasMotion && hasOverallNumberOfSubProjectsAfterImportExceededLimit()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.OpenDialog_SelectedProjects_MAX_MULTI_PROJECTS_Exceeded, IMessageProvider.ERROR);
		} else if (!_tableRows.isEmpty() && _isPNOZmultiOrPasMotion && includesTooManyDevices()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			setMessage(Messages.OpenDialog_SelectedProjects_MAX_DEVICES_Exceeded, IMessageProvider.ERROR);
		} else {
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			if (_isPNOZmultiOrPasMotion) {
				setMessage(Messages.OpenSubProjectsDialog_DESCRIPTION,
						IMessageProvider.NONE);
			} else {
				setMessage(Messages.OpenProjectsDialog_DESCRIPTION,
						IMessageProvider.NONE);
			}
		}
	}
}
