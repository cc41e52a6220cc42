package com.dravera.pne.model.pneproject;

import com.dravera.pne.model.pneproject.impl.PneprojectFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.dravera.pne.model.pneproject.PneprojectPackage
 * @generated
 */
public interface PneprojectFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	PneprojectFactory eINSTANCE = PneprojectFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Project</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Project</em>'.
	 * @generated
	 */
	Project createProject();

	/**
	 * Returns a new object of class '<em>Sub Project</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Sub Project</em>'.
	 * @generated
	 */
	SubProject createSubProject();

	/**
	 * Returns a new object of class '<em>Project Device</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Project Device</em>'.
	 * @generated
	 */
	ProjectDevice createProjectDevice();

	/**
	 * Returns a new object of class '<em>Project Mapping</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Project Mapping</em>'.
	 * @generated
	 */
	ProjectMapping createProjectMapping();

	/**
	 * Returns a new object of class '<em>Project Variable</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return a new object of class '<em>Project Variable</em>'.
	 * @generated
	 */
	ProjectVariable createProjectVariable();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	PneprojectPackage getPneprojectPackage();

} //PneprojectFactory
