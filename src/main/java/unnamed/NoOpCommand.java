package unnamed;

/**
 * Action that does nothing, used as a blank menu handler.
 */
final class NoOpCommand implements Action {
    public final void execute() {
    }
}
