package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Repair and merge against the stand-in server. The world menu's "Sửa đồ" (ShowRepairMenuAction)
 * shows the fee of repairing the worn items or all of them, paying takes it off the gold, mends the
 * items and tells the stand-in (op 17), and too little gold shows "Hết tiền". The bag's "Ép" opens
 * the merge tab on an item: fewer than three items, another colour or more than 5 levels apart are
 * refused; three are merged for their price (op -61) and the stand-in's list has the two others
 * gone. The world menu's "Cộng thuộc tính" opens the upgrade screen (ItemSlotScreen): "Đập" sends
 * the item in slot 0 with the stone beside it (op -69) and shows the stand-in's result, the item one
 * enhance level up and the stone used; "Khóa" refuses without an item, then locks it; "Nghiền"
 * opens the grind screen (CraftScreen): the item put in goes to the stand-in (op -68), the
 * result plays and the item has become powder in the bag. The bag's "Khảm ngọc" → "Đục lỗ" asks
 * the stand-in for the drill's recipes (op -52) and shows them; units put in are limited to what a
 * recipe takes ("Đã đủ số lượng."), and "Hoàn thành" sends them (op -52 with the counts): the
 * stand-in takes them from the bag's stacks and drills the socket. The next item list keeps an
 * upgrade and a lock; the grind screen's "Thông tin" asks for the details first (op 21); "Hoàn
 * thành" with a unit below the recipe's codes asks and the stand-in refuses; "Cộng thuộc tính"
 * lists the items of colour 1 and the stacks the game data gives layers 9 and 10. Each test
 * starts from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpgradeTest {
    /**
     * A per-run number, so each run enters under new names; the second name keeps only its last
     * three digits.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/upgrade-server.log");

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // the stand-in's items: the game data's templates 0 (a sword), 1 (a helm), 2 (a potion), then
        // three coats worth 50 (template 3; level needed, colour: (30, 1), (32, 1), (34, 1)) and a box
        GameHost.enterWorld(LOG, "upg" + RUN, "Upg" + RUN % 1000);
        GameHost.waitFor("the items and the gold", new GameHost.Condition() {
            public boolean holds() {
                // Seven items: templates 0, 1 and 2, the three coats and the box.
                return MapCharacter.items.size() == 7 && GameCanvas.world.player.gold == 1000;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aRepairingTheWornItemsShowsTheFeeAndTakesTheGold() throws Exception {
        // worn down: the sword (worn) lacks 30 points of durability, the helm (in the bag) 10
        final Item sword = item(0);
        Item helm = item(1);
        sword.durabilityMax = helm.durabilityMax = 100;
        sword.durability = 70;
        helm.durability = 90;
        // The fee is 30, only the sword's missing points; the helm in the bag is not counted. Gold
        // 1000 - 30 = 970.
        repairWorn(30);
        assertNull(GameCanvas.dialog);
        assertEquals(970, GameCanvas.world.player.gold);
        assertEquals(100, sword.durability);
        assertEquals(90, helm.durability);
        waitForRequests(17, 1);
        Thread.sleep(300);
        assertEquals(970, GameCanvas.world.player.gold);
        // the stand-in is told the kind of repair whose fee was taken: the worn items (0)
        String log = new String(java.nio.file.Files.readAllBytes(LOG.toPath()), "UTF-8");
        assertTrue(log.indexOf("repair: kind 0") >= 0);
    }

    @Test
    public void bRepairingEverythingMendsTheBagToo() throws Exception {
        GameHost.press(-6);
        GameHost.pick("S\u1eeda \u0111\u1ed3");
        GameHost.pick("S\u1eeda t\u1ea5t c\u1ea3");
        // The fee is 10, only the helm's missing points, because the sword was already mended; 970
        // - 10 = 960.
        NetworkTest.waitForMessageContaining("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 10 xu");
        GameHost.press(-6);
        assertEquals(960, GameCanvas.world.player.gold);
        assertEquals(100, item(1).durability);
        // The second op 17 request, counting the one from the test before.
        waitForRequests(17, 2);
        Thread.sleep(300);
        assertEquals(960, GameCanvas.world.player.gold);
    }

    @Test
    public void cTooLittleGoldShowsHetTienAndSendsNothing() throws Exception {
        item(0).durability = 50;
        GameCanvas.world.player.gold = 20;
        GameHost.press(-6);
        GameHost.pick("S\u1eeda \u0111\u1ed3");
        GameHost.pick("S\u1eeda t\u1ea5t c\u1ea3");
        NetworkTest.waitForMessageContaining("H\u1ebft ti\u1ec1n");
        GameHost.press(-6);
        assertEquals(20, GameCanvas.world.player.gold);
        assertEquals(50, item(0).durability);
        Thread.sleep(300);
        // The count stays at 2: the refused repair sent no request.
        assertEquals(2, GameHost.requests(LOG, 17));
        // Later tests start from this state, so the gold goes back to 960; the merge test expects
        // 960 - 150 = 810.
        GameCanvas.world.player.gold = 960;
    }

    @Test
    public void dMergeNeedsThreeItems() throws Exception {
        // the stand-in's three coats, and two more: one of another colour (31, 2) and one 6 levels
        // above the first (36, 1)
        int[][] coats = {{31, 2}, {36, 1}};
        for (int i = 0; i < coats.length; ++i) {
            // Each op -99 request hands out one more coat of template 3 with the level and colour
            // from the row.
            Packet give = PacketSender.createPacket((byte) -99);
            give.stream.writeShort(3);
            give.stream.writeShort(3);
            give.stream.writeShort(coats[i][0]);
            give.stream.writeByte(coats[i][1]);
            PacketSender.getInstance().connection.send(give);
        }
        GameHost.waitFor("the coats", new GameHost.Condition() {
            public boolean holds() {
                // The 7 items from before plus the two coats.
                return MapCharacter.items.size() == 9;
            }
        });
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        for (int i = 0; i < 3; ++i) {
            // Three steps put the cursor on item 3, the first coat.
            GameHost.press(Canvas.KEY_NUM6);
        }
        final Item first = item(3);
        GameHost.press(-5);
        GameHost.pick("Th\u00f4ng tin");
        // The details are awaited first, so the level and colour the merge checks are known.
        GameHost.waitFor("the first coat's details", new GameHost.Condition() {
            public boolean holds() {
                return first.requiredLevel == 30 && first.category == 1;
            }
        });
        GameHost.press(-5);
        GameHost.pick("\u00c9p");
        // Waits until the last coat's details have arrived as well, so every candidate's level is
        // known.
        GameHost.waitFor("the other coats' details", new GameHost.Condition() {
            public boolean holds() {
                return item(8).requiredLevel == 36;
            }
        });
        SlotPanel grid = SlotPanel.getInstance();
        assertSame(grid, GameCanvas.currentScreen);
        assertSame(first, SlotPanel.slotsOf(grid)[2]);
        // the cursor is on the first item not in a slot: the helm
        assertEquals(5, grid.selectedIndex);
        GameHost.press(-5);
        GameHost.pick("H\u1ee3p");
        // One item in the slots is refused, and a moment later two are refused too.
        NetworkTest.waitForMessageContaining("B\u1ea1n ph\u1ea3i \u00e9p \u00edt nh\u1ea5t 3 v\u1eadt ph\u1ea9m.");
        GameHost.press(-6);
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        GameHost.pick("\u00c9p");
        assertSame(item(4), SlotPanel.slotsOf(grid)[0]);
        GameHost.press(-5);
        GameHost.pick("H\u1ee3p");
        NetworkTest.waitForMessageContaining("B\u1ea1n ph\u1ea3i \u00e9p \u00edt nh\u1ea5t 3 v\u1eadt ph\u1ea9m.");
        GameHost.press(-6);
    }

    @Test
    public void eMergeRefusesAnotherColour() throws Exception {
        // Item 7 has colour 2; the first coat has colour 1.
        refused(7, item(7));
    }

    @Test
    public void fMergeRefusesMoreThanFiveLevelsApart() throws Exception {
        // Item 8 needs level 36, six above the first coat's 30, which is over the limit of 5.
        refused(8, item(8));
    }

    @Test
    public void gThreeItemsAreMergedForTheirPrice() throws Exception {
        SlotPanel grid = SlotPanel.getInstance();
        // Two steps left, from cell 8 back to cell 6.
        GameHost.press(Canvas.KEY_NUM4);
        GameHost.press(Canvas.KEY_NUM4);
        assertEquals(6, grid.selectedIndex);
        GameHost.press(-5);
        GameHost.pick("\u00c9p");
        assertSame(item(5), SlotPanel.slotsOf(grid)[1]);
        GameHost.press(-5);
        GameHost.pick("H\u1ee3p");
        // The price is the three coats' worth: 3 × 50 = 150, and 960 - 150 = 810.
        NetworkTest.waitForMessageContaining("B\u1ea1n ph\u1ea3i m\u1ea5t 150 Xu \u0111\u1ec3 h\u1ee3p.");
        GameHost.press(-6);
        assertEquals(810, GameCanvas.world.player.gold);
        waitForRequests(-61, 1);
        // the stand-in kept the first coat, one level up, and dropped the two merged into it
        GameHost.waitFor("the items after the merge", new GameHost.Condition() {
            public boolean holds() {
                // 9 items less the two merged away leave 7, and the bag panel must now show the
                // same list.
                return MapCharacter.items.size() == 7 && SlotPanel.getInstance().items == MapCharacter.items;
            }
        });
        // The kept coat (uid 4) stays at index 3, and the next item (uid 7) moves up into index 4.
        assertEquals(4, item(3).uid);
        assertEquals(1, item(3).enhanceLevel);
        assertEquals(7, item(4).uid);
        assertSame(grid, GameCanvas.currentScreen);
    }

    @Test
    public void gaTheStandInTookTheMergesFeeToo() throws Exception {
        // a repair after the merge: the gold the stand-in answers it with (17) is the gold shown
        // less the repair's fee
        GameHost.press(-7);
        item(0).durabilityMax = 100;
        item(0).durability = 90;
        repairWorn(10);
        // 810 - 10 = 800.
        assertEquals(800, GameCanvas.world.player.gold);
        waitForRequests(17, 3);
        Thread.sleep(300);
        assertEquals(800, GameCanvas.world.player.gold);
    }

    @Test
    public void hUpgradingOnTheUpgradeScreenSendsTheStoneAndPlaysTheResult() throws Exception {
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        // the storage's stacks (templates 2 and 1) as the screen's stones, both of layer 0
        for (int code = 1; code <= 2; ++code) {
            ItemDef def = new ItemDef();
            def.name = "\u0110\u00e1 " + code;
            // The names let both storage stacks appear on the screen as stones.
            Assets.itemDefs.put(new Integer(code), def);
        }
        // Op 24 with type 0 asks for the storage's contents; the four stacks land in boxSlots.
        Packet look = PacketSender.createPacket((byte) 24);
        look.stream.writeByte(0);
        PacketSender.getInstance().connection.send(look);
        GameHost.waitFor("the storage's stacks", new GameHost.Condition() {
            public boolean holds() {
                return ItemTables.boxSlots.size() == 4;
            }
        });
        ItemSlotScreen screen = open("\u0110\u1eadp");
        assertEquals(1, screen.mode);
        putIn();
        assertSame(item(0), ItemSlotScreen.selectedItem);
        assertEquals(2, ItemSlotScreen.secondaryEntry.code);
        GameHost.press(-5);
        // Op -69 is the first request from the upgrade screen; locking uses the same op, so the
        // lock test waits for the second.
        waitForRequests(-69, 1);
        GameHost.waitFor("the result", new GameHost.Condition() {
            public boolean holds() {
                return item(0).enhanceLevel == 1 && GameCanvas.dialog == null;
            }
        });
        assertEquals("Th\u00e0nh c\u00f4ng: +1", screen.messageText);
        assertTrue(screen.showMessage);
        // One stone was used, leaving 9 in the first stack.
        assertEquals(9, ((ItemSlot) ItemTables.boxSlots.elementAt(0)).count);
        assertSame(screen, GameCanvas.currentScreen);
    }

    @Test
    public void iLockingNeedsAnItemAndLocksIt() throws Exception {
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        ItemSlotScreen screen = open("Kh\u00f3a");
        // Pressing with slot 0 still empty is refused before anything is sent.
        GameHost.press(-5);
        NetworkTest.waitForMessageContaining("B\u1ea1n ch\u01b0a b\u1ecf trang b\u1ecb v\u00e0o");
        GameHost.press(-6);
        putIn();
        GameHost.press(-5);
        waitForRequests(-69, 2);
        GameHost.waitFor("the lock", new GameHost.Condition() {
            public boolean holds() {
                return item(0).locked == 1 && GameCanvas.dialog == null;
            }
        });
        assertEquals("\u0110\u00e3 kh\u00f3a.", screen.messageText);
        assertEquals(1, item(0).enhanceLevel);
        GameHost.press(-7);
        // the next item list (a potion used, op 23) keeps the level and the lock
        final Item before = item(0);
        Packet use = PacketSender.createPacket((byte) 23);
        use.stream.writeByte(2);
        PacketSender.getInstance().connection.send(use);
        // A new list replaces the Item objects, so a change in identity shows the list has
        // arrived.
        GameHost.waitFor("the next list", new GameHost.Condition() {
            public boolean holds() {
                return item(0) != before;
            }
        });
        assertEquals(1, item(0).enhanceLevel);
        assertEquals(1, item(0).locked);
    }

    @Test
    public void jGrindingSendsTheItemAndTurnsItIntoPowder() throws Exception {
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.press(-6);
        GameHost.pick("C\u1ed9ng thu\u1ed9c t\u00ednh");
        GameHost.pick("Nghi\u1ec1n");
        final CraftScreen screen = (CraftScreen) GameCanvas.currentScreen;
        // Mode 5 is the grind screen; the upgrade screen uses 1 for "Đập" and 4 for "Cộng thuộc
        // tính".
        assertEquals(5, screen.mode);
        final Item sword = item(0);
        assertSame(sword, CraftScreen.itemList.elementAt(0));
        GameHost.press(-5);
        NetworkTest.waitForMessageContaining("B\u1ea1n ch\u01b0a b\u1ecf trang b\u1ecb v\u00e0o");
        GameHost.press(-6);
        GameHost.press(-7);
        GameHost.pick("B\u1ecf v\u00e0o");
        assertSame(sword, CraftScreen.heldItem);
        GameHost.press(-5);
        waitForRequests(-68, 1);
        // the sword (+1) became two of its powder; the play ends and the list has it no more
        GameHost.waitFor("the grind played", new GameHost.Condition() {
            public boolean holds() {
                return CraftScreen.heldItem == null && GameCanvas.dialog == null
                        && !MapCharacter.items.contains(sword) && !CraftScreen.itemList.contains(sword);
            }
        });
        // The powder is a bag stack found under the sword's template code.
        ItemSlot powder = ItemSlot.findByCode((short) sword.templateId);
        assertEquals(2, powder.count);
        assertSame(screen, GameCanvas.currentScreen);
        GameHost.press(-6);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void jaTheGrindScreensInfoAsksForTheDetailsFirst() throws Exception {
        GameHost.press(-6);
        GameHost.pick("C\u1ed9ng thu\u1ed9c t\u00ednh");
        GameHost.pick("Nghi\u1ec1n");
        CraftScreen screen = (CraftScreen) GameCanvas.currentScreen;
        final Item first = (Item) CraftScreen.itemList.elementAt(0);
        assertFalse(first.detailsRequested);
        String[] shown = screen.lines;
        // The op 21 count from earlier tests is taken as the base, so only this action's request
        // is counted.
        int asked = GameHost.requests(LOG, 21);
        // the menu's "Thông tin" run here, so that what it throws fails the test
        GameHost.press(-7);
        MenuItem info = (MenuItem) GameCanvas.menu.items.elementAt(1);
        assertEquals("Th\u00f4ng tin", info.label);
        GameCanvas.closeMenu();
        // The lines must not change until the details arrive, so the old array is still the one
        // shown.
        info.action.execute();
        waitForRequests(21, asked + 1);
        assertSame(shown, screen.lines);
        GameHost.waitFor("the details", new GameHost.Condition() {
            public boolean holds() {
                return first.durability == 100;
            }
        });
        GameHost.press(-7);
        GameHost.pick("Th\u00f4ng tin");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < screen.lines.length; ++i) {
            text.append(screen.lines[i]);
        }
        assertTrue(text.toString().indexOf(Assets.getTemplate(first.templateId).name) >= 0);
        // the text pulled a few pixels down past its top and let go near where it began springs back
        GameHost.touch(0, GameCanvas.originX, GameCanvas.originY);
        GameHost.touch(1, GameCanvas.originX, GameCanvas.originY + 4);
        GameHost.touch(1, GameCanvas.originX, GameCanvas.originY + 8);
        // The 8-pixel pull leaves the text above its top, which is a negative scrollY.
        assertTrue(screen.textScroll.scrollY < 0);
        GameHost.touch(2, GameCanvas.originX, GameCanvas.originY + 8);
        final ScrollController scroll = screen.textScroll;
        GameHost.waitFor("the text back at its top", new GameHost.Condition() {
            public boolean holds() {
                return scroll.scrollY == 0;
            }
        });
        assertSame(screen, GameCanvas.currentScreen);
        GameHost.press(-6);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void kDrillingASocketSendsTheRecipesUnits() throws Exception {
        // two units of template 2 out of the storage into the bag's stacks (op 24, type 1)
        Packet take = PacketSender.createPacket((byte) 24);
        // Two entries, each type 1 with template 2 and one unit, which makes a bag stack of 2.
        take.stream.writeByte(2);
        for (int i = 0; i < 2; ++i) {
            take.stream.writeByte(1);
            take.stream.writeShort(2);
            take.stream.writeShort(1);
        }
        PacketSender.getInstance().connection.send(take);
        GameHost.waitFor("the bag's stones", new GameHost.Condition() {
            public boolean holds() {
                return ItemSlot.findByCode((short) 2) != null && ItemSlot.findByCode((short) 2).count == 2;
            }
        });
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        SlotPanel grid = SlotPanel.getInstance();
        Item helm = null;
        for (int i = 0; helm == null; ++i) {
            // The first item that is not worn and whose template has a slot; the cursor walks
            // right until it reaches it.
            if (!item(i).worn && Assets.getTemplate(item(i).templateId).slot >= 0) {
                helm = item(i);
            } else {
                GameHost.press(Canvas.KEY_NUM6);
            }
        }
        assertSame(helm, grid.selectedItem());
        GameHost.press(-5);
        GameHost.pick("Kh\u1ea3m ng\u1ecdc");
        GameHost.pick("\u0110\u1ee5c l\u1ed7");
        GameHost.waitFor("the recipe view", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.currentTab == 5 && GameCanvas.currentScreen == SlotPanel.getInstance();
            }
        });
        assertEquals(0, SlotPanel.saveType);
        assertEquals(helm.uid, SlotPanel.saveId);
        assertEquals("\u0110\u1ee5c l\u1ed7", grid.statusText);
        // The drill's recipe takes a single unit.
        assertEquals(1, ((Recipe) grid.recipes.elementAt(0)).requiredCount);
        // the bag's row: the cursor on the stack of template 2
        putInStack(2);
        assertEquals(1, grid.pendingItems.size());
        // Putting a unit in takes it from the bag stack: 2 becomes 1.
        assertEquals(1, ItemSlot.findByCode((short) 2).count);
        GameHost.press(-5);
        GameHost.pick("B\u1ecf v\u00e0o");
        NetworkTest.waitForMessageContaining("\u0110\u00e3 \u0111\u1ee7 s\u1ed1 l\u01b0\u1ee3ng.");
        GameHost.press(-6);
        // The second attempt is refused, and the count stays at the recipe's 1.
        assertEquals(1, ((ItemSlot) grid.pendingItems.elementAt(0)).count);
        GameHost.press(-6);
        // This is the second -52 request: the first asked for the recipes, this one sends the
        // counts.
        finishGems(2, "\u0110\u00e3 \u0111\u1ee5c l\u1ed7: 1 l\u1ed7");
        assertEquals(0, SlotPanel.currentTab);
        // After the drill the stack stays at 1; the unit put in was the one used.
        assertEquals(1, ItemSlot.findByCode((short) 2).count);
    }

    @Test
    public void lInlayingAUnitBelowTheRecipesCodesAsksAndTheStandInRefuses() throws Exception {
        // one unit of template 1 (the inlay takes templates 2 to 7) out of the storage into the bag
        Packet take = PacketSender.createPacket((byte) 24);
        take.stream.writeByte(1);
        take.stream.writeByte(1);
        take.stream.writeShort(1);
        take.stream.writeShort(1);
        PacketSender.getInstance().connection.send(take);
        GameHost.waitFor("the bag's unit", new GameHost.Condition() {
            public boolean holds() {
                return ItemSlot.findByCode((short) 1) != null;
            }
        });
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        // Walks right until the cursor reaches an item that is not worn and whose template has a
        // slot.
        while (item(SlotPanel.getInstance().selectedIndex).worn || Assets.getTemplate(item(SlotPanel.getInstance().selectedIndex).templateId).slot < 0) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        GameHost.press(-5);
        GameHost.pick("Kh\u1ea3m ng\u1ecdc");
        GameHost.pick("Kh\u1ea3m");
        GameHost.waitFor("the recipe view", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.currentTab == 5 && GameCanvas.currentScreen == SlotPanel.getInstance();
            }
        });
        putInStack(1);
        assertEquals(1, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(0)).code);
        GameHost.press(-6);
        // The fourth -52 request: two for the drill test, then this screen's recipes and its
        // finish.
        finishGems(4, "Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u.");
    }

    @Test
    public void mTheAttributeScreenListsTheColourOneItemsAndTheAttributeKinds() throws Exception {
        final ItemSlotScreen screen = open("C\u1ed9ng thu\u1ed9c t\u00ednh");
        assertEquals(4, screen.mode);
        // the coats (30, 1) and (36, 1); the storage's stacks of the game data's layers 9 and 10
        assertEquals(2, ItemSlotScreen.items.size());
        assertEquals(Item.listByCategory(1), ItemSlotScreen.items);
        assertEquals(2, ItemSlotScreen.slots.size());
        assertEquals(5, ((ItemSlot) ItemSlotScreen.slots.elementAt(0)).code);
        assertEquals(6, ((ItemSlot) ItemSlotScreen.slots.elementAt(1)).code);
        // a coat put in without goods: the stand-in refuses, the coat keeps its level
        GameHost.press(Canvas.KEY_NUM8);
        GameHost.press(-6);
        GameHost.pick("B\u1ecf v\u00e0o");
        final Item coat = ItemSlotScreen.selectedItem;
        int level = coat.enhanceLevel;
        GameHost.press(-5);
        GameHost.waitFor("the refusal", new GameHost.Condition() {
            public boolean holds() {
                return "Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u.".equals(screen.messageText);
            }
        });
        assertEquals(level, coat.enhanceLevel);
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    /** Repairs the worn items from the world menu ("Sửa đồ đang mặc") and accepts the fee asked. */
    private static void repairWorn(int fee) throws Exception {
        GameHost.press(-6);
        GameHost.pick("S\u1eeda \u0111\u1ed3");
        GameHost.pick("S\u1eeda \u0111\u1ed3 \u0111ang m\u1eb7c");
        NetworkTest.waitForMessageContaining("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 " + fee + " xu");
        GameHost.press(-6);
    }

    /** Moves the cursor down to the bag's row, onto the stack of the code, and puts it in ("Bỏ vào"). */
    private static void putInStack(int code) throws Exception {
        GameHost.press(Canvas.KEY_NUM8);
        GameHost.press(Canvas.KEY_NUM8);
        // One step right for each stack ahead of the code's stack in the bag's row.
        for (int i = 0; i < ItemTables.bagSlots.indexOf(ItemSlot.findByCode((short) code)); ++i) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        GameHost.press(-5);
        GameHost.pick("B\u1ecf v\u00e0o");
    }

    /**
     * Says yes to finishing the gem screen's work, waits for the stand-in's -52 answer (the
     * {@code sent}th request) with its text, and closes it to the world.
     */
    private static void finishGems(int sent, String answer) throws Exception {
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n ho\u00e0n th\u00e0nh kh\u00f4ng ?");
        GameHost.press(-6);
        waitForRequests(-52, sent);
        NetworkTest.waitForMessageContaining(answer);
        GameHost.press(-6);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

        /** Opens the upgrade screen from the world menu in the mode named {@code what}. */
    private static ItemSlotScreen open(String what) throws Exception {
        GameHost.press(-6);
        GameHost.pick("C\u1ed9ng thu\u1ed9c t\u00ednh");
        GameHost.pick(what);
        assertSame(ItemSlotScreen.getInstance(), GameCanvas.currentScreen);
        assertNull(ItemSlotScreen.selectedItem);
        return ItemSlotScreen.getInstance();
    }

    /** Puts the first item into slot 0 and the first stone into its slot ("Bỏ vào"). */
    private static void putIn() throws Exception {
        GameHost.press(Canvas.KEY_NUM8);
        GameHost.press(-6);
        GameHost.pick("B\u1ecf v\u00e0o");
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(-6);
        GameHost.pick("B\u1ecf v\u00e0o");
    }

    /** Puts the item in cell {@code cell} of the merge tab: refused, it stays out of the slots. */
    private static void refused(int cell, Item coat) throws Exception {
        SlotPanel grid = SlotPanel.getInstance();
        // At most 10 steps, so a missing cell fails on the assertion below instead of looping
        // forever.
        for (int i = 0; i < 10 && grid.selectedIndex < cell; ++i) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        assertSame(coat, grid.selectedItem());
        GameHost.press(-5);
        GameHost.pick("\u00c9p");
        NetworkTest.waitForMessageContaining("\u0110\u1ed3 \u00e9p ph\u1ea3i c\u00f9ng m\u00e0u v\u00e0 ch\u00eanh l\u1ec7ch +-5 level.");
        GameHost.press(-6);
        assertTrue(grid.pending.contains(coat));
        // The refused coat joins neither of the two items already in the slots.
        assertEquals(2, grid.pendingItems.size());
    }

    private static Item item(int i) {
        return (Item) MapCharacter.items.elementAt(i);
    }

    private static void waitForRequests(final int op, final int n) throws Exception {
        GameHost.waitFor(n + " requests " + op, new GameHost.Condition() {
            public boolean holds() {
                // A log that cannot be read yet counts as not matching. The count must equal n
                // exactly, so going past it also ends in a timeout.
                try {
                    return GameHost.requests(LOG, op) == n;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
