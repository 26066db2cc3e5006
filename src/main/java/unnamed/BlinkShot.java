/*
 * A homing projectile effect that starts above a source actor, re-aims at its target on every
 * update and leaves trail effects as it flies. Once its box overlaps the target's box, it fires
 * its type's hit effects once and then plays a five-frame flash at the target. After the flash it
 * removes itself from the world's and WorldScreen's projectile lists. The flashing flag decides
 * whether paint draws the shot or the flash, and whether update advances flashFrame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A shot that flies at a target actor and flashes where it hits.
 * Notes:
 *   it follows the target's position every update; types below 6 mark the target with a blink.
 */
public final class BlinkShot extends Entity {
    private int               speed;                                            // move speed
    private int               offsetX;                                          // step X
    private int               offsetY;                                          // step Y

    private int               angle;                                            // heading angle

    private int               posX;                                             // position X
    private int               posY;                                             // position Y

    /**
     * Effect type: below 6 adds a BlinkSprite and hit overlays, 3 picks the alternate blink, trail
     * and overlays, 6 has its own trail, and 6 and 7 are never drawn as a shot.
     */
    private int               type;
    private int               deltaX;
    private int               deltaY;
    private int               targetX;
    private int               targetY;
    /**
     * Target height, used both as the side of the target's hit box and to aim at its mid-height.
     */
    private int               size;
    private Actor             target;
    /**
     * Picked once in the constructor; multiplied by the frame height, it gives the source y offset
     * inside the shot image.
     */
    private int               frameCol;                                         // frame X

    private int               frameRow;                                         // frame Y

    private BlinkSprite       blink;
    /**
     * Runs from 0 to 4 while flashing, one step every second tick, and selects a 27-pixel strip of
     * the flash image.
     */
    private int               flashFrame;                                       // flash frame
    private boolean           flashing;                                         // whether the hit flash is playing

    public BlinkShot(Actor source, Actor targetObj, int effectType) {
        this.type = effectType;
        this.target = targetObj;
        this.posX = source.posX;
        this.posY = source.posY - 54;
        this.targetX = targetObj.posX;
        this.targetY = targetObj.posY;

        // aim the shot at the target on the map
        this.angle = MathUtil.angle((this.posX - targetObj.posX), (targetObj.posY - (targetObj.height >> 1) - this.posY));
        this.speed = 24; // flight speed
        // Each axis step is speed times the trig value shifted right by 10, which divides it by
        // 1024.
        this.offsetX = this.speed * MathUtil.cos(this.angle) >> 10;
        this.offsetY = this.speed * MathUtil.sin(this.angle) >> 10;
        this.size = targetObj.height;
        // The blink is placed at the target's position at launch and is kept in
        // EffectList.effects, apart from the shot.
        if (effectType < 6) {
            this.blink = new BlinkSprite(this.targetX, this.targetY, (effectType == 3) ? 1 : 0);
            EffectList.effects.addElement(this.blink);
        }
        // The visible launch point sits 31 above the source, shifted 30 left for pushY 2 or 30
        // right for pushY 3; any other value keeps the source X.
        this.posY = source.posY - 31;
        if (source.pushY == 2) {
            this.posX = (source.posX - 30);
        } else if (source.pushY == 3) {
            this.posX = (source.posX + 30);
        }
        // The sprite frame comes from the angle between the shown launch point and the target,
        // with the y difference negated.
        int frameIndex = MathUtil.angle(targetObj.posX - this.posX, -(targetObj.posY + (targetObj.height >> 1) - this.posY));
        frameIndex = SkillShot.angleToIndex(frameIndex);
        this.frameCol = SkillShot.frameRowTable[frameIndex];
        this.frameRow = SkillShot.transformTable[frameIndex];
    }

