package unnamed;

/**
 * Hears a monster's attack reach its strike: ChargerMonster calls onStep once per attack, on the second
 * tick of its attack state, on the listener it is given (the client gives none, so its
 * strike shows only through its own effects).
 */
public interface StepListener {
    /**
     * Receives the attacking monster itself, not the target it strikes.
     */
    void onStep(Enemy monster);
}
