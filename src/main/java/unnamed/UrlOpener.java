/*
 * A task that asks the platform to open the stored URL and waits 500 ms. It then ends the MIDlet.
 */
package unnamed;

import game.GameMidlet;

final class UrlOpener implements Task {

    UrlOpener(String s) {
        url = s;
    }

    private final String url;

    public final void execute() {
        try {
            GameMidlet.instance.platformRequest(url);
            Thread.sleep(500);
        } catch (Exception e) { }
        // The MIDlet is ended even when the request or the sleep throws.
        GameMidlet.instance.notifyDestroyed();
    }
}
