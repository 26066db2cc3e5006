/*
 * Holds the single socket connection to the server and writes framed packets to it. Callers hand
 * packets to send, which passes them to a queue worker; doSend writes a frame of one type byte, a
 * two-byte length and the payload. Once encrypted is set, every outgoing byte is XOR-masked by
 * encode and every incoming byte is unmasked by decode, each walking the shared key with its own
 * index. close wipes the key state and streams so a later connection starts unmasked. The static
 * accessors let other classes in the package reach the private socket, output, worker, sending and
 * closing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class ServerConnection {
   /**
    * Created eagerly; getInstance always returns this same object.
    */
   private static ServerConnection instance = new ServerConnection();
   private DataOutputStream output;
   public DataInputStream input;
   public Session handler;
   SocketConnection socket;
   public boolean connected;
   public boolean ready;
   // True from the start of a connect until the socket is open and the key request is sent; the
   // 20 s watchdog (ConnectionCloser) closes the socket if it is still set.
   public boolean connecting;
   /**
    * Built with this connection, so the worker can reach it through the static accessors below.
    */
   private final MessageQueueWorker queueWorker = new MessageQueueWorker(this);
   Thread thread;
   public Thread workerThread;
   private int bytesSent;
   public int receivedCount;
   boolean encrypted;
   public byte[] key = null;
   private byte keyIndexRead;
   /**
    * Separate read and write positions let the incoming and outgoing streams advance through the
    * key independently.
    */
   private byte keyIndexWrite;
   long connectTime;
   public static boolean debugMode;
   public static int framesRead = 0;
   // Set by the watchdog when it gives up on a connect, so ConnectTask's error path stays quiet.
   public static boolean timedOut;

   public static ServerConnection getInstance() {
      return instance;
   }

   /**
    * Does not touch the socket; the packet only goes onto the worker's queue.
    */
   public final void send(Packet packet) {
      this.queueWorker.enqueue(packet);
   }

   /**
    * Synchronized so two frames cannot interleave on the output stream; bytesSent grows by 5 plus
    * the payload length per frame.
    */
   private synchronized void doSend(Packet packet) {
      byte[] bs = packet.bytesOut.toByteArray();

      try {
         if (this.encrypted) {
            this.output.writeByte(this.encode(packet.type));
         } else {
            this.output.writeByte(packet.type);
         }

         if (bs != null) {
            int length = bs.length;
            if (this.encrypted) {
               // Length is split high byte then low byte, the same order writeShort uses, and each
               // half is masked; a length of 300 goes out as 1 then 44 before masking.
               this.output.writeByte(this.encode((byte) (length >> 8)));
               this.output.writeByte(this.encode((byte) length));
            } else {
               this.output.writeShort(length);
            }

            if (this.encrypted) {
               // Masking runs in place over the array, continuing the key position used by the
               // type and length bytes, so all bytes of the frame consume consecutive key
               // positions.
               for (int i = 0; i < bs.length; i++) {
                  bs[i] = this.encode(bs[i]);
               }
            }

            this.output.write(bs);
            this.bytesSent += 5 + bs.length;
         } else {
            this.output.writeShort(0);
            this.bytesSent += 5;
         }

         this.output.flush();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   // XOR-masks an outgoing byte with the rolling key
   private byte encode(byte b) {
      // XOR of the key byte at the write index with the data byte, then the index advances; with a
      // 4-byte key the positions go 0, 1, 2, 3, then wrap back to 0.
      byte encoded = (byte)(this.key[this.keyIndexWrite++] & 255 ^ b & 0xFF);
      if (this.keyIndexWrite >= this.key.length) {
         this.keyIndexWrite = (byte) (this.keyIndexWrite % this.key.length);
      }

      return encoded;
   }

   /**
    * Key state is reset before the streams are closed; an exception from any close skips the
    * remaining steps, which is printed and otherwise ignored.
    */
   void close() {
      this.key = null;
      this.keyIndexRead = 0;
      this.keyIndexWrite = 0;
      // The next connection starts unmasked until its own key arrives.
      this.encrypted = false;

      try {
         this.connected = false;
         this.ready = false;
         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         if (this.output != null) {
            this.output.close();
            this.output = null;
         }

         if (this.input != null) {
            this.input.close();
            this.input = null;
         }

         this.workerThread = null;
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Package-level accessors for the private socket, output, worker, sending and closing.
    */
   static SocketConnection getSocket(ServerConnection conn) {
      return conn.socket;
   }

   static void setSocket(ServerConnection conn, SocketConnection socket) {
      conn.socket = socket;
   }

   static void setOutput(ServerConnection conn, DataOutputStream output) {
      conn.output = output;
   }

   static MessageQueueWorker getQueueWorker(ServerConnection conn) {
      return conn.queueWorker;
   }

   static void sendPacket(ServerConnection conn, Packet packet) throws IOException {
      conn.doSend(packet);
   }

   static void closeConnection(ServerConnection conn) {
      conn.close();
   }

   // XOR-unmasks an incoming byte with the rolling key
   static byte decode(ServerConnection conn, byte b) {
      byte decoded = (byte)(conn.key[conn.keyIndexRead++] & 255 ^ b & 0xFF);
      if (conn.keyIndexRead >= conn.key.length) {
         conn.keyIndexRead = (byte) (conn.keyIndexRead % conn.key.length);
      }

      return decoded;
   }
}
