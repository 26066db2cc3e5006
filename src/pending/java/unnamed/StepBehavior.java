package unnamed;

public final class StepBehavior extends SpriteStates {

    /**
     * Advances a single non-repeating step each tick while the actor is active.
     */
    public final void update(MapCharacter p) {
        super.update(p);
        if (((Character) p).stateFlag == 0) {
            return;
        }
        SpriteStates.step(p, false, 1, 0);
        p.actionStep++;
    }
}
