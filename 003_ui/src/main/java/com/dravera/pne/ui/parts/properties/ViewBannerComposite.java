package com.dravera.pne.ui.parts.properties;

import org.eclipse.e4.ui.services.IStylingEngine;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A class for creating the header area to be used in all views (Toolbox
 * Explorer, Problems etc..) Adds the icon and text representation
 */
public class ViewBannerComposite extends Composite {

	/** Label used to show the selected element on top. */
	private CLabel _bannerCLabel = null;
	/** Default image shown when no image is set. */
	private Image _blankImage = getBlankImage();
	/** CSS id for the Top Banner label Area. */
	private final String HEADER_LABEL_CSS = "Properties_View_Header_Label";
	/** CSS id for the Top Banner Background Area. */
	private final String HEADER_BACKGROUND_CSS = "Properties_View_Header_Composite";

	/**
	 * Create Widget
	 *
	 * @param parent
	 *            parent composite
	 * @param engine
	 *            styling engine used to assign the CSS ids
	 */
	public ViewBannerComposite(Composite parent, IStylingEngine engine) {
		super(parent, SWT.NONE);
		final GridLayout gl = new GridLayout();
		setLayout(gl);

		final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		setLayoutData(gd);

		/*
		 * Label showing the selected element with icon
		 */
		_bannerCLabel = new CLabel(this, SWT.NONE);
		_bannerCLabel.setImage(_blankImage);
		final GridData bannerCLabelTextLayoutData = new GridData();
		bannerCLabelTextLayoutData.grabExcessHorizontalSpace = true;
		// A minimum width of 400 keeps the banner text from being squeezed when the parent is
		// narrow.
		bannerCLabelTextLayoutData.minimumWidth = 400;
		_bannerCLabel.setLayoutData(bannerCLabelTextLayoutData);
		_bannerCLabel.setText(""); //$NON-NLS-1$

		// CSS ids are set after the label exists, so the styling engine can style both the label
		// and this background composite.
		engine.setId(_bannerCLabel, HEADER_LABEL_CSS);
		engine.setId(this, HEADER_BACKGROUND_CSS);

		// SWT releases child widgets without calling dispose(), so the blank image is also freed
		// when the parent view is closed.
		addDisposeListener(event -> {
			if (!_blankImage.isDisposed()) {
				_blankImage.dispose();
			}
		});
	}

	/**
	 * @param text
	 *            Sets the text represention of the banner composite.
	 */
	public void setText(String text) {
		_bannerCLabel.setText(text);
	}

	/**
	 * @param image
	 *            Sets the image represention of the banner composite.
	 */
	public void setImage(Image image) {
		// A null image falls back to the blank image, so the label keeps its 16x16 icon space and
		// the text does not shift.
		image = image == null ? _blankImage : image;
		_bannerCLabel.setImage(image);
	}

	/**
	 * Returns transparent image with 16x16 size
	 * 
	 * @return blank image
	 */
	private Image getBlankImage() {
		// Draws a 16x16 image on the current display; its pixels are all one value, so marking
		// pixel (0,0) as transparent below makes the whole image see-through.
		final Image blankImage = new Image(Display.getCurrent(), 16, 16);
		final ImageData imageData = blankImage.getImageData();
		imageData.transparentPixel = imageData.getPixel(0, 0);

		// The image is rebuilt from the altered ImageData because changing transparentPixel on an
		// existing Image has no effect on that image; the first image is then disposed so only the
		// returned one needs freeing.
		final Image image = new Image(null, imageData); // null device means the current device is used
		blankImage.dispose();
		return image;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The blank image belongs to this widget and is freed here; the guard stops a second
		// dispose if dispose is called twice.
		if (!_blankImage.isDisposed()) {
			_blankImage.dispose();
		}
		super.dispose();
	}
}
