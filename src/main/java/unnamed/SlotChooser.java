package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The character list screen of the account that has logged in: one
 * row per character, its name and level, and under the rows the picked one's class and gender; a
 * deleted character is shown in red. The login reply (op 1) and the replies to creating (op 14),
 * deleting and restoring (op 13) fill it with load(). Up and down pick a character. The centre
 * key plays it (LoadSlotAction, which sends its slotId and drops the instance), offers to restore
 * it when it is deleted, or opens the creation form when the list is empty. The left key opens
 * the menu: create a character, delete or restore the picked one (CharacterDeleteRestoreAction),
 * choose another server (ResetToMenuCommand). The right key logs out the same way.
 */
final class SlotChooser extends Screen {
   /** The list of the last good login, or null. */
   static SlotChooser instance;
   /** One entry per character of the account, in the server's order. */
   CharacterSlot[] slots = new CharacterSlot[0];
   /** The index in slots of the character picked. */
   int selected;
   /** Each entry's preview figure; LoadSlotAction copies the chosen one's looks onto the player. */
   MapCharacter[] actors = new MapCharacter[0];
   /**
    * The picked character's delete item ("Xóa") or, when it is deleted, its restore item
    * ("Khôi phục"); CharacterDeleteRestoreAction acts on its label.
    */
   MenuItem selectedItem;
   private final MenuItem playItem = new MenuItem("Chọn", new LoadSlotAction(this));
   private final MenuItem createItem = new MenuItem("Tạo nhân vật", new NewCharacterAction());
   private final MenuItem deleteItem = new MenuItem("Xóa", new CharacterDeleteRestoreAction(this));
   /**
    * Shares the delete item's action, so CharacterDeleteRestoreAction can tell delete from restore
    * only by the label of the item picked.
    */
   private final MenuItem restoreItem = new MenuItem("Khôi phục", deleteItem.action);
   private final Vector menuItems = new Vector();

   SlotChooser() {
      super.leftItem = new MenuItem("Menu", new ShowMenuAction(this.menuItems));
      super.rightItem = new MenuItem("Thoát", new ResetToMenuCommand());
      // Run here so the soft keys and the menu exist before the first load.
      this.refresh();
   }

   /** The list of the last good login; an empty one when there is none. */
   static SlotChooser getInstance() {
      return instance == null ? (instance = new SlotChooser()) : instance;
   }

   /**
    * Reads a character list: a byte count, then for each character int id, UTF name, byte class,
    * byte gender, short level and byte deleted (1 when deleted). The pick stays on the same row
    * when it still exists.
    */
   final void load(DataInputStream in) throws IOException {
      // The count is a signed byte, so a list holds at most 127 characters.
      CharacterSlot[] list = new CharacterSlot[in.readByte()];
      MapCharacter[] figures = new MapCharacter[list.length];
      for (int i = 0; i < list.length; i++) {
         list[i] = new CharacterSlot();
         list[i].slotId = in.readInt();
         figures[i] = new MapCharacter();
         figures[i].displayName = in.readUTF();
         list[i].classIndex = in.readByte();
         list[i].gender = in.readByte();
         list[i].level = in.readShort();
         list[i].deleted = in.readByte() == 1;
      }
      // Both arrays are replaced only after the whole list has been read. A read error part way
      // through leaves the old list shown.
      this.slots = list;
      this.actors = figures;
      // refresh keeps the pick on the same row while the new list reaches it, and otherwise moves
      // it to the last row.
      this.refresh();
   }

   /** Ends what is open over the list (the creation form, a menu or a dialog) and shows the list. */
   final void close() {
      GameCanvas.closeMenu();
      this.refresh();
      this.activate();
   }

