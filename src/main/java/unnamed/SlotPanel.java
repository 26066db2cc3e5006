package unnamed;

/**
 * The tabbed item-grid screen (inventory, storage, shop and the other grid tabs), one instance for
 * the whole client. So far: the bag tab (the character's items, the item menu, item info) and the
 * members the network code needs. The tab shown is currentTab: 0 the bag, 1 an NPC's shop
 * (openShop), 2 the storage, 3 the trade with another player (openTrade), 4 the pet's feed view
 * (openFeed), 5 the gem recipes of an item (openRecipes).
 */
public final class SlotPanel extends Screen {
   private static SlotPanel instance;
   /**
    * The value picked with SelectIndexAction (which also sends it in op 23). A unit list (op 24)
    * sends it for each type-3 entry; while it is -1, nothing has been picked and the entry carries
    * its template's default level instead.
    */
   public int pickedLevel = -1;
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
   public static void openPanel(SlotPanel player) {
      GameCanvas.closeMenu();
      // The bag tab holds the MapCharacter.items Vector itself, not a copy, so changes to the bag
      // show without reopening.
      player.items = MapCharacter.items;
      // A null slots array means the grid is off the merge tab. openItemMenu sends any non-null
      // slots to the merge menu.
      player.slots = null;
      currentTab = 0;
      player.fashion = false;
      player.columns = 8;
      player.selectedIndex = 0;
      player.label = null;
      // The soft keys carry no action. update reads both by key code itself.
      player.leftItem = new MenuItem("Menu", null);
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /**
    * Puts text up for the cell at (x, y) of the grid (item info, a refusal); it is wrapped to the
    * screen's width under the grid, and moving the cursor takes it down.
    */
   public static void drawText(SlotPanel player, String text, int x, int y) {
      GameCanvas.closeMenu();
      player.label = text;
      // On the trade tab the text also sets busy. Moving the cursor or cancel clears it.
      player.busy = currentTab == 3;
   }

   /** The item under the cursor, or null on an empty cell. */
   public final Item selectedItem() {
      // An index past the list is an empty cell. An empty merge slot, whose entry in items is
      // null, also gives null.
      return this.selectedIndex < this.items.size() ? (Item) this.items.elementAt(this.selectedIndex) : null;
   }

   /**
    * The grid's keys: the arrows move the cursor over the cells, the left soft key and fire open
    * the item menu of the item under it, the right soft key goes back to the world.
    */
   public void update() {
      // The grid reads no keys while a menu or dialog is up, or while another screen is shown.
      if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active) {
         return;
      }
      // Left and right move one cell, up and down one row (columns cells). Only one direction
      // counts per tick, in this order.
      int moved = GameCanvas.wasKeyPressed(4) ? -1 : GameCanvas.wasKeyPressed(6) ? 1
            : GameCanvas.wasKeyPressed(2) ? -this.columns : GameCanvas.wasKeyPressed(8) ? this.columns : 0;
      // The bound depends on the tab. Storage and recipes have three rows (24 cells at 8 columns),
      // trade has tradeRows times columns (5 × 6 = 30), and the other tabs the item count. The
      // bound is never below one cell.
      if (moved != 0 && this.selectedIndex + moved >= 0 && this.selectedIndex + moved < Math.max(1, currentTab == 2 || currentTab == 5 ? this.columns * 3 : currentTab == 3 ? this.tradeRows * this.columns : this.items.size())) {
         this.selectedIndex += moved;
         // Moving the cursor takes the info text down.
         this.label = null;
         this.busy = false;
      }
      // The feed, recipe and trade tabs handle their own keys and return before the bag's keys are
      // read.
      if (currentTab == 4) {
         if (GameCanvas.wasKeyPressed(13)) {
            this.closeFeed();
         } else if (GameCanvas.wasKeyPressed(5) | GameCanvas.wasKeyPressed(12)) {
            new FeedPetPromptAction(this, -1).execute();
         }
         return;
      }
      if (currentTab == 5) {
         if (GameCanvas.wasKeyPressed(5)) {
            new ItemOptionsAction(this).execute();
         }
         return;
      }
      if (currentTab == 3) {
         if (GameCanvas.wasKeyPressed(13)) {
            // Leaving the trade tells the server with op 66 b 3 and the other player's id before
            // going back to the world.
            PacketSender.getInstance().sendOp66Three(this.tradeId);
            GameCanvas.world.activate();
         } else if (GameCanvas.wasKeyPressed(5)) {
            new TradeItemMenuAction(this).execute();
         }
         return;
      }
      // This storage check has to come before the general close below, or the storage's changes
      // would never be sent (closeStorage sends them).
      if (currentTab == 2 && GameCanvas.wasKeyPressed(13)) {
         this.closeStorage();
      } else if (GameCanvas.wasKeyPressed(13)) {
         GameCanvas.world.activate();
      } else if (currentTab == 2 && (GameCanvas.wasKeyPressed(5) | GameCanvas.wasKeyPressed(12))) {
         new ItemOptionsAction(this).execute();
      } else if (this.fashion && (GameCanvas.wasKeyPressed(5) | GameCanvas.wasKeyPressed(12))) {
         new ShowFashionMenuAction(this).execute();
      } else if (GameCanvas.wasKeyPressed(5) | GameCanvas.wasKeyPressed(12)) {
         this.openItemMenu();
      }
   }

