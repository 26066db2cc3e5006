/*
 * Task whose execute does nothing, for entries that need no effect.
 */
package unnamed;

final class NoOpAction implements Task {
    @Override
    public final void execute() {
    }
}
