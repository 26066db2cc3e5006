/*
 * Draws a framed crafting panel over a parent screen. The panel has a horizontal strip of items, a
 * ring of slot cells and a scrollable text popup that describes the chosen item. Modes 5 and 6 run
 * different animated sequences. In mode 5, setSkill sends arrows toward the middle slot, and the
 * screen resets once the arrows and effects have died out. In mode 6, items fill the slots,
 * buildArrows chains arrows between them, trail sprites fly to slot 0, and resetPending later
 * triggers resetState. Each frame, update advances arrows, effects and projectiles and handles
 * touches, while handleKeys moves the slot and item selection. loadItems rebuilds the static
 * slotList and itemList from the bag and box slot tables according to the mode.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * slotX, slotY, iconX, iconY and rowY are not assigned in this class, so they must be filled
 * before paint, update or setSkill index them.
 */
public final class CraftScreen extends Screen {
   /**
    * Panel bounds computed by the constructor. They are static, so every instance and the static
    * helpers share the most recently built values.
    */
   static int boxWidth;
   static int boxHeight;
   static int boxX;
   static int boxY;
   /**
    * Bag slots first, then box slots, as loadItems appends them. pageScroll indices and pageIndex
    * refer to positions in this list.
    */
   static Vector slotList = new Vector();
   /**
    * itemScroll drives the horizontal item strip, textScroll the description popup and pageScroll
    * the slotList entries. In large layout only one of them may be touched at a time.
    */
   ScrollController itemScroll = new ScrollController();
   public ScrollController textScroll = new ScrollController();
   ScrollController pageScroll = new ScrollController();
   private int popupX;
   private int popupY;
   private int popupWidth;
   private int popupHeight;
   /**
    * Width of one cell in the item strip, so item i is drawn starting at boxX + 28 * i.
    */
   private int slotWidth = 28;
   /**
    * Index into itemList. refreshText and the tap handler check that it lies in 0..size-1 before
    * reading the list.
    */
   public int selectedSlot;
   /**
    * Stays -1 in large layout until a tap picks an item. After a tap it holds that item's index.
    */
   int pendingSlot;
   int offsetY;
   int pageIndex;
   int pendingPageIndex;
   public Screen parent;
   /**
    * Wrapped description text. A line whose first character passes SlotPanel.isIconChar has that
    * character read as a font index by paintMessage.
    */
   public String[] lines = new String[]{""};
   String title = "Cộng thuộc tính";
   Vector projectiles = new Vector();
   public boolean compact;
   /**
    * Modes 5 and 6 are the animated modes. loadItems picks item layers by mode: 0, 2 and 3 pick
    * the A, B and C layers, and any other mode picks layer 0.
    */
   public byte mode;
   /**
    * Cycles 0, 1, 2 once per update and selects the frame row of image 10 for mode 5 cells.
    */
   private byte animStep;
   public boolean animating;
   private boolean arrowsDone;
   public boolean started;
   public boolean trailsReady;
   public boolean resetPending;
   int rowY;
   /**
    * While animating, slideLeft drops by one every second frame and slideOffset rises by one. This
    * stops when slideLeft reaches 0, which moves the clip windows in mode 5.
    */
   public int slideLeft;
   public int slideOffset;
   public int cellSize = 22;
   private MenuItem closeItem;
   MenuItem optionsItem;
   MenuItem grindItem;
   private MenuItem waitItem;
   MenuItem smashItem;
   /**
    * Indexed 0..5. paint sets these in mode 6 as each slot's content is drawn, and allSlotsDone
    * reads them.
    */
   private boolean[] slotDone = new boolean[6];
   /**
    * Only index 1 is read in this class: when set, paint draws the weaponSlot icon in cell 2.
    */
   public boolean[] slotChecked = new boolean[6];
   Vector returned = new Vector();
   private short skillId;
   private byte skillKind;
   private byte skillLevel = 1;
   Vector effects = new Vector();
   Vector arrows = new Vector();
   /**
    * Static, so it survives rebuilding the screen. In mode 5 it is drawn in cell 0, and in mode 6
    * it fills cell 5. loadItems sets it to the first listed item whose uid is 0.
    */
   static Item heldItem;
   public Item slot1Item;
   public Item slot3Item;
   public Item slot4Item;
   public Item slot6Item;
   /**
    * Selections remembered across rebuilds. loadItems re-points each to the fresh slot with the
    * same code on the same side, bag or box.
    */
   private static ItemSlot lastSelected = null;
   private static ItemSlot lastSelectedB = null;
   private static ItemSlot lastSelectedC = null;
   /**
    * The weapon shown in cell 2 in mode 6. loadItems sets it to the last layer-0 bag slot.
    */
   static ItemSlot weaponSlot = null;
   /**
    * Cell coordinates. The class reads index 6, so these arrays need at least seven entries.
    */
   int[] slotX;
   int[] slotY;
   int[] iconX;
   int[] iconY;
   boolean hasExtra;
   boolean hasMore;
   int spareCount;
   private String noticeTitle = "Thong bao";
   private Vector finishedProjectiles = new Vector();
   /**
    * Frame countdown shared by the mode 5 and mode 6 resets. It goes back to 15 after each reset.
    */
   private int resetTimer = 15;
   /**
    * A value of -1 means idle. buildArrows sets it so trail waves start only after the last
    * chained arrow's delay.
    */
   private int trailTimer = -1;
   /**
    * Counts trail waves in mode 6. update stops adding waves after 3.
    */
   private int trailWaves;
   /**
    * -1 means no pane has focus. update sets 0 after a page-list touch and 1 after an item-strip
    * touch, and forces 1 in modes 5 and 6.
    */
   public byte focusPane;
   /**
    * Counts down to 0 once per update. Touch picks in large layout are taken only at 0.
    */
   public byte cooldown;
   /**
    * Which mode 6 cell is being filled, in the range 1..6 as handleKeys wraps it. A value of 2
    * makes the strip show the weapon instead of itemList.
    */
   public byte activeSlot = 5;
   public static Vector itemList = new Vector();
   public static boolean enabled = true;
   private static byte itemFilter = 1;

