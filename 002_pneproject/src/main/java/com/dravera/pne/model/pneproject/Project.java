package com.dravera.pne.model.pneproject;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Project</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getComment <em>Comment</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getVersion <em>Version</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getSyncFolder <em>Sync Folder</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getFileChecksum <em>File Checksum</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#isUseDefaultLocation <em>Use Default Location</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getSubProjectList <em>Sub Project List</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getProjectMappingList <em>Project Mapping List</em>}</li>
 *   <li>{@link com.dravera.pne.model.pneproject.Project#getApprovedBy <em>Approved By</em>}</li>
 * </ul>
 *
 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject()
 * @model
 * @generated
 */
public interface Project extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_Name()
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Author</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Author</em>' attribute.
	 * @see #setAuthor(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_Author()
	 * @generated
	 */
	String getAuthor();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getAuthor <em>Author</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Author</em>' attribute.
	 * @see #getAuthor()
	 * @generated
	 */
	void setAuthor(String value);

	/**
	 * Returns the value of the '<em><b>Comment</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Comment</em>' attribute.
	 * @see #setComment(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_Comment()
	 * @generated
	 */
	String getComment();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getComment <em>Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Comment</em>' attribute.
	 * @see #getComment()
	 * @generated
	 */
	void setComment(String value);

	/**
	 * Returns the value of the '<em><b>Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version</em>' attribute.
	 * @see #setVersion(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_Version()
	 * @generated
	 */
	String getVersion();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getVersion <em>Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version</em>' attribute.
	 * @see #getVersion()
	 * @generated
	 */
	void setVersion(String value);

	/**
	 * Returns the value of the '<em><b>Creation Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Creation Date</em>' attribute.
	 * @see #setCreationDate(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_CreationDate()
	 * @generated
	 */
	String getCreationDate();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getCreationDate <em>Creation Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Creation Date</em>' attribute.
	 * @see #getCreationDate()
	 * @generated
	 */
	void setCreationDate(String value);

	/**
	 * Returns the value of the '<em><b>Sync Folder</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sync Folder</em>' attribute.
	 * @see #setSyncFolder(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_SyncFolder()
	 * @generated
	 */
	String getSyncFolder();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getSyncFolder <em>Sync Folder</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Sync Folder</em>' attribute.
	 * @see #getSyncFolder()
	 * @generated
	 */
	void setSyncFolder(String value);

	/**
	 * Returns the value of the '<em><b>File Checksum</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File Checksum</em>' attribute.
	 * @see #setFileChecksum(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_FileChecksum()
	 * @generated
	 */
	String getFileChecksum();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getFileChecksum <em>File Checksum</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Checksum</em>' attribute.
	 * @see #getFileChecksum()
	 * @generated
	 */
	void setFileChecksum(String value);

	/**
	 * Returns the value of the '<em><b>Use Default Location</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Use Default Location</em>' attribute.
	 * @see #setUseDefaultLocation(boolean)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_UseDefaultLocation()
	 * @generated
	 */
	boolean isUseDefaultLocation();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#isUseDefaultLocation <em>Use Default Location</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Use Default Location</em>' attribute.
	 * @see #isUseDefaultLocation()
	 * @generated
	 */
	void setUseDefaultLocation(boolean value);

	/**
	 * Returns the value of the '<em><b>Sub Project List</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.pne.model.pneproject.SubProject}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Sub Project List</em>' reference list.
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_SubProjectList()
	 * @generated
	 */
	EList<SubProject> getSubProjectList();

	/**
	 * Returns the value of the '<em><b>Project Mapping List</b></em>' reference list.
	 * The list contents are of type {@link com.dravera.pne.model.pneproject.ProjectMapping}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Project Mapping List</em>' reference list.
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_ProjectMappingList()
	 * @generated
	 */
	EList<ProjectMapping> getProjectMappingList();

	/**
	 * Returns the value of the '<em><b>Approved By</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Approved By</em>' attribute.
	 * @see #setApprovedBy(String)
	 * @see com.dravera.pne.model.pneproject.PneprojectPackage#getProject_ApprovedBy()
	 * @generated
	 */
	String getApprovedBy();

	/**
	 * Sets the value of the '{@link com.dravera.pne.model.pneproject.Project#getApprovedBy <em>Approved By</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Approved By</em>' attribute.
	 * @see #getApprovedBy()
	 * @generated
	 */
	void setApprovedBy(String value);

} // Project