    /**
     * Paints the shot.
     */
    public final void paint(Graphics g) {
        if (!flashing) {
            if (Assets.getImage(type) != null && type != 6 && type != 7) {
                int size = SkillShot.frameSizes[1][type];
                // Anchor 3 is HCENTER|VCENTER, so the frame is centred on the shot.
                g.drawRegion(Assets.getImage(type), 0, frameCol * size, SkillShot.frameSizes[0][type], SkillShot.frameSizes[1][type], frameRow, posX, posY, 3);
            }
        } else if (Assets.getImage(38) != null) {
            // Anchor 33 is HCENTER|BOTTOM, so the flash sits on the target's point; e.g.
            // flashFrame 3 reads the strip at y 81.
            g.drawRegion(Assets.getImage(38), 0, flashFrame * 27, 27, 27, 0, targetX, targetY, 33);
        }
    }

    public final void setParam(int eventId) {
    }

    /**
     * Updates the shot.
     */
    public final void update() {
        // With no target, the shot keeps flying toward the last known target position.
        if (target != null) {
            this.targetX = target.posX;
            this.targetY = target.posY;
        }
        this.deltaX = targetX - posX;
        this.deltaY = targetY - (this.size >> 1) - posY;
        // turn toward the target
        this.angle = MathUtil.angle(deltaX, deltaY);
        this.offsetX = (speed * MathUtil.cos(angle)) >> 10;
        this.offsetY = (speed * MathUtil.sin(angle)) >> 10;
        this.posX += offsetX;
        this.posY += offsetY;
        // add the trail effects
        if (!flashing) {
            if (type < 6) {
                EffectList.addEffect(posX, posY, (type == 3) ? 8 : 6);
            } else if (type == 6) {
                EffectList.addEffect(posX, posY, 46);
            }
        }
        // The shot box spans 20 on each side of posX and posY, and the target box is size wide and
        // tall around targetX and targetY; e.g. size 60 gives targetX-30 to targetX+30.
        if (Assets.overlaps(posX - 20, posX + 20,
                targetX - size / 2, targetX + size / 2,
                posY - 20, posY + 20,
                targetY - size / 2, targetY + size / 2)) {
            if (!flashing) {
                if (type == 3) {
                    // Type 3 only spawns four mode-0 overlays with rising durations, and it stays
                    // in the projectile lists until the flash ends.
                    BlinkShot.addShot(target, 0, 0, 18);
                    BlinkShot.addShot(target, 1, 0, 24);
                    BlinkShot.addShot(target, 2, 0, 28);
                    BlinkShot.addShot(target, 3, 0, 32);
                } else if (type < 6) {
                    EffectList.addEffect(targetX, targetY - 10, 30);
                    if (GameCanvas.world.projectiles.contains(this)) {
                        GameCanvas.world.projectiles.removeElement(this);
                    }
                    if (WorldScreen.projectiles.contains(this)) {
                        WorldScreen.projectiles.removeElement(this);
                    }
                    target.setSlowFall();
                    BlinkShot.addShot(target, 0, 1, 40);
                    BlinkShot.addShot(target, 1, 1, 40);
                    BlinkShot.addShot(target, 2, 1, 40);
                    BlinkShot.addShot(target, 3, 1, 40);
                } else if (type == 6) {
                    if (GameCanvas.world.projectiles.contains(this)) {
                        GameCanvas.world.projectiles.removeElement(this);
                    }
                    if (WorldScreen.projectiles.contains(this)) {
                        WorldScreen.projectiles.removeElement(this);
                    }
                    target.setSlowFall();
                }
            }
            // Types 7 and up reach here with no hit effect and still flash.
            flashing = true;
        }
        // The flash advances only on even frameTick values, so each of the five frames shows for
        // two ticks.
        if (!flashing || GameCanvas.frameTick % 2 != 0) {
            return;
        }
        ++flashFrame;
        // At flashFrame 5 the shot leaves both lists and its flash state is cleared.
        if (flashFrame > 4) {
            if (GameCanvas.world.projectiles.contains(this)) {
                GameCanvas.world.projectiles.removeElement(this);
            }
            if (WorldScreen.projectiles.contains(this)) {
                WorldScreen.projectiles.removeElement(this);
            }
            flashing = false;
            flashFrame = 0;
        }
    }

    public final void init(int posX, int posY, int length, int lock, byte serial, Actor source, Actor targetObj) {
    }

    private static void addShot(Actor target, int slot, int mode, int duration) {
        TargetedShot shot = new TargetedShot(target, slot, mode, duration);
        EffectList.overlay.addElement(shot);
    }
}