   /**
    * Sizes and centres the panel from the screen size. For example, on a 240-wide screen boxWidth
    * is 230, capped to 176, and boxX = 120 - 88 = 32.
    */
   public CraftScreen() {
      boxWidth = GameCanvas.screenWidth - 10;
      boxHeight = GameCanvas.screenHeight - lineHeight - 10;
      if (boxWidth > 176) {
         boxWidth = 176;
      }

      if (boxHeight > 220) {
         boxHeight = 220;
      }

      // Large layouts on screens at least 320 wide get a 300-wide box, overriding the 176 cap.
      if (GameCanvas.screenWidth >= 320 && GameCanvas.largeLayout) {
         boxWidth = 300;
      }

      boxX = GameCanvas.screenWidth / 2 - boxWidth / 2;
      // Centred in the height left above the bottom line of height lineHeight, then clamped to at
      // least 5.
      boxY = (GameCanvas.screenHeight - lineHeight) / 2 - boxHeight / 2;
      if (boxY < 5) {
         boxY = 5;
      }

      if (boxX < 5) {
         boxX = 5;
      }

      this.popupWidth = boxWidth;
      // The wide large-layout box puts the popup in its right half. With boxX = 10 the popup
      // starts at x 160 and is 142 wide, starting 55 below the box top.
      if (GameCanvas.largeLayout && boxWidth == 300) {
         this.popupX = boxX + boxWidth / 2;
         this.popupY = boxY + 55;
         this.popupWidth = boxWidth / 2 - 8;
         this.popupHeight = boxHeight - 54;
      }

      // Places the item strip 54 pixels above the bottom of the box. paint adds it to every strip
      // coordinate.
      this.offsetY = boxHeight - 54;
      this.smashItem = new MenuItem("Đập", new ForgeItemAction(this));
      this.waitItem = new MenuItem("Xin chờ", new NoOpAction());
      this.grindItem = new MenuItem("Nghiền", new GrindItemAction(this));
      this.closeItem = new MenuItem("Đóng", new CloseAction(this));
      boolean large = GameCanvas.largeLayout;
      this.optionsItem = new MenuItem("", new ShowItemMenuAction(this));
      super.leftItem = this.closeItem;
      super.rightItem = this.optionsItem;
      // After these steps, a large layout ends with pendingSlot, focusPane and pendingPageIndex at
      // -1, meaning nothing is picked yet. Otherwise pendingSlot and pendingPageIndex end at 0.
      this.pendingSlot = 0;
      if (GameCanvas.largeLayout) {
         this.pendingSlot = -1;
         this.focusPane = -1;
         this.pendingPageIndex = -1;
      }

      this.pendingPageIndex = 0;
      if (GameCanvas.largeLayout) {
         this.pendingPageIndex = -1;
      }

   }

   /**
    * Stores the skill whose icon paint draws in cell 4 in mode 5, and starts the converging
    * animation. The right key becomes the wait item, and the grind label stays blank until
    * update's mode 5 reset restores it.
    */
   public final void setSkill(int id, int kind, int level) {
      GameCanvas.clearInput();
      this.skillId = (short)id;
      this.skillKind = (byte)kind;
      this.skillLevel = (byte)level;
      // Half the frame width of image 10, used to aim at the centre of a cell.
      int half = SkillShot.frameSizes[0][10] / 2;
      super.rightItem = this.waitItem;
      this.grindItem.label = "";
      MapEffect glow = new MapEffect(this.slotX[2] + half - 4, this.rowY + this.cellSize / 2 - 10, 54);
      this.effects.addElement(glow);

      // Cells whose index is a multiple of 4 get no arrow. With seven cells, arrows start from
      // cells 1, 2, 3, 5 and 6, so five arrows are made.
      for(int i = 0; i < this.slotX.length; ++i) {
         if (i % 4 != 0) {
            ArrowSprite arrow = new ArrowSprite(this.slotX[i] + half - 4, this.slotY[i] + half - 10, this.slotX[2] + half - 4, this.rowY + this.cellSize / 2 - 10);
            this.arrows.addElement(arrow);
         }
      }

      this.started = true;
   }

   private void paintArrows(Graphics g) {
      for(int i = 0; i < this.arrows.size(); ++i) {
         ((ArrowSprite)this.arrows.elementAt(i)).paint(g);
      }

   }

   /**
    * In mode 6 with activeSlot 2, the text comes from the weapon's item definition. Otherwise it
    * comes from the selected item's description. The first time an item is shown, a detail request
    * with its uid and the player id is sent once, guarded by detailsRequested.
    */
   protected final void refreshText() {
      if (this.mode == 6) {
         if (MapCharacter.items.size() == 0) {
            return;
         }

         if (this.selectedSlot < 0 || this.selectedSlot > itemList.size() - 1) {
            return;
         }

         if (this.activeSlot == 2) {
            if (weaponSlot == null) {
               return;
            }

            // Name and description are joined into one string before wrapping to the popup width
            // minus 10.
            ItemDef def = Assets.getItemDef(weaponSlot.code);
            String name = Item.wrapLines(def.name, "0");
            String description = Item.wrapLines(def.description, "0");
            this.lines = FontRenderer.fonts[0].wrap(name + description, this.popupWidth - 10);
         }

         if (this.activeSlot != 2) {
            Item item = (Item)itemList.elementAt(this.selectedSlot);
            if (!item.detailsRequested) {
               item.detailsRequested = true;
               PacketSender.getInstance().sendOp21Shorts(item.uid, GameCanvas.world.player.id);
            }

            this.lines = FontRenderer.fonts[0].wrap(item.getDescription(false), this.popupWidth - 10);
         }
      }

      if (this.mode == 5) {
         if (MapCharacter.items.size() == 0) {
            return;
         }

         if (this.selectedSlot < 0 || this.selectedSlot > itemList.size() - 1) {
            return;
         }

         // Unlike mode 6, mode 5 returns right after sending the request, so the text is filled on
         // a later call. In large layout, update calls this method every frame.
         Item item = (Item)itemList.elementAt(this.selectedSlot);
         if (!item.detailsRequested) {
            item.detailsRequested = true;
            PacketSender.getInstance().sendOp21Shorts(item.uid, GameCanvas.world.player.id);
            return;
         }

         this.lines = FontRenderer.fonts[0].wrap(item.getDescription(false), this.popupWidth - 10);
      }

      // Small layout sizes the popup from the line count. For example, with 5 lines and a
      // lineHeight of 13, the height is 5 * 13 + 8 = 73 and popupY = screenHeight / 2 - 25. It is
      // kept below boxY, and the height is capped at 150.
      if (!GameCanvas.largeLayout && itemList.size() > 0) {
         if (this.lines.length == 1) {
            this.popupHeight = 35;
            this.popupY = GameCanvas.screenHeight / 2 - FontRenderer.fonts[0].height / 2;
         } else {
            this.popupHeight = this.lines.length * lineHeight + 8;
            this.popupY = GameCanvas.screenHeight / 2 - this.lines.length * (lineHeight - 3) / 2;
         }

         if (this.popupY < boxY) {
            this.popupY = boxY;
         }

         if (this.popupHeight > 150) {
            this.popupHeight = 150;
         }

         this.popupX = boxX;
      }

      // Small layout switches to compact mode. The right key and overlay are removed, and
      // handleKeys then scrolls the text instead of moving the selection.
      if (!GameCanvas.largeLayout) {
         this.compact = true;
         super.rightItem = null;
         super.overlay = null;
      }

   }

