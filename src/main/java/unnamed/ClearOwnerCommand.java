package unnamed;

/**
 * Clears the current dialog.
 */
final class ClearOwnerCommand implements Task {
  public final void execute() {
    GameCanvas.dialog = null;
  }
}
