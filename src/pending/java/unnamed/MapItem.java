package unnamed;

import javax.microedition.lcdui.Graphics;

public class MapItem extends MapObject
{
	public MapItem(int x, int y, int index) {
		this.x = (short)x;
		this.y = (short)y;
		this.itemId = index;

		this.type = 13; // 地图项
	}

	public void draw(Graphics g) {
		MapInfo info = Assets.getMapInfo(this.itemId);
		// Tile coordinates are shifted by 4 (x16) to pixels, then the per-item draw offset is
		// added.
		int x = (this.x <<4) + info.offsetX;
		int y = (this.y <<4) + info.offsetY;

		// 检查是否在画幅内
		if (x < GameConstants.viewX - info.width) {
			return;
		} else if (y < GameConstants.viewY - info.height) {
			return;
		} else if (x > GameConstants.viewX + GameConstants.viewWidth) {
			return;
		} else if (y > GameConstants.viewY + GameConstants.viewHeight) {
			return;
		}

		// 超过3分钟未绘制且图片为空时，重新请求图片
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
    public final void hit(short a, short b) {

    }

    public final int getDepth() {
        int id = this.itemId;
        // Depth uses the same x16 pixel scale as draw, plus asset offsets, for ordering.
        return (this.y << 4) + Assets.getBaseOffset(id) + Assets.getOffsetY(id);
    }
}
