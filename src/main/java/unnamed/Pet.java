/*
 * Animates a pet that accompanies a target character. update runs a small state machine: idle (0)
 * loops the idle row until the target leaves range, following (1) walks toward a spot beside the
 * target chosen from its facing and the pet type, and dying (3) blinks out over 20 ticks once the
 * lifetime in minutes has passed. Each tick also advances the bob phase and drops the pet from the
 * world's actor list when its target is finished. draw cuts the current frame from a vertical
 * sprite sheet found by spriteId.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Pet extends MapCharacter {
    /**
     * 0 idle, 1 following, 3 dying; other values do nothing in update's switch.
     */
    public short state;
    /**
     * Set while following as 0 down, 1 up, 2 left, 3 right; it indexes both frame tables.
     */
    public short direction;
    public short destX;
    public short destY;
    /**
     * 1 marks a size not yet measured; draw takes it from the loaded image.
     */
    public short frameWidth;
    public short frameHeight;
    public short frameCount;
    public short yOffset;
    public short offsetX;
    public MapCharacter target;
    public byte speed;
    /**
     * Extra pixels per step while out of range.
     */
    private byte catchUp;
    public byte petType;
    public byte spriteId;
    public byte frameStep;
    public byte frameIndex;
    public int remainingMinutes;
    /**
     * Counts down from 20 in state 3; draw skips odd values, so the pet blinks.
     */
    public int deathTimer;
    public long spawnTime;
    public String label;
    private byte animPhase;
    private byte mirrorFlag;
    private byte[] bobOffsets;
    /**
     * Indexed as [petType][direction][frameStep]. frameTable is used while following,
     * frameTableBase while idle; each value is a frame row in the sprite image.
     */
    private byte[][][] frameTable;
    private byte[][][] frameTableBase;

    public Pet() {
        this.frameWidth = 1;
        this.frameHeight = 1;
        this.target = null;
        this.speed = 5;
        this.animPhase = 0;
        this.bobOffsets = new byte[]{-1, 0, 1, 0};
        // Seven pet types with four direction rows each; rows 2 and 3 match because left is drawn
        // mirrored.
        this.frameTable = new byte[][][]{new byte[][]{new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}}, new byte[][]{new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[]{5, 5, 6, 6, 5, 5, 7, 7}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}}, new byte[][]{new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}}, new byte[][]{new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}}, new byte[][]{new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}}, new byte[][]{new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[]{5, 5, 6, 6, 5, 5, 7, 7}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}}, new byte[][]{new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[]{5, 5, 6, 6, 5, 5, 7, 7}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}}};
        this.frameTableBase = new byte[][][]{new byte[][]{new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}}, new byte[][]{new byte[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1}, new byte[]{4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5}, new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9}, new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9}}, new byte[][]{new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}}, new byte[][]{new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}}, new byte[][]{new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}}, new byte[][]{new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[]{5, 5, 6, 6, 5, 5, 7, 7}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}}, new byte[][]{new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[]{5, 5, 6, 6, 5, 5, 7, 7}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}, new byte[]{9, 9, 10, 10, 9, 9, 11, 11}}};
    }

    // Type 4 sprites get frame sequences generated from frameCount.
    public final void expandFrames() {
        byte type;
        if((type = this.petType) == 4) {
            for(int row = 0; row < this.frameTableBase[type].length; ++row) {
                for(int column = 0; column < this.frameTableBase[type][row].length; ++column) {
                    // Each row becomes frameCount*3 steps, with the frame advancing after steps 3,
                    // 6 and so on; frameCount 2 gives 0,0,0,0,1,1.
                    this.frameTableBase[type][row] = new byte[this.frameCount * 3];
                    this.frameTableBase[type][row][0] = 0;
                    byte frame = 0;

                    for(int step = 1; step < this.frameCount * 3; ++step) {
                        this.frameTableBase[type][row][step] = frame;
                        if(step % 3 == 0) {
                            ++frame;
                        }
                    }
                }
            }

            // Both tables then share the same arrays, so type 4 follows with its idle sequence.
            this.frameTable[type] = this.frameTableBase[type];
        }

    }

    /**
     * State 1 recomputes the destination from the target every tick, so these values last only
     * until the pet follows.
     */
    public void setDestination(short destX, short destY) {
        this.destX = destX;
        this.destY = destY;
    }

    public void update() {
        switch(this.state) {
            case 0:
                // frameStep wraps to 0 past the end of the current row, which also covers arriving
                // from a longer follow row.
                ++this.frameStep;
                if(this.frameStep > this.frameTableBase[this.petType][this.direction].length - 1) {
                    this.frameStep = 0;
                }

                this.frameIndex = this.frameTableBase[this.petType][this.direction][this.frameStep];
                if(this.isOutOfRange()) {
                    this.state = 1;
                }

                this.catchUp = 0;
                break;
            case 1:
                boolean reachedX = false;
                boolean reachedY = false;
                this.destY = this.target.posY;
                // Type 1 example: a target at x 100 with iconOffsetX 20 facing 2 gives destX
                // 100+10+16 = 126; facing 3 gives 100-10-10 = 80; other facings keep x and shift y
                // by iconOffsetY.
                if(this.petType == 1) {
                    if(this.target.facing == 2) {
                        this.destX = (short)(this.target.posX + this.target.iconOffsetX / 2 + 16);
                    } else if(this.target.facing == 3) {
                        this.destX = (short)(this.target.posX - this.target.iconOffsetX / 2 - 10);
                    } else {
                        this.destX = this.target.posX;
                        if(this.target.facing == 1) {
                            this.destY = (short)(this.target.posY + this.target.iconOffsetY);
                        } else {
                            this.destY = (short)(this.target.posY - this.target.iconOffsetY - 10);
                        }
                    }
                } else if(this.target.facing == 2 || this.target.facing == 1) {
                    this.destX = (short)(this.target.posX + this.target.iconOffsetX / 2 + (this.petType == 2?5:14));
                } else {
                    this.destX = (short)(this.target.posX - this.target.iconOffsetX / 2 - (this.petType == 2?5:10));
                }

                int dx = MathUtil.abs(this.posX - this.destX);
                int dy = MathUtil.abs(this.posY - this.destY);
                // Within one step on an axis, the pet snaps to the destination: speed 5, posX 100
                // and destX 104 give dx 4 <= 5, so posX becomes 104.
                if(dx <= this.speed + this.catchUp) {
                    this.posX = this.destX;
                    reachedX = true;
                }

                if(dy <= this.speed + this.catchUp) {
                    this.posY = this.destY;
                    reachedY = true;
                }

                // Arriving idles the pet only while the target's stateFlag is 0 or 2.
                if(reachedX && reachedY && (this.target.stateFlag == 0 || this.target.stateFlag == 2)) {
                    // For a target in the player's group, the sprite returns to idle only when the
                    // player has no move target.
                    if(this.target.groupId != GameCanvas.world.player.groupId) {
                        this.state = 0;
                    } else if(GameCanvas.world.player.moveTarget == null) {
                        this.state = 0;
                    }
                    break;
                }

                // Only one axis moves per tick, x first.
                if(this.posX < this.destX) {
                    this.posX += this.speed + this.catchUp;
                    this.direction = 3;
                } else if(this.posX > this.destX) {
                    this.posX -= this.speed + this.catchUp;
                    this.direction = 2;
                } else if(this.posY > this.destY) {
                    this.posY -= this.speed + this.catchUp;
                    this.direction = 1;
                } else if(this.posY < this.destY) {
                    this.posY += this.speed + this.catchUp;
                    this.direction = 0;
                } else {
                    this.direction = this.target.facing;
                }

                // While still out of range, later steps add half the speed (2 for speed 5) until
                // the pet idles or the clamp below clears it.
                if(this.isOutOfRange()) {
                    this.catchUp = (byte)(this.speed / 2);
                }

                if(this.direction == 0 && this.posY >= this.destY) {
                    this.posY = this.destY;
                    this.catchUp = 0;
                }

                ++this.frameStep;
                if(this.frameStep > this.frameTable[this.petType][this.direction].length - 1) {
                    this.frameStep = 0;
                }

                this.frameIndex = this.frameTable[this.petType][this.direction][this.frameStep];
                break;
            case 2:
            default:
                break;
            case 3:
                // Death runs 20 ticks; the death effect fires every 4th tick, including the
                // final tick at 0.
                if(this.deathTimer > 0) {
                    --this.deathTimer;
                }

                if(this.deathTimer <= 0) {
                    GameCanvas.world.actors.removeElement(this);
                }

                if(this.deathTimer % 4 == 0) {
                    // The effect is placed at the sprite's vertical middle, posY + yOffset -
                    // frameHeight/2.
                    EffectList.addEffectBelow(this.posX, this.posY + this.yOffset - this.frameHeight / 2, this.petType != 1?11:23);
                }
        }

        // Except for type 1, the bob phase advances on even frameTick values through -1, 0, 1, 0.
        if(this.petType != 1 && GameCanvas.frameTick % 2 == 0) {
            ++this.animPhase;
            if(this.animPhase > this.bobOffsets.length - 1) {
                this.animPhase = 0;
            }
        }

        if(this.target.finished && GameCanvas.world.actors.contains(this)) {
            GameCanvas.world.actors.removeElement(this);
        }

        // Whole minutes since spawnTime are taken from remainingMinutes: 5 minutes with 300000 ms
        // elapsed leaves 0 and starts death; the state check keeps the 20-tick timer from
        // restarting.
        if((long)this.remainingMinutes - (System.currentTimeMillis() - this.spawnTime) / 60000L <= 0L && this.state != 3) {
            this.state = 3;
            this.deathTimer = 20;
        }

        // Transform 2 is Sprite.TRANS_MIRROR, so left-facing frames are the direction 3 art
        // flipped.
        if(this.direction == 2) {
            this.mirrorFlag = 2;
        } else {
            this.mirrorFlag = 0;
        }

        super.update();
    }

    /**
     * Out of range means the distance exceeds maxDistance, the y gap exceeds maxDy, or the x gap
     * exceeds maxDx while moving sideways; limits are 64/70/70, or 32/30/30 for type 2, with
     * maxDistance 48 whenever the target faces 0. A null target is never out of range.
     */
    private boolean isOutOfRange() {
        if(this.target == null) {
            return false;
        }

        int maxDistance = 64;
        int maxDx = 70;
        int maxDy = 70;
        if(this.petType == 2) {
            maxDistance = 32;
            maxDy = 30;
            maxDx = 30;
        }

        if(this.target.facing == 0) {
            maxDistance = 48;
        }

        if(MathUtil.distance(this.posX, this.posY, this.target.posX, this.target.posY) <= maxDistance
                && (Math.abs(this.posX - this.target.posX) <= maxDx || this.direction == 0 || this.direction == 1)
                && Math.abs(this.posY - this.target.posY) <= maxDy) {
            return false;
        }

        return true;
    }

    public void draw(Graphics graphics) {
        Slot slot = Painter.getSlot((short)(this.spriteId + 5200));
        if(this.target == null) {
            return;
        }

        // Frames are stacked vertically: a 96-pixel image with frameCount 3 gives frameHeight 32,
        // so frameIndex 2 starts at source y 64.
        if(slot != null && slot.image != null) {
            if(this.frameHeight == 1) {
                this.frameHeight = (short)(slot.image.getHeight() / this.frameCount);
            }

            if(this.frameWidth == 1) {
                this.frameWidth = (short)slot.image.getWidth();
            }

            if(this.deathTimer % 2 == 0) {
                // Anchor 33 is BOTTOM|HCENTER and 3 is VCENTER|HCENTER; sprite and shadow both
                // drop 3 pixels unless the target's weaponKind is not -1 or the pet is type 1.
                graphics.drawRegion(slot.image, 0, this.frameHeight * this.frameIndex, this.frameWidth, this.frameHeight, this.mirrorFlag, this.posX, this.posY + this.yOffset + this.bobOffsets[this.animPhase] + (this.target.weaponKind != -1 || this.petType == 1?0:3), 33);
                graphics.drawImage(Assets.shadowImage, this.posX, this.posY + (this.target.weaponKind != -1 || this.petType == 1?0:3), 3);
            }

        }
    }
}
