/*
 * Skill behaviour that fires effect 3. Enemies fire it at their attacker on every update, and a
 * casting map character fires it at its target on tick 3.
 */
package unnamed;

public final class FreezeBehaviour extends SkillBehavior {
    public FreezeBehaviour() {

    }

    /**
     * Each enemy update fires a shot (effect 3) at its attacker, with attackSlot as the damage.
     */
    public final void update(Enemy em) {
        WorldScreen.spawnEffect(3, em,
                em.attacker,
                em.posX + DX_ALT[em.facing],
                em.posY + DY_ALT[em.facing],
                em.attackDamage,
                (byte) 0);
    }

    public final void stepFrame(MapCharacter mc) {

        super.stepFrame(mc);
        if (mc.stateFlag == 0)
            return;
        playShortCast(mc);
        if (mc.animTick == 3)
            WorldScreen.spawnEffect(3, mc,
                    mc.target,
                    mc.posX + DX_ALT[mc.facing],
                    mc.posY + DY_ALT[mc.facing],
                    mc.castDamage,
                    mc.castHitType);

        // The tick advances only while a cast is active, because of the early return above.
        mc.animTick++;
    }
}