   private void paintFrame(Graphics g) {
      g.setColor(25695);
      int top = 10;
      // The frame is drawn 37 pixels higher in large layout, matching the lift applied to the
      // text.
      if (GameCanvas.largeLayout) {
         top = -27;
      }

      g.fillRect(this.popupX + 2, this.popupY + top, this.popupWidth, this.popupHeight - 8);
      g.setColor(16774720);
      g.drawRect(this.popupX + 2, this.popupY + top, this.popupWidth, this.popupHeight - 8);
   }

   private void paintMessage(Graphics g) {
      GameCanvas.resetClip(g);
      // A 300-wide box always gets the frame. The text is drawn only when compact or in large
      // layout, and a narrower box draws nothing at all otherwise.
      if (boxWidth >= 300) {
         this.paintFrame(g);
         if (!this.compact && !GameCanvas.largeLayout) {
            return;
         }
      } else {
         if (!this.compact && !GameCanvas.largeLayout) {
            return;
         }

         this.paintFrame(g);
      }

      int lift = 0;
      if (GameCanvas.largeLayout) {
         lift = 24;
      }

      // The scroller is sized to the current line count each paint, so it follows text that
      // refreshText rewrote.
      this.textScroll.setup(this.lines.length, lineHeight - 2, this.popupX, this.popupY - lift, this.popupWidth - 2, this.popupHeight - 10, true, 0);
      this.textScroll.draw(g, this.popupX, this.popupY + (GameCanvas.largeLayout ? 2 : 10) - lift, this.popupWidth - 2, this.popupHeight - 15);

      for(int line = 0; line < this.lines.length; ++line) {
         if (!this.lines[line].equals("")) {
            // a leading digit selects the font for the line
            byte font = (byte)(this.lines[line].charAt(0) - 48);
            byte start = 1;
            // A line that does not start with an icon character is drawn whole in font 0.
            if (!SlotPanel.isIconChar(this.lines[line].charAt(0))) {
               font = 0;
               start = 0;
            }

            // Font indices of 5 or more fall back to font 0.
            if (font >= 5) {
               font = 0;
            }

            // Lines are spaced lineHeight - 3 apart. The first character is skipped when it chose
            // the font.
            FontRenderer.fonts[font].drawString(g, this.lines[line].substring(start), this.popupX + 8, this.popupY + line * (lineHeight - 3) + (GameCanvas.largeLayout ? 6 : 14) - (lift + (GameCanvas.largeLayout ? 2 : 0)), 0);
         }
      }

   }

