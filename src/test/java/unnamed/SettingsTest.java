package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import game.GameMidlet;

/**
 * Top-up, settings and links against the stand-in server: the card form (sent, answered unpaid,
 * an empty field refused), the SMS top-up (the host sends no SMS), GameMidlet.fetchText against a
 * local HTTP server, the connection type (its list drawn and tapped too) and server choice, and
 * last the link that hands the URL to the host and ends the MIDlet (the host's MicroEmulator is
 * replaced by a recorder for it). The tests run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
    /**
     * The run number, taken from the clock, keeps account names apart between runs that share a
     * server; the display name uses only its last three digits.
     */
    private static final long RUN = System.currentTimeMillis() % 100000;
    private static final File LOG = new File("target/settings-server.log");
    private static int port;

    @BeforeClass
    public static void enterTheWorld() throws Exception {
        // The port is kept for the server list in the server-change test and for pointing the
        // client back at this server afterwards.
        port = GameHost.enterWorld(LOG, "payer" + RUN, "Payer" + RUN % 1000);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameHost.leaveWorld();
    }

    @Test
    public void aCardTopUpIsSentAndAnsweredUnpaid() throws Exception {
        openTopUp("N\u1ea1p l\u01b0\u1ee3ng");
        assertTrue(DialogScreen.getInstance().dialog instanceof TogglePanel);
        // the phone's digit keys type into the boxes (2, 8 do not move, 5 does not delete)
        typeCard("2580", "5282");
        // The count is taken before the press, so the later check shows exactly one more card
        // request and not just some.
        int sent = requests(-17);
        GameHost.press(-7);
        NetworkTest.waitForMessageContaining("th\u1ebb ch\u01b0a \u0111\u01b0\u1ee3c thanh to\u00e1n");
        assertEquals(sent + 1, requests(-17));
        // The log line shows that the typed digits reached the server unchanged.
        assertTrue(logged("card: kind 0, serial 2580, code 5282"));
        // OK closes the answer; "Đóng" closes the form and the world is back
        GameHost.press(-6);
        assertSame(DialogScreen.getInstance(), GameCanvas.currentScreen);
        GameHost.press(-6);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void bCardWithAnEmptyFieldIsRefused() throws Exception {
        openTopUp("N\u1ea1p xu");
        typeCard("abc", "");
        int sent = requests(-17);
        GameHost.press(-7);
        NetworkTest.waitForMessageContaining("Vui l\u00f2ng nh\u1eadp Seri v\u00e0 M\u00e3 th\u1ebb.");
        // This gives a stray request time to reach the log, so the unchanged count below means
        // nothing was sent.
        Thread.sleep(300);
        assertEquals(sent, requests(-17));
        // The first press closes the message and the second closes the form.
        GameHost.press(-6);
        GameHost.press(-6);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
    }

    @Test
    public void cSmsTopUpShowsTheFailureTheHostGives() throws Exception {
        worldMenu("N\u1ea1p ti\u1ec1n");
        choose("N\u1ea1p qua SMS");
        NetworkTest.waitForMessageContaining("C\u00f3 l\u1ed7i khi g\u1eedi tin nh\u1eafn n\u1ea1p.");
        // The SMS choice leaves its menu open, and it is closed so the next test starts from the
        // world.
        GameCanvas.closeMenu();
    }

    @Test
    public void dFetchTextReadsALocalHttpServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = "Phi\u00ean b\u1ea3n 2.0.9".getBytes("UTF-8");
                if (path.equals("/sized")) {
                    // This response gives a Content-Length, and fetchText returns the whole body.
                    exchange.sendResponseHeaders(200, body.length);
                } else if (path.equals("/unsized")) {
                    // A length of 0 makes HttpServer send the body with no length, and fetchText
                    // is expected to return "" for it.
                    exchange.sendResponseHeaders(200, 0);
                } else {
                    // A length of -1 means no body, so the exchange is closed here and no stream
                    // is written.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            assertEquals("Phi\u00ean b\u1ea3n 2.0.9", GameMidlet.fetchText(base + "/sized"));
            assertEquals("", GameMidlet.fetchText(base + "/unsized"));
            assertNull(GameMidlet.fetchText(base + "/missing"));
        } finally {
            // The server is stopped even when an assertion fails, so its thread does not outlive
            // the test.
            http.stop(0);
        }
    }

    /** The open list is drawn in its box, and a tap on its second row ("Wifi") runs that row. */
    @Test
    public void eAListsRowIsChosenByATap() throws Exception {
        worldMenu("C\u00e0i \u0111\u1eb7t");
        choose("K\u1ebft n\u1ed1i");
        choose("Tr\u1ea1ng th\u00e1i k\u1ebft n\u1ed1i");
        // This is the vertical middle of the list's first row, 2 pixels below the list's top plus
        // half a line.
        int y = GameCanvas.menu.listY + 2 + Screen.lineHeight / 2;
        Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.menu.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // One pixel is read at x 80 in the first row.
        shot.getRGB(pixel, 0, 1, 80, y, 1, 1);
        // the first row, selected, in the box
        assertEquals(11495168, pixel[0] & 0xFFFFFF);
        // Both touches are one line lower, on the second row.
        GameHost.touch(0, 80, y + Screen.lineHeight);
        GameHost.touch(2, 80, y + Screen.lineHeight);
        // This test runs before the connection-type test, which starts with Wifi already on.
        assertTrue(GameCanvas.wifiOn);
        assertTrue(!GameCanvas.menu.active);
    }

    @Test
    public void eConnectionTypeShowsItsChoicesAndIsKept() throws Exception {
        worldMenu("C\u00e0i \u0111\u1eb7t");
        choose("K\u1ebft n\u1ed1i");
        choose("Tr\u1ea1ng th\u00e1i k\u1ebft n\u1ed1i");
        assertEquals("GPRS", ((MenuItem) GameCanvas.menu.items.elementAt(0)).label);
        choose("Wifi");
        assertTrue(GameCanvas.wifiOn);
        // The choice is also stored, so it is read back from storage and not only from the field.
        assertEquals(1, Packer.loadInt("wifi"));
        worldMenu("C\u00e0i \u0111\u1eb7t");
        choose("K\u1ebft n\u1ed1i");
        choose("Tr\u1ea1ng th\u00e1i k\u1ebft n\u1ed1i");
        choose("GPRS");
        assertTrue(!GameCanvas.wifiOn);
        assertEquals(0, Packer.loadInt("wifi"));
        assertTrue(!GameCanvas.menu.active);
    }

    @Test
    public void eSoundSettingFlipsAndBackToTheWorld() throws Exception {
        boolean before = GameCanvas.soundEnabled;
        // The chat box is opened first, so closing it shows up when the sound is turned back on.
        ChatInputBox.chatOpen = true;
        worldMenu("C\u00e0i \u0111\u1eb7t");
        choose("K\u1ebft n\u1ed1i");
        choose("\u00c2m thanh");
        assertEquals(!before, GameCanvas.soundEnabled);
        assertSame(GameCanvas.world, GameCanvas.currentScreen);
        worldMenu("C\u00e0i \u0111\u1eb7t");
        choose("K\u1ebft n\u1ed1i");
        choose("\u00c2m thanh");
        assertEquals(before, GameCanvas.soundEnabled);
        // turning it on from off closes an open chat box
        assertEquals(before, !ChatInputBox.chatOpen);
        // Reset so later tests do not start with a chat box marked open.
        ChatInputBox.chatOpen = false;
    }

    /**
     * With two stand-ins in the server list, choosing the second from the world leaves the world
     * and closes the connection: the next login goes to the second and shows its character.
     */
    @Test
    public void fChangeServerInTheWorldLogsInToTheOther() throws Exception {
        File otherLog = new File("target/settings-server2.log");
        int other = NetworkTest.freePort();
        Process second = GameHost.startServer(other, otherLog);
        try {
            // The peer creates this account's character on the second server, and its socket is
            // closed so only the client logs in there later.
            new Peer(other, "payer" + RUN, "Other" + RUN % 1000).socket.close();
            ServerMenu.serverNames = new String[] {"LOCAL", "SECOND"};
            ServerMenu.serverHosts = new String[] {"127.0.0.1", "127.0.0.1"};
            ServerMenu.serverPorts = new short[] {(short) port, (short) other};
            // Both servers get zero flags.
            ServerMenu.serverFlags = new byte[2];
            worldMenu("C\u00e0i \u0111\u1eb7t");
            choose("Ch\u1ecdn m\u00e1y ch\u1ee7");
            assertSame(ServerMenu.getInstance(), GameCanvas.currentScreen);
            assertNull(GameCanvas.world.player);
            // Choosing a server from the world drops the player and the connection before the list
            // is shown.
            assertTrue(!ServerConnection.getInstance().connected);
            // One move down selects "SECOND", and the next key chooses it.
            GameHost.press(Canvas.KEY_NUM8);
            GameHost.press(-5);
            assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
            // Logins on the first server are counted now, so they can be shown unchanged after the
            // second login.
            int logins = requests(1);
            // Cleared so the wait below sees the character list from this login and not one left
            // over.
            SlotChooser.instance = null;
            // The login runs on its own thread, because it waits on the network while this thread
            // polls the screen.
            new Thread(new LoginTask("payer" + RUN, "secret")).start();
            GameHost.waitFor("the second's character list", new GameHost.Condition() {
                public boolean holds() {
                    return SlotChooser.instance != null && GameCanvas.currentScreen == SlotChooser.instance;
                }
            });
            assertEquals("Other" + RUN % 1000, SlotChooser.instance.actors[0].displayName);
            // Two logins reach the second server: the peer's and the client's.
            assertEquals(2, GameHost.requests(otherLog, 1));
            assertEquals(logins, requests(1));
        } finally {
            NetworkTest.disconnect();
            second.destroy();
            // The test waits until the process has ended, so its port is free before later tests
            // run.
            second.waitFor();
            // The client points at the first server again, for the test that runs last.
            NetworkTest.pointClientAt(port);
        }
    }

    /**
     * The top-up link the server gave (a recharge id other than "-1") warns that the game ends,
     * then hands the id to the host as a link (GameMidlet.openUrl) and the MIDlet ends; UrlOpener
     * does the same after half a second.
     * The host's emulator is a recorder here, and the MIDlet's context is put back afterwards.
     */
    @Test
    public void zLinksGoToTheHostAndEndTheMidlet() throws Exception {
        // This records the host calls in order, so one string check covers both which calls were
        // made and their order.
        final StringBuffer seen = new StringBuffer();
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        Field contextsField = MIDletBridge.class.getDeclaredField("midletContexts");
        contextsField.setAccessible(true);
        // The MIDlet contexts are copied by reflection, because ending the MIDlet could remove its
        // context, and they are put back in finally.
        Map contexts = (Map) contextsField.get(null);
        Map saved = new HashMap(contexts);
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (name.equals("platformRequest")) {
                            seen.append("open " + args[0] + ";");
                            // FALSE is returned as the host's answer to the URL request, so the
                            // MIDlet goes on to end itself.
                            return Boolean.FALSE;
                        }
                        if (name.equals("notifyDestroyed")) {
                            seen.append("end;");
                            return null;
                        }
                        if (name.equals("destroyMIDletContext")) {
                            // This call is swallowed so the emulator keeps the MIDlet alive for
                            // the rest of the run.
                            return null;
                        }
                        // Every other call goes to the real emulator.
                        return method.invoke(host, args);
                    }
                }));
        try {
            // the link the stand-in gave at login, from the top-up menu of the world
            GameCanvas.world.onShow();
            worldMenu("N\u1ea1p ti\u1ec1n");
            choose("N\u1ea1p qua web");
            NetworkTest.waitForMessageContaining("Game s\u1ebd t\u1ef1 \u0111\u1ed9ng tho\u00e1t.");
            GameHost.press(-6);
            GameHost.waitFor("the link handed to the host", new GameHost.Condition() {
                public boolean holds() {
                    // The URL must be opened before the end, with nothing else recorded.
                    return seen.toString().equals("open http://127.0.0.1/nap;end;");
                }
            });
            seen.setLength(0);
            long start = System.currentTimeMillis();
            new UrlOpener("http://127.0.0.1/update").execute();
            // execute returns only after both calls are made, so the check needs no wait.
            assertEquals("open http://127.0.0.1/update;end;", seen.toString());
            // At least 500 ms pass before the link is handed over.
            assertTrue(System.currentTimeMillis() - start >= 500);
        } finally {
            MIDletBridge.setMicroEmulator(host);
            contexts.putAll(saved);
            GameCanvas.closeMenu();
        }
    }

    /** Opens the world menu and chooses the entry with the label. */
    static void worldMenu(String label) throws Exception {
        GameHost.press(-6);
        choose(label);
    }

    /** Chooses the shown menu's entry with the label by the keys. */
    static void choose(String label) throws Exception {
        assertTrue(GameCanvas.menu.active);
        // There is at most one move per entry, so a missing label fails after one pass through the
        // list.
        for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
            if (((MenuItem) GameCanvas.menu.items.elementAt(GameCanvas.menu.selectedIndex)).label.equals(label)) {
                GameHost.press(-5);
                return;
            }
            GameHost.press(Canvas.KEY_NUM8);
        }
        throw new AssertionError("no menu entry " + label);
    }

    private static void openTopUp(String kind) throws Exception {
        worldMenu("N\u1ea1p ti\u1ec1n");
        choose(kind);
        GameHost.waitFor("the card form", new GameHost.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == DialogScreen.getInstance();
            }
        });
    }

    /** Types the serial, moves down to the code box and types the code. */
    private static void typeCard(String serial, String code) throws Exception {
        for (int i = 0; i < serial.length(); i++) {
            GameHost.press(serial.charAt(i));
        }
        GameHost.press(-2);
        for (int i = 0; i < code.length(); i++) {
            GameHost.press(code.charAt(i));
        }
    }

    /** Whether the stand-in has logged the line. */
    private static boolean logged(String line) throws Exception {
        // A line must match exactly, so partial lines do not count.
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(LOG));
        try {
            for (String read; (read = in.readLine()) != null;) {
                if (read.equals(line)) {
                    return true;
                }
            }
            return false;
        } finally {
            in.close();
        }
    }

    /** The requests with the opcode the stand-in has logged. */
    static int requests(int op) throws Exception {
        return GameHost.requests(LOG, op);
    }

}
