package unnamed;

/**
 * The tabbed item-grid screen (inventory, storage, shop and the other grid tabs), one instance for
 * the whole client. So far: the bag tab (the character's items, the item menu, item info) and the
 * members the network code needs.
 */
public final class Player extends Screen {
   private static Player instance;
   /**
    * The value picked with SelectIndexAction (which also sends it in op 23). A unit list (op 24)
    * sends it for each type-3 entry; while it is -1, nothing has been picked and the entry carries
    * its template's default level instead.
    */
   public int shadowKind = -1;
   /**
    * The Item objects the open tab lists (the bag's items on the bag tab). Item.getDetails counts a
    * consumable's units here on top of the character's own count.
    */
   public java.util.Vector items = new java.util.Vector();

   /** The highlighted cell: an index into items. */
   public int selectedIndex;
   /** Cells per row of the grid (18 px each). */
   public int columns = 8;
   /** The top of the grid on screen, in pixels. */
   public int baseY = 40;
   /** The grid's left edge: cell x positions are counted from it (a cell's x minus this offset). */
   public static int cellOffset = -16;
   /** The text drawText put up (item info), null when none; shown under the grid. */
   public String label;

   /** Shows the grid on its bag tab: the character's items, the cursor on the first cell. */
   public static void openPanel(Player player) {
      GameCanvas.closeMenu();
      player.items = MapCharacter.items;
      player.selectedIndex = 0;
      player.label = null;
      player.leftItem = new MenuItem("Menu", null);
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /**
    * Puts text up for the cell at (x, y) of the grid (item info, a refusal); it is wrapped to the
    * screen's width under the grid, and moving the cursor takes it down.
    */
   public static void drawText(Player player, String text, int x, int y) {
      GameCanvas.closeMenu();
      player.label = text;
   }

   /** The item under the cursor, or null on an empty cell. */
   public final Item selectedItem() {
      return this.selectedIndex < this.items.size() ? (Item) this.items.elementAt(this.selectedIndex) : null;
   }

   /**
    * The grid's keys: the arrows move the cursor over the cells, the left soft key and fire open
    * the item menu of the item under it, the right soft key goes back to the world.
    */
   public void update() {
      if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active) {
         return;
      }
      int moved = GameCanvas.isKeyHeld(4) ? -1 : GameCanvas.isKeyHeld(6) ? 1
            : GameCanvas.isKeyHeld(2) ? -this.columns : GameCanvas.isKeyHeld(8) ? this.columns : 0;
      if (moved != 0 && this.selectedIndex + moved >= 0 && this.selectedIndex + moved < Math.max(1, this.items.size())) {
         this.selectedIndex += moved;
         this.label = null;
      }
      if (GameCanvas.isKeyHeld(13)) {
         GameCanvas.world.activate();
      } else if (GameCanvas.isKeyHeld(5) | GameCanvas.isKeyHeld(12)) {
         this.openItemMenu();
      }
   }

   /**
    * The item menu: info (ItemUseAction), then for an item its template gives no equipment slot
    * use (UseItemAction2, op 23 with the cell) and a quick key for it (KeyPadMenuAction), else
    * wear (SendEquipAction) or take off
    * (ConfirmAction); an item not worn can be thrown away (DiscardConfirmAction, op -21 with the cell).
    */
   public final void openItemMenu() {
      Item item = this.selectedItem();
      if (item == null) {
         return;
      }
      java.util.Vector menu = new java.util.Vector();
      menu.addElement(new MenuItem("Thông tin", new ItemUseAction(this, item)));
      if (Assets.getTemplate(item.templateId).slot < 0) {
         menu.addElement(new MenuItem("Dùng", new UseItemAction2(this.selectedIndex)));
         menu.addElement(new MenuItem("Gán phím", new KeyPadMenuAction(this.selectedIndex)));
      } else {
         menu.addElement(item.worn ? new MenuItem("Tháo", new ConfirmAction(item.uid))
               : new MenuItem("Mặc", new SendEquipAction(item.uid)));
      }
      if (!item.worn) {
         menu.addElement(new MenuItem("Bỏ", new DiscardConfirmAction(this, this.selectedIndex)));
      }
      GameCanvas.menu.show(menu, 0);
   }

   /** The cells (a worn item framed twice), the cursor, the item icons and the info text. */
   public void paint(javax.microedition.lcdui.Graphics g) {
      GameCanvas.resetClip(g);
      g.setColor(0);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      FontRenderer.fonts[0].drawString(g, "Hành trang", GameCanvas.originX, 10, 2);
      int cells = Math.max(this.items.size(), this.columns * 2);
      for (int i = 0; i < cells; ++i) {
         int x = i % this.columns * 18 - cellOffset;
         int y = this.baseY + i / this.columns * 18;
         g.setColor(i == this.selectedIndex ? 0xFFFF00 : 0x808080);
         g.drawRect(x, y, 17, 17);
         if (i < this.items.size()) {
            Item item = (Item) this.items.elementAt(i);
            if (item.worn) {
               g.drawRect(x + 1, y + 1, 15, 15);
            }
            item.draw(g, x + 9, y + 9);
         }
      }
      if (this.label != null) {
         String[] lines = FontRenderer.fonts[0].wrap(this.label, GameCanvas.screenWidth - 10);
         for (int i = 0; i < lines.length; ++i) {
            FontRenderer.fonts[0].drawString(g, lines[i], 5, this.baseY + (cells + this.columns - 1) / this.columns * 18 + 4 + i * Screen.lineHeight, 0);
         }
      }
      super.paint(g);
   }

   public static Player getInstance() {
      return instance == null ? (instance = new Player()) : instance;
   }
}