   /**
    * The item menu: info (ItemDetailsAction), then for a box (template type UnitTemplate.BOX) "Mở"
    * (ConfirmOpenAction, op -76), for another item its template gives no equipment slot
    * use (UseBagItemAction, op 23 with the cell) and for a consumable a quick key for its kind
    * (KeyPadMenuAction), else
    * wear (SendEquipAction) or take off
    * (TakeOffItemAction); an item not worn can be thrown away (DiscardConfirmAction, op -21 with the cell).
    */
   public final void openItemMenu() {
      Item item = this.selectedItem();
      // Tested before the null check, so the merge menu still opens on an empty slot.
      if (this.slots != null) {
         this.openMergeMenu(item);
         return;
      }
      if (item == null) {
         return;
      }
      if (currentTab == 1) {
         this.openShopMenu(item);
         return;
      }
      java.util.Vector menu = new java.util.Vector();
      menu.addElement(new MenuItem("Thông tin", new ItemDetailsAction(this, item)));
      // The box test comes first, so a box's slot value is never looked at.
      if (Assets.getTemplate(item.templateId).type == UnitTemplate.BOX) {
         // Fills the question ConfirmOpenAction asks before its menu item is built.
         this.chooseBox(item);
         menu.addElement(new MenuItem("Mở", new ConfirmOpenAction(this)));
      } else if (Assets.getTemplate(item.templateId).slot < 0) {
         menu.addElement(new MenuItem("Dùng", new UseBagItemAction(this.selectedIndex)));
         if (item.consumableIndex >= 0) {
            menu.addElement(new MenuItem("Gán phím", new KeyPadMenuAction(item.consumableIndex)));
         }
      } else {
         menu.addElement(item.worn ? new MenuItem("Tháo", new TakeOffItemAction(item.uid))
               : new MenuItem("Mặc", new SendEquipAction(item.uid)));
      }
      // Merging and gem work are offered only for equipment (slot 0 or more) that is not worn.
      if (!item.worn && Assets.getTemplate(item.templateId).slot >= 0) {
         menu.addElement(new MenuItem("Ép", new OpenMergeAction(this, item)));
         java.util.Vector gems = new java.util.Vector();
         gems.addElement(new MenuItem("Đục lỗ", new RequestRecipesAction(new DrillModeAction(GameCanvas.world), item.uid)));
         gems.addElement(new MenuItem("Khảm", new RequestRecipesAction(new InlayModeAction(GameCanvas.world), item.uid)));
         menu.addElement(new MenuItem("Khảm ngọc", new ShowMenuAction(gems)));
      }
      if (!item.worn) {
         menu.addElement(new MenuItem("Bỏ", new DiscardConfirmAction(this, this.selectedIndex)));
      }
      GameCanvas.menu.show(menu, 0);
   }

   /**
    * The item the open question (ConfirmOpenAction, ConfirmItemAction) is about: its name, the verb
    * asked, and the id and type SendItemRequest sends (op -76).
    */
   public String targetName = "";
   public static String questionVerb = "";
   public short itemCode;
   public int itemType;

   /** Makes the box the open question's item. */
   private void chooseBox(Item box) {
      this.targetName = Assets.getTemplate(box.templateId).name;
      questionVerb = "mở";
      this.itemCode = box.uid;
      this.itemType = UnitTemplate.BOX;
   }

