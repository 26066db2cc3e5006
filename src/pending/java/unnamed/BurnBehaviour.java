package unnamed;

public final class BurnBehaviour extends SpriteStates {
    public BurnBehaviour() {

    }

    public final void updateEnemy(Enemy e) {

    }

    /**
     * Burn state runs for 18 steps: frames 4 to 7 by step, an effect spawned at step 3, then reset
     * to idle at step 18.
     */
    public final void updateActor(MapCharacter mc) {
        super.updateActor(mc);
        // Stops here when the actor is not in this state, so step does not advance.
        if (((Actor2) mc).stateFlag == 0)
            return;
        if (mc.step == 18) {
            ((Actor2) mc).stateFlag = 0;
            mc.step = 0;
            mc.selectedFrame = 0;
        } else if (mc.step >= 6 && mc.step < 18) {
            mc.attackFrame = 5;
            mc.selectedFrame = 7;
        } else if (mc.step == 5 || mc.step == 4) {
            mc.attackFrame = 5;
            mc.selectedFrame = 6;
        } else if (mc.step == 3 || mc.step == 2) {
            mc.attackFrame = 4;
            mc.selectedFrame = 5;
        } else {
            mc.attackFrame = 4;
            mc.selectedFrame = 4;
        }

        if (mc.step == 3)
            GameConstants.spawnEffect(0,
                    mc, mc.effectKind,
                    mc.posX + DX_ALT[mc.facing],
                    mc.posY + DY_ALT[mc.facing],
                    mc.effectDuration,
                    mc.effectDelay);

        mc.step++;
    }

}
