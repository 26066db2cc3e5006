package unnamed;

public final class RepeatBehavior extends SpriteStates {

    private int phase;
    private byte count = 1;
    private int repeats;
    private int hits = 0;

    public final void tick(int phase) {
        this.phase = phase;
    }

    /**
     * Also stores the looked-up value as the repeat count; it is cast to a byte.
     */
    public final int getPriority() {
        count = (byte) SpriteStates.DY_TABLE[phase];
        return SpriteStates.DY_TABLE[phase];
    }

    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (((MapObject) p).stateFlag == 0) {
            return;
        }
        // Step 20 resets the repeat counter for the next action.
        if (p.animTick == 20) {
            repeats = 0;
        }
        SpriteStates.playCast(p, true, count, this.hits);

        // Each pass counts one repeat only while a target exists; count is 1 by default, so the
        // action plays once.
        if (p.animTick == 13) {
            if (p.target != null) {
                int currentHits = this.hits;
                ++repeats;
                // Rewind the action so it plays again until the repeat count is reached.
                if (repeats < count) {
                    p.animTick = 10;
                }
            }
            int currentHits = this.hits;
        }
        p.animTick++;
    }
}