   /**
    * The parent is painted first, so this panel is drawn over it.
    */
   public final void paint(Graphics g) {
      if (this.parent != null) {
         this.parent.paint(g);
      }

      int i;
      // Mode 5 strip: the selected cell gets a filled background, every cell gets a left divider,
      // and the cell holding heldItem gets a double outline.
      if (this.mode == 5) {
         Assets.drawFrame(g, boxX, boxY, boxWidth, boxHeight, 25, this.title, false, this.offsetY - 28);
         GameCanvas.resetClip(g);
         this.itemScroll.setup(itemList.size(), this.slotWidth, boxX, boxY + 28 + this.offsetY, boxWidth - 2, 27, false, 0);
         this.itemScroll.draw(g, boxX + 2, boxY + 23 + this.offsetY, boxWidth - 4, 31);

         for(i = 0; i < itemList.size(); ++i) {
            if (this.selectedSlot == i) {
               g.setColor(6513507);
               g.fillRect(boxX + this.slotWidth * i, boxY + 23 + this.offsetY, this.slotWidth, 28);
            }

            Item item;
            (item = (Item)itemList.elementAt(i)).draw(g, boxX + this.slotWidth * i + this.slotWidth / 2, boxY + 36 + this.offsetY);
            g.setColor(14527502);
            g.fillRect(boxX + this.slotWidth * i, boxY + 22 + this.offsetY, 1, 29);
            if (heldItem != null && heldItem.uid == item.uid) {
               g.setColor(3268607);
               g.drawRect(boxX + this.slotWidth * i + 1, boxY + 23 + this.offsetY, this.slotWidth - 2, 28);
               g.drawRect(boxX + this.slotWidth * i + 2, boxY + 24 + this.offsetY, this.slotWidth - 4, 26);
            }
         }

         g.setColor(14527502);
         // Closing divider after the last item.
         g.fillRect(boxX + this.slotWidth * itemList.size(), boxY + 22 + this.offsetY, 1, 29);
         GameCanvas.resetClip(g);
      } else if (this.mode == 6) {
         Assets.drawFrame(g, boxX, boxY, boxWidth, boxHeight, 25, this.title, false, this.offsetY - 28);
         GameCanvas.resetClip(g);
         // While cell 2 is active, the strip is hidden and the weapon with its count is drawn in
         // the first cell instead.
         if (this.activeSlot != 2) {
            this.itemScroll.setup(itemList.size(), this.slotWidth, boxX, boxY + 28 + this.offsetY, boxWidth - 2, 27, false, 0);
            this.itemScroll.draw(g, boxX + 2, boxY + 23 + this.offsetY, boxWidth - 4, 31);

            for(i = 0; i < itemList.size(); ++i) {
               if (this.selectedSlot == i) {
                  g.setColor(6513507);
                  g.fillRect(boxX + this.slotWidth * i, boxY + 23 + this.offsetY, this.slotWidth, 28);
               }

               ((Item)itemList.elementAt(i)).draw(g, boxX + this.slotWidth * i + this.slotWidth / 2, boxY + 36 + this.offsetY);
               g.setColor(14527502);
               g.fillRect(boxX + this.slotWidth * i, boxY + 22 + this.offsetY, 1, 29);
            }

            g.setColor(14527502);
            g.fillRect(boxX + this.slotWidth * itemList.size(), boxY + 22 + this.offsetY, 1, 29);
         }

         if (weaponSlot != null && this.activeSlot == 2) {
            g.setColor(6513507);
            g.fillRect(boxX + 3, boxY + 23 + this.offsetY, this.slotWidth - 3, 28);
            Assets.drawIcon(g, Assets.getItemDef(weaponSlot.code).iconIndex, boxX + this.slotWidth / 2, boxY + 36 + this.offsetY);
            FontRenderer.fonts[3].drawString(g, "" + weaponSlot.count, boxX + this.slotWidth / 2 + this.cellSize / 2, boxY + 50 + this.offsetY - FontRenderer.fonts[3].height, 1);
            g.setColor(14527502);
            g.fillRect(boxX + this.slotWidth, boxY + 22 + this.offsetY, 1, 29);
         }

         GameCanvas.resetClip(g);
         g.setColor(15338765);
         // Highlight box two pixels larger than a cell, behind the active cell.
         g.fillRect(this.slotX[this.activeSlot] - 1, this.slotY[this.activeSlot] - 11, this.cellSize + 2, this.cellSize + 2);
      }

      GameCanvas.resetClip(g);
      int slot;
      if (this.mode == 5) {
         for(slot = 0; slot < this.slotX.length; ++slot) {
            // In mode 5, cells 0 and 4 are plain boxes. The rest show frame animStep of image 10,
            // and nothing is drawn for them if that image is not loaded.
            if (slot % 4 == 0) {
               g.setColor(16777215);
               g.fillRect(this.slotX[slot], this.slotY[slot] - 10, this.cellSize, this.cellSize);
               g.setColor(6513507);
               g.fillRect(this.slotX[slot] + 1, this.slotY[slot] - 9, this.cellSize - 2, this.cellSize - 2);
            } else if (Assets.getImage(10) != null) {
               g.drawRegion(Assets.getImage(10), 0, this.animStep * SkillShot.frameSizes[1][10], SkillShot.frameSizes[0][10], SkillShot.frameSizes[1][10], 0, this.slotX[slot] - 3, this.slotY[slot] - 10, 0);
            }
         }
      } else if (this.mode == 6) {
         for(slot = 0; slot < this.slotX.length; ++slot) {
            g.setColor(16777215);
            g.fillRect(this.slotX[slot], this.slotY[slot] - 10, this.cellSize, this.cellSize);
            g.setColor(6513507);
            g.fillRect(this.slotX[slot] + 1, this.slotY[slot] - 9, this.cellSize - 2, this.cellSize - 2);
         }
      }

      if (this.mode != 1) {
         if (heldItem != null && this.mode != 5 && this.mode != 6) {
            heldItem.draw(g, this.slotX[0] + 10, this.slotY[0]);
         }

         // Each filled cell marks its slotDone entry: cell 5 (heldItem) sets entry 5, cell 1 sets
         // entry 0, cell 2 sets entry 1, cell 3 sets entry 2, cell 4 sets entry 3 and cell 6 sets
         // entry 4. All six are true only after a paint with every cell filled.
         if (this.mode == 6) {
            if (heldItem != null) {
               heldItem.draw(g, this.slotX[5] + this.cellSize / 2, this.slotY[5] + 1);
               this.slotDone[5] = true;
            }

            if (this.slot1Item != null) {
               this.slot1Item.draw(g, this.slotX[1] + this.cellSize / 2, this.slotY[1] + 1);
               this.slotDone[0] = true;
            }

            if (this.slotChecked[1]) {
               // When slotChecked[1] is set, weaponSlot must be non-null because its code is read
               // here.
               Assets.drawIcon(g, Assets.getItemDef(weaponSlot.code).iconIndex, this.slotX[2] + this.cellSize / 2, this.slotY[2]);
               this.slotDone[1] = true;
            }

            if (this.slot3Item != null) {
               this.slot3Item.draw(g, this.slotX[3] + this.cellSize / 2, this.slotY[3] + 1);
               this.slotDone[2] = true;
            }

            if (this.slot4Item != null) {
               this.slot4Item.draw(g, this.slotX[4] + this.cellSize / 2, this.slotY[4] + 1);
               this.slotDone[3] = true;
            }

            if (this.slot6Item != null) {
               this.slot6Item.draw(g, this.slotX[6] + this.cellSize / 2, this.slotY[6] + 1);
               this.slotDone[4] = true;
            }
         }

         // In mode 5, heldItem is drawn through a cell-sized clip window whose top moves down one
         // pixel each time slideOffset grows.
         if (heldItem != null && this.mode == 5) {
            GameCanvas.resetClip(g);
            g.setClip(this.slotX[0], this.slotY[0] - 5 - this.cellSize / 4 + this.slideOffset, this.cellSize, this.cellSize);
            heldItem.draw(g, this.slotX[0] + 11, this.slotY[0] + 1);
         }
      }

      this.paintArrows(g);
      GameCanvas.resetClip(g);

      for(slot = 0; slot < this.effects.size(); ++slot) {
         ((MapEffect)this.effects.elementAt(slot)).paint(g);
      }

      if (this.mode == 5) {
         this.paintArrows(g);
         // The window's top rises as slideLeft shrinks. A skillKind of 0 shows a consumable icon,
         // and any other value draws an image chosen from skillId plus the level number.
         g.setClip(this.slotX[4] + 4, this.slotY[4] + this.slideLeft + 3 - 15, this.cellSize, this.cellSize);
         if (this.skillKind == 0) {
            Assets.drawIcon(g, ItemTables.consumables[this.skillId].iconId, this.slotX[4] + 4, this.slotY[4] - 6, 0);
         } else {
            Painter.drawImage(g, (short)(this.skillId + 6500), this.slotX[4] + 12, this.slotY[4] + 2, 3);
            FontRenderer.fonts[3].drawString(g, "" + this.skillLevel, this.slotX[4] + 18, this.slotY[4] + 2, 1);
         }
      }

      for(slot = 0; slot < this.projectiles.size(); ++slot) {
         ((MapEffect)this.projectiles.elementAt(slot)).paint(g);
      }

      this.paintMessage(g);
      super.paint(g);
   }

