/*
 * Skill behaviour whose frame step runs a cast animation on a map character and, at tick 3, spawns
 * effect 0 toward the character's target; enemy updates do nothing.
 */
package unnamed;

public final class BurnBehaviour extends SkillBehavior {
    public BurnBehaviour() {

    }

    public final void update(Enemy e) {

    }

    public final void stepFrame(MapCharacter mc) {
        super.stepFrame(mc);
        // A zero stateFlag means no cast is running, so the tick is not advanced.
        if (mc.stateFlag == 0)
            return;
        // Tick 18 ends the cast by resetting state, tick and frame to 0; ticks 6 to 17 hold frame
        // 7, ticks 4 and 5 show 6, ticks 2 and 3 show 5, and all other ticks show 4.
        if (mc.animTick == 18) {
            mc.stateFlag = 0;
            mc.animTick = 0;
            mc.selectedFrame = 0;
        } else if (mc.animTick >= 6 && mc.animTick < 18) {
            mc.attackFrame = 5;
            mc.selectedFrame = 7;
        } else if (mc.animTick == 5 || mc.animTick == 4) {
            mc.attackFrame = 5;
            mc.selectedFrame = 6;
        } else if (mc.animTick == 3 || mc.animTick == 2) {
            mc.attackFrame = 4;
            mc.selectedFrame = 5;
        } else {
            mc.attackFrame = 4;
            mc.selectedFrame = 4;
        }

        // The effect starts ahead of the character, offset by the tables for its facing.
        if (mc.animTick == 3)
            WorldScreen.spawnEffect(0,
                    mc, mc.target,
                    mc.posX + DX_ALT[mc.facing],
                    mc.posY + DY_ALT[mc.facing],
                    mc.castDamage,
                    mc.castHitType);

        mc.animTick++;
    }

}
