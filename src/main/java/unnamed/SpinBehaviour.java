package unnamed;

public final class SpinBehaviour extends SkillBehavior {
    private int delay;
    private int counter;
    private byte step;
    private byte phase;
    private byte shotCount = 1;
    public SpinBehaviour() {
        counter = 0;
    }

    /**
     * Index into SHOT_COUNTS; nextDelay stores that entry as the shot count and divisor.
     */
    public final void setDelay(int i) {
        delay = i;
    }

    public final int nextDelay() {
        shotCount = (byte) SHOT_COUNTS[delay];
        return SHOT_COUNTS[delay];
    }

    public final void stepFrame(MapCharacter mc) {

        super.stepFrame(mc);
        if (mc.stateFlag == 0)
            return;
        // Step 8 resets the shot counter and phase so the next cycle starts from the first angle.
        if (mc.animTick == 8) {

            step = 0;
            phase = 0;
        }
        playShortCast(mc);
        if (mc.animTick == 3) {
            // effect angle per facing (row) and per repeated shot (column)
            short angles[][] = new short[][] {

                    { 90, 315, 225, 270, 315, 225, 90, 315, 225, 315, 225 },

                    { 270, 135, 45, 90, 135, 45, 270, 135, 45, 135, 45 },

                    { 180, 45, 315, 180, 45, 315, 180, 45, 315, 45, 315 },

                    { 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225 } };

            // Both bounds checks guard the array reads; facings above 3 fire nothing, having no
            // angle row.
            if (mc.facing <= (DX_ALT.length - 1)
                    && mc.facing <= (DY_ALT.length - 1)) {

                // Damage is split by the shot count, except for the 2000000 sentinel, which
                // stays whole.
                if (mc.facing <= 3
                        && this.step <= angles[mc.facing].length - 1)
                    WorldScreen.spawnEffect(3, mc,
                            mc.target,
                            mc.posX + DX_ALT[mc.facing],
                            mc.posY + DY_ALT[mc.facing],
                            mc.castDamage != 2000000 ? mc.castDamage
                                    / shotCount : mc.castDamage,
                            mc.castHitType,
                            angles[mc.facing][this.step]);
            }

            // The shot counter rises whether or not an effect was spawned.
            this.step++;

            // restart the frame count until every shot has been fired
            if (this.step < this.shotCount)
                mc.animTick = 0;
        }

        mc.animTick++;
    }

    public final void update(Enemy enemy) {

    }

}