   /**
    * Per frame, in order: slide step, arrows, effects, the mode 6 reset, text refresh, trail
    * waves, projectiles, the mode 5 reset, the parent, cooldown, then touch and key input.
    */
   public final void update() {
      if (this.animating) {
         if (GameCanvas.frameTick % 2 == 0) {
            if (this.slideLeft > 0) {
               --this.slideLeft;
               ++this.slideOffset;
            }
         }
      }

      CraftScreen screen = this;
      int half = SkillShot.frameSizes[0][10] / 2;

      for(int index = 0; index < screen.arrows.size(); ++index) {
         ArrowSprite arrow;
         // This runs once per arrow in mode 5. With five arrows and slideLeft above 4, ten sparks
         // toward cell 4 are added each frame, plus a glow at the centre every second frame.
         if ((arrow = (ArrowSprite)screen.arrows.elementAt(index)) != null && screen.mode == 5) {
            if (screen.slideLeft > 4) {

               for(int spark = 0; spark < 2; ++spark) {
                  Spark sparkSprite = new Spark(screen.slotX[2] + half - 4, screen.rowY + screen.cellSize / 2 - 10, spark << 1, screen.slotY[4] + screen.cellSize / 2 - 10, 0);
                  screen.effects.addElement(sparkSprite);
               }
            }

            if (GameCanvas.frameTick % 2 == 0) {
               MapEffect glow = new MapEffect(screen.slotX[2] + half - 4, screen.rowY + screen.cellSize / 2 - 10, 54);
               screen.effects.addElement(glow);
            }
         }

         // Each arrow waits for flyDelay to run out, then loses lifetime each frame. It is
         // finished once lifetime is used up.
         if (arrow.showDelay >= 0) {
            --arrow.showDelay;
         }

         if (arrow.flyDelay >= 0) {
            --arrow.flyDelay;
         }

         // Example: with flyDelay at 3, lifetime first drops on the update that brings flyDelay to
         // 0.
         if (arrow.flyDelay <= 0) {
            --arrow.lifetime;
         }

         if (arrow.lifetime <= 0) {
            arrow.finished = true;
         }

         if (GameCanvas.frameTick % 2 == 0) {
            MapEffect trail = new MapEffect(arrow.posX, arrow.posY, 54);
            screen.effects.addElement(trail);
         }

         // Any arrow finishing sets arrowsDone and trailsReady. These flags gate the mode 5 reset
         // and the mode 6 trail waves.
         if (arrow.finished) {
            screen.arrows.removeElement(arrow);
            screen.arrowsDone = true;
            screen.trailsReady = true;
         }
      }

      screen = this;

      for(int index = 0; index < screen.effects.size(); ++index) {
         MapEffect effect;
         if ((effect = (MapEffect)screen.effects.elementAt(index)) != null) {
            effect.update();
         }

         // An effect that finishes with timeLeft -1 starts the slide animation.
         if (effect.finished && effect.timeLeft == -1) {
            screen.animating = true;
            screen.effects.removeElement(effect);
         }

         if (effect.finished) {
            screen.effects.removeElement(effect);
         }
      }

      // The mode 6 reset holds the wait key for at least 16 updates and until every arrow is gone,
      // then clears the slots through resetState.
      if (this.mode == 6 && this.resetPending) {
         super.rightItem = this.waitItem;
         this.smashItem.label = "";
         if (this.resetTimer >= 0) {
            --this.resetTimer;
         }

         if (this.resetTimer < 0 && this.arrows.size() <= 0) {
            this.resetTimer = 15;
            this.resetState();
            this.resetPending = false;
         }
      }

      // Refreshing every frame lets text appear after a pending detail request.
      if (GameCanvas.largeLayout && itemList.size() > 0) {
         this.refreshText();
      }

      if (this.trailTimer >= 0) {
         --this.trailTimer;
      }

      // After trailTimer runs out, every 15th frame sends one trail from each cell 1..n-1 to cell
      // 0, for at most 3 waves. With seven cells that is 6 trails per wave and 18 in all.
      if (this.trailTimer < 0 && this.trailsReady && GameCanvas.frameTick % 15 == 0 && this.trailWaves < 3 && this.mode == 6) {
         for(int slot = 1; slot < this.slotX.length; ++slot) {
            TrailSprite trail = new TrailSprite(this.slotX[slot] + this.cellSize / 2, this.slotY[slot], this.slotX[0] + this.cellSize / 2, this.slotY[0]);
            this.projectiles.addElement(trail);
         }

         ++this.trailWaves;
      }

      for(int index = 0; index < this.projectiles.size(); ++index) {
         MapEffect projectile;
         (projectile = (MapEffect)this.projectiles.elementAt(index)).update();
         // A trail reaching cell 0 adds ten sparks falling 80 pixels and a burst there.
         if (projectile.finished) {
            for(int spark = 0; spark < 10; ++spark) {
               Spark sparkSprite = new Spark(this.slotX[0] + this.cellSize / 2, this.slotY[0], 0, this.slotY[0] + 80, -1);
               this.effects.addElement(sparkSprite);
            }

            MapEffect burst = new MapEffect(this.slotX[0] + this.cellSize / 2, this.slotY[0], 50);
            this.effects.addElement(burst);
            this.finishedProjectiles.addElement(projectile);
         }
      }

      // Finished projectiles are removed after the loop, so the loop's indices stay valid while it
      // runs.
      for(int index = 0; index < this.finishedProjectiles.size(); ++index) {
         this.projectiles.removeElement(this.finishedProjectiles.elementAt(index));
      }

      this.finishedProjectiles.removeAllElements();
      if (this.mode == 5 || this.mode == 6) {
         this.focusPane = 1;
      }

      ++this.animStep;
      if (this.animStep >= 3) {
         this.animStep = 0;
      }

      // Mode 5 resets once arrows have finished and every effect is gone. resetTimer counts 15
      // down to -1, so 16 updates pass before heldItem is cleared and the keys are restored.
      if (this.arrowsDone && this.effects.size() <= 0 && this.mode == 5) {
         if (this.resetTimer >= 0) {
            --this.resetTimer;
         }

         if (this.resetTimer < 0) {
            heldItem = null;
            this.arrowsDone = false;
            this.started = false;
            this.resetTimer = 15;
            this.grindItem.label = "Nghiền";
            super.rightItem = this.optionsItem;
            this.resetAll();
         }
      }

      if (this.parent != null) {
         this.parent.update();
      }

      if (this.cooldown > 0) {
         --this.cooldown;
      }

      if (this.cooldown <= 0) {
         this.cooldown = 0;
      }

      int itemHit = 0;
      int pageHit = 0;
      // Touch input is ignored while a dialog is open.
      if (GameCanvas.dialog == null) {
         ScrollResult hit;
         if (GameCanvas.largeLayout) {
            // Only one of the three scrollers may be active at a time. The first one found
            // touched, in order text, item, page, wins.
            if (this.textScroll.touched) {
               this.itemScroll.touched = false;
               this.pageScroll.touched = false;
            } else if (this.itemScroll.touched) {
               this.textScroll.touched = false;
               this.pageScroll.touched = false;
            } else if (this.pageScroll.touched) {
               this.itemScroll.touched = false;
               this.textScroll.touched = false;
            }

            // A pick is taken only after the pointer is released and the cooldown is 0. In compact
            // mode, the left key's action also runs when the canvas is ready.
            if (this.itemScroll.touched && !GameCanvas.pointerPressed && this.cooldown == 0) {
               this.focusPane = 1;
               if ((hit = this.itemScroll.pollEvent()).pressed || hit.released) {
                  this.selectedSlot = hit.index;
                  this.pendingSlot = hit.index;
                  itemHit = 1;
                  if (super.leftItem != null && this.compact && GameCanvas.isReady()) {
                     super.leftItem.action.execute();
                  }
               }
            }

            this.itemScroll.step();
            if (this.pageScroll.touched && !GameCanvas.pointerPressed && this.cooldown == 0) {
               this.focusPane = 0;
               if ((hit = this.pageScroll.pollEvent()).pressed || hit.released) {
                  this.pageIndex = hit.index;
                  this.pendingPageIndex = hit.index;
                  pageHit = 1;
                  if (super.leftItem != null && this.compact && GameCanvas.isReady()) {
                     super.leftItem.action.execute();
                  }
               }
            }

            this.pageScroll.step();
            if (this.textScroll.touched && !GameCanvas.pointerPressed) {
               this.textScroll.pollEvent();
            }

            this.textScroll.step();
            if (!GameCanvas.pointerPressed) {
               // A confirmed tap runs the options key's action on the chosen entry. All scrollers are
               // then stopped so one tap acts only once.
               if (this.itemScroll.touched && itemHit != 0) {
                  // The index must still be in the list. pendingSlot was just set from the same
                  // hit, so it only overrides when it is not -1.
                  if (this.selectedSlot >= 0 && this.selectedSlot <= itemList.size() - 1) {
                     if (this.pendingSlot != -1) {
                        this.selectedSlot = this.pendingSlot;
                     }

                     this.optionsItem.action.execute();
                  }
               } else if (this.pageScroll.touched && pageHit != 0 && this.pageIndex >= 0 && this.pageIndex <= slotList.size() - 1) {
                  if (this.pendingPageIndex != -1) {
                     this.pageIndex = this.pendingPageIndex;
                  }

                  this.optionsItem.action.execute();
               }

               this.textScroll.touched = false;
               this.itemScroll.touched = false;
               this.pageScroll.touched = false;
            }
         } else if (!this.compact) {
            // Without compact mode, a hit scrolls its list so the chosen entry is in view. For
            // example, entry 3 scrolls to 3 * 30 = 90.
            if ((hit = this.itemScroll.pollEvent()).pressed || hit.released) {
               this.selectedSlot = hit.index;
               this.itemScroll.scrollTo(this.selectedSlot * (this.slotWidth + 2));
            }

            this.itemScroll.step();
            if ((hit = this.pageScroll.pollEvent()).pressed || hit.released) {
               this.pageIndex = hit.index;
               this.pageScroll.scrollTo(this.pageIndex * (this.slotWidth + 2));
            }

            this.pageScroll.step();
         } else {
            // Compact mode scrolls only the text popup.
            this.textScroll.pollEvent();
            this.textScroll.step();
         }
      }

      // In mode 6 a tap is consumed here. It is tested against cells 1..n-1 using the same
      // rectangle paint fills, from slotY - 10 over cellSize. A hit makes that cell active and
      // resets the strip to its first item.
      if (GameCanvas.pointerPressed && this.mode == 6) {
         GameCanvas.pointerPressed = false;

         for(int slot = 1; slot < this.slotX.length; ++slot) {
            if (GameCanvas.pointerX >= this.slotX[slot] && GameCanvas.pointerX <= this.slotX[slot] + this.cellSize && GameCanvas.pointerY >= this.slotY[slot] - 10 && GameCanvas.pointerY <= this.slotY[slot] - 10 + this.cellSize) {
               this.activeSlot = (byte)slot;
               this.selectedSlot = 0;
               this.itemScroll.scrollTo(this.slotWidth);
            }
         }
      }

      super.update();
   }

