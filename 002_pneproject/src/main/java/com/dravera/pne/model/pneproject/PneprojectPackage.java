package com.dravera.pne.model.pneproject;

import com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each operation of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.dravera.pne.model.pneproject.PneprojectFactory
 * @model kind="package"
 * @generated
 */
public interface PneprojectPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "pneproject";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "http://www.dravera.com/pne/model/pneproject";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "pneproject";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	PneprojectPackage eINSTANCE = PneprojectPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.dravera.pne.model.pneproject.Project <em>Project</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProject()
	 * @generated
	 */
	int PROJECT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Author</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__AUTHOR = 1;

	/**
	 * The feature id for the '<em><b>Comment</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__COMMENT = 2;

	/**
	 * The feature id for the '<em><b>Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__VERSION = 3;

	/**
	 * The feature id for the '<em><b>Creation Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__CREATION_DATE = 4;

	/**
	 * The feature id for the '<em><b>Sync Folder</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__SYNC_FOLDER = 5;

	/**
	 * The feature id for the '<em><b>File Checksum</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__FILE_CHECKSUM = 6;

	/**
	 * The feature id for the '<em><b>Use Default Location</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__USE_DEFAULT_LOCATION = 7;

	/**
	 * The feature id for the '<em><b>Sub Project List</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__SUB_PROJECT_LIST = 8;

	/**
	 * The feature id for the '<em><b>Project Mapping List</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__PROJECT_MAPPING_LIST = 9;

	/**
	 * The feature id for the '<em><b>Approved By</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT__APPROVED_BY = 10;

	/**
	 * The number of structural features of the '<em>Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_FEATURE_COUNT = 11;

	/**
	 * The number of operations of the '<em>Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_OPERATION_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.dravera.pne.model.pneproject.SubProject <em>Sub Project</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getSubProject()
	 * @generated
	 */
	int SUB_PROJECT = 1;

	/**
	 * The feature id for the '<em><b>Eng Tool Export</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SUB_PROJECT__ENG_TOOL_EXPORT = 0;

	/**
	 * The feature id for the '<em><b>Pne Device List</b></em>' reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SUB_PROJECT__PNE_DEVICE_LIST = 1;

	/**
	 * The number of structural features of the '<em>Sub Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SUB_PROJECT_FEATURE_COUNT = 2;

	/**
	 * The number of operations of the '<em>Sub Project</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int SUB_PROJECT_OPERATION_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.dravera.pne.model.pneproject.ProjectDevice <em>Project Device</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectDevice()
	 * @generated
	 */
	int PROJECT_DEVICE = 2;

	/**
	 * The feature id for the '<em><b>Device</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE__DEVICE = 0;

	/**
	 * The feature id for the '<em><b>Sid</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE__SID = 1;

	/**
	 * The feature id for the '<em><b>Cycle Time</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE__CYCLE_TIME = 2;

	/**
	 * The feature id for the '<em><b>Rtfl Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE__RTFL_POSITION = 3;

	/**
	 * The feature id for the '<em><b>Is Bus Master</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE__IS_BUS_MASTER = 4;

	/**
	 * The number of structural features of the '<em>Project Device</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE_FEATURE_COUNT = 5;

	/**
	 * The number of operations of the '<em>Project Device</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_DEVICE_OPERATION_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.dravera.pne.model.pneproject.ProjectMapping <em>Project Mapping</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectMapping()
	 * @generated
	 */
	int PROJECT_MAPPING = 3;

	/**
	 * The feature id for the '<em><b>Input Project Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_MAPPING__INPUT_PROJECT_VARIABLE = 0;

	/**
	 * The feature id for the '<em><b>Output Project Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE = 1;

	/**
	 * The number of structural features of the '<em>Project Mapping</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_MAPPING_FEATURE_COUNT = 2;

	/**
	 * The number of operations of the '<em>Project Mapping</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_MAPPING_OPERATION_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.dravera.pne.model.pneproject.ProjectVariable <em>Project Variable</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectVariable()
	 * @generated
	 */
	int PROJECT_VARIABLE = 4;

	/**
	 * The feature id for the '<em><b>User Namespace</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__USER_NAMESPACE = 0;

	/**
	 * The feature id for the '<em><b>Equip Id</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__EQUIP_ID = 1;

	/**
	 * The feature id for the '<em><b>Exec Namespace</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__EXEC_NAMESPACE = 2;

	/**
	 * The feature id for the '<em><b>Variable</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__VARIABLE = 3;

	/**
	 * The feature id for the '<em><b>Project Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__PROJECT_NAME = 4;

	/**
	 * The feature id for the '<em><b>Device Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE__DEVICE_NAME = 5;

	/**
	 * The number of structural features of the '<em>Project Variable</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE_FEATURE_COUNT = 6;

	/**
	 * The number of operations of the '<em>Project Variable</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int PROJECT_VARIABLE_OPERATION_COUNT = 0;

	/**
	 * Returns the meta object for class '{@link com.dravera.pne.model.pneproject.Project <em>Project</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Project</em>'.
	 * @see com.dravera.pne.model.pneproject.Project
	 * @generated
	 */
	EClass getProject();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getName()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getAuthor <em>Author</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Author</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getAuthor()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Author();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getComment <em>Comment</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comment</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getComment()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Comment();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getVersion <em>Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Version</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getVersion()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_Version();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getCreationDate <em>Creation Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Creation Date</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getCreationDate()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_CreationDate();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getSyncFolder <em>Sync Folder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sync Folder</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getSyncFolder()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_SyncFolder();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getFileChecksum <em>File Checksum</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>File Checksum</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getFileChecksum()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_FileChecksum();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#isUseDefaultLocation <em>Use Default Location</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Use Default Location</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#isUseDefaultLocation()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_UseDefaultLocation();

	/**
	 * Returns the meta object for the reference list '{@link com.dravera.pne.model.pneproject.Project#getSubProjectList <em>Sub Project List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Sub Project List</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getSubProjectList()
	 * @see #getProject()
	 * @generated
	 */
	EReference getProject_SubProjectList();

	/**
	 * Returns the meta object for the reference list '{@link com.dravera.pne.model.pneproject.Project#getProjectMappingList <em>Project Mapping List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Project Mapping List</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getProjectMappingList()
	 * @see #getProject()
	 * @generated
	 */
	EReference getProject_ProjectMappingList();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.Project#getApprovedBy <em>Approved By</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Approved By</em>'.
	 * @see com.dravera.pne.model.pneproject.Project#getApprovedBy()
	 * @see #getProject()
	 * @generated
	 */
	EAttribute getProject_ApprovedBy();

	/**
	 * Returns the meta object for class '{@link com.dravera.pne.model.pneproject.SubProject <em>Sub Project</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Sub Project</em>'.
	 * @see com.dravera.pne.model.pneproject.SubProject
	 * @generated
	 */
	EClass getSubProject();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.pne.model.pneproject.SubProject#getEngToolExport <em>Eng Tool Export</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Eng Tool Export</em>'.
	 * @see com.dravera.pne.model.pneproject.SubProject#getEngToolExport()
	 * @see #getSubProject()
	 * @generated
	 */
	EReference getSubProject_EngToolExport();

	/**
	 * Returns the meta object for the reference list '{@link com.dravera.pne.model.pneproject.SubProject#getPneDeviceList <em>Pne Device List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference list '<em>Pne Device List</em>'.
	 * @see com.dravera.pne.model.pneproject.SubProject#getPneDeviceList()
	 * @see #getSubProject()
	 * @generated
	 */
	EReference getSubProject_PneDeviceList();

	/**
	 * Returns the meta object for class '{@link com.dravera.pne.model.pneproject.ProjectDevice <em>Project Device</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Project Device</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice
	 * @generated
	 */
	EClass getProjectDevice();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.pne.model.pneproject.ProjectDevice#getDevice <em>Device</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Device</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice#getDevice()
	 * @see #getProjectDevice()
	 * @generated
	 */
	EReference getProjectDevice_Device();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectDevice#getSid <em>Sid</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Sid</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice#getSid()
	 * @see #getProjectDevice()
	 * @generated
	 */
	EAttribute getProjectDevice_Sid();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectDevice#getCycleTime <em>Cycle Time</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Cycle Time</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice#getCycleTime()
	 * @see #getProjectDevice()
	 * @generated
	 */
	EAttribute getProjectDevice_CycleTime();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectDevice#getRtflPosition <em>Rtfl Position</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Rtfl Position</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice#getRtflPosition()
	 * @see #getProjectDevice()
	 * @generated
	 */
	EAttribute getProjectDevice_RtflPosition();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectDevice#isIsBusMaster <em>Is Bus Master</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Is Bus Master</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectDevice#isIsBusMaster()
	 * @see #getProjectDevice()
	 * @generated
	 */
	EAttribute getProjectDevice_IsBusMaster();

	/**
	 * Returns the meta object for class '{@link com.dravera.pne.model.pneproject.ProjectMapping <em>Project Mapping</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Project Mapping</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectMapping
	 * @generated
	 */
	EClass getProjectMapping();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.pne.model.pneproject.ProjectMapping#getInputProjectVariable <em>Input Project Variable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Input Project Variable</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectMapping#getInputProjectVariable()
	 * @see #getProjectMapping()
	 * @generated
	 */
	EReference getProjectMapping_InputProjectVariable();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.pne.model.pneproject.ProjectMapping#getOutputProjectVariable <em>Output Project Variable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Output Project Variable</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectMapping#getOutputProjectVariable()
	 * @see #getProjectMapping()
	 * @generated
	 */
	EReference getProjectMapping_OutputProjectVariable();

	/**
	 * Returns the meta object for class '{@link com.dravera.pne.model.pneproject.ProjectVariable <em>Project Variable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Project Variable</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable
	 * @generated
	 */
	EClass getProjectVariable();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectVariable#getUserNamespace <em>User Namespace</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>User Namespace</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getUserNamespace()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EAttribute getProjectVariable_UserNamespace();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectVariable#getEquipId <em>Equip Id</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Equip Id</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getEquipId()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EAttribute getProjectVariable_EquipId();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectVariable#getExecNamespace <em>Exec Namespace</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Exec Namespace</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getExecNamespace()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EAttribute getProjectVariable_ExecNamespace();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.pne.model.pneproject.ProjectVariable#getVariable <em>Variable</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the reference '<em>Variable</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getVariable()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EReference getProjectVariable_Variable();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectVariable#getProjectName <em>Project Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Project Name</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getProjectName()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EAttribute getProjectVariable_ProjectName();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.pne.model.pneproject.ProjectVariable#getDeviceName <em>Device Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Device Name</em>'.
	 * @see com.dravera.pne.model.pneproject.ProjectVariable#getDeviceName()
	 * @see #getProjectVariable()
	 * @generated
	 */
	EAttribute getProjectVariable_DeviceName();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	PneprojectFactory getPneprojectFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each operation of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.dravera.pne.model.pneproject.Project <em>Project</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProject()
		 * @generated
		 */
		EClass PROJECT = eINSTANCE.getProject();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__NAME = eINSTANCE.getProject_Name();

		/**
		 * The meta object literal for the '<em><b>Author</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__AUTHOR = eINSTANCE.getProject_Author();

		/**
		 * The meta object literal for the '<em><b>Comment</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__COMMENT = eINSTANCE.getProject_Comment();

		/**
		 * The meta object literal for the '<em><b>Version</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__VERSION = eINSTANCE.getProject_Version();

		/**
		 * The meta object literal for the '<em><b>Creation Date</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__CREATION_DATE = eINSTANCE.getProject_CreationDate();

		/**
		 * The meta object literal for the '<em><b>Sync Folder</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__SYNC_FOLDER = eINSTANCE.getProject_SyncFolder();

		/**
		 * The meta object literal for the '<em><b>File Checksum</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__FILE_CHECKSUM = eINSTANCE.getProject_FileChecksum();

		/**
		 * The meta object literal for the '<em><b>Use Default Location</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__USE_DEFAULT_LOCATION = eINSTANCE.getProject_UseDefaultLocation();

		/**
		 * The meta object literal for the '<em><b>Sub Project List</b></em>' reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT__SUB_PROJECT_LIST = eINSTANCE.getProject_SubProjectList();

		/**
		 * The meta object literal for the '<em><b>Project Mapping List</b></em>' reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT__PROJECT_MAPPING_LIST = eINSTANCE.getProject_ProjectMappingList();

		/**
		 * The meta object literal for the '<em><b>Approved By</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT__APPROVED_BY = eINSTANCE.getProject_ApprovedBy();

		/**
		 * The meta object literal for the '{@link com.dravera.pne.model.pneproject.SubProject <em>Sub Project</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getSubProject()
		 * @generated
		 */
		EClass SUB_PROJECT = eINSTANCE.getSubProject();

		/**
		 * The meta object literal for the '<em><b>Eng Tool Export</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference SUB_PROJECT__ENG_TOOL_EXPORT = eINSTANCE.getSubProject_EngToolExport();

		/**
		 * The meta object literal for the '<em><b>Pne Device List</b></em>' reference list feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference SUB_PROJECT__PNE_DEVICE_LIST = eINSTANCE.getSubProject_PneDeviceList();

		/**
		 * The meta object literal for the '{@link com.dravera.pne.model.pneproject.ProjectDevice <em>Project Device</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectDevice()
		 * @generated
		 */
		EClass PROJECT_DEVICE = eINSTANCE.getProjectDevice();

		/**
		 * The meta object literal for the '<em><b>Device</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT_DEVICE__DEVICE = eINSTANCE.getProjectDevice_Device();

		/**
		 * The meta object literal for the '<em><b>Sid</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_DEVICE__SID = eINSTANCE.getProjectDevice_Sid();

		/**
		 * The meta object literal for the '<em><b>Cycle Time</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_DEVICE__CYCLE_TIME = eINSTANCE.getProjectDevice_CycleTime();

		/**
		 * The meta object literal for the '<em><b>Rtfl Position</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_DEVICE__RTFL_POSITION = eINSTANCE.getProjectDevice_RtflPosition();

		/**
		 * The meta object literal for the '<em><b>Is Bus Master</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_DEVICE__IS_BUS_MASTER = eINSTANCE.getProjectDevice_IsBusMaster();

		/**
		 * The meta object literal for the '{@link com.dravera.pne.model.pneproject.ProjectMapping <em>Project Mapping</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectMapping()
		 * @generated
		 */
		EClass PROJECT_MAPPING = eINSTANCE.getProjectMapping();

		/**
		 * The meta object literal for the '<em><b>Input Project Variable</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT_MAPPING__INPUT_PROJECT_VARIABLE = eINSTANCE.getProjectMapping_InputProjectVariable();

		/**
		 * The meta object literal for the '<em><b>Output Project Variable</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT_MAPPING__OUTPUT_PROJECT_VARIABLE = eINSTANCE.getProjectMapping_OutputProjectVariable();

		/**
		 * The meta object literal for the '{@link com.dravera.pne.model.pneproject.ProjectVariable <em>Project Variable</em>}' class.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @see com.dravera.pne.model.pneproject.impl.PneprojectPackageImpl#getProjectVariable()
		 * @generated
		 */
		EClass PROJECT_VARIABLE = eINSTANCE.getProjectVariable();

		/**
		 * The meta object literal for the '<em><b>User Namespace</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_VARIABLE__USER_NAMESPACE = eINSTANCE.getProjectVariable_UserNamespace();

		/**
		 * The meta object literal for the '<em><b>Equip Id</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_VARIABLE__EQUIP_ID = eINSTANCE.getProjectVariable_EquipId();

		/**
		 * The meta object literal for the '<em><b>Exec Namespace</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_VARIABLE__EXEC_NAMESPACE = eINSTANCE.getProjectVariable_ExecNamespace();

		/**
		 * The meta object literal for the '<em><b>Variable</b></em>' reference feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EReference PROJECT_VARIABLE__VARIABLE = eINSTANCE.getProjectVariable_Variable();

		/**
		 * The meta object literal for the '<em><b>Project Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_VARIABLE__PROJECT_NAME = eINSTANCE.getProjectVariable_ProjectName();

		/**
		 * The meta object literal for the '<em><b>Device Name</b></em>' attribute feature.
		 * <!-- begin-user-doc -->
		 * <!-- end-user-doc -->
		 * @generated
		 */
		EAttribute PROJECT_VARIABLE__DEVICE_NAME = eINSTANCE.getProjectVariable_DeviceName();

	}

} //PneprojectPackage
