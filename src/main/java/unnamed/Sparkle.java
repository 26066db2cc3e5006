/*
 * Sparkle particle that starts at a random spot around its target point. It is drawn with one
 * fixed sparkle image and one randomly offset sparkle image until it arrives.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Particle that homes on (x, y), taking one step more each frame, and removes
 * itself from the overlay list within 5 pixels of it.
 */
public final class Sparkle extends MapEffect {
    private int  posX;
    private int  posY;
    private int  speed;
    private boolean done;

    public Sparkle(int targetX, int targetY) {
        movable = 2;
        x = targetX;
        y = targetY;
        // Only the last of the 20 iterations is kept; each offset is 20 minus a random value, so a
        // random 5 gives an offset of 15.
        for (int i = 0; i < 20; i++) {
            byte offsetX = (byte) (20 - Assets.randomInt(40));
            byte offsetY = (byte) (20 - Assets.randomInt(40));
            posX = targetX + offsetX;
            posY = targetY + offsetY;
        }
    }

    public final void update() {
        if (posX < x)
            posX += speed;

        if (posX >= x)
            posX -= speed;

        if (posY < y)
            posY += speed;

        if (posY > y)
            posY -= speed;

        // speed starts at 0, so the first update moves nothing and the second moves 1 pixel per
        // axis.
        speed++;
        if (Math.abs(x - posX) <= 5
                && Math.abs(y - posY) <= 5) {
            done = true;
            speed = 0;
            EffectList.overlay.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        // The pair is drawn five times, and the second image gets a new random offset each time,
        // which scatters five glints around the particle.
        for (int i = 0; i < 5; i++) {
            if (!done) {
                g.drawRegion(MapCharacter.sparkleImage, 0, 7, 7, 7,
                        0, posX, posY, 0);

                g.drawRegion(MapCharacter.sparkleImage, 0, 14, 7, 7,
                        0, posX + 7 - Assets.randomInt(15), posY + 7 - Assets.randomInt(15),
                        0);
            }
        }
    }
}
