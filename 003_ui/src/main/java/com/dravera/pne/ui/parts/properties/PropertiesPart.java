/*
 * Builds an Eclipse e4 view that shows the properties of a selected project, sub-project export or
 * device as a two-column table of PropertyValue rows, with a banner above it that holds a title
 * and an icon for that element. createControls lays out the banner and the table. It then fills
 * the table from the project that is resolved through the selection service, and sets the banner
 * from that same project. Afterwards the PROPERTIES_VIEW/UPDATE event replaces the table input and
 * the banner, and PROJECT_NAME/REFRESH reloads the project into the table. The left column shows
 * each row's key. The right column shows the row's value with an icon, and
 * PropertiesTableEditingSupport edits it.
 */
package com.dravera.pne.ui.parts.properties;

import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportPackage;
import com.dravera.common.logic.BasicProjectImpl;
import com.dravera.common.projectmanager.ui.util.ColorManager;
import com.dravera.common.projectmanager.ui.util.GUIUtils;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.ui.common.ColorEnum;
import com.dravera.pne.ui.handlers.HandlerUtil;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.pnozmulti.PMNE_UI_Utils;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.services.IStylingEngine;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PropertiesPart {

	public final static String ID = "com.dravera.pne.part.properties";
	/**
	 * Both columns use this background for rows whose getRow() is even (0, 2, 4…); all other rows
	 * get the system white.
	 */
	private static final ColorEnum ODD_ROW_COLOR = ColorEnum.GREY_245;
	/**
	 * Assigned by createTableViewer during createControls; both event handlers call setInput on
	 * it.
	 */
	private TableViewer tableViewer;
	private static final int PROPERTY_COLUMN_INDEX = 0;

	private static final int VALUE_COLUMN_INDEX = 1;
	@Inject
	private ESelectionService selectionService;	
	/**
	 * Layout of the table's composite. createTableViewerColumn writes each column's weight into
	 * it, so it must be assigned before any column is created.
	 */
	private TableColumnLayout columnLayout;
	private ViewBannerComposite _headerComposite = null;
	@Inject
	private IStylingEngine _engine;
	@Inject
	private IEventBroker eventBroker;
	/**
	 * Handed to the editing support; this part reads selections through selectionService instead.
	 */
	@Inject
	ESelectionService _selection; 
	@Inject
	EPartService _partService;
	@Inject
	private MApplication application;
	@Inject
	private EModelService modelService;

	/**
	 * Properties view Controls.
	 *
	 * @param parent
	 */
	@PostConstruct
	public void createControls(Composite parent) {

		// All margins and spacing are zero, so the banner and the table sit flush against the part
		// edges and against each other.
		GridLayout parentGridLayout = new GridLayout();
		parentGridLayout.marginLeft = 0;
		parentGridLayout.marginRight = 0;
		parentGridLayout.marginTop = 0;
		parentGridLayout.marginBottom = 0;
		parentGridLayout.horizontalSpacing = 0;
		parentGridLayout.verticalSpacing = 0;
		parentGridLayout.marginHeight = 0;
		parentGridLayout.marginWidth = 0;

		parent.setLayout(parentGridLayout);

		/* Create composited title */
		_headerComposite = new ViewBannerComposite(parent, _engine);

		/* Create composite table */
		Composite tableComposite = new Composite(parent, SWT.NULL);
		// Fills and grabs space in both directions, so the table area takes the room left over
		// after the banner.
		GridData tableCompositeGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		tableComposite.setLayoutData(tableCompositeGridData);
		// Must be set here, before createTableViewer, because the column factory stores its
		// weights in this layout.
		columnLayout = new TableColumnLayout();
		tableComposite.setLayout(columnLayout);

		/* Table Viewer */
		this.createTableViewer(tableComposite);

		// The initial input is the project that HandlerUtil resolves from the current selection;
		// the same object also decides the banner title and icon.
		Project project = HandlerUtil.getPneProject(selectionService);

		this.tableViewer.setInput(project);

		this._headerComposite.setText(getPropertiesViewText(project));
		this._headerComposite.setImage(getPropertiesViewImage(project));

	}

	/**
	 * Create table Viewer.
	 *
	 * @param composite the parent Composite on which the table viewer will be created
	 */
	private void createTableViewer(Composite composite) {

		/* table view initialization */
		this.tableViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION);

		/* table view layout initialization */
		Table propertiesTable = this.tableViewer.getTable();
		propertiesTable.setHeaderVisible(true);// table header visible
		propertiesTable.setLinesVisible(true);// table lines visible

		// Titles and weights pair up by index. With TableColumnLayout, the property column (weight
		// 100) gets about 100/373, roughly 27%, of the width, and the value column gets the rest,
		// in the same proportion on resize.
		String[] titles = new String[] { Messages.PropertiesView_TableColumn_Property,
				Messages.PropertiesView_TableColumn_Value };
		/* column layout */
		int[] bounds = new int[] { 100, 273 };
		/* add column to table viewer */
		this.createPropertyColumn(tableViewer, titles[0], bounds[0]);

		this.createValueColumn(tableViewer, titles[1], bounds[1]);

		// The label providers and the editing support cast every element to PropertyValue, so the
		// content provider must yield only PropertyValue rows.
		this.tableViewer.setContentProvider(new PropertiesContentProvider());

	}

	/**
	 * Create Property TableViewer Column.
	 *
	 * @param tableViewer the tableViewer on which to create the column
	 * @param title       the title of the column
	 * @param bounds      the weight of the column
	 */
	private void createPropertyColumn(TableViewer tableViewer, String title, int bounds) {

		/* create column */
		final TableViewerColumn col = this.createTableViewerColumn(tableViewer, title, bounds);

		/* associate the label Provider */
		col.setLabelProvider(new ColumnLabelProvider() {

			/**
			 * alternative color line to facilitate reading
			 */
			@Override
			public Color getBackground(Object element) {
				// The cast assumes each row is a PropertyValue. The even/odd rule matches the
				// value column's, so one row has a single background across both cells.
				PropertyValue detail = (PropertyValue) element;
				if (detail.getRow() % 2 == 0) {
					ColorEnum colour = ODD_ROW_COLOR;

					return ColorManager.INSTANCE.getColor(new RGB(colour.getRed(), colour.getGreen(), colour.getBlue()));
				}
				return GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE);
			}

			/**
			 * returns key text
			 */
			@Override
			public String getText(Object element) {
				PropertyValue detail = (PropertyValue) element;
				return detail.getKey();
			}

		});

	}

	/**
	 * Create a Value TableViewer Column.
	 *
	 * @param tableViewer the tableViewer on which to create the column
	 * @param title       the title of the column
	 * @param bounds      the weight of the column
	 */
	private void createValueColumn(TableViewer tableViewer, String title, int bounds) {

		/* create column */
		final TableViewerColumn col = this.createTableViewerColumn(tableViewer, title, bounds);

		/* associate the label Provider */
		ColumnLabelProvider labelProvider = new ColumnLabelProvider() {

			/**
			 * Get background
			 */
			@Override
			public Color getBackground(Object element) {

				// Same striping rule as the property column, keeping both cells of a row the same
				// color.
				PropertyValue detail = (PropertyValue) element;

				if (detail.getRow() % 2 == 0) {
					ColorEnum colour = ODD_ROW_COLOR;

					return ColorManager.INSTANCE.getColor(new RGB(colour.getRed(), colour.getGreen(), colour.getBlue()));
				}
				return GUIUtils.getDisplay().getSystemColor(SWT.COLOR_WHITE);
			}

			@Override
			public Image getImage(Object element) {

				if (element instanceof PropertyValue) {
					PropertyValue propertyValue = (PropertyValue) element;

					// Order matters: a row that is not editable shows the lock even when it is
					// explorable. Explorable rows show a folder, in its grey variant on even rows,
					// and every other row shows the edit icon.
					if (propertyValue.isEditable() == false) {
						return ImageManager.INSTANCE.getImage("icons/lock.gif", this.getClass());
					}

					if (propertyValue.isExplorable()) {
						if (propertyValue.getRow() % 2 == 0) {
							return ImageManager.INSTANCE.getImage("icons/folder_grey.gif", this.getClass());
						}
						return ImageManager.INSTANCE.getImage("icons/folder.gif", this.getClass());
					}

					return ImageManager.INSTANCE.getImage("icons/edit.gif", this.getClass());

				}

				return super.getImage(element);
			}

			@Override
			public String getText(Object element) {

				PropertyValue detail = (PropertyValue) element;
				EStructuralFeature structuralFeature = detail.getFeature();

				// Rows without a feature show their stored string. Rows with a feature read the
				// live value from the model object, so edits appear without rebuilding the rows.
				String returnText = "";

				if (structuralFeature == null) {
					returnText = detail.getValue();
				} else {

					if (structuralFeature
							.equals(EngtoolexportPackage.eINSTANCE.getEngToolExport_FileChecksum())) {
						// Export file checksums come from getValue, which reads the feature, and
						// go through formatChecksum unless they are null.
						returnText = detail.getValue();

						if (returnText != null) {
							returnText = PMNE_UI_Utils.INSTANCE.formatChecksum(returnText);
						}

					} else if (structuralFeature.equals(PneprojectPackage.eINSTANCE.getProject_FileChecksum())) {

						PneprojectPackage.eINSTANCE.getESuperPackage();

						// The project checksum is read straight from the object. Only a String is
						// formatted; a null value gives null text, and any other type leaves the
						// empty string.
						Object eGet = detail.getObject().eGet(detail.getFeature());
						if (eGet instanceof String) {
							returnText = PMNE_UI_Utils.INSTANCE.formatChecksum((String) eGet);
						}

						returnText = (eGet != null) ? returnText : null;

					} else {

						EngtoolexportPackage.eINSTANCE.getESuperPackage();

						Object eGet = detail.getObject().eGet(detail.getFeature());
						// Any other feature shows its value's toString, or null when the value is
						// unset.
						returnText = (eGet != null) ? eGet.toString() : null;

					}
				}
				return returnText;
			}
		};

		col.setLabelProvider(labelProvider);

		// Only the value column gets editing support; the injected workbench services are passed
		// through to it.
		col.setEditingSupport(
				new PropertiesTableEditingSupport(tableViewer, eventBroker, _selection, _partService, application, modelService));

	}

	/**
	 * Create a TableViewer Column.
	 *
	 * @param viewer the tableViewer on which to create the column
	 * @param title  the title of the column
	 * @param bound  the weight of the column
	 */
	private TableViewerColumn createTableViewerColumn(TableViewer viewer, String title, int bound) {

		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = viewerColumn.getColumn();

		column.setText(title);
		column.setResizable(true);
		column.setMoveable(true);

		// These are weights, not pixels: TableColumnLayout shares the composite width among the
		// columns in proportion to them.
		this.columnLayout.setColumnData(column, new ColumnWeightData(bound));

		return viewerColumn;
	}

	/**
	 * Subscribe to the contents to be displayed in the properties view.
	 * 
	 * @param object the object to be displayed
	 */
	@Inject
	@Optional
	public void subscribePropertiesUpdate(@UIEventTopic("PROPERTIES_VIEW/UPDATE") Object object) {

		/* Set Content */
		this.tableViewer.setInput(object);

		/* update views Label Text */

		Object element = (object == null) ? null
				: this.selectionService.getSelection("com.dravera.common.projectmanager");
		// The banner follows the project manager selection, not the event payload. A null payload
		// clears it, because both helpers return empty text and a null image for null.
		this._headerComposite.setText(getPropertiesViewText(element));
		this._headerComposite.setImage(getPropertiesViewImage(element));

	}

	/**
	 * Builds the banner title by element type; any other type, or an unlisted tool type, gives an
	 * empty string.
	 */
	private String getPropertiesViewText(Object element) {

		String text = "";

		if (element instanceof BasicProjectImpl) {
			text = Messages.PropertiesView_Title_ProjectLabel + ((BasicProjectImpl) element).getName();
		} else if (element instanceof Project) {
			text = Messages.PropertiesView_Title_ProjectLabel + ((Project) element).getName();
		} else if (element instanceof EngToolExport) {
			EngToolExport engExp = (EngToolExport) element;
			// Needs a file source with a tool type. PASMOTION uses its own prefix, the other three
			// listed types share one, and both prefixes are followed by a space before the name.
			ToolType toolType = engExp.getFileSource().getToolType();
			switch (toolType) {
			case PNO_ZMULTI:
			case SAFETY_EYE:
			case PAS4000:
				text = Messages.PropertiesView_Title_SubProjectLabel + " " + engExp.getEngToolProject().getName();
				break;
			case PASMOTION:
				text = Messages.PropertiesView_Title_SubProjectLabel_PASmotion + " " + engExp.getEngToolProject().getName();
				break;
			default:
				break;

			}
		} else if (element instanceof Device) {
			Device device = (Device) element;
			// Assumes a Device sits in an EngToolProject inside an EngToolExport; any other
			// nesting throws ClassCastException. All four tool types share the device label, which
			// is joined to the name without a space.
			EngToolProject engProj = (EngToolProject) device.eContainer();
			EngToolExport engToolExport = (EngToolExport) engProj.eContainer();
			ToolType toolType = engToolExport.getFileSource().getToolType();
			switch (toolType) {
			case PNO_ZMULTI:
			case SAFETY_EYE:
			case PASMOTION:
			case PAS4000:
				text = Messages.PropertiesView_Title_DeviceLabel + device.getName();
				break;
			default:
				break;

			}
		}
		return text;
	}

	/**
	 * Chooses the banner icon, following the same element and tool type order as the title;
	 * anything unmatched returns null.
	 */
	private Image getPropertiesViewImage(Object element) {

		Image image = null;

		if (element instanceof BasicProjectImpl) {
			image = ImageManager.INSTANCE.createImage("icons/pas/PasConnect_16x16.png", this.getClass());
		} else if (element instanceof Project) {
			image = ImageManager.INSTANCE.createImage("icons/pas/PasConnect_16x16.png", this.getClass());
		} else if (element instanceof EngToolExport) {
			EngToolExport engExp = (EngToolExport) element;
			ToolType toolType = engExp.getFileSource().getToolType();
			switch (toolType) {
			case PNO_ZMULTI:
				image = ImageManager.INSTANCE.getImage("icons/multi_subProject_16x16.jpg", this.getClass());
				break;
			case SAFETY_EYE:
				image = ImageManager.INSTANCE.getImage("icons/safetyEYE.png", this.getClass());
				break;
			case PASMOTION:
				image = ImageManager.INSTANCE.getImage("icons/PASmotion.png", this.getClass());
				break;
			case PAS4000:
				image = ImageManager.INSTANCE.createImage("icons/pas.png", this.getClass());
				break;
			default:
				break;

			}
		} else if (element instanceof Device) {
			Device device = (Device) element;
			EngToolProject engProj = (EngToolProject) device.eContainer();
			EngToolExport engToolExport = (EngToolExport) engProj.eContainer();
			ToolType toolType = engToolExport.getFileSource().getToolType();
			switch (toolType) {
			case PNO_ZMULTI:
				image = ImageManager.INSTANCE.getImage("icons/pnoz_device.png", this.getClass());
				break;
			case SAFETY_EYE:
				image = ImageManager.INSTANCE.getImage("icons/safetyEYE_device.png", this.getClass());
				break;
			case PASMOTION:
				image = ImageManager.INSTANCE.getImage("icons/PASmotion_safetyCard.png", this.getClass());
				break;
			case PAS4000:
				image = ImageManager.INSTANCE.createImage("icons/device.png", this.getClass());
				break;
			default:
				break;

			}
		}

		return image;
	}

	@Inject
	@Optional
	public void subscribePneRenameRefresh(@UIEventTopic("PROJECT_NAME/REFRESH") Project pneProject) {
		// Ignores the payload and reloads the project from the selection, so the table shows the
		// new name; the banner is not touched.
		this.tableViewer.setInput(HandlerUtil.getPneProject(selectionService));
	}
}
