package unnamed;

/**
 * Task that does nothing, for menu entries that need an action.
 */
final class NoOpAction5 implements Task {

    @Override
    public final void execute() {
    }
}
