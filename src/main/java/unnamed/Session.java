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
 *
 *   1  login: b 0, the character list, the creation table (GameContext.readTable); or b 1, utf text
 *   13 character: b type (1 play, 2 delete, 3 restore), b 0 or b 1 and utf text, then
 *      type 1 played: i id, utf name, s map, s x, s y, i n, n bytes of map (Collision.setup);
 *      otherwise the character list
 *   14 create: b 0 and the character list; or b 1, utf text
 *   39 register: b 0, utf account; or b 1, utf text
 * The character list (SlotChooser.load): b n, then per character i id, utf name, b class,
 * b gender, s level, b deleted.
 */
public class Session {
   public static Session instance;

   public void handle(ConnectionRequest message) throws IOException {
      DataInputStream in = message.in;
      switch (message.type) {
         case 1:
            // Login: 0 and the account's character list, which shows in place of the wait
            // message. Otherwise the server's text.
            // The local character is made here: choosing one copies its looks onto it.
            if (in.readByte() == 0) {
               SlotChooser chooser = new SlotChooser();
               chooser.load(in);
               GameContext.readTable(in);
               GameCanvas.world.player = new MapCharacter();
               SlotChooser.instance = chooser;
               chooser.close();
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
         case 13: {
            // A character played, deleted or restored. Played: the character is placed and the
            // map goes to the loader thread, which loads it and then starts the world
            // (StartupTask2). Otherwise, or when refused, the list shows again, with the text.
            byte type = in.readByte();
            String refusal = in.readByte() == 0 ? null : in.readUTF();
            if (type == 1 && refusal == null) {
               MapCharacter player = GameCanvas.world.player;
               player.id = (short) in.readInt();
               player.displayName = in.readUTF();
               short map = in.readShort();
               player.posX = in.readShort();
               player.posY = in.readShort();
               byte[] data = new byte[in.readInt()];
               in.readFully(data);
               player.initialize();
               GameCanvas.world.actors.removeAllElements();
               GameCanvas.world.actors.addElement(player);
               StartupTask3 loader = Assets.loader;
               loader.pendingData = data;
               loader.pendingTask = new StartupTask2();
               loader.pendingRequest = map;
            } else {
               SlotChooser.getInstance().load(in);
               SlotChooser.getInstance().close();
               if (refusal != null) {
                  GameCanvas.showMessage(refusal);
               }
            }
            break;
         }
         case 14:
            // Create: 0 and the list with the new character, which is picked; the form closes.
            // Otherwise the server's text over the form.
            if (in.readByte() == 0) {
               SlotChooser chooser = SlotChooser.getInstance();
               chooser.load(in);
               chooser.selected = chooser.slots.length - 1;
               new ShutdownTask().execute();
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
