/*
 * While the actor's state is nonzero, plays a single non-repeating cast each frame and advances
 * animTick.
 */
package unnamed;

public final class StepBehavior extends SkillBehavior {

    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (p.stateFlag == 0) {
            return;
        }
        SkillBehavior.playCast(p, false, 1, 0);
        p.animTick++;
    }
}
