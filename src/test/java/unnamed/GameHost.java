package unnamed;

import java.io.FileReader;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * Starts game.GameMidlet once in MicroEmulator's headless host, in this JVM, and drives it as the
 * host would: key presses go to the game's canvas.
 */
final class GameHost {
    private static boolean started;

    /**
     * Synchronized and guarded, so the emulator starts only once per JVM even when several classes
     * call this.
     */
    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Thread host = new Thread() {
                public void run() {
                    // With the system class loader, the game's static fields are the ones the
                    // tests read. Record stores are kept in memory.
                    Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "game.GameMidlet"});
                }
            };
            // A daemon thread, so the emulator does not keep the JVM alive after the tests.
            host.setDaemon(true);
            host.start();
        }
        // Waits on every call. Later calls pass once leaveWorld has shown the server list again.
        waitFor("the server list", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof ServerMenu;
            }
        });
    }

    /**
     * Starts the stand-in server (stubs/GameServer.java) as a subprocess on the port of 127.0.0.1,
     * its output going to the log file, and waits until it takes connections.
     */
    static Process startServer(int port, File log) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java", "stubs/GameServer.java", String.valueOf(port));
        builder.redirectErrorStream(true);
        // Writing to the file truncates it, so request counts start from zero for each server.
        builder.redirectOutput(log);
        Process server = builder.start();
        // 60 s allows for compiling the source. A dead process stops the wait early.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                // The probe connection is closed at once. It only shows that the port accepts.
                new Socket("127.0.0.1", port).close();
                return server;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) {
                    server.destroy();
                    throw new AssertionError("the stand-in server did not start; see " + log);
                }
                Thread.sleep(100);
            }
        }
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition) throws Exception {
        // Up to 20 s, polling every 20 ms. A condition that already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The line said last (WorldScreen.say) over the map. */
    static FloatingLabel lastSaid() {
        // Newest first. Only labels with a speaker count as something said.
        for (int i = EffectList.overlay.size() - 1; i >= 0; i--) {
            Object label = EffectList.overlay.elementAt(i);
            if (label instanceof FloatingLabel && ((FloatingLabel) label).speaker != null) {
                return (FloatingLabel) label;
            }
        }
        return null;
    }

    /** Presses a key as the device would and waits for the game loop to take it. */
    static void press(int keyCode) throws Exception {
        // Called on the test thread, not the emulator's event thread.
        GameCanvas.canvas.keyPressed(keyCode);
        waitTwoFrames();
    }

    /** Puts the pointer down (0), moves it (1) or lets it go (2) at x, y, and waits two frames. */
    static void touch(int kind, int x, int y) throws Exception {
        if (kind == 0) {
            GameCanvas.canvas.pointerPressed(x, y);
        } else if (kind == 1) {
            GameCanvas.canvas.pointerDragged(x, y);
        } else {
            GameCanvas.canvas.pointerReleased(x, y);
        }
        waitTwoFrames();
    }

    private static void waitTwoFrames() throws Exception {
        final int tick = GameCanvas.frameTick;
        waitFor("two frames", new Condition() {
            public boolean holds() {
                // Two ticks, because the first may be a frame already under way when the key came.
                return GameCanvas.frameTick > tick + 1;
            }
        });
    }

    /** How many requests with the opcode the stand-in has logged. */
    static int requests(File log, int op) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(log));
        int count = 0;
        for (String line; (line = in.readLine()) != null;) {
            // The "(" after the opcode keeps "op -1" from also counting "op -10" lines.
            if (line.startsWith("op " + op + " (")) {
                count++;
            }
        }
        in.close();
        return count;
    }

    private static Process server;

    /**
     * Starts the stand-in on a free port, points the client at it, makes the account and its
     * character there (a Peer that hangs up), logs the client in with them, picks the character
     * and waits until the world shows map 1. Returns the port.
     */
    static int enterWorld(File log, String user, String name) throws Exception {
        start();
        int port = NetworkTest.freePort();
        server = startServer(port, log);
        // Any earlier connection is dropped before the client is pointed at the new port.
        NetworkTest.disconnect();
        NetworkTest.pointClientAt(port);
        // The Peer makes the account and character on connecting. Its socket is then closed.
        new Peer(port, user, name).socket.close();
        // Cleared so the wait below passes only for the chooser that this login brings.
        SlotChooser.instance = null;
        GameCanvas.showMessage("\u0110ang \u0111\u0103ng nh\u1eadp", true);
        new Thread(new LoginTask(user, "secret")).start();
        waitFor("the character list", new Condition() {
            public boolean holds() {
                return SlotChooser.instance != null && GameCanvas.currentScreen == SlotChooser.instance;
            }
        });
        // Picks the character the selection is on.
        press(-5);
        waitFor("the world", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == GameCanvas.world && MapGrid.mapId == 1
                        && GameCanvas.world.player != null;
            }
        });
        return port;
    }

    /** Leaves the world for the server list and stops the stand-in that enterWorld started. */
    static void leaveWorld() throws Exception {
        NetworkTest.disconnect();
        GameCanvas.closeMenu();
        GameCanvas.world.reset();
        // the clan of this character is none of the next one's
        ClanScreen.instance = null;
        ServerMenu.getInstance().onShow();
        Thread.sleep(200);
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees the port and the log before the next class starts a
            // server.
            server.waitFor();
            server = null;
        }
    }

    /** Moves the open menu's cursor down to the entry with this label and runs it. */
    static void pick(String wanted) throws Exception {
        Assert.assertTrue("no menu for " + wanted + " over " + GameCanvas.currentScreen, GameCanvas.menu.active);
        // At most one press per entry, so a missing label ends at the assertion instead of
        // looping.
        for (int i = 0; i < GameCanvas.menu.items.size() && !wanted.equals(label(GameCanvas.menu.selectedIndex)); ++i) {
            press(Canvas.KEY_NUM8);
        }
        Assert.assertEquals(wanted, label(GameCanvas.menu.selectedIndex));
        press(-5);
    }

    static String label(int i) {
        return ((MenuItem) GameCanvas.menu.items.elementAt(i)).label;
    }
}
