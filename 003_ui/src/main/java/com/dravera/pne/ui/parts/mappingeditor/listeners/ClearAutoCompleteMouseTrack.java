/*
 * Gives the clear-filter label a hover effect by swapping between an active and an inactive delete
 * icon as the mouse enters and leaves it.
 */
package com.dravera.pne.ui.parts.mappingeditor.listeners;

import com.dravera.common.projectmanager.ui.util.ImageManager;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Label;

public class ClearAutoCompleteMouseTrack implements MouseTrackListener {

	protected final Image X_HOVER_IMG = ImageManager.INSTANCE.getImage("/icons/delete.png", getClass()); ///$NON-NLS-1$
	protected final Image X_IMG = ImageManager.INSTANCE.getImage("/icons/delete_inactive.gif", getClass()); ///$NON-NLS-1$

	@Override
	public void mouseEnter(MouseEvent e) {
		// This listener must only be attached to Labels, because the event widget is cast without
		// a check.
		Label clearFilterLabel = (Label) e.widget;
		clearFilterLabel.setImage(X_HOVER_IMG);
	}

	@Override
	public void mouseExit(MouseEvent e) {
		Label clearFilterLabel = (Label) e.widget;
		clearFilterLabel.setImage(X_IMG);
	}

	/**
	 * Hover needs no action, since enter and exit already handle the image swap.
	 */
	@Override
	public void mouseHover(MouseEvent e) {
	}

}
