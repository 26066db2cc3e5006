package unnamed;

/**
 * Clears the dialog, shows the server menu and closes the current connection.
 */
final class ResetAndLoadTask implements Task {
    
    
    ResetAndLoadTask() {}
    
    public final void execute() {
      GameCanvas.dialog = null;
      ServerMenu.getInstance().onShow();
      Connection2 connection2;
      (connection2 = Connection2.getInstance()).close();
    }
}
