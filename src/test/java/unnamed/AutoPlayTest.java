/*
 * Tests auto-play from the outside: each step presses keys or picks menu labels on the live
 * client, then checks static client state or counts the requests of an opcode in the server's LOG.
 * Opcode 23 is counted as drinking and -66 as attacking, and a stopped loop shows up as a count
 * that stays flat over a pause. Setup logs in, waits for the bag and brings in Peer as a second
 * player; teardown switches every toggle off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import game.GameMidlet;

/**
 * Auto-play and the toggles from the world menu's "Auto", against the stand-in: auto-play refused
 * on a village map, its panel and modes (it fights and drinks by itself, then turns off), the HP
 * setting, the potion toggle, the target toggles (one at a time; a name on ServerConfig's list is
 * skipped), the X2 key timer and the forms that edit the skip lists. The stand-in's bag has no potion of the templates the client's
 * potion code looks for (93-96), so the tests put one in the client's bag; its cell is past the
 * stand-in's items, which it leaves unanswered. The tests run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutoPlayTest {
    /**
     * Makes the names unique per run: a clock of 1234567890 ms gives RUN 67890, account "bot67890"
     * and character "Bot890", since % binds before +.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/autoplay-server.log");
    private static Peer peer;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        int port = GameHost.enterWorld(LOG, "bot" + RUN, "Bot" + RUN % 1000);
        // The seven bag items must have arrived before any test adds its potion, so that the added
        // potion lands after them.
        GameHost.waitFor("the items", new GameHost.Condition() {
            public boolean holds() {
                return MapCharacter.items.size() == 7;
            }
        });
        // The peer's character is named "playerone", which is the name the skip lists hold in the
        // later tests.
        peer = new Peer(port, "one" + RUN, "playerone");
        peer.play();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // These toggles are static and outlive the class, so they are reset here even when a test
        // failed midway.
        Potion15kToggle.state = 0;
        AutoChooseThread.state = 0;
        CardBreakToggle.state = 0;
        WorldScreen.autoFight = WorldScreen.autoDrink = false;
        GameHost.leaveWorld();
        if (peer != null) {
            peer.socket.close();
        }
    }

    @Test
    public void aAutoPlayIsRefusedOnAVillageMap() throws Exception {
        // With map 70 the client refuses auto, so only the message shows and the world stays
        // current; the finally restores map 1 and closes the menu, pass or fail.
        MapGrid.mapId = 70;
        try {
            autoMenu("C\u00e0i \u0111\u1eb7t auto");
            NetworkTest.waitForMessageContaining("Kh\u00f4ng th\u1ec3 b\u1eadt auto \u1edf \u0111\u00e2y.");
            assertSame(GameCanvas.world, GameCanvas.currentScreen);
        } finally {
            MapGrid.mapId = 1;
            GameCanvas.closeMenu();
        }
    }

    @Test
    public void bAutoPlayFightsAndDrinksThenTurnsOff() throws Exception {
        Item potion = potion();
        try {
            // The * key picks a target in view, so auto fight has something to attack.
            GameHost.press(Canvas.KEY_STAR);
            autoMenu("C\u00e0i \u0111\u1eb7t auto");
            assertSame(DialogScreen.getInstance(), GameCanvas.currentScreen);
            AutoPlayPanel panel = (AutoPlayPanel) DialogScreen.getInstance().dialog;
            // The box is cleared first so that the typed digits replace the earlier value instead
            // of extending it.
            panel.hpBox.setText("");
            type("99999");
            GameHost.press(-7);
            SettingsTest.choose("\u0110\u00e1nh v\u00e0 d\u00f9ng b\u00ecnh");
            assertSame(GameCanvas.world, GameCanvas.currentScreen);
            assertTrue(WorldScreen.autoFight && WorldScreen.autoDrink && panel.bothMode);
            assertEquals(99999, AutoPlayPanel.hp);
            // These counts are taken after auto starts, and the wait passes once a drink (23) and
            // an attack (-66) have both been logged since then. holds() cannot throw the log
            // read's checked exception, so it is wrapped.
            final int drunk = requests(23);
            final int hits = requests(-66);
            GameHost.waitFor("a potion and an attack by themselves", new GameHost.Condition() {
                public boolean holds() {
                    try {
                        return requests(23) > drunk && requests(-66) > hits;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            // the panel's thresholds are kept in the record stores
            autoMenu("L\u01b0u c\u00e0i \u0111\u1eb7t");
            // Saving answers with a message, and the HP text is then read straight back from the
            // record store under "autoHp".
            NetworkTest.waitForMessageContaining("\u0110\u00e3 l\u01b0u c\u00e0i \u0111\u1eb7t auto.");
            GameCanvas.closeMenu();
            assertEquals("99999", Packer.loadString("autoHp"));
            autoMenu("C\u00e0i \u0111\u1eb7t auto");
            assertEquals("99999", panel.hpBox.text);
            GameHost.press(-7);
            SettingsTest.choose("T\u1eaft auto");
            assertFalse(WorldScreen.autoFight || WorldScreen.autoDrink || panel.fightMode || panel.drinkMode || panel.bothMode);
            // The first pause lets an attack already in flight be logged; over the second pause
            // the attack count must not move.
            Thread.sleep(1500);
            int after = requests(-66);
            Thread.sleep(1500);
            assertEquals(after, requests(-66));
        } finally {
            // Runs even on failure, so auto is off and the potion leaves the bag, and later tests
            // see only the server's items.
            WorldScreen.autoFight = WorldScreen.autoDrink = false;
            MapCharacter.items.removeElement(potion);
        }
    }

    @Test
    public void cHpIsSetAndANonNumberRefused() throws Exception {
        // -6 confirms the box: "500" is stored and announced, while "5a" is refused and hp keeps
        // 500.
        autoMenu("C\u00e0i \u0111\u1eb7t HP");
        type("500");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("C\u00e0i \u0111\u1eb7t HP th\u00e0nh c\u00f4ng.  HP: 500");
        assertEquals(500, AutoPlayPanel.hp);
        GameCanvas.closeMenu();
        autoMenu("C\u00e0i \u0111\u1eb7t HP");
        type("5a");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("Vui l\u00f2ng ch\u1ec9 nh\u1eadp s\u1ed1.");
        assertEquals(500, AutoPlayPanel.hp);
        GameCanvas.closeMenu();
    }

    @Test
    public void dPotionToggleDrinksUntilTurnedOff() throws Exception {
        Item potion = potion();
        try {
            final int drunk = requests(23);
            // The label shows the current state, so picking "OFF" turns the toggle on (state 1).
            // The wait needs at least two drinks beyond the earlier count, since drunk + 1 must be
            // strictly exceeded.
            autoMenu("HPMP 15K: OFF");
            assertEquals(1, Potion15kToggle.state);
            GameHost.waitFor("potions by themselves", new GameHost.Condition() {
                public boolean holds() {
                    try {
                        return requests(23) > drunk + 1;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            // Picking "ON" turns it off: after 300 ms for a drink in flight, 500 ms must pass with
            // no new 23 request.
            autoMenu("HPMP 15K: ON");
            assertEquals(0, Potion15kToggle.state);
            Thread.sleep(300);
            int after = requests(23);
            Thread.sleep(500);
            assertEquals(after, requests(23));
        } finally {
            Potion15kToggle.state = 0;
            MapCharacter.items.removeElement(potion);
        }
    }

    @Test
    public void eTargetTogglesAttackOneAtATime() throws Exception {
        // * goes through the monsters in view, then the players: a monster is the target
        GameCanvas.world.target = null;
        // Presses * at most 20 times and stops at the first Enemy; the assertion after the loop
        // fails if none came up.
        for (int i = 0; i < 20 && !(GameCanvas.world.target instanceof Enemy); ++i) {
            GameHost.press(Canvas.KEY_STAR);
        }
        assertTrue(GameCanvas.world.target instanceof Enemy);
        final int hits = requests(-66);
        autoMenu("Ch\u1ecdn ti\u00eau: OFF");
        assertEquals(1, TargetToggle.state);
        GameHost.waitFor("attacks on the target", new GameHost.Condition() {
            public boolean holds() {
                try {
                    return requests(-66) > hits + 1;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Only one target toggle is on at a time: turning card-break on sets target back to 0, and
        // auto-choose then turns card-break off.
        autoMenu("Ch\u1ecdn ph\u00e1 th\u1ebb: OFF");
        assertEquals(0, TargetToggle.state);
        assertEquals(1, CardBreakToggle.state);
        autoMenu("Ch\u1ecdn t\u1ef1 \u0111\u1ed9ng: OFF");
        assertEquals(0, CardBreakToggle.state);
        assertEquals(1, AutoChooseThread.state);
        autoMenu("Ch\u1ecdn t\u1ef1 \u0111\u1ed9ng: ON");
        assertEquals(0, AutoChooseThread.state);
    }

    @Test
    public void fANameOnTheListIsSkipped() throws Exception {
        GameHost.waitFor("the other player", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.findCharacter(peer.id) != null;
            }
        });
        GameCanvas.world.target = GameCanvas.world.findCharacter(peer.id);
        assertEquals("playerone", GameCanvas.world.target.getName());
        try {
            // With a target whose name is on the break skip list, card-break on sends no attack:
            // after 300 ms to settle, the -66 count stays the same over 600 ms.
            autoMenu("Ch\u1ecdn ph\u00e1 th\u1ebb: OFF");
            assertEquals(1, CardBreakToggle.state);
            Thread.sleep(300);
            int hits = requests(-66);
            Thread.sleep(600);
            assertEquals(hits, requests(-66));
            autoMenu("Ch\u1ecdn ph\u00e1 th\u1ebb: ON");
            assertEquals(0, CardBreakToggle.state);
        } finally {
            // Cleared on failure too, so that no toggle or target carries over into the next test.
            CardBreakToggle.state = 0;
            GameCanvas.world.target = null;
        }
    }

    @Test
    public void gX2KeyTimer() throws Exception {
        // Key 19 brings the timer back to 0, so the test both starts and ends with no countdown
        // running.
        GameHost.press(19);
        assertEquals(0, KeyTimer.remaining);
        GameHost.press(84);
        assertTrue(KeyTimer.remaining > 57);
        GameHost.press(123);
        // While the 84 timer is still running, 123 leaves more than 30 remaining; only after a
        // reset does 123 give at most 30.
        assertTrue(KeyTimer.remaining > 30);
        GameHost.press(19);
        assertEquals(0, KeyTimer.remaining);
        GameHost.press(123);
        assertTrue(KeyTimer.remaining <= 30 && KeyTimer.remaining > 27);
        GameHost.press(19);
    }

    @Test
    public void hTheSkipListFormsEditTheLists() throws Exception {
        // The skip-list forms are shown through the midlet's Display, not on the game canvas, so
        // waitForCurrent watches display.getCurrent().
        Display display = Display.getDisplay(GameMidlet.instance);
        autoMenu("DS ph\u00e1 th\u1ebb");
        CardBreakForm form = CardToggleForms.breakForm;
        waitForCurrent(display, form.screen);
        ((TextField) form.screen.get(0)).setString("ghost,playerone");
        form.commandAction(form.ok, form.screen);
        assertEquals("ghost,playerone", ServerConfig.breakSkipNames);
        assertTrue(ServerConfig.isBreakSkipped("Ghost"));
        waitForCurrent(display, GameCanvas.canvas);
        autoMenu("DS giao th\u1ebb");
        form = CardToggleForms.giveForm;
        waitForCurrent(display, form.screen);
        assertEquals("playerone", ((TextField) form.screen.get(0)).getString());
        ((TextField) form.screen.get(0)).setString("nobody");
        // Any command other than ok (here null) keeps the list and resets the box to it, so
        // "nobody" is dropped.
        form.commandAction(null, form.screen);
        assertEquals("playerone", ServerConfig.giveSkipNames);
        assertEquals("playerone", ((TextField) form.screen.get(0)).getString());
        waitForCurrent(display, GameCanvas.canvas);
        // Puts the break list back to the single name the earlier skip test relied on.
        ServerConfig.breakSkipNames = "playerone";
    }

    private static void waitForCurrent(final Display display, final Displayable screen) throws Exception {
        GameHost.waitFor("the form or the canvas shown", new GameHost.Condition() {
            public boolean holds() {
                return display.getCurrent() == screen;
            }
        });
    }

    /** Opens the world menu's "Auto" and chooses the entry with the label. */
    private static void autoMenu(String label) throws Exception {
        SettingsTest.worldMenu("Auto");
        SettingsTest.choose(label);
    }

    /** Types the text into the focused box; each key is let go, so no digit is left as a key state. */
    private static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            GameHost.press(text.charAt(i));
            GameCanvas.canvas.keyReleased(text.charAt(i));
        }
    }

    /** An HP potion (template 94) put in the client's bag after the stand-in's items. */
    private static Item potion() {
        // Template 94 is one of the ids the potion code looks for; callers remove the returned
        // object from the bag in their finally.
        Item potion = new Item();
        potion.templateId = 94;
        potion.quantity = 1;
        MapCharacter.items.addElement(potion);
        return potion;
    }

    private static int requests(int op) throws Exception {
        return GameHost.requests(LOG, op);
    }
}
