/*
 * Replays a skill's cast several times. getHitCount() sets the repeat count from DY_TABLE by
 * level. Each time animTick reaches 13 with a target present, stepFrame() counts a round and
 * rewinds to 10 until count rounds have played.
 */
package unnamed;

public final class RepeatBehavior extends SkillBehavior {

    private int level;
    private byte count = 1;
    private int repeats;
    private int hits = 0;

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getHitCount() {
        count = (byte) SkillBehavior.DY_TABLE[level];
        return SkillBehavior.DY_TABLE[level];
    }

    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (p.stateFlag == 0) {
            return;
        }
        // At animTick 20 the round counter resets for the next use; count stays 1 until
        // getHitCount() runs.
        if (p.animTick == 20) {
            repeats = 0;
        }
        SkillBehavior.playCast(p, true, count, this.hits);

        if (p.animTick == 13) {
            if (p.target != null) {
                ++repeats;
                // Rewind the action so it plays again until the repeat count is reached.
                if (repeats < count) {
                    p.animTick = 10;
                }
            }
        }
        p.animTick++;
    }
}
