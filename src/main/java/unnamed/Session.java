package unnamed;

/**
 * Inbound message handler: the object held in Connection2.connection. PacketReaderTask hands it
 * every frame the server sends except the key exchange (-40, which the reader handles itself).
 * StartupTask3 creates the one instance and installs it on the connection.
 *
 * Which server opcode carries which reply is not recorded anywhere in the client, so no opcode is
 * dispatched yet: handle() switches on the message type and every type falls to the default
 * branch, which drops the message. The reply dispatch is added here case by case.
 */
public class Session {
   public static Session instance;

   public void handle(ConnectionRequest message) {
      switch (message.type) {
         default:
            // No client code is known to consume this opcode; the message is dropped.
            break;
      }
      message.close();
   }
}
