package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable
{
	ConnectTask(ServerConnection connection, String url) {
        this.connection = connection;
        this.address = url;
	}

    public final void run() {
        // Clears the flag before the watchdog starts, so a later true value comes from elsewhere
        // and the error path then returns quietly.
        ServerConnection.timedOut = false;
        new Thread(new ConnectionCloser(this)).start();

        // Mark the connection as connecting
        this.connection.connecting = true;
        // Both flags are set together; only connecting is cleared on success.
        this.connection.connected = true;

        try
        {
            // Open the socket
            ServerConnection.setSocket(this.connection, (SocketConnection) Connector.open(this.address));
            // The socket's output stream
            ServerConnection.setOutput(this.connection, ServerConnection.getSocket(this.connection).openDataOutputStream());
            // The socket's input stream
            this.connection.input = ServerConnection.getSocket(this.connection).openDataInputStream();

            // Start the sending thread
            new Thread(ServerConnection.getQueueWorker(this.connection)).start();
            // Start the receiving thread
            this.connection.thread = new Thread(new PacketReaderTask(this.connection));
            this.connection.thread.start();

            // Note when the connection was made
            this.connection.connectTime = System.currentTimeMillis();
            // Send the key request
            ServerConnection.sendPacket(this.connection, new Packet((byte) -40));
            // Mark the connection as connected
            this.connection.connecting = false;

            // Notify the connect listener
            WorldScreen.onConnected();

            return;
        } catch (Exception e) {
            try {
                // Waits 500 ms so a concurrent timedOut change can be seen before the error is
                // shown.
                Thread.sleep(500L);
            }
            catch (InterruptedException e1)
            {

            }

            if (ServerConnection.timedOut) {
                return;
            }
            // The failure is reported below, so the watchdog must not report it again.
            this.connection.connecting = false;

            // The inbound handler (Session) is installed at start-up; with none installed the
            // failure stays silent.
            if (this.connection.handler != null) {
                this.connection.close();
                GameCanvas.onDisconnected();
            }
            return;
        }
    }

    private final String address;
	final ServerConnection connection;
}
