/*
 * Builds and registers the Ecore metadata for the project model: five classes (Project,
 * SubProject, ProjectDevice, ProjectMapping, ProjectVariable) with their attributes and
 * references. The static init drives a fixed sequence on one instance. It forces the two
 * referenced packages to load, then createPackageContents makes empty classes and features. Next,
 * initializePackageContents gives them names, types, bounds and defaults, and wires in classes
 * from the other packages. Last, it registers a validator, freezes the package and publishes it in
 * the global package registry. The feature getters read features by position, so they depend on
 * the exact creation order in createPackageContents.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.common.engtoolexport.common.CommonPackage;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportPackage;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.model.pneproject.util.PneprojectValidator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class PneprojectPackageImpl extends EPackageImpl implements PneprojectPackage {
	

	/**
	 * Filled once by createPackageContents; they stay null before that, so any feature getter
	 * called earlier fails with a NullPointerException.
	 */
	private EClass projectEClass = null;
	private EClass subProjectEClass = null;
	private EClass projectDeviceEClass = null;
	private EClass projectMappingEClass = null;
	private EClass projectVariableEClass = null;

	
	
	/**
	 * Private so instances come only through init; it binds the namespace URI and the shared
	 * factory singleton to the package.
	 */
	private PneprojectPackageImpl() {
		super(eNS_URI, PneprojectFactory.eINSTANCE);
	}
	

	
	
	/**
	 * Set before the dependent packages are loaded, so a re-entrant call to init during that
	 * loading returns the registry entry instead of building a second package.
	 */
	private static boolean isInited = false;
	
	public static PneprojectPackage init() {

		if (isInited) return (PneprojectPackage)EPackage.Registry.INSTANCE.getEPackage(PneprojectPackage.eNS_URI);

		// Reuses an instance of this class already registered under the namespace, otherwise
		// constructs a new one; anything else found in the registry is ignored.
		PneprojectPackageImpl thePneprojectPackage = (PneprojectPackageImpl)(EPackage.Registry.INSTANCE.get(eNS_URI) instanceof PneprojectPackageImpl ? EPackage.Registry.INSTANCE.get(eNS_URI) : new PneprojectPackageImpl());

		isInited = true;

		
		// Touching the other packages forces their initialization, so their classes can be fetched
		// from the registry in initializePackageContents; without this, the referenced types there
		// could be looked up as null.
		CommonPackage.eINSTANCE.eClass();
		EngtoolexportPackage.eINSTANCE.eClass();
		
		
		// Creation must come before initialization, because initializePackageContents reaches
		// features through the index-based getters that only work once the features exist.
		thePneprojectPackage.createPackageContents();

		
		thePneprojectPackage.initializePackageContents();
		

		// Registers a descriptor rather than the validator itself, so PneprojectValidator.INSTANCE
		// is only obtained when validation first asks for it.
		EValidator.Registry.INSTANCE.put(thePneprojectPackage, 
			 new EValidator.Descriptor() {
				 public EValidator getEValidator() {
					 return PneprojectValidator.INSTANCE;
				 }
			});
		

		// Freezing marks the finished metadata as no longer changing, and it happens before the
		// package is published, so no caller sees it half built.
		thePneprojectPackage.freeze();

		
		EPackage.Registry.INSTANCE.put(PneprojectPackage.eNS_URI, thePneprojectPackage);
		return thePneprojectPackage;
	}

	
	
	@Override
	public EClass getProject() {
		return projectEClass;
	}

	/**
	 * Each feature getter returns the feature at a fixed position in the class's feature list;
	 * that position is set by the order of the create calls in createPackageContents, not by the
	 * feature ID constant.
	 */
	@Override
	public EAttribute getProject_Name() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProject_Author() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProject_Comment() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getProject_Version() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getProject_CreationDate() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getProject_SyncFolder() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getProject_FileChecksum() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getProject_UseDefaultLocation() {
		return (EAttribute)projectEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EReference getProject_SubProjectList() {
		return (EReference)projectEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EReference getProject_ProjectMappingList() {
		return (EReference)projectEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EAttribute getProject_ApprovedBy() {
		// approvedBy sits at index 10, after the two references at 8 and 9, because it is created
		// last; inserting a feature anywhere earlier would shift this index and every later one.
		return (EAttribute)projectEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EClass getSubProject() {
		return subProjectEClass;
	}

	@Override
	public EReference getSubProject_EngToolExport() {
		return (EReference)subProjectEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getSubProject_PneDeviceList() {
		return (EReference)subProjectEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProjectDevice() {
		return projectDeviceEClass;
	}

	@Override
	public EReference getProjectDevice_Device() {
		return (EReference)projectDeviceEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProjectDevice_Sid() {
		return (EAttribute)projectDeviceEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProjectDevice_CycleTime() {
		return (EAttribute)projectDeviceEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getProjectDevice_RtflPosition() {
		return (EAttribute)projectDeviceEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getProjectDevice_IsBusMaster() {
		return (EAttribute)projectDeviceEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getProjectMapping() {
		return projectMappingEClass;
	}

	@Override
	public EReference getProjectMapping_InputProjectVariable() {
		return (EReference)projectMappingEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getProjectMapping_OutputProjectVariable() {
		return (EReference)projectMappingEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProjectVariable() {
		return projectVariableEClass;
	}

	@Override
	public EAttribute getProjectVariable_UserNamespace() {
		return (EAttribute)projectVariableEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getProjectVariable_EquipId() {
		return (EAttribute)projectVariableEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getProjectVariable_ExecNamespace() {
		return (EAttribute)projectVariableEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getProjectVariable_Variable() {
		return (EReference)projectVariableEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getProjectVariable_ProjectName() {
		return (EAttribute)projectVariableEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EAttribute getProjectVariable_DeviceName() {
		return (EAttribute)projectVariableEClass.getEStructuralFeatures().get(5);
	}

	
	
	
	@Override
	public PneprojectFactory getPneprojectFactory() {
		return (PneprojectFactory)getEFactoryInstance();
	}

	
	
	
	/**
	 * Guards against a second call, which would append a duplicate set of classes and features.
	 */
	private boolean isCreated = false;

	
	/**
	 * Creates each class and then its features in the order the getters index them. For example,
	 * Project gets name at 0 through useDefaultLocation at 7, the two list references at 8 and 9,
	 * and approvedBy at 10.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		
		projectEClass = createEClass(PROJECT);
		createEAttribute(projectEClass, PROJECT__NAME);
		createEAttribute(projectEClass, PROJECT__AUTHOR);
		createEAttribute(projectEClass, PROJECT__COMMENT);
		createEAttribute(projectEClass, PROJECT__VERSION);
		createEAttribute(projectEClass, PROJECT__CREATION_DATE);
		createEAttribute(projectEClass, PROJECT__SYNC_FOLDER);
		createEAttribute(projectEClass, PROJECT__FILE_CHECKSUM);
		createEAttribute(projectEClass, PROJECT__USE_DEFAULT_LOCATION);
		createEReference(projectEClass, PROJECT__SUB_PROJECT_LIST);
		createEReference(projectEClass, PROJECT__PROJECT_MAPPING_LIST);
		createEAttribute(projectEClass, PROJECT__APPROVED_BY);

		subProjectEClass = createEClass(SUB_PROJECT);
		createEReference(subProjectEClass, SUB_PROJECT__ENG_TOOL_EXPORT);
		createEReference(subProjectEClass, SUB_PROJECT__PNE_DEVICE_LIST);

		projectDeviceEClass = createEClass(PROJECT_DEVICE);
		createEReference(projectDeviceEClass, PROJECT_DEVICE__DEVICE);
		createEAttribute(projectDeviceEClass, PROJECT_DEVICE__SID);
		createEAttribute(projectDeviceEClass, PROJECT_DEVICE__CYCLE_TIME);
		createEAttribute(projectDeviceEClass, PROJECT_DEVICE__RTFL_POSITION);
		createEAttribute(projectDeviceEClass, PROJECT_DEVICE__IS_BUS_MASTER);

		projectMappingEClass = createEClass(PROJECT_MAPPING);
		createEReference(projectMappingEClass, PROJECT_MAPPING__INPUT_PROJECT_VARIABLE);
		createEReference(projectMappingEClass, PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE);

		projectVariableEClass = createEClass(PROJECT_VARIABLE);
		createEAttribute(projectVariableEClass, PROJECT_VARIABLE__USER_NAMESPACE);
		createEAttribute(projectVariableEClass, PROJECT_VARIABLE__EQUIP_ID);
		createEAttribute(projectVariableEClass, PROJECT_VARIABLE__EXEC_NAMESPACE);
		createEReference(projectVariableEClass, PROJECT_VARIABLE__VARIABLE);
		createEAttribute(projectVariableEClass, PROJECT_VARIABLE__PROJECT_NAME);
		createEAttribute(projectVariableEClass, PROJECT_VARIABLE__DEVICE_NAME);
	}

	
	
	
	private boolean isInitialized = false;

	
	/**
	 * Runs once and only after createPackageContents; it fills in what the creation step left
	 * blank and finally attaches a resource and the annotations.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		
		// Set package name and prefix...
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		
		// These lookups rely on the eClass() calls in init having already loaded both packages
		// into the registry.
		EngtoolexportPackage theEngtoolexportPackage = (EngtoolexportPackage)EPackage.Registry.INSTANCE.getEPackage(EngtoolexportPackage.eNS_URI);
		CommonPackage theCommonPackage = (CommonPackage)EPackage.Registry.INSTANCE.getEPackage(CommonPackage.eNS_URI);

		
		// Initialize classes and features
		initEClass(projectEClass, Project.class, "Project", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The arguments read as feature, type, name, default literal, lower bound, upper bound and
		// owning class, followed by flags. Here name is an optional single-valued string whose
		// default is the literal project.
		initEAttribute(getProject_Name(), ecorePackage.getEString(), "name", "project", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_Author(), ecorePackage.getEString(), "author", "", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_Comment(), ecorePackage.getEString(), "comment", "", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_Version(), ecorePackage.getEString(), "version", "0.1", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_CreationDate(), ecorePackage.getEString(), "creationDate", "", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_SyncFolder(), ecorePackage.getEString(), "syncFolder", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// fileChecksum is the only Project attribute with lower bound 1, making it required; its
		// default literal is "0".
		initEAttribute(getProject_FileChecksum(), ecorePackage.getEString(), "fileChecksum", "0", 1, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default is given as the literal "true" and is converted to the boolean type when the
		// attribute's default value is read.
		initEAttribute(getProject_UseDefaultLocation(), ecorePackage.getEBoolean(), "useDefaultLocation", "true", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Upper bound -1 means unbounded. The list is composite, so Project contains its
		// subprojects, and proxy resolution is off because contained objects live in the same
		// resource.
		initEReference(getProject_SubProjectList(), this.getSubProject(), null, "subProjectList", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProject_ProjectMappingList(), this.getProjectMapping(), null, "projectMappingList", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProject_ApprovedBy(), ecorePackage.getEString(), "approvedBy", " ", 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(subProjectEClass, SubProject.class, "SubProject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Not composite and proxy-resolving: a SubProject only points at an EngToolExport owned
		// elsewhere, possibly in another resource, and loads it on first access.
		initEReference(getSubProject_EngToolExport(), theEngtoolexportPackage.getEngToolExport(), null, "engToolExport", null, 0, 1, SubProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSubProject_PneDeviceList(), this.getProjectDevice(), null, "pneDeviceList", null, 0, -1, SubProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(projectDeviceEClass, ProjectDevice.class, "ProjectDevice", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Same pattern as engToolExport: a cross-package, non-containing reference to a Device
		// that ProjectDeviceImpl.getDevice resolves lazily.
		initEReference(getProjectDevice_Device(), theEngtoolexportPackage.getDevice(), null, "device", null, 0, 1, ProjectDevice.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectDevice_Sid(), ecorePackage.getEInt(), "sid", null, 0, 1, ProjectDevice.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// cycleTime is required (bounds 1..1) with default 1, which matches CYCLE_TIME_EDEFAULT in
		// ProjectDeviceImpl; the two have to stay equal or eIsSet and the metadata default
		// disagree.
		initEAttribute(getProjectDevice_CycleTime(), ecorePackage.getELong(), "cycleTime", "1", 1, 1, ProjectDevice.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectDevice_RtflPosition(), ecorePackage.getEInt(), "rtflPosition", null, 0, 1, ProjectDevice.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectDevice_IsBusMaster(), ecorePackage.getEBoolean(), "isBusMaster", null, 0, 1, ProjectDevice.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(projectMappingEClass, ProjectMapping.class, "ProjectMapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Both mapping ends are composite, so each ProjectMapping owns its input and output
		// ProjectVariable, and each variable can be contained by only one mapping end at a time.
		initEReference(getProjectMapping_InputProjectVariable(), this.getProjectVariable(), null, "inputProjectVariable", null, 0, 1, ProjectMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProjectMapping_OutputProjectVariable(), this.getProjectVariable(), null, "outputProjectVariable", null, 0, 1, ProjectMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(projectVariableEClass, ProjectVariable.class, "ProjectVariable", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getProjectVariable_UserNamespace(), ecorePackage.getEString(), "userNamespace", null, 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectVariable_EquipId(), ecorePackage.getEString(), "equipId", "", 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectVariable_ExecNamespace(), ecorePackage.getEString(), "execNamespace", null, 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getProjectVariable_Variable(), theCommonPackage.getVariable(), null, "variable", null, 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectVariable_ProjectName(), ecorePackage.getEString(), "projectName", null, 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getProjectVariable_DeviceName(), ecorePackage.getEString(), "deviceName", null, 0, 1, ProjectVariable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		
		// Create resource
		createResource(eNS_URI);

		
		// Create annotations
		// http://www.eclipse.org/emf/2002/Ecore
		createEcoreAnnotations();
		// Both annotation steps run after createResource, so they attach to metadata already
		// placed in the package's resource.
		createNullAnnotations();
	}

	
	
	
	/**
	 * Records the names of five constraints on Project under the Ecore annotation source; EMF
	 * validation reads constraint names from this entry, so they must stay in step with the
	 * validator registered in init.
	 */
	protected void createEcoreAnnotations() {
		String source = "http://www.eclipse.org/emf/2002/Ecore";	
		addAnnotation
		  (projectEClass, 
		   source, 
		   new String[] {
			 "constraints", "NameLength AuthorLength CommentLength VersionLength LocationEmpty"
		   });	
	}

	
	
	
	/**
	 * Attaches an annotation with a null source and no details to the author attribute, reached
	 * through its index-based getter.
	 */
	protected void createNullAnnotations() {
		String source = null;	
		addAnnotation
		  (getProject_Author(), 
		   source, 
		   new String[0]);	
	}

}
