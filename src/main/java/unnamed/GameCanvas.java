package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import java.util.Random;
/**
 * The MIDlet's one canvas: its thread updates and repaints the current screen at a steady rate, and
 * it keeps the key and pointer state and the helpers that show messages, confirms and menus.
 */
public final class GameCanvas extends javax.microedition.lcdui.Canvas implements Runnable {
    public static GameCanvas canvas;
    /** The world screen; entering a map makes it the current screen. */
    public static WorldScreen world;
    public static Screen currentScreen;
    /** The modal dialog shown over the current screen, or null. */
    public static SoftKeyView dialog;
    public static ListMenu menu;
    public static LoginScreen loginScreen;
    public static boolean started;
    public static boolean ready;
    public static int frameTick;
    public static int screenWidth;
    public static int screenHeight;
    public static int originX;
    public static int originY;
    /** The y of the soft-key bar's bottom edge, less 3. */
    public static int bannerY;
    /** Keypad state by key index: 0-9 the number keys (2 up, 4 left, 5 fire, 6 right, 8 down),
     * 10 star, 11 pound, 12 left soft key, 13 right soft key. Consumers clear an entry once used. */
    public static boolean[] keyStates = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    /** The pointer's y when it went down. */
    public static int dragStartY;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static Random random = new Random();
    private static Image logo;

    public GameCanvas() {
        canvas = this;
        // Full-screen mode can change the canvas size, so the size is read only after it is set.
        setFullScreenMode(true);
        sizeChanged(getWidth(), getHeight());
        world = new WorldScreen();
        menu = new ListMenu();
        loginScreen = new LoginScreen();
        messageBox = new MessageScreen();
        // Assets load on their own thread; the constructor returns without waiting for them.
        new Thread(Assets.loader).start();
    }