   /**
    * Keys are read from GameCanvas.keyStates and cleared once handled, so each press acts once.
    */
   public final void handleKeys() {
      if (this.compact) {
         // Compact mode: key 2 (except in mode 5) and key 8 scroll the text by 50 pixels, clamped
         // to 0..maxScrollY.
         if (GameCanvas.keyStates[2] && this.mode != 5) {
            GameCanvas.keyStates[2] = false;
            this.textScroll.scrollY -= 50;
            if (this.textScroll.scrollY < 0) {
               this.textScroll.scrollY = 0;
            }
         } else if (GameCanvas.keyStates[8]) {
            GameCanvas.keyStates[8] = false;
            this.textScroll.scrollY += 50;
            if (this.textScroll.scrollY > this.textScroll.maxScrollY) {
               this.textScroll.scrollY = this.textScroll.maxScrollY;
            }
         }
      } else {
         // Before the active cell steps, every filled slot's item is appended to returned.
         // Stepping back from 1 gives 0, which wraps to 6.
         if (GameCanvas.keyStates[2] && this.mode != 5) {
            GameCanvas.keyStates[2] = false;
            --this.activeSlot;
            if (this.slot1Item != null) {
               this.returned.addElement(this.slot1Item);
            }

            if (this.slot3Item != null) {
               this.returned.addElement(this.slot3Item);
            }

            if (this.slot4Item != null) {
               this.returned.addElement(this.slot4Item);
            }

            if (heldItem != null) {
               this.returned.addElement(heldItem);
            }

            if (this.slot6Item != null) {
               this.returned.addElement(this.slot6Item);
            }

            if (this.activeSlot <= 0) {
               this.activeSlot = 6;
            }

            if (this.mode == 6) {
               this.selectedSlot = 0;
               this.itemScroll.scrollTo(this.slotWidth);
            }
         } else if (GameCanvas.keyStates[8]) {
            GameCanvas.keyStates[8] = false;
            if (this.slot1Item != null) {
               this.returned.addElement(this.slot1Item);
            }

            if (this.slot3Item != null) {
               this.returned.addElement(this.slot3Item);
            }

            if (this.slot4Item != null) {
               this.returned.addElement(this.slot4Item);
            }

            if (heldItem != null) {
               this.returned.addElement(heldItem);
            }

            if (this.slot6Item != null) {
               this.returned.addElement(this.slot6Item);
            }

            // Stepping forward from 6 gives 7, which wraps to 1, so activeSlot stays in 1..6.
            ++this.activeSlot;
            if (this.activeSlot > 6) {
               this.activeSlot = 1;
            }

            if (this.mode == 6) {
               this.selectedSlot = 0;
               this.itemScroll.scrollTo(this.slotWidth);
            }
         }

         // Keys 4 and 6 move the strip selection with wrap-around. On an empty list, key 4 leaves
         // selectedSlot at -1 and key 6 sets it to 0.
         if (GameCanvas.keyStates[4]) {
            GameCanvas.keyStates[4] = false;
            --this.selectedSlot;
            if (this.selectedSlot < 0) {
               this.selectedSlot = itemList.size() - 1;
            }

            this.itemScroll.scrollTo(this.selectedSlot * this.slotWidth);
         } else if (GameCanvas.keyStates[6]) {
            GameCanvas.keyStates[6] = false;
            ++this.selectedSlot;
            if (this.selectedSlot > itemList.size() - 1) {
               this.selectedSlot = 0;
            }

            this.itemScroll.scrollTo(this.selectedSlot * this.slotWidth);
         }
      }

      super.handleKeys();
   }

