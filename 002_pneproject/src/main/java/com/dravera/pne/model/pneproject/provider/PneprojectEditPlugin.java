package com.dravera.pne.model.pneproject.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * This is the central singleton for the Pneproject edit plugin; it locates the texts and images
 * of the item providers (plugin.properties and icons of this bundle).
 */
public final class PneprojectEditPlugin extends EMFPlugin {
	/**
	 * Keep track of the singleton.
	 */
	public static final PneprojectEditPlugin INSTANCE = new PneprojectEditPlugin();

	/**
	 * Create the instance.
	 */
	public PneprojectEditPlugin() {
		// An empty array means no other resource locators are consulted as delegates.
		super(new ResourceLocator [] {});
	}

	/**
	 * Returns the singleton instance of the Eclipse plugin.
	 * @return the singleton instance.
	 */
	@Override
	public ResourceLocator getPluginResourceLocator() {
		return null;
	}

}
