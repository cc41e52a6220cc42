package com.dravera.pne.model.pneproject.util;

import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides an adapter
 * <code>createXXX</code> method for each class of the model. <!-- end-user-doc -->
 * @see com.dravera.pne.model.pneproject.PneprojectPackage
 * @generated
 */
public class PneprojectAdapterFactory extends AdapterFactoryImpl {
   /**
    * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
    * 
    * @generated
    */
   protected static PneprojectPackage modelPackage;

   /**
    * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!-- end-user-doc -->
    * 
    * @generated
    */
   public PneprojectAdapterFactory() {
      if(modelPackage == null) {
         modelPackage = PneprojectPackage.eINSTANCE;
      }
   }

   /**
    * <!-- begin-user-doc --> Returns whether this factory is applicable for the type of the object.
    * <p>
    * This implementation returns <code>true</code> if the object is either the model's package or
    * is an instance object of the model. <!-- end-user-doc -->
    * 
    * @return whether this factory is applicable for the type of the object.
    * @generated
    */
   public boolean isFactoryForType(Object object) {
      if(object == modelPackage) {
         return true;
      }
      if(object instanceof EObject) {
         return((EObject)object).eClass().getEPackage() == modelPackage;
      }
      return false;
   }

   /**
    * The switch that delegates to the <code>createXXX</code> methods. <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * 
    * @generated
    */
   protected PneprojectSwitch<Adapter> modelSwitch = new PneprojectSwitch<Adapter>() {
      @Override
      public Adapter caseProject(Project object) {
         return createProjectAdapter();
      }

      @Override
      public Adapter caseSubProject(SubProject object) {
         return createSubProjectAdapter();
      }

      @Override
      public Adapter caseProjectDevice(ProjectDevice object) {
         return createProjectDeviceAdapter();
      }

      @Override
      public Adapter caseProjectMapping(ProjectMapping object) {
         return createProjectMappingAdapter();
      }

      @Override
      public Adapter caseProjectVariable(ProjectVariable object) {
         return createProjectVariableAdapter();
      }

      @Override
      public Adapter defaultCase(EObject object) {
         return createEObjectAdapter();
      }
   };

   /**
    * Creates an adapter for the <code>target</code>. <!-- begin-user-doc --> <!-- end-user-doc -->
    * 
    * @param target the object to adapt.
    * @return the adapter for the <code>target</code>.
    * @generated
    */
   public Adapter createAdapter(Notifier target) {
      return(Adapter)modelSwitch.doSwitch((EObject)target);
   }


   /**
    * Creates a new adapter for an object of class '{@link com.dravera.pne.model.pneproject.Project <em>Project</em>}'. <!-- begin-user-doc --> This
    * default implementation returns null so that we can easily ignore cases; it's useful to ignore
    * a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.dravera.pne.model.pneproject.Project
    * @generated
    */
   public Adapter createProjectAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.dravera.pne.model.pneproject.SubProject <em>Sub Project</em>}'. <!-- begin-user-doc
    * --> This default implementation returns null so that we can easily ignore cases; it's useful
    * to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.dravera.pne.model.pneproject.SubProject
    * @generated
    */
   public Adapter createSubProjectAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.dravera.pne.model.pneproject.ProjectDevice <em>Device</em>}'. <!-- begin-user-doc -->
    * This default implementation returns null so that we can easily ignore cases; it's useful to
    * ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.dravera.pne.model.pneproject.ProjectDevice
    * @generated
    */
   public Adapter createProjectDeviceAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.dravera.pne.model.pneproject.ProjectMapping <em>Mapping</em>}'. <!--
    * begin-user-doc --> This default implementation returns null so that we can easily ignore
    * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
    * end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.dravera.pne.model.pneproject.ProjectMapping
    * @generated
    */
   public Adapter createProjectMappingAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.dravera.pne.model.pneproject.ProjectVariable <em>Variable</em>}'. <!--
    * begin-user-doc --> This default implementation returns null so that we can easily ignore
    * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!--
    * end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.dravera.pne.model.pneproject.ProjectVariable
    * @generated
    */
   public Adapter createProjectVariableAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for the default case. <!-- begin-user-doc --> This default
    * implementation returns null. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @generated
    */
   public Adapter createEObjectAdapter() {
      return null;
   }

}
