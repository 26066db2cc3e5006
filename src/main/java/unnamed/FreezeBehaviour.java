package unnamed;

public final class FreezeBehaviour extends SpriteStates {
    public FreezeBehaviour() {

    }

    /**
     * Each enemy update spawns an effect, using selectedFrame as its duration argument.
     */
    public final void update(Enemy em) {
        WorldScreen.spawnEffect(3, em,
                em.attacker,
                em.posX + DX_ALT[em.facing],
                em.posY + DY_ALT[em.facing],
                em.attackSlot,
                (byte) 0);
    }

    public final void stepFrame(MapCharacter mc) {

        super.stepFrame(mc);
        if (((Actor2) mc).stateFlag == 0)
            return;
        // The shared frame stepping runs first, so the effect is spawned when the step is 3 after
        // it.
        stepFrameC(mc);
        if (mc.animTick == 3)
            WorldScreen.spawnEffect(3, mc,
                    mc.target,
                    mc.posX + DX_ALT[mc.facing],
                    mc.posY + DY_ALT[mc.facing],
                    mc.pathStep,
                    mc.statusLevel);

        mc.animTick++;
    }
}
