package com.dravera.pne.model.pneproject.util;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.dravera.pne.model.pneproject.PneprojectPackage
 * @generated
 */
public class PneprojectSwitch<T> extends Switch<T> {
   /**
    * The cached model package
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated
    */
   protected static PneprojectPackage modelPackage;

   /**
    * Creates an instance of the switch.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated
    */
   public PneprojectSwitch() {
      if(modelPackage == null) {
         modelPackage = PneprojectPackage.eINSTANCE;
      }
   }

   /**
    * Checks whether this is a switch for the given package.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @param ePackage the package in question.
    * @return whether this is a switch for the given package.
    * @generated
    */
   @Override
   protected boolean isSwitchFor(EPackage ePackage) {
      if(ePackage == modelPackage) {
         return true;
      }
      return false;
   }

   /**
    * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @return the first non-null result returned by a <code>caseXXX</code> call.
    * @generated
    */
   @Override
   protected T doSwitch(int classifierID, EObject theEObject) {
      switch(classifierID) {
      case PneprojectPackage.PROJECT: {
         Project project = (Project)theEObject;
         T result = caseProject(project);
         if(result == null) {
            result = defaultCase(theEObject);
         }
         return result;
      }
      case PneprojectPackage.SUB_PROJECT: {
         SubProject subProject = (SubProject)theEObject;
         T result = caseSubProject(subProject);
         if(result == null) {
            result = defaultCase(theEObject);
         }
         return result;
      }
      case PneprojectPackage.PROJECT_DEVICE: {
         ProjectDevice projectDevice = (ProjectDevice)theEObject;
         T result = caseProjectDevice(projectDevice);
         if(result == null) {
            result = defaultCase(theEObject);
         }
         return result;
      }
      case PneprojectPackage.PROJECT_MAPPING: {
         ProjectMapping projectMapping = (ProjectMapping)theEObject;
         T result = caseProjectMapping(projectMapping);
         if(result == null) {
            result = defaultCase(theEObject);
         }
         return result;
      }
      case PneprojectPackage.PROJECT_VARIABLE: {
         ProjectVariable projectVariable = (ProjectVariable)theEObject;
         T result = caseProjectVariable(projectVariable);
         if(result == null) {
            result = defaultCase(theEObject);
         }
         return result;
      }
      default: return defaultCase(theEObject);
      }
   }

   /**
    * Returns the result of interpreting the object as an instance of '{@link com.dravera.pne.model.pneproject.Project <em>Project</em>}'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Project</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseProject(Project object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '{@link com.dravera.pne.model.pneproject.SubProject <em>Sub Project</em>}'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Sub Project</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseSubProject(SubProject object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '{@link com.dravera.pne.model.pneproject.ProjectDevice <em>Device</em>}'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Device</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseProjectDevice(ProjectDevice object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '{@link com.dravera.pne.model.pneproject.ProjectMapping <em>Mapping</em>}'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Mapping</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseProjectMapping(ProjectMapping object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '{@link com.dravera.pne.model.pneproject.ProjectVariable <em>Variable</em>}'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Variable</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseProjectVariable(ProjectVariable object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch, but this is the last case anyway.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   @Override
   public T defaultCase(EObject object) {
      return null;
   }

}
