package unnamed;

import javax.microedition.lcdui.Graphics;

public class MapItem extends MapObject
{
	public MapItem(int x, int y, int index) {
		this.posX = (short)x;
		this.posY = (short)y;
		this.itemId = index;

		this.kind = 13; // map item
	}

	public void draw(Graphics g) {
		MapInfo info = MapInfo.get(this.itemId);
		// Tile coordinates are shifted by 4 (x16) to pixels, then the per-item draw offset is
		// added.
		int x = (this.posX <<4) + info.offsetX;
		int y = (this.posY <<4) + info.offsetY;

		// Skip items outside the camera view
		if (x < WorldScreen.cameraX - info.width) {
			return;
		} else if (y < WorldScreen.cameraY - info.height) {
			return;
		} else if (x > WorldScreen.cameraX + GameCanvas.screenWidth) {
			return;
		} else if (y > WorldScreen.cameraY + GameCanvas.screenHeight) {
			return;
		}

		// Ask for the image again when it is still missing and was not drawn for over 3 minutes
		if (System.currentTimeMillis() - info.lastAccessTime > 180000L && info.image == null) {
			PacketSender.getInstance().requestImage(info.resourceId, 0, 0);
		}
		// Updated on every visible draw, even with no image, which holds off further requests.
		info.lastAccessTime = System.currentTimeMillis();
		if (info.image != null) {
			g.drawImage(info.image, x, y, 0);
		}
	}

	public int itemId;
    public final void moveTo(short x, short y) {

    }

    public final int getDepth() {
        int id = this.itemId;
        // Depth uses the same x16 pixel scale as draw, plus asset offsets, for ordering.
        return (this.posY << 4) + MapInfo.getBaseOffset(id) + MapInfo.getOffsetY(id);
    }

    /** The player activates the object; a plain map item does nothing (NpcMarker overrides it). */
    public void onInteract() {
    }
}
