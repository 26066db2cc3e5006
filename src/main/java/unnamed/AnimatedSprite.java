/*
 * A map object that plays a short sprite-sheet animation once: nextFrame advances a tick counter
 * and draw shows the matching 24x24 cell when on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends MapObject {

    private int frame;
    private int tick;

    public AnimatedSprite(short x, short y) {
        this.frame = 0;
        this.kind = 126;
        this.posX = x;
        this.posY = y;
        this.tick = 0;
    }

    @Override
    public final void draw(final Graphics graphics) {
        if (!(this.posX < WorldScreen.cameraX || this.posX > WorldScreen.cameraX + GameCanvas.screenWidth || this.posY < WorldScreen.cameraY || this.posY > WorldScreen.cameraY + GameCanvas.screenHeight + 30)) {
            // The cell is anchored at bottom centre, drawn 12 pixels left of and 24 above the
            // position.
            graphics.drawRegion(Assets.spriteSheet, 0, this.frame * 24, 24, 24, 0, this.posX - 12, this.posY - 24, 0);
        }
    }

    @Override
    public final void moveTo(final short posX, final short posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public final void nextFrame() {
        ++this.tick;
        // Ticks 1 to 8 give frames 0 to 4 through tick >> 1; the ninth call wraps tick to 0 and
        // sets finished.
        if (this.tick > 8) {
            this.tick = 0;
            this.finished = true;
        }
        this.frame = this.tick >> 1;
    }
}