    /** Updates and repaints the current screen about twenty times a second. */
    public final void run() {
        while (true) {
            long start = System.currentTimeMillis();
            try {
                ++frameTick;
                // A menu or dialog over the screen takes the keys first; the screen under it gets none.
                SoftKeyView over = dialog != null ? dialog : menu.active ? (SoftKeyView) menu : null;
                if (over != null) {
                    over.update();
                    over.handleKeys();
                    for (int i = 0; i < keyStates.length; ++i) {
                        keyStates[i] = false;
                    }
                }
                // The screen keeps updating under a menu or dialog; only its key handling stops.
                if (currentScreen != null) {
                    currentScreen.update();
                }
                // Worked out again after the screen's update, which may have opened a dialog or
                // menu; that new overlay then gets this frame's update and keys.
                SoftKeyView top = dialog != null ? dialog : menu.active ? (SoftKeyView) menu : currentScreen;
                if (over == null && top != null) {
                    // The current screen was already updated above, so it is not updated twice in
                    // one frame.
                    if (top != currentScreen) {
                        top.update();
                    }
                    top.handleKeys();
                }
                // A released key clears only after the frame has handled it, so a press and
                // release between two frames is still seen once.
                for (int i = 0; i < releasedKeys.length; ++i) {
                    if (releasedKeys[i]) {
                        releasedKeys[i] = false;
                        keyStates[i] = false;
                    }
                }
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sleeps the rest of 1000 / activeFps ms, but at least 5 ms; e.g. at 20 fps with 30 ms
            // spent it sleeps 20 ms.
            long wait = 1000 / WorldScreen.activeFps - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void paint(Graphics g) {
        // Each layer starts from a reset clip, since the one drawn below may leave a translate or
        // clip set.
        resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (currentScreen != null) {
            currentScreen.paint(g);
        }
        if (menu.active) {
            resetClip(g);
            menu.paint(g);
        }
        if (dialog != null) {
            resetClip(g);
            dialog.paint(g);
        }
    }

    public final void sizeChanged(int w, int h) {
        // Reads the canvas size itself and ignores w and h.
        screenWidth = getWidth();
        screenHeight = getHeight();
        // The screen centre, e.g. 240 by 320 gives (120, 160).
        originX = screenWidth >> 1;
        originY = screenHeight >> 1;
        bannerY = screenHeight - 3;
    }

    /** Undoes any translate and clip so the next drawing starts from the whole screen. */
    public static void resetClip(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /** Closes the dialog and the menu shown over the current screen. */
    public static void closeMenu() {
        dialog = null;
        menu.active = false;
    }

    private static int keyIndex(int keyCode) {
        // Digits map to their own index before any other check, and fixed codes are tried before
        // game actions.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            case KEY_STAR:
                return 10;
            case KEY_POUND:
                return 11;
            case -6:
                return 12;
            case -7:
                return 13;
            case -5:
                return 5;
        }
        switch (canvas.getGameAction(keyCode)) {
            case UP:
                return 2;
            case DOWN:
                return 8;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case FIRE:
                return 5;
        }
        // Keys with no index give -1, and callers then keep no state for them.
        return -1;
    }

    protected final void keyPressed(int keyCode) {
        // A key the current screen's focused text box takes is typed, not kept as a key state.
        if (dialog == null && !menu.active && currentScreen != null && currentScreen.onKey(keyCode)) {
            return;
        }
        // The X2 timer's keys (84 starts 60 s, 123 starts 30 s, 19 stops it) act in the world alone.
        if (currentScreen == world && dialog == null && !menu.active) {
            KeyTimerHelper.onKey(keyCode);
        }
        int index = keyIndex(keyCode);
        if (index >= 0) {
            // A new press cancels a release still pending for the same key, so the press outlives
            // this frame's clearing.
            keyStates[index] = true;
            releasedKeys[index] = false;
        }
        // A dialog with a text box (MessageDialog) types the key into it.
        if (dialog instanceof DialogPanel) {
            ((DialogPanel) dialog).onKey(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        int index = keyIndex(keyCode);
        if (index >= 0) {
            // Only marks the release; run clears the state after the next frame, so a quick tap is
            // not lost.
            releasedKeys[index] = true;
        }
    }

    /** Keys let go since the last frame: their state clears after that frame has seen it. */
    private static boolean[] releasedKeys = new boolean[14];

    /** True once for each press of the key: the press is consumed. */
    public static boolean wasKeyPressed(int index) {
        if (keyStates[index]) {
            keyStates[index] = false;
            return true;
        }
        return false;
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        dragStartY = y;
        // A new press drops any release not yet handled.
        pointerPressed = true;
        pointerReleased = false;
    }

    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerPressed = false;
        pointerReleased = true;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Edges are inclusive, so a box of width w takes a tap on w + 1 columns.
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    /** The logo drawn over the server list. */
    public static Image getLogo() {
        if (logo == null) {
            logo = ImageLoader.load("logo");
        }
        return logo;
    }

    /** The touch layout for large screens. */
    public static boolean largeLayout;
    /** The x at which a menu centres its labels in the touch layout. */
    public static int menuCenterX;

    /** Forgets the pointer's press and release, so an old tap acts on nothing. */
    public static void clearPointer() {
        pointerPressed = false;
        pointerReleased = false;
    }

    /**
     * Connects to the server picked in the server list: ConnectTask opens the socket on its own
     * thread, so this returns at once. The port is stored as a short and read back unsigned.
     * A connection that is open or opening is kept: LoginTask calls this even when RegisterAction
     * has already connected, and its requests then go out on that connection.
     */
    public static void prepareConnection() {
        if (ServerConnection.getInstance().connected) {
            return;
        }
        String url = "socket://" + ServerMenu.serverHosts[ServerMenu.selected] + ":" + (ServerMenu.serverPorts[ServerMenu.selected] & 0xFFFF);
        new Thread(new ConnectTask(ServerConnection.getInstance(), url)).start();
    }

    /**
     * The connection could not be made: the connect threw, the 20 s watchdog gave up, or the link
     * dropped within 500 ms of connecting. Tells the user with the client's disconnect text.
     */
    public static void onDisconnected() {
        showMessage("Bị ngắt kết nối.");
    }

    /** Logged in without an account; the login request (LoginTask) then carries -1 instead of 0. */
    public static boolean guest;
    /** The client build number sent in the login request (LoginTask). */
    public static short clientVersion;

    /** The amount with a dot between each group of three digits, e.g. 1234567 gives "1.234.567". */
    public static String formatMoney(long amount) {
        String digits = String.valueOf(amount < 0 ? -amount : amount);
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before each digit that has a multiple of three digits from it to the end;
            // e.g. 7 digits get dots before index 1 and 4.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                result.append('.');
            }
            result.append(digits.charAt(i));
        }
        // The sign is taken off before grouping and put back in front, e.g. -1234 gives -1.234.
        return amount < 0 ? "-" + result.toString() : result.toString();
    }

    /** The message box: a text with an icon and up to three soft keys. */
    public static MessageScreen messageBox;
    /** The item whose action runs when a dropped connection is to be made again. */
    public static MenuItem reconnectItem;

    /** Shows a message with an OK key that closes it. */
    public static void showMessage(String text) {
        showMessage(text, false);
    }

    /** Shows a message; a wait message (wait true) has a turning icon and no key to close it. */
    public static void showMessage(String text, boolean wait) {
        messageBox.showIcon = wait;
        // Replaces any dialog shown; a wait message has no key, so it stays until code sets dialog
        // again or calls closeMenu.
        messageBox.show(text, wait ? null : new MenuItem("OK", new ClearDialogCommand()), null, null);
        dialog = messageBox;
    }

    /**
     * Shows a question with the keys "Có" (left) and "Không" (right), each running its task; the
     * task closes the question (dialog = null) or puts another message in its place.
     */
    public static void showConfirm(String text, Task yes, Task no) {
        messageBox.showIcon = false;
        messageBox.show(text, new MenuItem("Có", yes), new MenuItem("Không", no), null);
        dialog = messageBox;
    }

    /** How far beyond the left, right and top edges of the view weather particles live (ParticleEmitter). */
    public static int margin = 20;
    /** How far below the view weather particles may fall before they start again over it (ParticleEmitter). */
    public static int bottomMargin = 100;
    /** The text-entry dialog (a title, a text box, "Ok" and "Đóng"); shown by putting it in dialog. */
    public static MessageDialog inputDialog = new MessageDialog();

    /** Leaves the screen shown over the world (the item grid) for the world screen. */
    public static void popScreen() {
        world.activate();
    }

    /** Asks for the screen to be painted again at once (the canvas thread also repaints steadily). */
    public static void refreshScreen() {
        canvas.repaint();
    }

    /** The connection type chosen in the settings (SetWifiAction, SetGprsAction): true for Wifi;
     * kept in the record store "wifi" (1 Wifi, 0 GPRS). */
    public static boolean wifiOn = Packer.loadInt("wifi") == 1;

    /** Holds the keys while a request is answered: a wait message with no text and no key; closeMenu ends it. */
    public static void lockInput() {
        showMessage("", true);
    }

    /** The sound setting (ToggleSoundAction flips it); the client has no sound code that reads it. */
    public static boolean soundEnabled = true;
    /** Set when the screen is to be drawn again after a setting changed (ToggleSoundAction clears it). */
    public static boolean redrawNeeded;

    /** Whether a tap on the current screen may act now: no dialog and no menu is over it. */
    public static boolean isReady() {
        return dialog == null && !menu.active;
    }

    /** The question of showConfirm; the second form puts the name after the text. */
    public static void showDialog(String text, Task yes, Task no) {
        showConfirm(text, yes, no);
    }

    public static void showDialog(String text, String name, Task yes, Task no) {
        // The name is added directly after the text, with no separator.
        showConfirm(text + name, yes, no);
    }

    /** Shows a message whose OK key runs the task (which closes it or shows something else). */
    public static void showMessageWithCallback(String text, Task ok) {
        messageBox.showIcon = false;
        messageBox.show(text, new MenuItem("OK", ok), null, null);
        dialog = messageBox;
    }

    /** Drops the keys held and the pointer state, so nothing pressed before acts afterwards. */
    public static void clearInput() {
        for (int i = 0; i < keyStates.length; ++i) {
            keyStates[i] = false;
        }
        clearPointer();
    }
}
