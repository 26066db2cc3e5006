package unnamed;

import org.microemu.app.Headless;

/**
 * Starts game.GameMidlet once in MicroEmulator's headless host, in this JVM, and drives it as the
 * host would: key presses go to the game's canvas.
 */
final class GameHost {
    private static boolean started;

    static synchronized void start() throws Exception {
        if (!started) {
            started = true;
            Thread host = new Thread() {
                public void run() {
                    Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "game.GameMidlet"});
                }
            };
            host.setDaemon(true);
            host.start();
        }
        waitFor("the server list", new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen instanceof ServerMenu;
            }
        });
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Presses a key as the device would and waits for the game loop to take it. */
    static void press(int keyCode) throws Exception {
        GameCanvas.canvas.keyPressed(keyCode);
        final int tick = GameCanvas.frameTick;
        waitFor("two frames", new Condition() {
            public boolean holds() {
                return GameCanvas.frameTick > tick + 1;
            }
        });
    }
}
