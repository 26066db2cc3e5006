package unnamed;

/**
 * Task that does nothing when run.
 */
final class NoOpAction4 implements Task {
   public final void execute() {
   }
}
