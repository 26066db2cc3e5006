/*
 * Map marker that draws an image at its position, plus a name label and an optional icon that both
 * bob through an 8-frame cycle; interacting with it does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NpcMarker extends MapItem {
	public String name;
	private byte frame;
	public static SpriteFrame icon;

	// Constructor
	public NpcMarker(String name, int x, int y) {
		super(x, y, 0);
		this.posX = (short) x;
		this.posY = (short) y;
		this.name = name;
		// A random starting frame, so each marker begins at its own point of the cycle.
		this.frame = (byte)Assets.randomInt(8);
	}

	@Override
	public final void onInteract() {
		// Using a marker does nothing
	}

	// Animation-based rendering
	public final void draw(Graphics g) {
		// Increment frame and loop it between 0–7
		this.frame += 1;
		if (this.frame >= 8) {
			this.frame = 0;
		}

		g.drawImage(Assets.markerImage, this.posX, this.posY, 3);
		if (icon != null) {
			// frame / 2 adds 0 to 3 pixels, so the icon and label sink by up to 3 pixels and then
			// jump back.
			icon.draw(0, this.posX, this.posY - 10 + frame / 2, 0, 33, g);
		}
		FontRenderer.shadowFont.drawString(g, this.name, this.posX, this.posY - 32 + frame / 2, 2);
	}
}
