package unnamed;

/**
 * Clears the dialog, shows the server menu and closes the current connection.
 */
final class ResetAndLoadTask implements Task {
    
    
    ResetAndLoadTask() {}
    
    public final void execute() {
      GameCanvas.dialog = null;
      ServerMenu.getInstance().onShow();
      ServerConnection connection2;
      (connection2 = ServerConnection.getInstance()).close();
    }
}
