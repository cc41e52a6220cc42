// Stands in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain, which no
// registry serves: a plain EMF editing domain over EMF's own BasicCommandStack, without transactions.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Editing domain of one resource set: command stack and clipboard come from
 * {@link AdapterFactoryEditingDomain}.
 */
public class TransactionalEditingDomain extends AdapterFactoryEditingDomain {

	/**
	 * Creates editing domains.
	 */
	public interface Factory {
		/** The factory instance. */
		Factory INSTANCE = TransactionalEditingDomain::new;

		/**
		 * Creates an editing domain on the given resource set.
		 * @param rset the resource set the domain edits
		 * @return the new editing domain
		 */
		TransactionalEditingDomain createEditingDomain(ResourceSet rset);
	}

	/**
	 * @param rset the resource set the domain edits
	 */
	protected TransactionalEditingDomain(ResourceSet rset) {
		// Commands here run without the write transaction that the real domain's stack opens.
		super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new BasicCommandStack(), rset);
	}
}
