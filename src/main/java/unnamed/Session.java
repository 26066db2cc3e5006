package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Inbound message handler: the object held in Connection2.connection. PacketReaderTask hands it
 * every frame the server sends except the key exchange (-40, which the reader handles itself).
 * StartupTask3 creates the one instance and installs it on the connection.
 *
 * Which server opcode carries which reply is not recorded anywhere in the client, so a reply comes
 * on the opcode of the request it answers and carries the fields the client code here reads (the
 * stand-in server, stubs/GameServer.java, lists the same table). A refused request carries a text
 * that the message box shows. Other opcodes fall to the default branch, which drops the message.
 */
public class Session {
   public static Session instance;

   public void handle(ConnectionRequest message) throws IOException {
      DataInputStream in = message.in;
      switch (message.type) {
         case 1:
            // Login: 0 and the account's character list, kept for the character list screen;
            // the wait message is closed. Otherwise the server's text.
            if (in.readByte() == 0) {
               SlotChooser chooser = new SlotChooser();
               chooser.slots = new CharacterSlot[in.readByte()];
               for (int i = 0; i < chooser.slots.length; i++) {
                  chooser.slots[i] = new CharacterSlot();
                  chooser.slots[i].slotId = in.readInt();
               }
               SlotChooser.instance = chooser;
               GameCanvas.dialog = null;
            } else {
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         case 39:
            // Register: 0 and the new account's name, or the server's text.
            if (in.readByte() == 0) {
               new ShowAccountInfoAction(in.readUTF()).execute();
            } else {
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         default:
            // No client code is known to consume this opcode; the message is dropped.
            break;
      }
      message.close();
   }
}