   /** Keeps the pick inside the list and sets the keys and the menu for the picked character. */
   private void refresh() {
      // The order of the two clamps matters. On an empty list the first sets selected to -1, and
      // the second brings it back to 0.
      if (this.selected >= this.slots.length) {
         this.selected = this.slots.length - 1;
      }
      if (this.selected < 0) {
         this.selected = 0;
      }
      this.menuItems.removeAllElements();
      this.menuItems.addElement(this.createItem);
      this.selectedItem = null;
      // Defaults to creating a character. Replaced below when the list holds one.
      super.centerItem = new MenuItem("Tạo", this.createItem.action);
      if (this.slots.length > 0) {
         // A deleted character gets the restore item, both in the menu and on the centre key,
         // instead of play.
         this.selectedItem = this.slots[this.selected].deleted ? this.restoreItem : this.deleteItem;
         this.menuItems.addElement(this.selectedItem);
         super.centerItem = this.slots[this.selected].deleted ? this.selectedItem : this.playItem;
      }
      // Added after the list was emptied above, so the menu order is always create, delete or
      // restore, then server.
      this.menuItems.addElement(new MenuItem("Chọn máy chủ", new ResetToMenuCommand()));
   }

   public final void update() {
      ServerMenu.getInstance().update();
   }

   public final void handleKeys() {
      if (this.slots.length > 0 && GameCanvas.wasKeyPressed(2)) {
         // Adding slots.length before subtracting keeps the remainder non-negative, so going up
         // from row 0 wraps to the last row.
         this.selected = (this.selected + this.slots.length - 1) % this.slots.length;
         this.refresh();
      } else if (this.slots.length > 0 && GameCanvas.wasKeyPressed(8)) {
         this.selected = (this.selected + 1) % this.slots.length;
         this.refresh();
      }
      super.handleKeys();
   }

   /** Draws the map as the server list does and over it the rows, as many as the frame holds. */
   public final void paint(Graphics g) {
      ServerMenu.drawScene(g);
      GameCanvas.resetClip(g);
      // The rows the frame holds. A 320 px screen with 20 px lines gives (320 - 90) / 20 = 11
      // rows.
      int rows = (GameCanvas.screenHeight - 90) / Screen.lineHeight;
      // Scrolls so the pick becomes the bottom row once it passes the first screen. With 11 rows,
      // pick 14 starts the list at row 4.
      int first = this.selected >= rows ? this.selected - rows + 1 : 0;
      int x = GameCanvas.originX - 75;
      int y = 20;
      // The frame grows with the row count: 11 rows of 20 px give 264 px.
      Assets.drawFrame(g, x, y, 150, rows * Screen.lineHeight + 44);
      FontRenderer.fonts[1].drawString(g, "Nhân vật", GameCanvas.originX, y + 4, 2);
      if (this.slots.length == 0) {
         FontRenderer.defaultFont.drawString(g, "Chưa có nhân vật", GameCanvas.originX, y + 24, 2);
      }
      for (int i = first; i < this.slots.length && i < first + rows; i++) {
         int top = y + 22 + (i - first) * Screen.lineHeight;
         if (i == this.selected) {
            g.setColor(34949);
            g.fillRect(x + 4, top, 142, Screen.lineHeight);
         }
         FontRenderer font = this.slots[i].deleted ? FontRenderer.fonts[2] : FontRenderer.fonts[0];
         font.drawString(g, this.actors[i].displayName, x + 8, top + 3, 0);
         FontRenderer.bodyFont.drawString(g, "Lv." + this.slots[i].level, x + 142, top + 4, 1);
      }
      if (this.slots.length > 0) {
         CharacterSlot slot = this.slots[this.selected];
         // A class outside classNames shows an empty name. Any gender other than 1 reads as index
         // 0.
         String kind = slot.classIndex >= 0 && slot.classIndex < CharacterCreateScreen.classNames.length ? CharacterCreateScreen.classNames[slot.classIndex] : "";
         FontRenderer.bodyFont.drawString(g, kind + " - " + CharacterCreateScreen.genderNames[slot.gender == 1 ? 1 : 0], GameCanvas.originX, y + rows * Screen.lineHeight + 26, 2);
      }
      super.paint(g);
   }
}
