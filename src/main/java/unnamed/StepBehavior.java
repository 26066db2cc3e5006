package unnamed;

public final class StepBehavior extends SpriteStates {

    /**
     * Advances a single non-repeating step each tick while the actor is active.
     */
    public final void stepFrame(MapCharacter p) {
        super.stepFrame(p);
        if (((MapObject) p).stateFlag == 0) {
            return;
        }
        SpriteStates.playCast(p, false, 1, 0);
        p.animTick++;
    }
}
