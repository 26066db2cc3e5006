package unnamed;

/**
 * Task whose run does nothing.
 */
final class IdleAction implements Task {
   public final void execute() {
   }
}
