package unnamed;

/**
 * The X2 key timer: counts remaining seconds down once a second on its own thread.
 */
public final class KeyTimer {
    /** Seconds left on the timer; 0 when it is off. */
    public static int remaining;
    private static Thread thread;

    public static void start() {
        // Only one counting thread is ever started; later calls return at once.
        if (thread != null) {
            return;
        }
        thread = new Thread() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    // The count stops at 0 and never goes negative. Setting remaining again
                    // restarts the countdown.
                    if (remaining > 0) {
                        --remaining;
                    }
                }
            }
        };
        thread.start();
    }
}
