package unnamed;

final class NoOpAction2 implements Task {
   public final void execute() {
   }
}