   // Rebuilds the slot and item lists for the current mode, keeping remembered selections that are still present.
   void loadItems() {
      // Both static lists are cleared first, so anything holding the old contents sees them
      // emptied.
      slotList.removeAllElements();
      itemList.removeAllElements();
      Vector bagSlots = ItemTables.bagSlots;
      int size = bagSlots.size();
      int bagHit = 0;
      int bagHitB = 0;
      int bagHitC = 0;

      for(int index = 0; index < size; ++index) {
         ItemSlot slot = (ItemSlot)bagSlots.elementAt(index);
         ItemDef def = Assets.getItemDef(slot.code);
         // Only slots of the layer for the current mode are kept. A remembered selection matches a
         // slot by code and by not being in the box.
         if (this.mode == 0) {
            if (def.layer == ItemDef.KIND_A) {
               if (lastSelected != null && lastSelected.code == slot.code && !lastSelected.inBox) {
                  lastSelected = slot;
                  bagHit = 1;
               }

               slotList.addElement(slot);
            }
         } else if (this.mode == 2) {
            if (def.layer == ItemDef.KIND_B) {
               if (lastSelected != null && lastSelected.code == slot.code && !lastSelected.inBox) {
                  lastSelected = slot;
               }

               slotList.addElement(slot);
            }
         } else if (this.mode == 3) {
            if (def.layer == ItemDef.KIND_C) {
               if (lastSelected != null && lastSelected.code == slot.code && !lastSelected.inBox) {
                  lastSelected = slot;
               }

               slotList.addElement(slot);
            }
         } else if (def.layer == 0) {
            if (lastSelected != null && lastSelected.code == slot.code && !lastSelected.inBox) {
               lastSelected = slot;
               bagHit = 1;
            }

            if (lastSelectedB != null && lastSelectedB.code == slot.code && !lastSelectedB.inBox) {
               lastSelectedB = slot;
               bagHitB = 1;
            }

            if (lastSelectedC != null && lastSelectedC.code == slot.code && !lastSelectedC.inBox) {
               lastSelectedC = slot;
               bagHitC = 1;
            }

            // In mode 6, weaponSlot ends as the last matching bag slot.
            if (this.mode == 6) {
               weaponSlot = slot;
            }

            slotList.addElement(slot);
         }
      }

      Vector boxSlots = ItemTables.boxSlots;
      int boxSize = boxSlots.size();
      int boxHit = 0;
      int boxHitB = 0;
      int boxHitC = 0;

      // Box slots are matched the same way but need inBox set, and every kept box slot is marked
      // inBox.
      for(int index = 0; index < boxSize; ++index) {
         ItemSlot slot = (ItemSlot)boxSlots.elementAt(index);
         ItemDef def = Assets.getItemDef(slot.code);
         if (this.mode == 0) {
            if (def.layer == ItemDef.KIND_A) {
               if (lastSelected != null && lastSelected.code == slot.code && lastSelected.inBox) {
                  lastSelected = slot;
                  boxHit = 1;
               }

               slotList.addElement(slot);
               slot.inBox = true;
            }
         } else if (this.mode == 2) {
            if (def.layer == ItemDef.KIND_B) {
               if (lastSelected != null && lastSelected.code == slot.code && lastSelected.inBox) {
                  lastSelected = slot;
               }

               slotList.addElement(slot);
               slot.inBox = true;
            }
         } else if (this.mode == 3) {
            if (def.layer == ItemDef.KIND_C) {
               if (lastSelected != null && lastSelected.code == slot.code && lastSelected.inBox) {
                  lastSelected = slot;
               }

               slotList.addElement(slot);
               slot.inBox = true;
            }
         } else if (def.layer == 0) {
            if (lastSelected != null && lastSelected.code == slot.code && lastSelected.inBox) {
               lastSelected = slot;
               boxHit = 1;
            }

            if (lastSelectedB != null && lastSelectedB.code == slot.code && lastSelectedB.inBox) {
               lastSelectedB = slot;
               boxHitB = 1;
            }

            if (lastSelectedC != null && lastSelectedC.code == slot.code && lastSelectedC.inBox) {
               lastSelectedC = slot;
               boxHitC = 1;
            }

            slotList.addElement(slot);
            slot.inBox = true;
         }
      }

      // Only mode 0 forgets selections that were not found. The B and C hit flags are set only in
      // the layer-0 branch, so in mode 0 lastSelectedB and lastSelectedC are always cleared.
      if (this.mode == 0) {
         if (bagHit == 0 && boxHit == 0) {
            lastSelected = null;
         }

         if (bagHitB == 0 && boxHitB == 0) {
            lastSelectedB = null;
         }

         if (bagHitC == 0 && boxHitC == 0) {
            lastSelectedC = null;
         }
      }

      // itemList is replaced by the list each Item helper returns for the mode.
      if (this.mode == 0) {
         itemList = Item.listByCategory(itemFilter);
      } else if (this.mode == 2) {
         itemList = Item.listSpecialByCategory(itemFilter);
      } else if (this.mode == 3) {
         itemList = Item.listBasicItems(0);
      } else {
         itemList = Item.listNonWeapons();
      }

      // heldItem becomes the first item with uid 0. If none is found, heldItem keeps the null that
      // callers set before reloading.
      for(int index = 0; index < itemList.size(); ++index) {
         Item item = (Item)itemList.elementAt(index);
         if (item.uid == 0) {
            heldItem = item;
            return;
         }
      }

   }

