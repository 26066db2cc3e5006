package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Restores the action bar when a character enters the world: the record store "nqshQuickSlot",
 * which Packer.saveQuickSlots writes, holds the name of the character it was saved for and then,
 * for each page and key, the slot's mode, its skill or item index, its active flag and the page in
 * use. A bar saved for another character, or none, leaves every slot empty.
 */
final class SaveManager {
   /**
    * Every slot is emptied first, so a missing record, another character's record or a read that
    * fails partway leaves empty or partly restored slots.
    */
   static void loadQuickSlots() {
      for (int page = 0; page < QuickSlotManager.slots.length; page++) {
         for (int key = 0; key < QuickSlotManager.slots[page].length; key++) {
            QuickSlotManager.slots[page][key] = new QuickSlot();
         }
      }
      byte[] data = Packer.loadRecord("nqshQuickSlot");
      if (data == null) {
         return;
      }
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         if (!in.readUTF().equals(GameCanvas.world.player.displayName)) {
            return;
         }
         for (int page = 0; page < QuickSlotManager.slots.length; page++) {
            for (int key = 0; key < QuickSlotManager.slots[page].length; key++) {
               QuickSlot slot = QuickSlotManager.slots[page][key];
               // Mode 2 puts its byte in consumableIndex and any other mode puts it in skillIndex;
               // the other index keeps the new slot's default.
               slot.mode = in.readByte();
               if (slot.mode == 2) {
                  slot.consumableIndex = in.readByte();
               } else {
                  slot.skillIndex = in.readByte();
               }
               slot.active = in.readBoolean();
               // The page is written with every slot, so the value read last wins.
               WorldScreen.currentPage = in.readByte();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The equipment sets the status lines name on map 201 ("Đang mặc", StatusOverlay): their labels
    * and the one worn, shaped like the toggles' (Potion15kToggle.labels and state). Nothing in
    * the client switches it, so the first label shows.
    */
   static String[] equipNames = new String[]{"OFF", "ON"};
   static int equipIndex = 0;
}
