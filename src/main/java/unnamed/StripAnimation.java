/*
 * Map object that animates a vertical strip image. nextFrame steps frameIndex once every third
 * canvas tick, wrapping at frameCount. draw cuts that frame's band, height pixels tall and the
 * image's full width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StripAnimation extends MapObject {

    public Image image;
    public byte frameRow;
    public byte frameCol;
    public byte frameCount;
    private byte frameIndex;

    public StripAnimation() {
        kind = 100;
    }

    public final void draw(Graphics g) {
        if (this.image != null) {
            // Anchor 33 is HCENTER|BOTTOM, placing the frame's bottom centre at posX+8, posY+8.
            g.drawRegion(this.image, 0, this.frameIndex * height, this.image.getWidth(), height, 0, posX + 8, posY + 8, 33);
        }
    }

    public final void setPosition(short x, short y) {
        posX = x;
        posY = y;
    }

    public final void drawBubble(Graphics g) {
    }

    public final void nextFrame() {
        if (GameCanvas.frameTick % 3 == 0) {
            // frameCount must be above zero for the modulo.
            this.frameIndex = (byte) ((this.frameIndex + 1) % this.frameCount);
        }
    }
}
