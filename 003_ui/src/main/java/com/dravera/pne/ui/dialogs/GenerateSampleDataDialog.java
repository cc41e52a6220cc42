/*
 * Collects settings for generating sample project data: counts of projects, devices and variables
 * typed as text, checkbox groups of data types, data directions and cycle times, and a radio group
 * for array size. Every text edit or button selection runs validateAll, which checks the fields in
 * a fixed order. On a failure it reports the problem in the title area and disables OK; otherwise
 * it shows a summary of what will be generated. When OK is pressed, okPressed parses the texts and
 * gathers the checked buttons' stored values into a GenerateSampleModel, which callers obtain from
 * getModel.
 */
package com.dravera.pne.ui.dialogs;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.common.GenerateSampleModel;
import com.dravera.pne.ui.internal.resources.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GenerateSampleDataDialog extends TitleAreaDialog {

	/**
	 * Key under which each checkbox stores the value it stands for; addFieldType reads it back.
	 */
	private static final String KEY = "KEY";
	private GenerateSampleModel model;

	public GenerateSampleDataDialog(Shell parentShell) {
		super(parentShell);
		// The field initializers below run before this body, so the listeners and defaults are
		// ready here; the three lists are filled only in okPressed.
		model = new GenerateSampleModel();
		dataDirections = new ArrayList<>();
		dataTypes = new ArrayList<>();
		cycleTimes = new ArrayList<>();
	}

	/**
	 * Offered cycle times in microseconds, one checkbox each; the five entries match the five
	 * columns of their group, so they sit in one row.
	 */
	private Integer[] CYCLE_TIMES = { 100_000, 250_000, 500_000, 1_000_000, 13_000 };
	private Text numberOfProjectsTxt;
	/**
	 * Default counts written into the text boxes and used for the first summary; okPressed
	 * overwrites them with the parsed text.
	 */
	private int numberOfProjects = 7;
	private Text numberOfDevicesTxt;
	private int numberOfDevices = 5;
	private Text numberOfVariablesTxt;
	private int numberOfVariables = 250;
	private List<DataDirection> dataDirections;
	private List<DataType> dataTypes;
	private List<Integer> cycleTimes;
	private Composite dataTypeComposite;
	private Composite dataDirectionComposite;
	private Composite cycleTimeComposite;
	private Composite arraysComposite;
	private Button arrayNone;
	private Button array1;
	private Button array5;
	/**
	 * Shared by every checkbox and radio button; a default selection is handled like a normal one.
	 */
	private SelectionListener selectionListener = new SelectionListener() {
		public void widgetSelected(SelectionEvent e) {
			validateAll();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
	};
	/**
	 * Shared by the three count text boxes, so each keystroke re-validates the whole dialog.
	 */
	private ModifyListener modifyListener = event -> {
		validateAll();
	};

	/**
	 * The checks run in order: integer fields, variable types, cycle times, then data directions,
	 * and only the first failure is reported. On success the summary counts variables per device
	 * as checked types times checked directions times the variable count; for example, 3 types, 2
	 * directions and 250 variables give 1500. Array size is not checked here.
	 */
	private void validateAll() {
		if (validateIntegerFields()) {
			if (validateVariableTypes()) {
				if (validateCycleTimes()) {
					if (validateDataDirection()) {
						int checkedDataTypes = getNumberOfCheckedFields(dataTypeComposite);
						int checkedDataDirections = getNumberOfCheckedFields(
								dataDirectionComposite);
						// Parsing cannot fail here because validateIntegerFields has just accepted
						// all three texts.
						int nProjects = Integer.parseInt(numberOfProjectsTxt.getText());
						int nDevices = Integer.parseInt(numberOfDevicesTxt.getText());
						int nVariables = Integer.parseInt(numberOfVariablesTxt.getText());
						int totalNumberOfVariables = checkedDataTypes * checkedDataDirections
								* nVariables;
						setMessage("If you press OK, " + nProjects + " PAS, " + nProjects
								+ " PNOZ and " + nProjects
								+ " SafetyEYE projects will be generated. In each project there will be a total of "
								+ nDevices
								+ " devices and in each device there will be a total of "
								+ totalNumberOfVariables + " variables (" + checkedDataTypes + "*"
								+ checkedDataDirections + "*" + nVariables + ")");
						// Clearing the error lets the message set just above show again in the
						// title area.
						setErrorMessage(null);
						getButton(IDialogConstants.OK_ID).setEnabled(true);
					} else {
						setErrorMessage("At least one selection must be checked for Data Direction");
						getButton(IDialogConstants.OK_ID).setEnabled(false);
					}
				} else {
					setErrorMessage("At least one selection must be checked for Cycle Time");
					getButton(IDialogConstants.OK_ID).setEnabled(false);
				}
			} else {
				setErrorMessage("At least one selection must be checked for Variable Type");
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}
		} else {
			setErrorMessage(
					"An invalid value was entered. The dialog expects an integer for all the fields");
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}

	public GenerateSampleModel getModel() {
		return model;
	}

	private boolean validateDataDirection() {
		return validateFieldType(dataDirectionComposite);
	}

	private boolean validateCycleTimes() {
		return validateFieldType(cycleTimeComposite);
	}

	private boolean validateVariableTypes() {
		return validateFieldType(dataTypeComposite);
	}

	/**
	 * Casts every child to Button, so the group composites must contain only buttons; a group with
	 * nothing checked gives 0.
	 */
	private <X> int getNumberOfCheckedFields(Composite composite) {
		int checked = 0;
		for (Control control : composite.getChildren()) {
			Button button = (Button) control;
			if (button.getSelection()) {
				checked++;
			}
		}
		return checked;
	}

	/**
	 * Appends the KEY value of each checked button to the given list without clearing it first.
	 * The cast to X is unchecked, so the caller's list type must match what that group stored
	 * under KEY.
	 */
	private <X> void addFieldType(Composite composite, List<X> fields) {
		for (Control control : composite.getChildren()) {
			Button button = (Button) control;
			if (button.getSelection()) {
				@SuppressWarnings("unchecked")
				X field = (X) button.getData(KEY);
				fields.add(field);
			}
		}
	}

	/**
	 * Returns true at the first checked button; an empty group, or one with nothing checked, gives
	 * false.
	 */
	private boolean validateFieldType(Composite composite) {
		for (Control control : composite.getChildren()) {
			Button button = (Button) control;
			if (button.getSelection()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts anything Integer.parseInt accepts, including zero and negative numbers such as -3;
	 * empty text, non-digits and values beyond the int range fail.
	 */
	private boolean validateIntegerFields() {
		try {
			Integer.parseInt(numberOfProjectsTxt.getText());
			Integer.parseInt(numberOfDevicesTxt.getText());
			Integer.parseInt(numberOfVariablesTxt.getText());
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// super.createDialogArea builds the title-area dialog's content composite. The controls go
		// into a four-column container where each row is a caption plus a control spanning the
		// other three columns.
		Composite comp = (Composite) super.createDialogArea(parent);
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite container = new Composite(comp, SWT.NONE);
		container.setLayout(new GridLayout(4, false));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		createNumberOfProjects(container);
		createNumberOfDevices(container);
		createNumberOfVariables(container);
		createVariableTypes(container);
		createDirection(container);
		createArrays(container);
		createCycleTimes(container);
		return comp;
	}

	private void createCycleTimes(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Cycle Times (microseconds)");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		cycleTimeComposite = new Composite(container, SWT.NONE);
		cycleTimeComposite.setLayoutData(textGD);
		GridLayoutFactory.swtDefaults().numColumns(5).applyTo(cycleTimeComposite);
		for (Integer cycleTime : CYCLE_TIMES) {
			Button directionBtn = new Button(cycleTimeComposite, SWT.CHECK);
			directionBtn.setText(cycleTime.toString());
			directionBtn.setData(KEY, cycleTime);
			directionBtn.addSelectionListener(selectionListener);
			directionBtn.setSelection(true);
			// Every cycle time starts checked except 13_000; the Integer is unboxed for the
			// comparison, so it matches by value.
			if (cycleTime == 13_000) {
				directionBtn.setSelection(false);
			}
		}
	}

	private void createDirection(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Directions");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		dataDirectionComposite = new Composite(container, SWT.NONE);
		dataDirectionComposite.setLayoutData(textGD);
		GridLayoutFactory.swtDefaults().numColumns(4).applyTo(dataDirectionComposite);
		// One checkbox per DataDirection constant, all checked at start, with the constant itself
		// stored under KEY.
		for (DataDirection dataDirection : DataDirection.values()) {
			Button directionBtn = new Button(dataDirectionComposite, SWT.CHECK);
			directionBtn.setText(dataDirection.toString());
			directionBtn.setData(KEY, dataDirection);
			directionBtn.addSelectionListener(selectionListener);
			directionBtn.setSelection(true);
		}
	}

	private void createArrays(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Arrays");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		arraysComposite = new Composite(container, SWT.NONE);
		arraysComposite.setLayoutData(textGD);
		GridLayoutFactory.swtDefaults().numColumns(4).applyTo(arraysComposite);

		// The three radio buttons share one parent, so SWT allows only one of them to be selected.
		// okPressed reads the selection directly from the buttons, not from the strings stored
		// under KEY.
		arrayNone = new Button(arraysComposite, SWT.RADIO);
		arrayNone.setText("None");
		arrayNone.setData(KEY, "None");
		arrayNone.addSelectionListener(selectionListener);
		arrayNone.setSelection(true);

		array1 = new Button(arraysComposite, SWT.RADIO);
		array1.setText("1 element");
		array1.setData(KEY, "1 element");
		array1.addSelectionListener(selectionListener);
		array1.setSelection(false);

		array5 = new Button(arraysComposite, SWT.RADIO);
		array5.setText("5 elements");
		array5.setData(KEY, "5 elements");
		array5.addSelectionListener(selectionListener);
		array5.setSelection(false);
	}

	private void createVariableTypes(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Variable Types");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		dataTypeComposite = new Composite(container, SWT.NONE);
		dataTypeComposite.setLayoutData(textGD);
		GridLayoutFactory.swtDefaults().numColumns(4).applyTo(dataTypeComposite);

		// As with directions, every DataType constant gets a checked box that holds the constant
		// under KEY.
		for (DataType dataType : DataType.values()) {
			Button dataTypeBtn = new Button(dataTypeComposite, SWT.CHECK);
			dataTypeBtn.setText(dataType.toString());
			dataTypeBtn.setData(KEY, dataType);
			dataTypeBtn.addSelectionListener(selectionListener);
			dataTypeBtn.setSelection(true);
		}
	}

	private void createNumberOfProjects(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Number of Projects");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		numberOfProjectsTxt = new Text(container, SWT.SINGLE | SWT.BORDER);
		numberOfProjectsTxt.setLayoutData(textGD);
		// The text is filled before the modify listener is added, so no validation runs while the
		// dialog area is built and the OK button does not yet exist; the same order holds for the
		// other two counts.
		numberOfProjectsTxt.setText(String.valueOf(numberOfProjects));
		numberOfProjectsTxt.addModifyListener(modifyListener);
	}

	private void createNumberOfDevices(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Number of Devices");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		numberOfDevicesTxt = new Text(container, SWT.SINGLE | SWT.BORDER);
		numberOfDevicesTxt.setLayoutData(textGD);
		numberOfDevicesTxt.setText(String.valueOf(numberOfDevices));
		numberOfDevicesTxt.addModifyListener(modifyListener);
	}

	private void createNumberOfVariables(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Number of Variables");

		GridData textGD = new GridData(GridData.FILL_HORIZONTAL);
		textGD.horizontalSpan = 3;
		numberOfVariablesTxt = new Text(container, SWT.SINGLE | SWT.BORDER);
		numberOfVariablesTxt.setLayoutData(textGD);
		numberOfVariablesTxt.setText(String.valueOf(numberOfVariables));
		numberOfVariablesTxt.addModifyListener(modifyListener);
	}

	@Override
	public void create() {
		super.create();

		getShell().setText("Generate Sample PAS/PNOZ XML Data");
		getShell().setImage(ImageManager.INSTANCE.getImage("icons/pas/PasConnect_16x16.png", //$NON-NLS-1$
				this.getClass()));
		setTitle("Generate Sample PAS/PNOZ XML Data");
		// The first summary is built from the default counts instead of the text boxes, because no
		// modify event has fired yet; it matches what validateAll would show for the same values.
		int checkedDataTypes = getNumberOfCheckedFields(dataTypeComposite);
		int checkedDataDirections = getNumberOfCheckedFields(dataDirectionComposite);
		int totalNumberOfVariables = checkedDataTypes * checkedDataDirections * numberOfVariables;
		setMessage("If you press OK, " + numberOfProjects + " PAS, " + numberOfProjects
				+ " PNOZ and " + numberOfProjects
				+ " SafetyEYE projects will be generated. In each project there will be a total of "
				+ numberOfDevices
				+ " devices and in each device there will be a total of " + totalNumberOfVariables
				+ " variables (" + checkedDataTypes + "*" + checkedDataDirections + "*"
				+ numberOfVariables + ")");
		getButton(IDialogConstants.OK_ID).setEnabled(true);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button; Cancel and Help follow, all labelled from the shared message
		// bundle.
		createButton(parent, IDialogConstants.OK_ID,
				Messages.CreateProjectDialog_OKButton_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				Messages.CreateProjectDialog_CancelButton_LABEL, false);
		createButton(parent, IDialogConstants.HELP_ID,
				Messages.CreateProjectDialog_HelpButton_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// Parsing cannot fail here, since OK is enabled only while the last validation accepted
		// all three texts, starting from the valid defaults.
		numberOfProjects = Integer.parseInt(numberOfProjectsTxt.getText());
		numberOfDevices = Integer.parseInt(numberOfDevicesTxt.getText());
		numberOfVariables = Integer.parseInt(numberOfVariablesTxt.getText());

		addFieldType(dataDirectionComposite, dataDirections);
		addFieldType(dataTypeComposite, dataTypes);
		addFieldType(cycleTimeComposite, cycleTimes);

		// The model receives the lists filled just above, along with the parsed counts.
		model.setDataDirections(dataDirections);
		model.setDataTypes(dataTypes);
		model.setNumberOfDevices(numberOfDevices);
		model.setNumberOfProjects(numberOfProjects);
		model.setNumberOfVariables(numberOfVariables);
		model.setCycleTimes(cycleTimes);

		// The radio group maps to an array size of 1 or 5, and to 0 when None is selected.
		if (array1.getSelection()) {
			model.setArraySize(1);
		} else if (array5.getSelection()) {
			model.setArraySize(5);
		} else {
			model.setArraySize(0);
		}

		// super.okPressed closes the dialog with the OK return code, and only after the model has
		// been filled.
		super.okPressed();
	}

}
