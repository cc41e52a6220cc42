package com.dravera.common.projectmanager.ui.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Images from the bundle of a class, addressed by their path in the bundle. Outside OSGi they are
 * found on the class path. A missing image gives the missing-image picture.
 */
public enum ImageManager {
	INSTANCE;

	/**
	 * Cached images are never disposed and live as long as this enum.
	 */
	private final Map<String, Image> _images = new HashMap<>();

	/**
	 * Returns the shared image; it must not be disposed.
	 *
	 * @param path the path in the bundle, with or without a leading '/'
	 * @param context a class of the bundle that holds the image
	 */
	public synchronized Image getImage(String path, Class<?> context) {
		// The key is the resolved URL, so different paths or classes reaching the same file share
		// one image. All images that are not found share the key "null".
		return _images.computeIfAbsent(String.valueOf(find(path, context)), key -> createImage(path, context));
	}

	/**
	 * Returns a new image that the caller must dispose.
	 *
	 * @param path the path in the bundle, with or without a leading '/'
	 * @param context a class of the bundle that holds the image
	 */
	public Image createImage(String path, Class<?> context) {
		return getImageDescriptor(path, context).createImage();
	}

	/**
	 * Returns the descriptor of the image.
	 *
	 * @param path the path in the bundle, with or without a leading '/'
	 * @param context a class of the bundle that holds the image
	 */
	public ImageDescriptor getImageDescriptor(String path, Class<?> context) {
		URL url = find(path, context);
		return url != null ? ImageDescriptor.createFromURL(url) : ImageDescriptor.getMissingImageDescriptor();
	}

	private URL find(String path, Class<?> context) {
		// FileLocator wants the path relative to the bundle root. The class-path lookup below puts
		// "/" back so the path does not resolve against the context class's package.
		String relativePath = path.startsWith("/") ? path.substring(1) : path; //$NON-NLS-1$
		Bundle bundle = FrameworkUtil.getBundle(context);
		// FrameworkUtil gives no bundle outside OSGi, so the class path is searched instead.
		return bundle != null ? FileLocator.find(bundle, new Path(relativePath), null) : context.getResource("/" + relativePath); //$NON-NLS-1$
	}
}
