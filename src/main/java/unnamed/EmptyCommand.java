package unnamed;

final class EmptyCommand implements Task {
   public final void execute() {
   }
}
