package unnamed;

import game.GameMidlet;

/**
 * The settings the host hands the MIDlet: its application properties (the JAD's or the
 * manifest's attributes). ServerConfig reads its name lists ("x1", "x2") through it.
 */
final class Config {
    /** The property {@code key}; null when the host has none or the MIDlet is not running. */
    static String get(String key) {
        // Nothing is cached. Every call asks the running MIDlet again.
        return GameMidlet.instance != null ? GameMidlet.instance.getAppProperty(key) : null;
    }
}
