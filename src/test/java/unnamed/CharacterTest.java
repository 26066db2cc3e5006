/*
 * Walks one new account through its character life cycle using key codes on the live client, with
 * -2 and -4 moving down and right. Setup starts a fresh server on a free port, then registers and
 * logs in, and each test picks up where the one before left the client. Server-side effects are
 * read from the request log, client-side ones from static fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The character jobs driven with the client's keys against the stand-in server: the list after
 * login, selecting with an empty list, the name-length check, creating, deleting and restoring,
 * entering the world, logging out, and the server closing the connection. The tests run in name
 * order, each from where the one before left the client; the last one stops the server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CharacterTest {
    /**
     * Account and name change with the clock so that reruns do not collide. NAME is "Hero" plus at
     * most four digits, so 5 to 8 characters, inside the 4 to 15 rule the creation check applies.
     */
    private static final String USER = "chars" + System.currentTimeMillis() % 100000;
    private static final String PASS = "secret";
    private static final String NAME = "Hero" + System.currentTimeMillis() % 10000;
    private static final File LOG = new File("target/character-server.log");
    private static Process server;

    @BeforeClass
    public static void registerAndLogIn() throws Exception {
        GameHost.start();
        int port = NetworkTest.freePort();
        server = GameHost.startServer(port, LOG);
        // Any earlier connection is dropped before the client is aimed at the new port.
        NetworkTest.disconnect();
        NetworkTest.pointClientAt(port);
        GameCanvas.loginScreen.userBox.setText(USER);
        GameCanvas.loginScreen.passBox.setText(PASS);
        new RegisterAction(GameCanvas.loginScreen).execute();
        // The registration reply mentions the user name, and login only follows once it has
        // arrived.
        NetworkTest.waitForMessageContaining(USER);
        logIn();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        NetworkTest.disconnect();
        GameCanvas.closeMenu();
        // The server menu is shown again, and the process is ended only if it was started; when
        // the last test has already killed it, waitFor returns at once.
        ServerMenu.getInstance().onShow();
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void aSelectingWithAnEmptyListOpensTheCreationForm() throws Exception {
        SlotChooser list = SlotChooser.instance;
        // A new account has no slots, so select opens the creation screen while the chooser
        // instance stays the same.
        assertEquals(0, list.slots.length);
        GameHost.press(-5);
        assertNotNull(CharacterCreateScreen.instance);
        assertSame(CharacterCreateScreen.instance, GameCanvas.currentScreen);
        assertSame(list, SlotChooser.instance);
        assertTrue(CharacterCreateScreen.classNames.length > 0);
    }

    @Test
    public void bShortNameShowsTheClientsErrorAndSendsNothing() throws Exception {
        // "abc" has 3 characters, below the 4 the client requires, so the error shows and no
        // request 14 has been logged after 300 ms; the next -6 closes the error.
        int sent = requests(14);
        CharacterCreateScreen.instance.nameBox.setText("abc");
        GameHost.press(-6);
        NetworkTest.waitForMessageContaining("T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
        Thread.sleep(300);
        assertEquals(sent, requests(14));
        GameHost.press(-6);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void cCreatedCharacterAppearsInTheList() throws Exception {
        CharacterCreateScreen form = CharacterCreateScreen.instance;
        form.nameBox.setText(NAME);
        // down to the class line (the arrow keys: the number keys type in the name box), right
        GameHost.press(-2);
        GameHost.press(-4);
        // -6 submits the form. The list then holds one slot at level 1, with class 1 reached by
        // the single step right.
        GameHost.press(-6);
        waitForList(1);
        // A successful create clears the creation screen's instance.
        assertNull(CharacterCreateScreen.instance);
        assertEquals(NAME, SlotChooser.instance.actors[0].displayName);
        assertEquals(1, SlotChooser.instance.slots[0].classIndex);
        assertEquals(1, SlotChooser.instance.slots[0].level);
    }

    @Test
    public void dDeletedCharacterIsMarkedAndRestored() throws Exception {
        GameHost.press(-6);
        // 8 moves the menu highlight down to "Xóa"; -5 picks it and -6 answers the dialog.
        GameHost.press(Canvas.KEY_NUM8);
        assertEquals("X\u00f3a", ((MenuItem) GameCanvas.menu.items.elementAt(GameCanvas.menu.selectedIndex)).label);
        GameHost.press(-5);
        GameHost.press(-6);
        GameHost.waitFor("the character deleted", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.dialog == null && SlotChooser.instance.slots[0].deleted;
            }
        });
        // Deletion only marks the slot, so the center action becomes "Khôi phục", and the list
        // still has one slot after restoring.
        assertEquals("Kh\u00f4i ph\u1ee5c", SlotChooser.instance.centerItem.label);
        GameHost.press(-5);
        GameHost.press(-6);
        GameHost.waitFor("the character restored", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.dialog == null && !SlotChooser.instance.slots[0].deleted;
            }
        });
        assertEquals(1, SlotChooser.instance.slots.length);
    }

    @Test
    public void eEntersTheWorldWithItsActionBar() throws Exception {
        // an action bar saved for this character: page 0, key 1 holds skill 3
        GameCanvas.world.player.displayName = NAME;
        // The bar is saved under NAME and then blanked in memory, so mode 2 with index 3
        // afterwards can only come from loading it when entering the world. The finally deletes
        // the store so nothing carries over.
        QuickSlotManager.slots[0][1].setConsumable(3);
        Packer.saveQuickSlots();
        QuickSlotManager.slots[0][1] = new QuickSlot();
        try {
            GameHost.press(-5);
            GameHost.waitFor("the world", new GameHost.Condition() {
                public boolean holds() {
                    return GameCanvas.currentScreen == GameCanvas.world;
                }
            });
            // Entering the world drops the chooser; map 1, width 50 and x 400 are the values the
            // server sends.
            assertNull(SlotChooser.instance);
            assertEquals(NAME, GameCanvas.world.player.displayName);
            assertTrue(GameCanvas.world.actors.contains(GameCanvas.world.player));
            assertEquals(1, MapGrid.mapId);
            assertEquals(50, MapGrid.mapWidth);
            assertEquals(400, GameCanvas.world.player.posX);
            assertEquals(2, QuickSlotManager.slots[0][1].mode);
            assertEquals(3, QuickSlotManager.slots[0][1].consumableIndex);
        } finally {
            RecordStore.deleteRecordStore("nqshQuickSlot");
        }
    }

    @Test
    public void fLogsOutToTheServerList() throws Exception {
        // -6 then -5 picks the menu's current entry and logs out: the server list shows, the
        // player is gone and the connection is closed.
        GameHost.press(-6);
        GameHost.press(-5);
        assertSame(ServerMenu.getInstance(), GameCanvas.currentScreen);
        assertNull(GameCanvas.world.player);
        assertTrue(!ServerConnection.getInstance().connected);
    }

    @Test
    public void gClosedConnectionShowsTheMessageAndOkGoesToTheServerList() throws Exception {
        // the logged-out session's reader ends first, as it does long before a user logs in again
        NetworkTest.disconnect();
        logIn();
        GameHost.press(-5);
        GameHost.waitFor("the world", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.world;
            }
        });
        Thread.sleep(600);
        // Killing the server closes the socket, which the client reports; -7 dismisses the message
        // and returns to the server list.
        server.destroy();
        server.waitFor();
        NetworkTest.waitForMessageContaining("B\u1ecb ng\u1eaft k\u1ebft n\u1ed1i.");
        GameHost.press(-7);
        assertSame(ServerMenu.getInstance(), GameCanvas.currentScreen);
        assertNull(GameCanvas.dialog);
    }

    /** Logs in with the test's account and waits for its character list. */
    private static void logIn() throws Exception {
        // Cleared first so the wait below sees the new list and not one left by an earlier login.
        SlotChooser.instance = null;
        GameCanvas.showMessage("\u0110ang \u0111\u0103ng nh\u1eadp", true);
        // LoginTask runs on its own thread while this thread polls for the list.
        new Thread(new LoginTask(USER, PASS)).start();
        GameHost.waitFor("the character list", new GameHost.Condition() {
            public boolean holds() {
                return SlotChooser.instance != null && GameCanvas.currentScreen == SlotChooser.instance;
            }
        });
    }

    /**
     * Both parts are needed: the chooser must be the current screen and must hold exactly that
     * many slots.
     */
    private static void waitForList(final int length) throws Exception {
        GameHost.waitFor("a list of " + length, new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SlotChooser.instance && SlotChooser.instance.slots.length == length;
            }
        });
    }

    /** The requests with the opcode the stand-in has logged. */
    private static int requests(int op) throws Exception {
        return GameHost.requests(LOG, op);
    }
}
