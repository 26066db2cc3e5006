/*
 * A sprite strip whose frames are stacked vertically in one image, each tileWidth by tileHeight.
 * load builds it from ImageLoader, and draw picks one frame by index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteFrame {

	public SpriteFrame(final Image image, int tileWidth, int tileHeight) {
	this.image = image;
	this.width = (short)tileWidth;
	this.height = (short)tileHeight;
	this.image.getHeight();
	}

	public static SpriteFrame load(final String resource, int tileWidth, int tileHeight) {
	return new SpriteFrame(ImageLoader.load(resource), tileWidth, tileHeight);
	}

	/**
	 * Frame n starts at y = height * n: frame 2 of 16-pixel tiles starts at y 32. With no image,
	 * draw does nothing.
	 */
	public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
	if (image == null) return;
	else g.drawRegion(image, 0, (this.height * frame), this.width, this.height, transform, x, y, anchor);
	}

	private Image image;
	private short width, height;

}
