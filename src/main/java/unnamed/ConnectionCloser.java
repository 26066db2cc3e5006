package unnamed;

/**
 * Watchdog that closes a pending connection after 20 seconds.
 */
final class ConnectionCloser implements Runnable {
   private ConnectTask task;

   ConnectionCloser(ConnectTask task) {
      this.task = task;
   }

   // Closes the connection if it is still pending after 20 seconds
   public final void run() {
      try {
         Thread.sleep(20000L);
      } catch (InterruptedException e) {
         ;
      }

      // Only acts if the connection is still connecting, so a finished one is left alone.
      if (this.task.connection.connecting) {
         try {
            ServerConnection.getSocket(this.task.connection).close();
         } catch (Exception e) {
            ;
         }

         // Flags are reset after the close attempt, even when close throws, and the HUD is told of
         // the disconnect.
         ServerConnection.timedOut = true;
         this.task.connection.connecting = false;
         this.task.connection.connected = false;
         GameCanvas.onDisconnected();
      }

   }
}
