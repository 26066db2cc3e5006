package unnamed;

/**
 * Does nothing; used where a menu item needs an action but selection has no effect.
 */
final class NoOpAction7 implements Task {

    public final void execute() {
    }
}