   /** The cells (a worn item framed twice), the cursor, the item icons and the info text. */
   public void paint(javax.microedition.lcdui.Graphics g) {
      if (currentTab == 3) {
         this.paintTrade(g);
         return;
      }
      GameCanvas.resetClip(g);
      g.setColor(0);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      FontRenderer.fonts[0].drawString(g, this.fashion ? "Thời trang" : currentTab == 5 ? this.statusText : currentTab == 1 ? "Cửa hàng" : currentTab == 4 ? "Cho thú cưng ăn" : currentTab == 2 ? "R\u01b0\u01a1ng" : "Hành trang", GameCanvas.originX, 10, 2);
      // The bag tab draws at least two rows, 16 cells at 8 columns, however few items it holds.
      int cells = currentTab == 2 || currentTab == 5 ? this.columns * 3 : Math.max(this.items.size(), this.columns * 2);
      for (int i = 0; i < cells; ++i) {
         // Subtracting cellOffset (-16) puts column 0 at x 16. Cell 9 at 8 columns sits at x 34, y
         // baseY + 18.
         int x = i % this.columns * 18 - cellOffset;
         int y = this.baseY + i / this.columns * 18;
         g.setColor(i == this.selectedIndex ? 0xFFFF00 : 0x808080);
         g.drawRect(x, y, 17, 17);
         // On storage and recipes the first two rows index pendingItems, and later cells index
         // bagStacks from 0. Cell 17 at 8 columns is bag stack 1.
         java.util.Vector stacks = i < this.columns * 2 ? this.pendingItems : this.bagStacks;
         int at = i < this.columns * 2 ? i : i - this.columns * 2;
         if ((currentTab == 2 || currentTab == 5) && at < stacks.size()) {
            ItemSlot stack = (ItemSlot) stacks.elementAt(at);
            Painter.drawImage(g, Assets.getTemplate(stack.code).icon, x + 9, y + 9);
            FontRenderer.fonts[0].drawString(g, String.valueOf(stack.count), x + 16, y + 6, 1);
         } else if (currentTab != 2 && currentTab != 5 && i < this.items.size() && this.items.elementAt(i) != null) {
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
            // The text starts under the last row. Rows are rounded up, so 20 cells at 8 columns
            // take 3 rows.
            FontRenderer.fonts[0].drawString(g, lines[i], 5, this.baseY + (cells + this.columns - 1) / this.columns * 18 + 4 + i * Screen.lineHeight, 0);
         }
      }
      super.paint(g);
   }

   public static SlotPanel getInstance() {
      return instance == null ? (instance = new SlotPanel()) : instance;
   }

   /**
    * The fashion view (the answer to op 108): the grid shows the character's outfits a page at a
    * time; its keys open the fashion menu (ShowFashionMenuAction) instead of the item menu.
    */
   public boolean fashion;
   /** The items set aside on the view shown: on the fashion view, all the outfits listed. */
   public java.util.Vector pendingItems = new java.util.Vector();
   /** The fashion page shown (0 first) and the last page ("Xem thêm" wraps after it). */
   public int page;
   public int lastPageIndex;

