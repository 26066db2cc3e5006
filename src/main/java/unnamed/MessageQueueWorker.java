/*
 * Sends queued packets on a background thread. enqueue appends to a Vector, and run drains it
 * oldest-first whenever the connection is ready, polling every 10 ms while it stays connected. An
 * IOException from sending ends the loop.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class MessageQueueWorker implements Runnable {

	private final Vector queue;
	private ServerConnection conn;

	public MessageQueueWorker(ServerConnection conn) {
		this.conn = conn;
		queue = new Vector();
	}

	public final void enqueue(Packet message) {
		queue.addElement(message);
	}

	public final void run() {
		try {
			while (conn.connected) {
				if (conn.ready) {
					while (queue.size() > 0) {
						Packet packet = (Packet) queue.elementAt(0);
						queue.removeElementAt(0);
						ServerConnection.sendPacket(conn, packet);
					}
				}
				try {
					Thread.sleep(10L);
				} catch (final InterruptedException _ex) {
				}
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}

}
