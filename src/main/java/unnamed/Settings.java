package unnamed;

/**
 * The login screen, reached as GameCanvas.loginScreen: it opens when a server is chosen.
 */
public final class Settings extends Screen {
}