   /** Shows the outfits the server listed on the fashion view, from the first page. */
   public static void openFashion(SlotPanel player, java.util.Vector outfits) {
      GameCanvas.closeMenu();
      player.fashion = true;
      currentTab = 0;
      player.pendingItems = outfits;
      player.page = 0;
      player.selectedIndex = 0;
      player.columns = 7;
      // Called after columns is set to 7, because the page size comes from it.
      player.countPages();
      player.showPage(126, 90, 7, outfits, 18, 18);
      player.leftItem = new MenuItem("Menu", null);
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /** The fashion menu's "Chọn": asks the server for the outfits again (op 108, b 0). */
   public final void reloadFashion() {
      GameCanvas.closeMenu();
      PacketSender.getInstance().sendFashion((byte) 0);
   }

   /**
    * Counts the fashion pages of the outfits (two rows of the grid's cells a page; the fashion view
    * has 7 to a row) and clears the info text.
    */
   public final void countPages() {
      // Pages are counted from 0. 15 outfits at 14 a page give last page 1, and an empty list
      // still has page 0.
      this.lastPageIndex = Math.max(0, this.pendingItems.size() - 1) / (this.columns * 2);
      this.label = null;
   }

   /**
    * Puts the page shown of the list in the grid, the given number of cells to a row. The grid is
    * drawn at its own place with 18 px cells; x, y and the cell size the callers pass (126, 90,
    * 18, 18) are not used.
    */
   public final void showPage(int x, int y, int columns, java.util.Vector list, int cellWidth, int cellHeight) {
      this.columns = columns;
      int perPage = columns * 2;
      java.util.Vector shown = new java.util.Vector();
      for (int i = this.page * perPage; i < list.size() && i < (this.page + 1) * perPage; ++i) {
         shown.addElement(list.elementAt(i));
      }
      // items becomes a new Vector holding only this page, so selectedIndex counts within the
      // page.
      this.items = shown;
   }

   /** The NPC type each tab of the grid belongs to: 0 the bag, 1 the shop open (its NPC type). */
   public static int[] tabCodes = new int[2];
   /** The tab shown: 0 the bag, 1 an NPC's shop, 2 the storage, 3 the trade, 4 the feed view, 5 the recipes. */
   public static int currentTab;

   /**
    * Shows the shop of an NPC of type {@code type} (the answer to WorldScreen.openShop): the grid
    * lists what it sells, each Item with its price in sellPrice and in quantity the most one
    * purchase may take.
    */
   public static void openShop(SlotPanel player, int type, java.util.Vector stock) {
      GameCanvas.closeMenu();
      // tabCodes[1] holds the shop's NPC type for as long as the shop is shown.
      tabCodes[1] = type;
      currentTab = 1;
      player.fashion = false;
      player.columns = 8;
      player.items = stock;
      player.selectedIndex = 0;
      player.label = null;
      player.leftItem = new MenuItem("Menu", null);
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /**
    * The menu of the shop item under the cursor; opening it selects the item on the server (op 33
    * b 2, ShopSelectAction): "Mua" buys one (BuyItemCommand, op -35 b 1), "Mua nhiều" asks how
    * many (OpenQuantityAction, op 33 b 1); the price shows under the grid.
    */
   private void openShopMenu(Item item) {
      // The server is told which item is picked each time the menu opens, before the menu shows.
      new ShopSelectAction(GameCanvas.world, this.selectedIndex).execute();
      this.label = Assets.getTemplate(item.templateId).name + ": " + GameCanvas.formatMoney(item.sellPrice) + "$";
      java.util.Vector menu = new java.util.Vector();
      menu.addElement(new MenuItem("Mua", new BuyItemCommand(item)));
      menu.addElement(new MenuItem("Mua nhiều", new OpenQuantityAction(this.selectedIndex)));
      GameCanvas.menu.show(menu, 0);
   }

   /**
    * Repairs the character's items (kind 2 all of them, a lower kind the worn ones: the items
    * MapCharacter.repairCost counts for it): their durability is full again, and the server is
    * told, op 17: b kind, i the fee (the gold the caller took off for it; the reply, 17: i gold,
    * is the character's gold after it).
    */
   public final void repair(int kind) {
      // The fee is worked out before any durability changes below.
      int fee = GameCanvas.world.player.repairCost(kind);
      for (int i = 0; i < MapCharacter.items.size(); ++i) {
         Item item = (Item) MapCharacter.items.elementAt(i);
         // Kind 2 repairs every item. Any other kind repairs only the worn ones.
         if (kind == 2 || item.worn) {
            item.durability = item.durabilityMax;
         }
      }
      Packet message = new Packet((byte) 17);
      try {
         message.stream.writeByte(kind);
         message.stream.writeInt(fee);
      } catch (java.io.IOException e) {
      }
      PacketSender.getInstance().connection.send(message);
   }

   /**
    * The merge tab's five slots; the middle one (2) takes the first item, the one the others are
    * merged into. Null off the merge tab (pendingItems holds the items in them, in slot order).
    */
   private Item[] slots;
   /** On the merge tab: the bag's items (equipment not worn) not put in a slot. */
   public java.util.Vector pending = new java.util.Vector();
   /** The slot under the cursor when the merge menu opened (the merge tab's first cells are the slots). */
   public int activeSlot;
   /** The gold the merge of the items in the slots costs: their templates' prices together. */
   public int mergeFee;
   /** What an item must have to be merged: about the first item's level needed (±5), its colour and its type. */
   public static int targetLevel;
   public static byte targetCategory;
   public static byte activeType;

   public static Item[] slotsOf(SlotPanel player) {
      return player.slots;
   }

   /**
    * Opens the merge tab for {@code first} (the bag's "Ép"): the items to merge must be like it
    * (PlaceItemOnSlotCommand), and it goes into the middle slot when it passes itself. The tab
    * asks for the details (level, colour) of the items it lists that have none yet (op 21).
    */
   public static void openMerge(SlotPanel player, Item first) {
      GameCanvas.closeMenu();
      // The first item's level, colour and type become the rule every slotted item must match.
      targetLevel = first.requiredLevel;
      targetCategory = first.category;
      activeType = first.typeIndex;
      player.slots = new Item[5];
      player.pending = new java.util.Vector();
      for (int i = 0; i < MapCharacter.items.size(); ++i) {
         Item item = (Item) MapCharacter.items.elementAt(i);
         if (!item.worn && Assets.getTemplate(item.templateId).slot >= 0) {
            player.pending.addElement(item);
            // detailsRequested keeps op 21 from going out twice for the same item, even across
            // openings of the tab.
            if (!item.detailsRequested) {
               item.detailsRequested = true;
               PacketSender.getInstance().sendOp21Shorts(item.uid, GameCanvas.world.player.id);
            }
         }
      }
      player.label = null;
      player.selectedIndex = 0;
      // The first item goes in through the same command as any other, so it faces the same test.
      new PlaceItemOnSlotCommand(player, first).execute();
      player.activate();
   }

   /**
    * Lists the merge tab again after an item went into a slot or out of one: the slots, then the
    * items not in one; pendingItems and the fee follow the slots. The cursor stays on the items
    * not in a slot after one went in ({@code step} 1), on the slots after one came out (-1).
    */
   public final void refreshSlots(int step) {
      this.items = new java.util.Vector();
      this.pendingItems = new java.util.Vector();
      this.mergeFee = 0;
      for (int i = 0; i < this.slots.length; ++i) {
         // Every slot is listed, null ones included, so items 0 to 4 are always slots 0 to 4 and
         // the bag's items start at 5.
         this.items.addElement(this.slots[i]);
         if (this.slots[i] != null) {
            this.pendingItems.addElement(this.slots[i]);
            this.mergeFee += Assets.getTemplate(this.slots[i].templateId).price;
         }
      }
      for (int i = 0; i < this.pending.size(); ++i) {
         this.items.addElement(this.pending.elementAt(i));
      }
      // After an item goes in, the cursor stays on the bag part (index 5 or more). After one comes
      // out, it stays on the slots (0 to 4).
      this.selectedIndex = step > 0 ? Math.max(this.selectedIndex, this.slots.length) : Math.min(this.selectedIndex, this.slots.length - 1);
      // Then clamped to the list. With no bag items left, that is the last slot, 4.
      this.selectedIndex = Math.min(this.selectedIndex, this.items.size() - 1);
   }

   /** The merge tab's menu: take the item out of its slot, or put it in one; merge them. */
   private void openMergeMenu(Item item) {
      java.util.Vector menu = new java.util.Vector();
      // Cells below slots.length are slots. activeSlot records which one, for the slot commands.
      if (this.selectedIndex < this.slots.length) {
         this.activeSlot = this.selectedIndex;
         if (item != null) {
            menu.addElement(new MenuItem("Bỏ ra", new RemoveFromSlotCommand(this, item)));
         }
      } else if (item != null) {
         menu.addElement(new MenuItem("Ép", new PlaceItemOnSlotCommand(this, item)));
      }
      // Merging is offered every time, even when the slots are empty.
      menu.addElement(new MenuItem("Hợp", new MergeConfirmAction(this)));
      GameCanvas.menu.show(menu, 0);
   }

   /**
    * The storage tab (currentTab 2, the "Rương" of the world menu): its top two rows are the
    * storage's stacks (pendingItems, ItemSlot: code and count), the row under them the bag's stacks
    * (bagStacks, ItemTables.bagSlots), one cell each. The item menu (ItemOptionsAction) takes a
    * stack out with a quantity (StockItemAction, InventorySelectAction, StoreQuantityAction) or puts
    * one unit in (StockItemAction); closing the tab sends what moved (op 24).
    */
   public java.util.Vector bagStacks = new java.util.Vector();
   /** The px size of a grid cell (ItemOptionsAction places the item menu by it). */
   public int cellSize = 18;
   /** The rows StockItemAction limits putting in by (Recipe: startRow, requiredCount); the storage has none. */
   public java.util.Vector recipes = new java.util.Vector();
   /** How ShowStackInfoAction shows a cell's item: 0 and 2 put its info up at the cell, other modes move the cursor to it. */
   public static int mergeMode;
   /** The storage's count of each code (Integer by Integer) when the tab opened; closing compares against it. */
   private java.util.Hashtable storedBefore;
   /** Set by OpenStorageAction until the storage's lists arrive (op 24), which then open the tab. */
   public boolean waitingStorage;

   /** Shows the storage tab on the storage's stacks (the bag's are in ItemTables.bagSlots). */
   public static void openStorage(SlotPanel player, java.util.Vector stored) {
      GameCanvas.closeMenu();
      player.waitingStorage = false;
      currentTab = 2;
      mergeMode = 2;
      player.fashion = false;
      player.slots = null;
      player.columns = 8;
      player.pendingItems = stored;
      // Shares ItemTables.bagSlots, so stacks moved into the bag change that list directly.
      player.bagStacks = ItemTables.bagSlots;
      // A snapshot of each code's count, taken before any move, that closeStorage compares
      // against.
      player.storedBefore = new java.util.Hashtable();
      for (int i = 0; i < stored.size(); ++i) {
         ItemSlot slot = (ItemSlot) stored.elementAt(i);
         // If a code is listed twice, only its last count is kept.
         player.storedBefore.put(new Integer(slot.code), new Integer(slot.count));
      }
      player.selectedIndex = 0;
      player.label = null;
      player.leftItem = new MenuItem("Menu", null);
      player.rightItem = new MenuItem("\u0110\u00f3ng", null);
      player.activate();
   }

   /**
    * Closes the storage tab: for each code whose stored count changed, one op 24 entry a unit
    * (type 1 a unit taken out into the bag, 2 one put in; the code's template), then the world.
    */
   public final void closeStorage() {
      java.util.Vector moved = new java.util.Vector();
      java.util.Hashtable now = new java.util.Hashtable();
      for (int i = 0; i < this.pendingItems.size(); ++i) {
         ItemSlot slot = (ItemSlot) this.pendingItems.elementAt(i);
         now.put(new Integer(slot.code), new Integer(slot.count));
      }
      // Pass 0 covers the codes stored at opening, including ones now gone. Pass 1 covers only
      // codes new since then, so no code is counted twice.
      for (int pass = 0; pass < 2; ++pass) {
         java.util.Hashtable from = pass == 0 ? this.storedBefore : now;
         for (java.util.Enumeration e = from.keys(); e.hasMoreElements();) {
            Integer code = (Integer) e.nextElement();
            if (pass == 1 && this.storedBefore.containsKey(code)) {
               continue;
            }
            Integer before = (Integer) this.storedBefore.get(code);
            Integer after = (Integer) now.get(code);
            // A missing count is taken as 0. With 5 before and 2 now, change is -3, which gives
            // three type-1 units; a code new with 4 gives +4.
            int change = (after == null ? 0 : after.intValue()) - (before == null ? 0 : before.intValue());
            for (int n = 0; n < Math.abs(change); ++n) {
               Item unit = new Item();
               unit.templateId = code.shortValue();
               // Type 1 for each unit that left the storage, type 2 for each that came in.
               unit.balanceType = (byte) (change < 0 ? 1 : 2);
               moved.addElement(unit);
            }
         }
      }
      // Nothing is sent when no count changed.
      if (moved.size() > 0) {
         PacketSender.getInstance().sendUnitList(moved);
      }
      currentTab = 0;
      mergeMode = 0;
      // A fresh Vector, so later tabs don't see the storage's list.
      this.pendingItems = new java.util.Vector();
      GameCanvas.world.activate();
   }

   /** Before the storage's take-out: the item menu and the info text go. */
   public final void prepare() {
      GameCanvas.closeMenu();
      this.label = null;
   }

   /** Whether the grid is no longer shown (closed before a handler of its menu ran). */
   public static boolean isClosed(SlotPanel player) {
      return GameCanvas.currentScreen != player;
   }

   /**
    * Takes the pending entry {@code slot} out: on the recipe view all its units go back onto the
    * bag's stack of its code (SendSaveDataAction empties the view so after sending), on the storage
    * tab InventorySelectAction asks how many (the full bag refuses).
    */
   public static void applyEntry(SlotPanel player, ItemSlot slot) {
      if (currentTab == 5) {
         player.pendingItems.removeElement(slot);
         ItemSlot stack = ItemSlot.findByCode(slot.code);
         if (stack == null) {
            stack = ItemSlot.copyInto(slot, new ItemSlot());
            // Reset to 0 so a new stack ends up with exactly slot.count units after the addition
            // below.
            stack.count = 0;
            player.bagStacks.addElement(stack);
         }
         stack.count += slot.count;
         return;
      }
      // The cursor moves onto the entry so InventorySelectAction acts on it.
      player.selectedIndex = player.pendingItems.indexOf(slot);
      new InventorySelectAction(player).execute();
   }

   /** After a move: the cursor stays on a stack of the storage's rows when it was on one. */
   public static void refresh(SlotPanel player) {
      // Only the storage's two rows are clamped. On an empty storage the cursor goes to 0.
      if (player.selectedIndex < player.columns * 2 && player.selectedIndex >= player.pendingItems.size()) {
         player.selectedIndex = Math.max(0, player.pendingItems.size() - 1);
      }
   }

   /** The info of the stack of {@code code} under the cell at (x, y): its name and how many. */
   public final void showStackInfo(short code, int x, int y) {
      ItemSlot slot = (ItemSlot) this.cellItem();
      drawText(this, Assets.getTemplate(code).name + " x" + (slot == null ? 0 : slot.count), x, y);
   }

   /** Moves the cursor to the cell at (x, y) of the grid and puts the info of the stack of {@code code} up. */
   public final void selectCellAt(short code, int x, int y) {
      // The inverse of paint's x = column * 18 - cellOffset. x 34 gives (34 - 16) / 18 = column 1.
      // baseY is not subtracted, so y must be measured from the grid's top.
      this.selectedIndex = y / this.cellSize * this.columns + (x + cellOffset) / this.cellSize;
      this.showStackInfo(code, x, y);
   }

   /** On the storage tab, the stack in the cell under the cursor (the storage's or the bag's), or null. */
   private Object cellItem() {
      int row = this.selectedIndex / this.columns;
      java.util.Vector list = row < 2 ? this.pendingItems : this.bagStacks;
      // Any row from 2 down maps to the bag stack of its column alone.
      int at = row < 2 ? this.selectedIndex : this.selectedIndex % this.columns;
      return at < list.size() ? list.elementAt(at) : null;
   }

   /** The trade (tab 3): the other player's offer, shown three to a row beside this one's (pendingItems). */
   public java.util.Vector otherItems = new java.util.Vector();
   /** The name of the player traded with. */
   public String tradeName;
   /** The id of the player traded with (op 66 b 4), sent when the grid is closed (op 66 b 3). */
   public int tradeId;
   /** Rows of the trade grid: four of the two offers (up to 12 items each), then the bag's row. */
   public int tradeRows = 5;
   /** Set while an info text is up on the trade grid; fire then takes it down (cancel). */
   public boolean busy;

   /**
    * Shows the trade with the named player (the server's op 66 b 4): six cells a row, columns 0-2
    * this player's offer, 3-5 the other's, the last row the bag's items; fire opens the cell's menu
    * (TradeItemMenuAction), the left soft key confirms the trade (OpenTradeDialogCommand), the right
    * one ends it (op 66 b 3 with the other's id) and goes back to the world.
    */
   public static void openTrade(SlotPanel player, String name) {
      GameCanvas.closeMenu();
      currentTab = 3;
      player.fashion = false;
      player.tradeName = name;
      player.columns = 6;
      player.selectedIndex = 0;
      player.pendingItems = new java.util.Vector();
      player.otherItems = new java.util.Vector();
      player.cancel();
      player.leftItem = new MenuItem("Trao đổi", new OpenTradeDialogCommand());
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /** Takes the trade grid's info text down. */
   public final void cancel() {
      this.label = null;
      this.busy = false;
   }

   /** The trade grid: the two offers side by side, the bag's row, the cursor and the info text. */
   private void paintTrade(javax.microedition.lcdui.Graphics g) {
      GameCanvas.resetClip(g);
      g.setColor(0);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      FontRenderer.fonts[0].drawString(g, "Giao dịch: " + this.tradeName, GameCanvas.originX, 10, 2);
      for (int i = 0; i < this.tradeRows * this.columns; ++i) {
         int row = i / this.columns;
         int column = i % this.columns;
         // The last row is the bag. Columns 0-2 are this player's offer, 3-5 the other's.
         java.util.Vector list = row + 1 == this.tradeRows ? MapCharacter.items : column <= 2 ? this.pendingItems : this.otherItems;
         // An offer is indexed three per row: row 1, column 4 is the other's entry 1 * 3 + 1 = 4.
         int index = row + 1 == this.tradeRows ? column : row * 3 + column % 3;
         // A 6 px gap separates the two offers, and the bag row sits 6 px lower.
         int x = column * 18 - cellOffset + (column > 2 ? 6 : 0);
         int y = this.baseY + row * 18 + (row + 1 == this.tradeRows ? 6 : 0);
         g.setColor(i == this.selectedIndex ? 0xFFFF00 : 0x808080);
         g.drawRect(x, y, 17, 17);
         if (index < list.size()) {
            ((Item) list.elementAt(index)).draw(g, x + 9, y + 9);
         }
      }
      if (this.label != null) {
         String[] lines = FontRenderer.fonts[0].wrap(this.label, GameCanvas.screenWidth - 10);
         for (int i = 0; i < lines.length; ++i) {
            FontRenderer.fonts[0].drawString(g, lines[i], 5, this.baseY + this.tradeRows * 18 + 10 + i * Screen.lineHeight, 0);
         }
      }
      super.paint(g);
   }

   /** The foods chosen on the feed view (FeedConfirmAction), sent when the view closes. */
   public java.util.Vector feedItems = new java.util.Vector();

   /**
    * The feed view (tab 4, the world menu's "Cho thú cưng ăn"): the bag's items; fire asks whether
    * the pet is to eat the one under the cursor (FeedPetPromptAction), the right soft key closes the
    * view and sends the foods chosen (closeFeed).
    */
   public static void openFeed(SlotPanel player) {
      GameCanvas.closeMenu();
      currentTab = 4;
      player.fashion = false;
      player.columns = 8;
      player.selectedIndex = 0;
      player.cancel();
      // Cleared on open, so only the foods chosen in this visit are sent.
      player.feedItems.removeAllElements();
      player.refreshBag();
      player.leftItem = new MenuItem("Chọn", null);
      player.rightItem = new MenuItem("Đóng", null);
      player.activate();
   }

   /** Lists the bag's items in the grid again (the feed view shows them). */
   public final void refreshBag() {
      this.items = MapCharacter.items;
      // Clamped to the bag. An empty bag gives 0.
      this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.items.size() - 1));
   }

   /**
    * Closes the feed view: the foods chosen go to the server as a unit list (op 24, sendUnitList)
    * and the world shows again.
    */
   public final void closeFeed() {
      if (this.feedItems.size() > 0) {
         PacketSender.getInstance().sendUnitList(this.feedItems);
         this.feedItems.removeAllElements();
      }
      currentTab = 0;
      GameCanvas.world.activate();
   }

   /** Whether c is a font digit ('0'-'9') that leads a line of item text and picks its font. */
   public static boolean isIconChar(char c) {
      return c >= '0' && c <= '9';
   }

   /**
    * The gem work of an item (tab 5): gemMode true inlays gems ("Khảm", InlayModeAction), false drills
    * sockets ("Đục lỗ", DrillModeAction); statusText, the mode's name, is the view's title.
    * saveType (1 inlay, 0 drill) and saveId (the item's id) name the work in op -52: the request
    * for its recipes (RequestRecipesAction, sendOpByteShort) and the completion (SendSaveDataAction).
    */
   public static boolean gemMode;
   public String statusText;
   public static byte saveType;
   public static short saveId;

   /** Before a mode is chosen: the entries set aside go back to the bag and the recipes go. */
   public final void reset() {
      // Walks backwards because applyEntry removes each entry from pendingItems. Off the recipe
      // tab the loop does nothing.
      for (int i = this.pendingItems.size() - 1; currentTab == 5 && i >= 0; --i) {
         applyEntry(this, (ItemSlot) this.pendingItems.elementAt(i));
      }
      this.recipes = new java.util.Vector();
      this.label = null;
   }

   /**
    * Shows the recipes of the work named by saveType and saveId (the answer to op -52): the top
    * two rows are the units set aside (pendingItems), the row under them the bag's stacks
    * (bagStacks); fire puts a unit in or takes an entry out (ItemOptionsAction, StockItemAction),
    * the left soft key completes the work (CompleteConfirmAction), the right one closes the view.
    * The text under the grid names what each recipe takes.
    */
   public static void openRecipes(SlotPanel player, java.util.Vector recipes) {
      GameCanvas.closeMenu();
      currentTab = 5;
      player.fashion = false;
      player.slots = null;
      player.columns = 8;
      player.recipes = recipes;
      player.pendingItems = new java.util.Vector();
      // Shares ItemTables.bagSlots, so units applyEntry puts back land in that list.
      player.bagStacks = ItemTables.bagSlots;
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < recipes.size(); ++i) {
         Recipe recipe = (Recipe) recipes.elementAt(i);
         text.append(i == 0 ? "" : ", ").append(recipe.name).append(" x").append(recipe.requiredCount);
      }
      player.label = text.toString();
      player.selectedIndex = 0;
      player.leftItem = new MenuItem("Hoàn thành", new CompleteConfirmAction(player));
      player.rightItem = new MenuItem("Đóng", new CloseRecipesAction(player));
      player.activate();
   }

   /** Closes the recipe view: the units still set aside go back to the bag, then the world. */
   public final void closeRecipes() {
      // reset runs while currentTab is still 5, so the set-aside units go back to the bag before
      // the tab changes.
      this.reset();
      currentTab = 0;
      this.pendingItems = new java.util.Vector();
      GameCanvas.closeMenu();
      GameCanvas.world.activate();
   }
}
