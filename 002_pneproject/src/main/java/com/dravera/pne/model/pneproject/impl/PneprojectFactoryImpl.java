/*
 * Creates instances of the five project model classes for the Eclipse Modeling Framework. The
 * static init returns the factory registered under the package namespace, or a fresh one if that
 * fails. The generic create maps an EClass to a concrete object by classifier ID and delegates to
 * the typed create methods, so both paths yield the same object with the same defaults.
 */
package com.dravera.pne.model.pneproject.impl;

import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class PneprojectFactoryImpl extends EFactoryImpl implements PneprojectFactory {
	
	
	/**
	 * Prefers the factory already registered for the namespace so callers share one instance; if
	 * none is registered, or the lookup or cast throws, the exception is logged and a new
	 * unregistered factory is returned instead.
	 */
	public static PneprojectFactory init() {
		try {
			PneprojectFactory thePneprojectFactory = (PneprojectFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.dravera.com/pne/model/pneproject"); 
			if (thePneprojectFactory != null) {
				return thePneprojectFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new PneprojectFactoryImpl();
	}

	public PneprojectFactoryImpl() {
		super();
	}
	
	
	
	
	@Override
	public EObject create(EClass eClass) {
		// Only the five classifier IDs listed are accepted; any other EClass ends in
		// IllegalArgumentException carrying its name.
		switch (eClass.getClassifierID()) {
			case PneprojectPackage.PROJECT: return createProject();
			case PneprojectPackage.SUB_PROJECT: return createSubProject();
			case PneprojectPackage.PROJECT_DEVICE: return createProjectDevice();
			case PneprojectPackage.PROJECT_MAPPING: return createProjectMapping();
			case PneprojectPackage.PROJECT_VARIABLE: return createProjectVariable();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}
	

	@Override
	public Project createProject() {
		ProjectImpl project = new ProjectImpl();
		return project;
	}

	@Override
	public SubProject createSubProject() {
		SubProjectImpl subProject = new SubProjectImpl();
		return subProject;
	}

	@Override
	public ProjectDevice createProjectDevice() {
		ProjectDeviceImpl projectDevice = new ProjectDeviceImpl();
		return projectDevice;
	}

	@Override
	public ProjectMapping createProjectMapping() {
		ProjectMappingImpl projectMapping = new ProjectMappingImpl();
		return projectMapping;
	}

	@Override
	public ProjectVariable createProjectVariable() {
		ProjectVariableImpl projectVariable = new ProjectVariableImpl();
		return projectVariable;
	}

	
	
	
	@Override
	public PneprojectPackage getPneprojectPackage() {
		return (PneprojectPackage)getEPackage();
	}

	
	
	/**
	 * Returns the package singleton directly rather than going through this instance's
	 * getEPackage, which is what getPneprojectPackage uses.
	 */
	@Deprecated
	public static PneprojectPackage getPackage() {
		return PneprojectPackage.eINSTANCE;
	}
	
	
	
}
