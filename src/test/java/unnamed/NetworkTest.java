package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The client's own network classes against the stand-in server (stubs/GameServer.java), started
 * as a subprocess on a free port of 127.0.0.1: connect and key exchange, register by SMS (the host
 * sends none), register and log in, a
 * refused login, and a server that cannot be reached. The tests run in name order: each one
 * after the first uses the account the previous ones made, and the unreachable server comes last
 * because its unsent requests stay queued.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkTest {
    /**
     * A fresh account per run keeps registration from hitting one made earlier.
     */
    private static final String USER = "tester" + System.currentTimeMillis() % 100000;
    private static final String PASS = "secret";
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        GameHost.start();
        port = freePort();
        server = GameHost.startServer(port, new File("target/game-server.log"));
        pointClientAt(port);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The client's connection is closed first, so its reader thread ends before the server
        // goes.
        disconnect();
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void aConnectsAndExchangesTheKey() throws Exception {
        // Starting from no connection makes prepareConnection run the whole key exchange.
        disconnect();
        GameCanvas.prepareConnection();
        GameHost.waitFor("the key", new GameHost.Condition() {
            public boolean holds() {
                return ServerConnection.getInstance().ready;
            }
        });
        assertTrue(ServerConnection.getInstance().encrypted);
        // The key is a single byte.
        assertEquals(1, ServerConnection.getInstance().key.length);
    }

    @Test
    public void bRegisterBySmsSendsTheServersSmsWhichTheHostFails() throws Exception {
        // the login screen's "Đăng ký qua SMS": the server answers with the SMS, which is not sent
        GameCanvas.loginScreen.activate();
        GameCanvas.loginScreen.userBox.setText(USER);
        GameCanvas.loginScreen.passBox.setText(PASS);
        GameHost.press(-6);
        SettingsTest.choose("\u0110\u0103ng k\u00fd qua SMS");
        // The host sends no SMS, so this error message is the expected end.
        waitForMessageContaining("C\u00f3 l\u1ed7i khi g\u1eedi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin h\u00e3y th\u1eed l\u1ea1i");
        GameCanvas.closeMenu();
    }

    @Test
    public void bRegistersAndLogsInToTheCharacterList() throws Exception {
        // the login screen's register item, with the account and password typed in its boxes
        // (the SMS registration above made no account)
        GameCanvas.loginScreen.userBox.setText(USER);
        GameCanvas.loginScreen.passBox.setText(PASS);
        new RegisterAction(GameCanvas.loginScreen).execute();
        waitForMessageContaining("T\u00e0i kho\u1ea3n " + USER.toLowerCase() + " v\u1edbi M.Kh\u1ea9u: " + PASS);

        // This is cleared so the wait below sees the list that this login makes.
        SlotChooser.instance = null;
        GameCanvas.showMessage("\u0110ang \u0111\u0103ng nh\u1eadp", true);
        new Thread(new LoginTask(USER, PASS)).start();
        GameHost.waitFor("the character list", new GameHost.Condition() {
            public boolean holds() {
                return SlotChooser.instance != null;
            }
        });
        // A new account has no characters.
        assertEquals(0, SlotChooser.instance.slots.length);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void cWrongPasswordShowsTheServersText() throws Exception {
        // This is cleared so a null afterwards shows that the refused login made no list.
        SlotChooser.instance = null;
        GameCanvas.dialog = null;
        new Thread(new LoginTask(USER, "wrong")).start();
        waitForMessageContaining("Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
        assertNull(SlotChooser.instance);
    }

    @Test
    public void dEmptyNameShowsTheServersText() throws Exception {
        GameCanvas.dialog = null;
        new Thread(new LoginTask("", PASS)).start();
        waitForMessageContaining("B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n.");
        assertNull(SlotChooser.instance);
    }

    @Test
    public void eUnreachableServerEndsInTheClientsErrorMessage() throws Exception {
        disconnect();
        pointClientAt(freePort());
        try {
            GameCanvas.dialog = null;
            long start = System.currentTimeMillis();
            new Thread(new LoginTask(USER, PASS)).start();
            waitForMessageContaining("B\u1ecb ng\u1eaft k\u1ebft n\u1ed1i.");
            // The refusal must come within five seconds.
            assertTrue(System.currentTimeMillis() - start < 5000);
            assertTrue(!ServerConnection.getInstance().connected);
        } finally {
            // The real port is restored even when an assert fails, for the tests that follow.
            pointClientAt(port);
        }
    }

    /** Stores a one-entry server list for 127.0.0.1:port and builds the server list from it. */
    static void pointClientAt(int port) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The record holds an entry count, then per entry a name, a host, a port written as a
        // short and one more byte.
        out.writeByte(1);
        out.writeUTF("LOCAL");
        out.writeUTF("127.0.0.1");
        out.writeShort(port);
        out.writeByte(0);
        Packer.saveRecord("kp2601", bytes.toByteArray());
        // The server list is rebuilt so that it reads the new record.
        ServerMenu.clearInstance();
        ServerMenu.getInstance().onShow();
        assertEquals("127.0.0.1", ServerMenu.serverHosts[ServerMenu.selected]);
    }

    /** Closes the client's connection, as going back to the server list does, and lets its threads end. */
    static void disconnect() throws Exception {
        ServerConnection connection = ServerConnection.getInstance();
        // The thread is taken before close so it can still be joined afterwards.
        Thread reader = connection.thread;
        connection.close();
        if (reader != null) {
            reader.join(5000);
        }
        Thread.sleep(50);
    }

    static int freePort() throws IOException {
        // Binding port 0 lets the system pick a free port. It is closed at once, so the port is
        // only likely to be free when the server binds it.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }

    /** Waits until the message box is the dialog and its lines hold the text (spaces ignored). */
    static void waitForMessageContaining(final String text) throws Exception {
        GameHost.waitFor("the message \"" + text + "\"", new GameHost.Condition() {
            public boolean holds() {
                if (GameCanvas.dialog != GameCanvas.messageBox || GameCanvas.messageBox.lines == null) {
                    return false;
                }
                StringBuffer shown = new StringBuffer();
                for (int i = 0; i < GameCanvas.messageBox.lines.length; i++) {
                    shown.append(GameCanvas.messageBox.lines[i]);
                }
                // Spaces are dropped on both sides, since joining the wrapped lines can lose or
                // move the spaces at the breaks.
                return shown.toString().replace(" ", "").indexOf(text.replace(" ", "")) >= 0;
            }
        });
    }
}
