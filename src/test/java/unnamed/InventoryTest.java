/*
 * Drives the item grid and storage screen through key presses against a local server process. Each
 * request the client makes is checked by counting its text in the server log (count).
 * enterTheWorld waits until the client holds all seven items the server sent. From then on the
 * tests share the SlotPanel singleton, MapCharacter.items and ItemTables.bagSlots, so the
 * selection, quantities and counts one test leaves are the starting point of the next in name
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The inventory against the stand-in server: the world menu's "Hành trang" opens the item grid
 * (SlotPanel) on the items the stand-in sent on entering the world (-11), the item menu's info asks
 * for the details once (op 21), wearing and taking off an item (op -11) change the grid and the
 * character's looks, using one (op 23) takes one of it away, and throwing one away (op -21, after
 * the question) takes it off the grid and off the stand-in's list. The world menu's "Rương" shows
 * the storage the stand-in holds (op 24); a stack is taken out with a quantity in range (not into a
 * full bag) or put back a unit at a time, and closing sends what moved (op 24), which the stand-in
 * keeps. The box's "Mở" asks first, then opens it (op -76): the box is gone and what it held is in
 * the bag. Each test starts from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InventoryTest {
    /**
     * Suffix for fresh names each run: at most five digits, and RUN % 1000 trims the character
     * name, e.g. 48213 gives bag48213 and Bag213.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    /**
     * The server's output; count reads the whole file for each check.
     */
    private static final File LOG = new File("target/inventory-server.log");

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // the stand-in's items are the game data's templates 0 (a sword), 1 (a helm) and 2 (a potion),
        // then three coats (3) and a box (4)
        GameHost.enterWorld(LOG, "bag" + RUN, "Bag" + RUN % 1000);
        GameHost.waitFor("the items", new GameHost.Condition() {
            public boolean holds() {
                // 3 single items, 3 coats and the box: 7 in all.
                return MapCharacter.items.size() == 7;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aTheWorldMenuOpensTheGridOnTheItemsTheServerSent() throws Exception {
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        SlotPanel grid = SlotPanel.getInstance();
        assertSame(grid, GameCanvas.currentScreen);
        assertEquals(7, grid.items.size());
        int[] templateIds = {0, 1, 2};
        int[] quantities = {1, 1, 5};
        for (int i = 0; i < 3; ++i) {
            Item item = (Item) grid.items.elementAt(i);
            // The first three items have uids 1 to 3, templates 0 to 2 and quantities 1, 1 and 5;
            // only the sword at index 0 is worn.
            assertEquals(i + 1, item.uid);
            assertEquals(templateIds[i], item.templateId);
            assertEquals(quantities[i], item.quantity);
            assertEquals(i == 0, item.worn);
        }
        assertEquals(0, grid.selectedIndex);
        // KEY_NUM6 moves the selection right and KEY_NUM4 moves it left.
        GameHost.press(Canvas.KEY_NUM6);
        assertEquals(1, grid.selectedIndex);
        GameHost.press(Canvas.KEY_NUM4);
        assertEquals(0, grid.selectedIndex);
        // Paints onto an offscreen image of screen size so the drawing code runs on this grid
        // state.
        grid.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void bItemInfoAsksForTheDetailsOnceThenShowsThem() throws Exception {
        // The selection a left at 0 is the sword.
        final Item sword = (Item) SlotPanel.getInstance().items.elementAt(0);
        // -5 opens the item menu; the worn sword's second entry is the take-off one.
        GameHost.press(-5);
        assertTrue(GameCanvas.menu.active);
        assertEquals("Th\u00f4ng tin", GameHost.label(0));
        assertEquals("Th\u00e1o", GameHost.label(1));
        GameHost.pick("Th\u00f4ng tin");
        // The flag is set at once, while the details arrive later from the server.
        assertTrue(sword.detailsRequested);
        GameHost.waitFor("the sword's details", new GameHost.Condition() {
            public boolean holds() {
                return sword.durability == 100 && sword.requiredLevel == 1;
            }
        });
        GameHost.press(-5);
        GameHost.pick("Th\u00f4ng tin");
        // The second info pick shows the description from details already held.
        assertEquals(sword.getDescription(false), SlotPanel.getInstance().label);
        assertTrue(SlotPanel.getInstance().label.indexOf("Ki\u1ebfm") >= 0);
        // an item whose line is unset (-1) is told without a line's armour kind
        sword.lineIndex = -1;
        GameHost.press(-5);
        GameHost.pick("Th\u00f4ng tin");
        assertEquals(sword.getDescription(false), SlotPanel.getInstance().label);
        // Restores the line so later descriptions are unaffected.
        sword.lineIndex = 0;
        SlotPanel.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
        Thread.sleep(300);
        // Three info picks, but after the pause only one op 21 request is logged.
        assertEquals(1, count("op 21 ("));
    }

    @Test
    public void cWearingAnItemChangesTheGridAndTheLooks() throws Exception {
        // Moves to the helm at index 1, whose menu offers wearing in second place.
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        assertEquals("M\u1eb7c", GameHost.label(1));
        GameHost.pick("M\u1eb7c");
        GameHost.waitFor("the helm worn", new GameHost.Condition() {
            public boolean holds() {
                return ((Item) SlotPanel.getInstance().items.elementAt(1)).worn && GameCanvas.world.player.helmItem == 1;
            }
        });
        // The grid shows the very Vector MapCharacter.items holds, and stays on screen after
        // wearing.
        assertSame(MapCharacter.items, SlotPanel.getInstance().items);
        assertSame(SlotPanel.getInstance(), GameCanvas.currentScreen);
        // Wearing the helm leaves the sword worn.
        assertEquals(0, GameCanvas.world.player.weaponItem);
        assertTrue(((Item) MapCharacter.items.elementAt(0)).worn);
    }

    @Test
    public void dTakingItOffGoesBackToTheWorld() throws Exception {
        // Count of op 88 requests before the take-off, for the comparison below.
        int asked = count("op 88 (");
        GameHost.press(-5);
        assertEquals("Th\u00e1o", GameHost.label(1));
        GameHost.pick("Th\u00e1o");
        // Taking off returns to the world at once; the item state follows the server's answer.
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.waitFor("the helm taken off", new GameHost.Condition() {
            public boolean holds() {
                return !((Item) MapCharacter.items.elementAt(1)).worn && GameCanvas.world.player.helmItem == 0;
            }
        });
        assertTrue(((Item) MapCharacter.items.elementAt(0)).worn);
        assertFalse(((Item) MapCharacter.items.elementAt(2)).worn);
        // the record carries the base part where nothing is worn: the client asks for it no more
        Thread.sleep(1000);
        // At most one more op 88 within the second.
        assertTrue(count("op 88 (") <= asked + 1);
    }

    @Test
    public void eUsingAnItemTakesOneOfItAway() throws Exception {
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(Canvas.KEY_NUM6);
        // The reopened grid starts at 0, so two right presses reach the potion at index 2.
        assertEquals(2, SlotPanel.getInstance().selectedIndex);
        GameHost.press(-5);
        // The potion's menu has four entries, among them the use entry.
        assertEquals(4, GameCanvas.menu.items.size());
        GameHost.pick("D\u00f9ng");
        GameHost.waitFor("one potion fewer", new GameHost.Condition() {
            public boolean holds() {
                // 5 potions less one used gives 4.
                return ((Item) SlotPanel.getInstance().items.elementAt(2)).quantity == 4;
            }
        });
        assertEquals(7, MapCharacter.items.size());
        assertSame(SlotPanel.getInstance(), GameCanvas.currentScreen);
    }

    @Test
    public void fThrowingAnItemAwayTakesItOffTheGrid() throws Exception {
        // Back from 2 to 1, the helm.
        GameHost.press(Canvas.KEY_NUM4);
        assertEquals(1, SlotPanel.getInstance().selectedIndex);
        final Item helm = (Item) SlotPanel.getInstance().items.elementAt(1);
        GameHost.press(-5);
        GameHost.pick("B\u1ecf");
        assertTrue(GameCanvas.dialog == GameCanvas.messageBox);
        // The question shows in the message box; -6 confirms and closes it.
        GameHost.press(-6);
        assertTrue(GameCanvas.dialog == null);
        assertEquals(6, SlotPanel.getInstance().items.size());
        assertFalse(SlotPanel.getInstance().items.contains(helm));
        // The grid drops the helm at once: 7 less 1 gives 6, and the potion moves to index 1.
        assertEquals(2, ((Item) MapCharacter.items.elementAt(1)).templateId);
        GameHost.waitFor("the discard sent", new GameHost.Condition() {
            public boolean holds() {
                try {
                    // The exception is swallowed because holds cannot throw; the wait then tries
                    // again.
                    return count("op -21 (") == 1;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // the stand-in dropped it too: the list it sends after a use has six items
        GameHost.press(-5);
        GameHost.pick("D\u00f9ng");
        GameHost.waitFor("one potion fewer, from the stand-in's two items", new GameHost.Condition() {
            public boolean holds() {
                // 4 less 1 gives 3 at index 1, and the grid must still show the same Vector as
                // MapCharacter.items after the server's list arrives.
                return MapCharacter.items.size() == 6 && ((Item) MapCharacter.items.elementAt(1)).quantity == 3
                        && SlotPanel.getInstance().items == MapCharacter.items;
            }
        });
    }

    @Test
    public void gTheChestShowsTheStorageTheServerHolds() throws Exception {
        // -7 closes the grid and returns to the world.
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.press(-6);
        GameHost.pick("R\u01b0\u01a1ng");
        GameHost.waitFor("the storage tab", new GameHost.Condition() {
            public boolean holds() {
                // Tab 2 is the storage tab.
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 2;
            }
        });
        assertEquals(4, SlotPanel.getInstance().pendingItems.size());
        assertEquals(10, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(0)).count);
        // Four storage stacks, the first holding 10, and an empty bag.
        assertEquals(0, ItemTables.bagSlots.size());
        GameHost.press(-5);
        assertEquals("L\u1ea5y ra", GameHost.label(0));
        GameHost.pick("Th\u00f4ng tin");
        // The info label is the item's name with its count, here 10.
        assertEquals("B\u00ecnh m\u00e1u x10", SlotPanel.getInstance().label);
        SlotPanel.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void hTakingOutAsksHowManyInRange() throws Exception {
        GameHost.press(-5);
        GameHost.pick("L\u1ea5y ra");
        assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
        // 0, 11 (one over the 10 held) and an empty text are each refused: the dialog stays and
        // nothing reaches the bag.
        for (String refused : new String[] {"0", "11", ""}) {
            GameCanvas.inputDialog.inputBox.setText(refused);
            GameHost.press(-6);
            assertSame(GameCanvas.inputDialog, GameCanvas.dialog);
            assertEquals(0, ItemTables.bagSlots.size());
        }
        GameCanvas.inputDialog.inputBox.setText("3");
        GameHost.press(-6);
        assertEquals(null, GameCanvas.dialog);
        // Taking out 3 leaves 10 - 3 = 7 in storage and 3 in the bag slot with code 2.
        assertEquals(7, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(0)).count);
        assertEquals(3, ItemSlot.findByCode((short) 2).count);
    }

    @Test
    public void iPuttingInMovesOneUnitBack() throws Exception {
        // Two down presses move the selection to the bag stack, whose first menu entry puts back.
        GameHost.press(Canvas.KEY_NUM8);
        GameHost.press(Canvas.KEY_NUM8);
        GameHost.press(-5);
        assertEquals("B\u1ecf v\u00e0o", GameHost.label(0));
        GameHost.pick("B\u1ecf v\u00e0o");
        assertEquals(8, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(0)).count);
        // One unit goes back: storage 7 + 1 = 8, bag 3 - 1 = 2.
        assertEquals(2, ItemSlot.findByCode((short) 2).count);
    }

    @Test
    public void jAFullBagTakesNothingOut() throws Exception {
        int before = ItemTables.bagSlots.size();
        while (!GameCanvas.world.player.isFull()) {
            // Fills the bag with extra slots, codes from 100 up, until the player counts as full.
            ItemTables.bagSlots.addElement(new ItemSlot(100 + ItemTables.bagSlots.size()));
        }
        GameHost.press(Canvas.KEY_NUM2);
        GameHost.press(Canvas.KEY_NUM2);
        // Up, up and right select the second storage stack.
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        GameHost.pick("L\u1ea5y ra");
        assertEquals("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y", SlotPanel.getInstance().label);
        assertEquals(null, GameCanvas.dialog);
        // Nothing is taken out: the stack keeps its 2 and no dialog opens.
        assertEquals(2, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(1)).count);
        // Drops the extra slots so the bag holds only its real contents again.
        ItemTables.bagSlots.setSize(before);
    }

    @Test
    public void kClosingSendsWhatMovedAndTheServerKeepsIt() throws Exception {
        GameHost.press(-7);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        GameHost.waitFor("the moves sent", new GameHost.Condition() {
            public boolean holds() {
                try {
                    // Two op 24 requests: the one that opened the storage in g and the one closing
                    // sends.
                    return count("op 24 (") == 2;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        GameHost.press(-6);
        GameHost.pick("R\u01b0\u01a1ng");
        GameHost.waitFor("the storage again", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotPanel.getInstance() && SlotPanel.currentTab == 2;
            }
        });
        assertEquals(8, ((ItemSlot) SlotPanel.getInstance().pendingItems.elementAt(0)).count);
        // Reopening shows the counts the server kept: 8 in storage and 2 in the bag.
        assertEquals(2, ItemSlot.findByCode((short) 2).count);
        GameHost.press(-7);
    }

    @Test
    public void lTheBoxOpensAfterTheQuestionAndWhatItHeldJoinsTheBag() throws Exception {
        GameHost.press(-6);
        GameHost.pick("H\u00e0nh trang");
        SlotPanel grid = SlotPanel.getInstance();
        // Steps right to the last item in the grid.
        while (grid.selectedIndex < grid.items.size() - 1) {
            GameHost.press(Canvas.KEY_NUM6);
        }
        final Item box = grid.selectedItem();
        // The last item is the box, template 4.
        assertEquals(4, box.templateId);
        GameHost.press(-5);
        GameHost.pick("M\u1edf");
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n m\u1edf kh\u00f4ng? H\u1ed9p qu\u00e0");
        // The question shows first, and no -76 request has gone out yet.
        assertEquals(0, count("op -76 ("));
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c 3 B\u00ecnh m\u00e1u.");
        // Confirming sends exactly one -76.
        assertEquals(1, count("op -76 ("));
        assertEquals(5, MapCharacter.items.size());
        assertFalse(MapCharacter.items.contains(box));
        // 6 items less the box gives 5, and the potions rise from 3 to 6.
        assertEquals(6, ((Item) MapCharacter.items.elementAt(1)).quantity);
        // -6 dismisses the message and -7 closes the grid.
        GameHost.press(-6);
        GameHost.press(-7);
    }


    private static int count(String text) throws Exception {
        // Reads the whole log as UTF-8 on each call.
        String log = new String(Files.readAllBytes(LOG.toPath()), "UTF-8");
        int n = 0;
        // Each search restarts one character past the last match, so every occurrence is counted.
        for (int at = log.indexOf(text); at >= 0; at = log.indexOf(text, at + 1)) {
            ++n;
        }
        return n;
    }
}
