/*
 * Feeds a flat properties table: getElements turns the viewer input into an array of PropertyValue
 * rows. An EObject is used as is, and an IProject is reduced to its root model object.
 * getPropertiesValues then picks the row set by type: a PNE project, an export content, or a
 * device. There is no tree structure, since no element has children or a parent. In each row set a
 * local counter numbers the rows from 0 in the order they are added.
 */
package com.dravera.pne.ui.parts.properties;

import com.dravera.common.engtoolexport.common.CommonPackage;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportPackage;
import com.dravera.common.logic.IProject;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.ui.internal.resources.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class PropertiesContentProvider implements ITreeContentProvider {

	@Override
	public void dispose() {
		// nothing to do
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Nothing to do
	}

	@Override
	public Object[] getElements(Object inputElement) {

		// Input of any other type leaves eObject null, which matches no branch in
		// getPropertiesValues and yields an empty array.
		EObject eObject = null;

		if (inputElement instanceof EObject) {
			eObject = (EObject) inputElement;
		} else if (inputElement instanceof IProject) {
			// The cast assumes the project's root model object is an EObject.
			eObject = (EObject) ((IProject) inputElement)
					.getRootModelObject();
		}
		return getPropertiesValues(eObject);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// Rows are leaves; hasChildren always answers false, so these null answers describe a flat
		// list.
		return null;
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return false;
	}

	/**
	 * An unmatched or null object keeps the initial empty list, so the viewer gets a zero-length
	 * array rather than null.
	 */
	private Object[] getPropertiesValues(EObject eObject) {
		List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();

		if (eObject instanceof Project) {
			propertyValues = getPneProjectProperties((Project) eObject);
		} else if (eObject instanceof EngToolExport) {
			propertyValues = getExportContentProperties(eObject);
		} else if (eObject instanceof Device) {
			propertyValues = getDeviceProperties(eObject);
		}

		return propertyValues.toArray();
	}

	/**
	 * Yields five rows, numbered 0 to 4: name, IP address, export date, comment and location.
	 */
	private List<PropertyValue> getExportContentProperties(EObject eObject) {
		int row = 0;
		EngToolExport engToolExport = (EngToolExport) eObject;
		EngToolProject toolProject = engToolExport.getEngToolProject();
		EngtoolexportPackage engToolExportPackage = EngtoolexportPackage.eINSTANCE;
		// Stays empty when no PNE project is found for the export, so the location row then shows
		// an empty path.
		java.lang.String subProjectPath = "";
		Project pne = PNEModelUtils.INSTANCE
				.getPneProject(engToolExport);
		if (pne != null) {
			PneprojectPackage PNEProjectPackage = PneprojectPackage.eINSTANCE;
			// The parent folder path is joined to the project name with no separator added, so it
			// must already end in one; for example "/ws/", "P1" and tool project "T1" give
			// "/ws/P1/T1". A null project or tool project name fails at toString.
			subProjectPath = ProjectUtils.getParentProjectFolderPath(pne)
					+ pne.eGet(PNEProjectPackage.getProject_Name()).toString()
					+ File.separator
					+ toolProject.eGet(
							engToolExportPackage.getEngToolProject_Name())
							.toString();
		}
		// row++ hands each constructor the current number before incrementing, so the first row
		// gets 0.
		List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_ExportContent_Name,
						toolProject, engToolExportPackage
								.getEngToolProject_Name(), row++));
		// Takes the IP address from the first device only; an empty device list shows an empty
		// value.
		propertyValues.add(new PropertyValue(pne,
				Messages.PropertiesView_TableColumn_Property_Device_IpAddress,
				eObject, toolProject.getDeviceList().isEmpty() ? ""
						: ((Device) toolProject.getDeviceList().get(0))
						.getIpAddress(), false, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_ExportContent_ExportDate,
						engToolExport, engToolExportPackage
								.getEngToolExport_ExportDate(), row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_ExportContent_Comment,
						toolProject, engToolExportPackage
								.getEngToolProject_Comment(), row++));
		// The location row has no owning model object; it carries the computed path string as its
		// value instead of a model feature.
		propertyValues.add(new PropertyValue(pne,
				Messages.PropertiesView_TableColumn_Property_SubProject_Location,
				null, subProjectPath, true, row++, true));
		return propertyValues;
	}

	private List<PropertyValue> getDeviceProperties(EObject eObject) {
		// Device rows are produced only when the device sits inside an EngToolExport whose PNE
		// project can be found; otherwise the list stays empty.
		EObject rootContainer = EcoreUtil.getRootContainer(eObject);
		List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();
		if (rootContainer != null && rootContainer instanceof EngToolExport) {
			CommonPackage commonPackage = CommonPackage.eINSTANCE;
			EngtoolexportPackage engToolExportPackage = EngtoolexportPackage.eINSTANCE;
			Device device = (Device) eObject;

			Project pne = PNEModelUtils.INSTANCE
					.getPneProject((EngToolExport) rootContainer);

			if (pne != null) {
				// The matching project-side device record supplies only the Sid row; the other
				// device rows read from the exported Device itself.
				ProjectDevice pneDevice = PNEModelUtils.INSTANCE
						.getPNEDevice(pne, device);
				int row = 0;
				propertyValues.add(new PropertyValue(pne,
						Messages.PropertiesView_TableColumn_Property_Device_Name,
						eObject, commonPackage.getBaseDevice_Name(), row++));
				propertyValues
						.add(new PropertyValue(
								pne,
								Messages.PropertiesView_TableColumn_Property_Device_OrderNumber,
								eObject, engToolExportPackage
										.getDevice_OrderNumber(), row++));
				propertyValues.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Device_ProductType,
						eObject, commonPackage.getBaseDevice_ProductType(),
						row++));

				propertyValues.add(new PropertyValue(pne,
						Messages.PropertiesView_TableColumn_Property_Device_Sid,
						pneDevice, PneprojectPackage.eINSTANCE
								.getProjectDevice_Sid(), row++));
			}
		}
		return propertyValues;
	}

	/**
	 * Yields eight rows, numbered 0 to 7, all owned by pne except the location row; name, creation
	 * date and checksum pass false for the flag, while author, comment, approver and version pass
	 * true.
	 */
	private List<PropertyValue> getPneProjectProperties(Project pne) {
		List<PropertyValue> propertyValues = new ArrayList<PropertyValue>();
		PneprojectPackage PNEProjectPackage = PneprojectPackage.eINSTANCE;

		int row = 0;
		// Unlike the sub-project path, this path ends at the project name with no trailing
		// separator, for example "/ws/" and "P1" give "/ws/P1".
		java.lang.String projectPath = ProjectUtils
				.getParentProjectFolderPath(pne)
				+ pne.eGet(PNEProjectPackage.getProject_Name())
						.toString();
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_Name,
						pne,
						PNEProjectPackage.getProject_Name(),
						false, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_Author,
						pne,
						PNEProjectPackage.getProject_Author(),
						true, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_CreationDate,
						pne,
						PNEProjectPackage
								.getProject_CreationDate(), false, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_Crc,
						pne,
						PNEProjectPackage
								.getProject_FileChecksum(),
						false, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_Comment,
						pne,
						PNEProjectPackage
								.getProject_Comment(), true, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_ApprovedBy,
						pne,
						PNEProjectPackage
								.getProject_ApprovedBy(), true, row++));
		propertyValues
				.add(new PropertyValue(
						pne,
						Messages.PropertiesView_TableColumn_Property_Project_Version,
						pne,
						PNEProjectPackage
								.getProject_Version(), true, row++));
		// Uses the same seven-argument form as the export location row: null owner, the path
		// string as value, and a trailing true.
		propertyValues.add(new PropertyValue(
				pne,
				Messages.PropertiesView_TableColumn_Property_Project_Location,
				null, projectPath, true, row++, true));
		return propertyValues;
	}
}
