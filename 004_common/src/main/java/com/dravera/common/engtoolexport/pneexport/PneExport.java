/**
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.common.FileSource;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Pne Export</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getExportDate <em>Export Date</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getSchemaVersion <em>Schema Version</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getPmneFileChecksum <em>Pmne File Checksum</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getFileChecksum <em>File Checksum</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getFileSource <em>File Source</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getOriginalToolInfo <em>Original Tool Info</em>}</li>
 *   <li>{@link com.dravera.common.engtoolexport.pneexport.PneExport#getPneProject <em>Pne Project</em>}</li>
 * </ul>
 *
 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport()
 * @generated
 */
public interface PneExport extends EObject
{
	/**
	 * Returns the value of the '<em><b>Export Date</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Export Date</em>' attribute.
	 * @see #setExportDate(String)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_ExportDate()
	 * @generated
	 */
	String getExportDate();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getExportDate <em>Export Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Export Date</em>' attribute.
	 * @see #getExportDate()
	 * @generated
	 */
	void setExportDate(String value);

	/**
	 * Returns the value of the '<em><b>Schema Version</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Schema Version</em>' attribute.
	 * @see #setSchemaVersion(String)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_SchemaVersion()
	 * @generated
	 */
	String getSchemaVersion();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getSchemaVersion <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Schema Version</em>' attribute.
	 * @see #getSchemaVersion()
	 * @generated
	 */
	void setSchemaVersion(String value);

	/**
	 * Returns the value of the '<em><b>Pmne File Checksum</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pmne File Checksum</em>' attribute.
	 * @see #setPmneFileChecksum(String)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_PmneFileChecksum()
	 * @generated
	 */
	String getPmneFileChecksum();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getPmneFileChecksum <em>Pmne File Checksum</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Pmne File Checksum</em>' attribute.
	 * @see #getPmneFileChecksum()
	 * @generated
	 */
	void setPmneFileChecksum(String value);

	/**
	 * Returns the value of the '<em><b>File Checksum</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File Checksum</em>' attribute.
	 * @see #setFileChecksum(String)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_FileChecksum()
	 * @generated
	 */
	String getFileChecksum();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getFileChecksum <em>File Checksum</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Checksum</em>' attribute.
	 * @see #getFileChecksum()
	 * @generated
	 */
	void setFileChecksum(String value);

	/**
	 * Returns the value of the '<em><b>File Source</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File Source</em>' containment reference.
	 * @see #setFileSource(FileSource)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_FileSource()
	 * @generated
	 */
	FileSource getFileSource();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getFileSource <em>File Source</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Source</em>' containment reference.
	 * @see #getFileSource()
	 * @generated
	 */
	void setFileSource(FileSource value);

	/**
	 * Returns the value of the '<em><b>Original Tool Info</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Original Tool Info</em>' containment reference.
	 * @see #setOriginalToolInfo(OriginalToolInfo)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_OriginalToolInfo()
	 * @generated
	 */
	OriginalToolInfo getOriginalToolInfo();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getOriginalToolInfo <em>Original Tool Info</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Original Tool Info</em>' containment reference.
	 * @see #getOriginalToolInfo()
	 * @generated
	 */
	void setOriginalToolInfo(OriginalToolInfo value);

	/**
	 * Returns the value of the '<em><b>Pne Project</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pne Project</em>' containment reference.
	 * @see #setPneProject(PneProject)
	 * @see com.dravera.common.engtoolexport.pneexport.PneexportPackage#getPneExport_PneProject()
	 * @generated
	 */
	PneProject getPneProject();

	/**
	 * Sets the value of the '{@link com.dravera.common.engtoolexport.pneexport.PneExport#getPneProject <em>Pne Project</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Pne Project</em>' containment reference.
	 * @see #getPneProject()
	 * @generated
	 */
	void setPneProject(PneProject value);

} // PneExport