   /**
    * Empties every slot and mark, restores the smash label and options key, then rebuilds the
    * lists.
    */
   private void resetState() {
      lastSelected = null;
      this.smashItem.label = "Đập";
      super.rightItem = this.optionsItem;
      this.trailsReady = false;
      this.trailWaves = 0;
      this.slot1Item = null;
      weaponSlot = null;
      this.slot3Item = null;
      this.slot4Item = null;
      this.slot6Item = null;
      this.returned.removeAllElements();

      for(int i = 0; i < this.slotDone.length; ++i) {
         this.slotDone[i] = false;
         this.slotChecked[i] = false;
      }

      heldItem = null;
      this.loadItems();
   }

   /**
    * Calls resetState, which rebuilds the lists once. After clearing lastSelectedB and
    * lastSelectedC it rebuilds them again, so the final lists ignore those selections.
    */
   void resetAll() {
      if (this.mode == 5) {
         super.rightItem = this.optionsItem;
      }

      this.trailsReady = false;
      this.trailWaves = 0;
      this.resetPending = false;
      this.resetState();
      this.activeSlot = 5;
      this.started = false;
      lastSelectedB = null;
      lastSelectedC = null;
      heldItem = null;
      this.loadItems();
   }

   public final void onClose() {
      super.onClose();
   }

   /**
    * The parent is painted and updated under this screen each frame, and is also set as the
    * overlay.
    */
   public final void attach(Screen parent) {
      this.parent = parent;
      super.setOverlay(parent);
   }

   /**
    * True only when all six slotDone flags are set, which paint does in mode 6.
    */
   static boolean allSlotsDone(CraftScreen screen) {
      int i = 0;
      while (i < screen.slotDone.length) {
         if (screen.slotDone[i] == false) {
            return false;
         }
         ++i;
      }
      return true;
   }

   // Chains arrows from slot 6 to slot 1 and then between neighbouring slots.
   static void buildArrows(CraftScreen screen) {
      ArrowSprite arrow = new ArrowSprite(screen.slotX[6] + screen.cellSize / 2, screen.slotY[6], screen.slotX[1] + screen.cellSize / 2, screen.slotY[1], 3);
      screen.arrows.addElement(arrow);
      int i = 1;
      while (i < screen.slotX.length - 1) {
         // Each link's delay grows by 2: link i waits 6 + 2i. trailTimer ends at the last link's
         // delay, which is 16 with seven cells.
         ArrowSprite next = new ArrowSprite(screen.slotX[i] + screen.cellSize / 2, screen.slotY[i], screen.slotX[i + 1] + screen.cellSize / 2, screen.slotY[i + 1], 6 + (i << 1));
         screen.arrows.addElement(next);
         screen.trailTimer = 6 + (i << 1);
         ++i;
      }
   }

   // Whether the item already sits in one of the other slots.
   static boolean conflictsWithSlot(CraftScreen screen, Item item) {
      // The item is compared by uid against the filled cells among 1, 3, 4, 5 (heldItem) and 6,
      // other than the active one. For example, with activeSlot 3 and an item whose uid matches
      // slot1Item, the result is true. activeSlot 2 always gives false.
      switch (screen.activeSlot) {
         case 1: {
            if (heldItem != null && heldItem.uid == item.uid || screen.slot3Item != null && screen.slot3Item.uid == item.uid || screen.slot4Item != null && screen.slot4Item.uid == item.uid || screen.slot6Item != null && screen.slot6Item.uid == item.uid) {
               return true;
            }
            break;
         }
         case 3: {
            if (heldItem != null && heldItem.uid == item.uid || screen.slot1Item != null && screen.slot1Item.uid == item.uid || screen.slot4Item != null && screen.slot4Item.uid == item.uid || screen.slot6Item != null && screen.slot6Item.uid == item.uid) {
               return true;
            }
            break;
         }
         case 4: {
            if (heldItem != null && heldItem.uid == item.uid || screen.slot3Item != null && screen.slot3Item.uid == item.uid || screen.slot1Item != null && screen.slot1Item.uid == item.uid || screen.slot6Item != null && screen.slot6Item.uid == item.uid) {
               return true;
            }
            break;
         }
         case 5: {
            if (screen.slot1Item != null && screen.slot1Item.uid == item.uid || screen.slot3Item != null && screen.slot3Item.uid == item.uid || screen.slot4Item != null && screen.slot4Item.uid == item.uid || screen.slot6Item != null && screen.slot6Item.uid == item.uid) {
               return true;
            }
            break;
         }
         case 6: {
            if (heldItem != null && heldItem.uid == item.uid || screen.slot3Item != null && screen.slot3Item.uid == item.uid || screen.slot4Item != null && screen.slot4Item.uid == item.uid || screen.slot1Item != null && screen.slot1Item.uid == item.uid) {
               return true;
            }
            break;
         }
         default:
            break;
      }
      return false;
   }

   /** Layout values OpenGrindScreenAction fills in for the grind screen (mode 5); the screen keeps them. */
   int rows;
   int rightX;
   int cursorStep;
   int cursorIndex;
   boolean scrolling;
}
