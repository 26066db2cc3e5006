/*
 * Enemy drawn as a wall of six image regions that shakes for a while after each hit. updateState
 * handles only state 5, in which the wall slides by a halving knock offset, plays a burst at timer
 * 5 and removes itself once the timer passes 7. Every update then recomputes the shake offsets
 * that draw uses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WallMonster extends Enemy {
    private int jitterX;
    private int jitterY;
    private int shakeTimer;

    public WallMonster() {

    }

    public final void updateState() {
        switch (stateFlag) {
        default:
            break;
        case 5:
            attackFrame = 3;
            stateTimer++;
            posX += knockX;
            posY += knockY;
            // Halving each frame makes the push decay, so a knockX of 8 moves the wall 8, 4, 2, 1
            // and then 0 pixels.
            knockX >>= 1;
            knockY >>= 1;
            if (stateTimer == 5)
                GameCanvas.world.playBurst(posX, posY);
            // The first update that leaves stateTimer above 7 removes the wall from the actor
            // list.
            if (stateTimer > 7) {
                GameCanvas.world.actors.removeElement(this);
                // Clears the player's target, assuming it is this wall.
                GameCanvas.world.target = null;
            }
            break;
        }
        jitterX = 0;
        jitterY = 0;
        // The offsets are reset on every update, so they can be non-zero only while shakeTimer
        // counts down from 20.
        if (shakeTimer > 0) {
            shakeTimer--;
            jitterX = Assets.randomInt(2) - 1;
            jitterY = Assets.randomInt(2) - 1;
        }
    }

    public final void takeHit(int i) {
        super.takeHit(i);
        // Any hit also starts a 20-frame shake.
        shakeTimer = 20;
    }

    public final void onCollide(MapObject actor) {
    }

    // the two front pieces jitter while shaking, the side pieces stay still
    public final void draw(Graphics g) {
        // Nothing is drawn until the enemy type and its image are present.
        if (Assets.enemyTypes[kind] == null || Assets.enemyTypes[kind].image == null) {
            return;
        }
        // The front halves use one region drawn plain and then mirrored by transform 2, placed
        // left and right of posX and anchored bottom-left (0x24).
        g.drawRegion(Assets.enemyTypes[kind].image, 32, 0, 48, 89, 0, posX - 48 + jitterX, posY + jitterY, 0x24);

        g.drawRegion(Assets.enemyTypes[kind].image, 32, 0, 48, 89, 2, posX + jitterX, posY + jitterY, 0x24);

        // The side pieces pair a plain column with a mirrored column 31 pixels apart, starting at
        // posX-175 and posX+113, and they do not jitter.
        g.drawRegion(Assets.enemyTypes[kind].image, 0, 9, 32, 76, 0, posX - 127
                - 48, posY, 0x24);

        g.drawRegion(Assets.enemyTypes[kind].image, 0, 9, 32, 76, 2, posX - 127
                + 31 - 48, posY, 0x24);

        g.drawRegion(Assets.enemyTypes[kind].image, 0, 9, 32, 76, 0, posX + 161
                - 48, posY, 0x24);

        g.drawRegion(Assets.enemyTypes[kind].image, 0, 9, 32, 76, 2, posX + 161
                + 31 - 48, posY, 0x24);
    }

}
