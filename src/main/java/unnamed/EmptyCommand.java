package unnamed;

final class EmptyCommand implements Action {
   public final void execute() {
   }
}
