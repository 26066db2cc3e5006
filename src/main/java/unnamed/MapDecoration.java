/*
 * Draws a map decoration as a picture looked up in Painter by key 3200 plus its image id, but only
 * while lifeTime is not negative; moveTo ignores its arguments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapDecoration extends MapObject {

	public MapDecoration(int life, int x, int y, int type)
	{
		this.lifeTime = (short)life;
		this.posX = (short)x;
		this.posY = (short)y;
		this.imageId = (byte)type;
		this.kind = 11;
		this.imageHeight = 1;
	}

	public final void draw(Graphics g)
	{
        if (this.lifeTime >= 0) {
            // For example, imageId 5 looks up slot 3205, and nothing is drawn until that slot and
            // its image both exist.
            Slot slot = Painter.getSlot((short) (3200 + this.imageId));

            if (slot != null &&  slot.image != null) {
                // imageHeight is still 1 until the first draw with a ready slot, which replaces it
                // with the image height.
                if (this.imageHeight == 1)
                    this.imageHeight = slot.image.getHeight();
                // Anchor 33 is Graphics.BOTTOM | HCENTER, so posX and posY give the centre of the
                // picture's bottom edge.
                g.drawImage(slot.image, this.posX, this.posY, 33);
            }

        }
	}

	public int imageHeight = 1;
	public byte imageId = 0;
	public short lifeTime = 0;
    public final void moveTo(short x, short y) { }
}
