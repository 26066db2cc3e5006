/*
 * Enters the world once with a fresh account and character, then walks through the pet, fashion,
 * lottery and lucky wheel menus by picking items and pressing keys. Each test picks up from the
 * screen and server state that the one before it left. Checks read client fields, or count the
 * requests of one opcode in the server log through GameHost.requests. The last test also takes the
 * wheel's stopping slot from that log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Pets and mounts, fashion, the lottery and the lucky wheel against the stand-in server, from the
 * world menu. Each test starts from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PetWheelTest {
    /**
     * Keeps names apart between runs: RUN 12345 gives the account "pet12345" and the character
     * "Pet345".
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    /**
     * The server writes this log, and the tests count requests in it by opcode.
     */
    private static final File LOG = new File("target/pet-server.log");

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        GameHost.enterWorld(LOG, "pet" + RUN, "Pet" + RUN % 1000);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aAPetSlotWithNoIdRefusesTheSwitch() throws Exception {
        ClanPartyTest.openFromWorldMenu("Th\u00fa c\u01b0ng");
        GameHost.pick(PlayerStats.pet1Name);
        NetworkTest.waitForMessageContaining("B\u1ea1n ch\u01b0a l\u1ea5y ID Pet n\u00e0y");
        GameHost.press(-6);
        // The refusal happens in the client, so no request 76 reaches the log.
        assertEquals(0, GameHost.requests(LOG, 76));
    }

    @Test
    public void bASlotKeepsAPetFromTheListAndSwitchesToIt() throws Exception {
        ClanPartyTest.openFromWorldMenu("Th\u00fa c\u01b0ng");
        GameHost.pick("L\u1ea5y ID");
        GameHost.waitFor("the pet list", new GameHost.Condition() {
            public boolean holds() {
                // The pet list is taken as arrived once the menu holds three items.
                return GameCanvas.menu.active && GameCanvas.menu.items.size() == 3;
            }
        });
        GameHost.pick("Pet M\u00e8o");
        // Picking a pet leaves the list open at three items, so the slot can be picked next.
        assertEquals(3, GameCanvas.menu.items.size());
        // The slot item's label is built from the slot's current pet name and the number 2.
        GameHost.pick(PlayerStats.pet2Name + " - 2");
        // After the pick, slot 2 holds pet 12 under the name "Mèo".
        assertEquals(12, PlayerStats.pet2Id);
        assertEquals("M\u00e8o", PlayerStats.pet2Name);
        ClanPartyTest.openFromWorldMenu("Th\u00fa c\u01b0ng");
        // Taken before the pick, so assertNotSame shows that the pick put up a new floating label.
        FloatingLabel shown = GameHost.lastSaid();
        GameHost.pick("M\u00e8o");
        assertNotSame(shown, GameHost.lastSaid());
        GameHost.waitFor("the switch sent", new GameHost.Condition() {
            public boolean holds() {
                try {
                    return GameHost.requests(LOG, 76) == 1;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Test
    public void cTheOutfitListShowsAPageAtATime() throws Exception {
        ClanPartyTest.openFromWorldMenu("Th\u1eddi trang");
        GameHost.pick("Danh s\u00e1ch");
        final SlotPanel grid = SlotPanel.getInstance();
        GameHost.waitFor("the outfits", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == grid && grid.fashion && grid.items.size() == 14;
            }
        });
        // With 14 items to a page, the 16 outfits make pages 0 and 1, so the last page index is 1.
        assertEquals(16, grid.pendingItems.size());
        assertEquals(1, grid.lastPageIndex);
        GameHost.press(-5);
        GameHost.pick("Xem th\u00eam");
        assertEquals(1, grid.page);
        // Page 1 holds the remaining 16 - 14 = 2 outfits, the first of them uid 114.
        assertEquals(2, grid.items.size());
        assertEquals(114, ((Item) grid.items.elementAt(0)).uid);
        GameHost.press(-5);
        GameHost.pick("Xem th\u00eam");
        // "Xem thêm" on the last page goes back to page 0.
        assertEquals(0, grid.page);
        assertEquals(14, grid.items.size());
    }

    @Test
    public void dOutfitsGoIntoTheChest() throws Exception {
        GameHost.press(-5);
        GameHost.pick("B\u1ecf v\u00e0o r\u01b0\u01a1ng 1");
        NetworkTest.waitForMessageContaining("B\u1ea1n mu\u1ed1n b\u1ecf \u0111\u1ed3 th\u1eddi trang v\u00e0o r\u01b0\u01a1ng kh\u00f4ng ?");
        GameHost.press(-6);
        GameHost.waitFor("no outfits left", new GameHost.Condition() {
            public boolean holds() {
                return SlotPanel.getInstance().pendingItems.isEmpty() && SlotPanel.getInstance().items.isEmpty();
            }
        });
        // Chest 1 leaves two requests 108 in the log, and chest 2 below brings the count to three.
        assertEquals(2, GameHost.requests(LOG, 108));
        GameHost.press(-7);
        // the same question from the world menu, for chest 2
        ClanPartyTest.openFromWorldMenu("Th\u1eddi trang");
        GameHost.pick("B\u1ecf v\u00e0o r\u01b0\u01a1ng 2");
        NetworkTest.waitForMessageContaining("B\u1ea1n mu\u1ed1n b\u1ecf \u0111\u1ed3 th\u1eddi trang v\u00e0o r\u01b0\u01a1ng kh\u00f4ng ?");
        GameHost.press(-6);
        GameHost.waitFor("the chest 2 answer", new GameHost.Condition() {
            public boolean holds() {
                try {
                    return GameHost.requests(LOG, 108) == 3 && GameCanvas.currentScreen == SlotPanel.getInstance();
                } catch (Exception e) {
                    return false;
                }
            }
        });
        GameHost.press(-7);
    }

    @Test
    public void eALotteryNumberBoughtLeavesTheOffer() throws Exception {
        ClanPartyTest.openFromWorldMenu("X\u1ed5 s\u1ed1");
        final LotteryScreen deck = LotteryScreen.getInstance();
        GameHost.waitFor("the numbers", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == deck && deck.numbers.size() == 100;
            }
        });
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(Canvas.KEY_NUM6);
        // Each KEY_NUM6 press moves one number along, and index 2 is the number 02 named in the
        // message below.
        assertEquals(2, deck.selectedIndex);
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n mua s\u1ed1 n\u00e0y kh\u00f4ng ?");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n \u0111\u00e3 mua s\u1ed1 02.");
        // Buying removes only that number, so 100 numbers become 99 while 03 stays.
        assertEquals(99, deck.numbers.size());
        assertTrue(!deck.numbers.contains("02") && deck.numbers.contains("03"));
        // The deck is painted once at full screen size before it is touched.
        deck.paint(javax.microedition.lcdui.Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
        GameHost.press(-6);
        // the grid stands on the screen: a tap by its right edge, halfway down, picks 69
        GameHost.touch(0, GameCanvas.screenWidth - 12, GameCanvas.screenHeight / 2);
        NetworkTest.waitForMessageContaining("B\u1ea1n c\u00f3 mu\u1ed1n mua s\u1ed1 n\u00e0y kh\u00f4ng ?");
        // The tap by the right edge, halfway down, selects index 69.
        assertEquals(69, deck.selectedIndex);
        GameHost.press(-7);
        GameHost.press(-7);
        // The two -7 presses close the question and then the deck, and leaving the deck empties
        // its numbers.
        assertTrue(GameCanvas.currentScreen == GameCanvas.world && deck.numbers.isEmpty());
    }

    @Test
    public void fASpinWithNothingChosenIsRefused() throws Exception {
        ClanPartyTest.openFromWorldMenu("V\u00f2ng quay");
        GameHost.waitFor("the wheel", new GameHost.Condition() {
            public boolean holds() {
                // The wheel is taken as ready once it shows with six items.
                return GameCanvas.currentScreen == ItemWheel.getInstance() && ItemWheel.items.size() == 6;
            }
        });
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("Vui l\u00f2ng ch\u1ecdn 1 v\u1eadt ph\u1ea9m \u0111\u1ec3 quay s\u1ed1.");
        GameHost.press(-6);
        // Only one request 104 is in the log at this point.
        assertEquals(1, GameHost.requests(LOG, 104));
    }

    @Test
    public void gTheWheelStopsOnTheItemTheServerNames() throws Exception {
        GameHost.press(Canvas.KEY_NUM6);
        GameHost.press(-5);
        // KEY_NUM6 moves to item 1 and key -5 chooses it, so that item's stage becomes 1 and the
        // view shows "Nón".
        assertEquals(1, ((ItemDrawable) ItemWheel.items.elementAt(1)).stage);
        assertEquals("N\u00f3n", ItemWheel.getInstance().view.name);
        GameHost.press(-6);
        final WheelSpinPanel spin = WheelSpinPanel.getInstance();
        assertTrue(GameCanvas.dialog == spin);
        GameHost.waitFor("the wheel stopped", new GameHost.Condition() {
            public boolean holds() {
                return spin.stopped;
            }
        });
        // The stop comes from the server's log line: "wheel stops at 4" followed by a newline
        // parses to 4, which must equal the lit slot and index the result item.
        String log = new String(java.nio.file.Files.readAllBytes(LOG.toPath()), "UTF-8");
        int at = log.indexOf("wheel stops at ") + "wheel stops at ".length();
        int stop = Integer.parseInt(log.substring(at, log.indexOf('\n', at)).trim());
        assertEquals(stop, spin.lit);
        assertTrue(spin.result == ItemWheel.items.elementAt(stop));
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("B\u1ea1n quay \u0111\u01b0\u1ee3c " + spin.result.name + ".");
        GameHost.press(-6);
        // Closing the result message leaves no dialog and returns to the wheel, and -7 then goes
        // back to the world.
        assertTrue(GameCanvas.dialog == null && GameCanvas.currentScreen == ItemWheel.getInstance());
        GameHost.press(-7);
        assertTrue(GameCanvas.currentScreen == GameCanvas.world);
    }
}
