package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The world jobs against the stand-in server, with a second player on the map: a plain socket
 * client in the test (Peer) that speaks the protocol. Walking with the keys and a tap, the other
 * player appearing, walking and leaving, and travel between maps (the travel menu, op 79, the
 * return to the village, the warp keys and their refusal outside the village). The tests run in
 * name order, each from where the one before left the client.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTravelTest {
    /**
     * Differs from run to run so the account and character names do not clash with ones made
     * before; RUN % 1000 keeps "Walker" names at most 9 characters long.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/world-server.log");
    private static int port;
    private static Peer peer;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        port = GameHost.enterWorld(LOG, "walker" + RUN, "Walker" + RUN % 1000);
        peer = new Peer(port, "other" + RUN, "Other" + RUN % 1000);
        peer.play();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aWalksWithTheKeysAndATapAndTheOthersSeeIt() throws Exception {
        final MapCharacter player = GameCanvas.world.player;
        // The player starts in the middle of a 50-tile map: 25 × 16 = 400.
        assertEquals(400, player.posX);
        // Counted before the key so that exactly one walk request (op 4) can be checked
        // afterwards.
        int sent = requests(4);
        // One press and release moves the player one 16-pixel tile to the right, from 400 to 416.
        GameHost.press(-4);
        GameCanvas.canvas.keyReleased(-4);
        waitAt(player, 416, 400);
        DataInputStream seen = peer.await(4);
        // The peer sees the local player's id, then its new x.
        assertEquals(player.id, seen.readShort());
        assertEquals(416, seen.readShort());
        assertEquals(sent + 1, requests(4));
        // a tap 48 pixels right of the player: it walks there, and the camera keeps it in the middle
        GameCanvas.canvas.pointerPressed(416 + 48 - WorldScreen.cameraX, 400 - WorldScreen.cameraY);
        GameCanvas.canvas.pointerReleased(416 + 48 - WorldScreen.cameraX, 400 - WorldScreen.cameraY);
        waitAt(player, 464, 400);
        // The camera follows the player, so cameraX stays at the player's x less originX.
        assertEquals(464 - GameCanvas.originX, WorldScreen.cameraX);
        seen = peer.await(4);
        // Skips the id; only the x is checked.
        seen.readShort();
        assertEquals(464, seen.readShort());
    }

    @Test
    public void bOtherPlayerAppearsWalksAndLeaves() throws Exception {
        final MapCharacter other = GameCanvas.world.findCharacter(peer.id);
        assertNotNull(other);
        assertEquals(peer.name, other.displayName);
        assertTrue(GameCanvas.world.actors.contains(other));
        // A character that wears nothing shows the base part 0 for its helm, weapon and shield.
        assertEquals(0, other.helmItem);
        assertEquals(0, other.weaponItem);
        assertEquals(0, other.shieldItem);
        // the local player's own looks came on 88, so it stops asking
        final MapCharacter player = GameCanvas.world.player;
        assertTrue(player.helmItem != -1 && player.weaponItem != -1 && player.shieldItem != -1);
        int asked = requests(88);
        // Gives the client time to ask again; the count must not grow.
        Thread.sleep(600);
        assertEquals(asked, requests(88));
        // looks lost: the client asks for them (100) until the answer comes
        other.shieldItem = -1;
        GameHost.waitFor("the other's looks again", new GameHost.Condition() {
            public boolean holds() {
                return other.shieldItem == 0;
            }
        });
        assertTrue(requests(100) > 0);
        peer.send(4, new int[] {2, 430, 2, 400});
        waitAt(other, 430, 400);
        // a tap on the other selects it; "Đến mục tiêu" (-25) walks the player to its tile
        GameCanvas.canvas.pointerPressed(430 - WorldScreen.cameraX, 390 - WorldScreen.cameraY);
        GameCanvas.canvas.pointerReleased(430 - WorldScreen.cameraX, 390 - WorldScreen.cameraY);
        GameHost.waitFor("the other selected", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.target == other;
            }
        });
        GameHost.press(-6);
        MenuItem last = (MenuItem) GameCanvas.menu.items.lastElement();
        assertEquals("\u0110\u1ebfn m\u1ee5c ti\u00eau", last.label);
        GameCanvas.closeMenu();
        last.action.execute();
        // The go-to answer puts the player in the middle of the other's tile: 430 / 16 = 26 and
        // 400 / 16 = 25, so 26 × 16 + 8 = 424 and 25 × 16 + 8 = 408.
        waitAt(player, 424, 408);
        // Ending the peer's connection makes the others get its removal, which must also clear the
        // selection.
        peer.socket.close();
        GameHost.waitFor("the other gone and no longer selected", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.world.findCharacter(peer.id) == null && GameCanvas.world.target == null;
            }
        });
    }

    @Test
    public void cWarpKeyIsRefusedOutsideTheVillage() throws Exception {
        int sent = requests(12);
        new WarpToMap94Command().execute();
        NetworkTest.waitForMessageContaining("Vui l\u00f2ng v\u1ec1 l\u00e0ng");
        // Leaves time for a travel request to reach the log, if one was sent.
        Thread.sleep(300);
        // The refusal is made by the client alone, so no op 12 goes out and the map stays 1.
        assertEquals(sent, requests(12));
        assertEquals(1, MapGrid.mapId);
        GameCanvas.closeMenu();
    }

    @Test
    public void dTravelsByTheMenuAndTheWarpKeys() throws Exception {
        // Menu, down to "Dịch chuyển", then its first place: the village (op 12)
        GameHost.press(-6);
        // Moves the selection down one entry, to "Dịch chuyển".
        GameHost.press(Canvas.KEY_NUM8);
        assertEquals("D\u1ecbch chuy\u1ec3n", ((MenuItem) GameCanvas.menu.items.elementAt(GameCanvas.menu.selectedIndex)).label);
        GameHost.press(-5);
        assertEquals("L\u00e0ng", ((MenuItem) GameCanvas.menu.items.elementAt(GameCanvas.menu.selectedIndex)).label);
        GameHost.press(-5);
        waitForMap(70);
        assertEquals(400, GameCanvas.world.player.posX);
        // in the village a warp key goes (op 12: map 94, tile 10, 4)
        new WarpToMap94Command().execute();
        waitForMap(94);
        // The tile 10, 4 becomes pixels: 10 × 16 = 160 and 4 × 16 = 64.
        assertEquals(160, GameCanvas.world.player.posX);
        assertEquals(64, GameCanvas.world.player.posY);
        // back to the village (op 31), then on by the village's list (op 79)
        travel("V\u1ec1 l\u00e0ng");
        waitForMap(70);
        travel("B\u1ea3n \u0111\u1ed3 2");
        waitForMap(2);
        assertTrue(requests(79) > 0 && requests(31) > 0);
    }

    /** Runs the travel entry with the label, as its menu would. */
    private static void travel(String label) {
        for (int i = 0; i < GameCanvas.world.travelItems.size(); i++) {
            MenuItem item = (MenuItem) GameCanvas.world.travelItems.elementAt(i);
            if (item.label.equals(label)) {
                item.action.execute();
                return;
            }
        }
        throw new AssertionError("no travel entry " + label);
    }

    private static void waitForMap(final int map) throws Exception {
        GameHost.waitFor("map " + map, new GameHost.Condition() {
            public boolean holds() {
                // The map id alone is not enough: the world screen must also be showing again.
                return MapGrid.mapId == map && GameCanvas.currentScreen == GameCanvas.world;
            }
        });
    }

    private static void waitAt(final MapCharacter character, final int x, final int y) throws Exception {
        GameHost.waitFor(character.displayName + " at " + x + ", " + y, new GameHost.Condition() {
            public boolean holds() {
                return character.posX == x && character.posY == y;
            }
        });
    }

    /** The requests with the opcode the stand-in has logged. */
    private static int requests(int op) throws Exception {
        return GameHost.requests(LOG, op);
    }

}
