package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The login screen, reached as GameCanvas.loginScreen: it opens when a server is chosen. Stage 0
 * takes the account in userBox and the centre key (or down) goes on to stage 1 (NextLoginStageAction),
 * which takes the password in passBox; there the centre key logs in (LoginAction) and up goes
 * back. The left key opens the menu: register the typed account (RegisterAction, or by SMS:
 * RegisterSmsAction), remember the password or not (ToggleRememberCommand), or go back to the
 * server list, the connection closed so that the next login goes to the server then chosen
 * (RestartGameAction). The right key deletes.
 * Each login stores the account, and the password when it is to be remembered; the next start
 * types them in again.
 */
public final class LoginScreen extends Screen {
    public ChatInputBox userBox = new ChatInputBox();
    public ChatInputBox passBox = new ChatInputBox();
    /** 0 while the account is typed, 1 while the password is. */
    public int stage;
    /** Whether a login stores the password for the next start. */
    private boolean remember;
    private final MenuItem nextItem = new MenuItem("Tiếp", new NextLoginStageAction(this));
    private final MenuItem loginItem = new MenuItem("Đăng nhập", new LoginAction(this));

    public LoginScreen() {
        this.passBox.password = true;
        // 120-wide boxes at originX - 60 leave 10 pixels on each side inside the 140-wide frame at
        // originX - 70.
        this.userBox.width = this.passBox.width = 120;
        this.userBox.height = this.passBox.height = FontRenderer.fonts[0].height + 4;
        String user = Packer.loadString("nqshUser");
        String pass = Packer.loadString("nqshPass");
        // loadString gives null when nothing was saved, and the box is then left as it is.
        if (user != null) {
            this.userBox.setText(user);
        }
        // An empty saved password counts as not remembering, matching what LoginAction stores.
        if (pass != null && pass.length() > 0) {
            this.passBox.setText(pass);
            this.remember = true;
        }
        Vector items = new Vector();
        items.addElement(new MenuItem("Đăng ký", new RegisterAction(this)));
        items.addElement(new MenuItem("Đăng ký qua SMS", new RegisterSmsAction(this)));
        items.addElement(new MenuItem("Nhớ mật khẩu", new ToggleRememberCommand(this)));
        items.addElement(new MenuItem("Chọn máy chủ", new RestartGameAction()));
        super.leftItem = new MenuItem("Menu", new ShowMenuAction(items));
    }

    static boolean isRemembering(LoginScreen screen) {
        return screen.remember;
    }

    static void setRemembering(LoginScreen screen, boolean remember) {
        screen.remember = remember;
    }

    /** Shows the screen at stage 0, the account box taking the keys. */
    public final void activate() {
        this.stage = 0;
        this.userBox.focused = true;
        this.passBox.focused = false;
        super.activate();
    }

    public final boolean onKey(int code) {
        // userBox gets the key first; passBox sees it only when userBox returns false.
        return this.userBox.handleKey(code) || this.passBox.handleKey(code);
    }

    public final void update() {
        this.userBox.update();
        this.passBox.update();
        // The soft keys follow the stage every frame. The right key is the active box's own item.
        super.centerItem = this.stage == 0 ? this.nextItem : this.loginItem;
        super.rightItem = this.stage == 0 ? this.userBox.centerItem : this.passBox.centerItem;
        ServerMenu.getInstance().update();
    }

    public final void handleKeys() {
        // At stage 0, down works like the centre key. At stage 1, up calls activate, which returns
        // to stage 0 and refocuses the account box.
        if (this.stage == 0 && GameCanvas.wasKeyPressed(8)) {
            this.nextItem.action.execute();
        } else if (this.stage == 1 && GameCanvas.wasKeyPressed(2)) {
            this.activate();
        }
        super.handleKeys();
    }

    /** Draws the map and the logo as the server list does, and over them the two boxes. */
    public final void paint(Graphics g) {
        ServerMenu.drawScene(g);
        GameCanvas.resetClip(g);
        // The layout hangs off (x, y): labels at y and y + 34, boxes at y + 14 and y + 48, and the
        // checkbox at y + 74.
        int x = GameCanvas.originX - 60;
        int y = GameCanvas.originY - 26;
        g.drawImage(GameCanvas.getLogo(), GameCanvas.originX, GameCanvas.originY - 70, 3);
        Assets.drawFrame(g, GameCanvas.originX - 70, y - 4, 140, 100);
        FontRenderer.fonts[0].drawString(g, "Tài khoản", x, y, 0);
        // Box positions are set on each paint before drawing, so they follow the current origin.
        this.userBox.left = this.passBox.left = x;
        this.userBox.top = y + 14;
        this.passBox.top = y + 48;
        this.userBox.paint(g);
        // The clip is reset after each box, before the next label is drawn.
        GameCanvas.resetClip(g);
        FontRenderer.fonts[0].drawString(g, "Mật khẩu", x, y + 34, 0);
        this.passBox.paint(g);
        GameCanvas.resetClip(g);
        g.setColor(0xB5B5B5);
        g.drawRect(x, y + 74, 8, 8);
        // The filled inner square shows that the password will be remembered.
        if (this.remember) {
            g.fillRect(x + 2, y + 76, 5, 5);
        }
        FontRenderer.bodyFont.drawString(g, "Nhớ mật khẩu", x + 14, y + 72, 0);
        super.paint(g);
    }
}
