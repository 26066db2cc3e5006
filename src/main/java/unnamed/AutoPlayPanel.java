package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Auto-play, the client's own bot: its settings panel, its menu and the step the world takes for
 * it each frame.
 * <p>
 * The world menu's "Auto" opens the menu (OpenMenuTask → openMenu): "Cài đặt auto" (AutoToggleTask,
 * refused on the maps 0, 200, 70 and 80) shows the panel (startAutoPlay) with the HP and MP
 * thresholds in DialogScreen; its "Chọn" lists the modes (ApplyModeAction: 0 fights, 1 only drinks
 * potions, 2 both, 3 off). The menu also holds "Cài đặt HP" (the HP threshold alone, SetHpAction),
 * "Lưu cài đặt" (PersistTask: the thresholds as typed go to the record stores "autoHp" and
 * "autoMp", and the panel starts from them) and the toggles: the potion threads
 * (Potion15kToggle, Potion7kToggle) and the target threads (CardBreakToggle,
 * CardGiveToggle, TargetToggle, PlayerToggle, AutoChooseThread); each entry shows its state and
 * a new thread object is made each time the menu opens, as a finished thread cannot start again.
 * "DS phá thẻ" and "DS giao thẻ" show the forms of the names two of them skip (CardToggleForms).
 * <p>
 * While a mode fights (WorldScreen.autoFight), step once a second makes the nearest living monster
 * in view the target when there is none, walks to it while it is farther than 48 pixels and
 * attacks it (op -66 with 3) when it is near. While a mode drinks (WorldScreen.autoDrink), it uses
 * an HP potion (template 94, else 93) once a second while the character's hit points are below
 * the HP threshold. The client keeps no MP for the character, so the MP threshold is kept and
 * saved but nothing compares with it.
 */
final class AutoPlayPanel extends DialogBox {
    /** The HP and MP thresholds (ApplyModeAction reads them from the boxes, SetHpAction sets hp). */
    static int hp;
    static int mp;
    /** When the bot acts next, in tenths of a second (System.currentTimeMillis() / 100). */
    static int deadline;
    /** The mode chosen last: fighting, drinking or both; none set: off. */
    boolean fightMode;
    boolean drinkMode;
    boolean bothMode;
    ChatInputBox hpBox = new ChatInputBox();
    ChatInputBox mpBox = new ChatInputBox();

    AutoPlayPanel() {
        this.hpBox.left = this.mpBox.left = 10;
        this.hpBox.width = this.mpBox.width = 120;
        this.hpBox.height = this.mpBox.height = FontRenderer.fonts[0].height + 4;
        this.hpBox.top = 40;
        this.mpBox.top = 75;
        // Nine digits keep a number typed into a box, up to 999999999, within int.
        this.hpBox.maxLength = this.mpBox.maxLength = 9;
    }

    /** The auto-play menu over the world. */
    static void openMenu(AutoPlayPanel panel) {
        Vector items = new Vector();
        items.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t auto", new AutoToggleTask(panel)));
        items.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t HP", new SetHpPromptAction()));
        items.addElement(new MenuItem("L\u01b0u c\u00e0i \u0111\u1eb7t", new PersistTask(panel)));
        items.addElement(new MenuItem(Potion15kToggle.getLabel(), new Potion15kToggle()));
        items.addElement(new MenuItem(Potion7kToggle.getLabel(), new Potion7kToggle()));
        items.addElement(new MenuItem(CardBreakToggle.label(), new CardBreakToggle()));
        items.addElement(new MenuItem(CardGiveToggle.label(), new CardGiveToggle()));
        items.addElement(new MenuItem(TargetToggle.label(), new TargetToggle()));
        items.addElement(new MenuItem(PlayerToggle.label(), new PlayerToggle()));
        items.addElement(new MenuItem(AutoChooseThread.label(), new AutoChooseThread()));
        items.addElement(new MenuItem("DS ph\u00e1 th\u1ebb", new AltScreenSwitchAction(4)));
        items.addElement(new MenuItem("DS giao th\u1ebb", new ScreenSwitchAction(4)));
        GameCanvas.menu.show(items, 0);
    }

    /** Shows the panel: the thresholds as saved (or as last set), the HP box in focus. */
    static void startAutoPlay(AutoPlayPanel panel) {
        String savedHp = Packer.loadString("autoHp");
        String savedMp = Packer.loadString("autoMp");
        // The saved text wins. Without it, the threshold currently held is shown.
        panel.hpBox.setText(savedHp != null ? savedHp : String.valueOf(hp));
        panel.mpBox.setText(savedMp != null ? savedMp : String.valueOf(mp));
        panel.hpBox.setMode(3);
        panel.mpBox.setMode(3);
        panel.hpBox.focused = true;
        panel.mpBox.focused = false;
        Vector modes = new Vector();
        modes.addElement(new MenuItem("\u0110\u00e1nh qu\u00e1i", new ApplyModeAction(panel, 0)));
        modes.addElement(new MenuItem("D\u00f9ng b\u00ecnh", new ApplyModeAction(panel, 1)));
        modes.addElement(new MenuItem("\u0110\u00e1nh v\u00e0 d\u00f9ng b\u00ecnh", new ApplyModeAction(panel, 2)));
        modes.addElement(new MenuItem("T\u1eaft auto", new ApplyModeAction(panel, 3)));
        DialogScreen screen = DialogScreen.getInstance();
        screen.dialog = panel;
        // Centred: e.g. a 240 wide screen gives x = 50. The >> binds looser than the minus.
        screen.show(GameCanvas.screenWidth - 140 >> 1, GameCanvas.screenHeight - 120 >> 1, 140, 100, "AUTO",
                new MenuItem("Ch\u1ecdn", new ShowMenuAction(modes)));
        screen.centerItem = panel.hpBox.centerItem;
        screen.activate();
    }

    /** Keeps the thresholds as typed in the record stores "autoHp" and "autoMp". */
    static void persist(AutoPlayPanel panel) {
        Packer.saveString("autoHp", panel.hpBox.text);
        Packer.saveString("autoMp", panel.mpBox.text);
        GameCanvas.showMessage("\u0110\u00e3 l\u01b0u c\u00e0i \u0111\u1eb7t auto.");
    }

    /** Up or down moves between the boxes (not while the mode list is open over them); the multi-tap step of both. */
    public final void update() {
        if (!GameCanvas.menu.active && (GameCanvas.wasKeyPressed(2) || GameCanvas.wasKeyPressed(8))) {
            this.hpBox.focused = !this.hpBox.focused;
            // Set from hp's new value, so exactly one box has focus.
            this.mpBox.focused = !this.hpBox.focused;
            DialogScreen.getInstance().centerItem = this.hpBox.focused ? this.hpBox.centerItem : this.mpBox.centerItem;
        }
        this.hpBox.update();
        this.mpBox.update();
    }

    public final void handleKey(int keyCode) {
        // Both boxes get every key.
        this.hpBox.handleKey(keyCode);
        this.mpBox.handleKey(keyCode);
    }

    public final void paint(Graphics g) {
        FontRenderer.defaultFont.drawString(g, "HP", 10, 26, 0);
        FontRenderer.defaultFont.drawString(g, "MP", 10, 61, 0);
        this.hpBox.paint(g);
        // The MP box is drawn with the clip set to the whole 140 x 100 panel.
        g.setClip(0, 0, 140, 100);
        this.mpBox.paint(g);
    }

    /** The bot's step, each frame of the world (WorldScreen.update); it acts only while the world is shown. */
    static void step(WorldScreen world) {
        long now = System.currentTimeMillis();
        // Paused while a dialog is open or the player is not yet in the world.
        if (world.player == null || GameCanvas.currentScreen != world || GameCanvas.dialog != null) {
            return;
        }
        // The seconds and tenths are cut to int and compared by difference, which stays right
        // across int wrap-around as long as the gap is under 2^31.
        if (WorldScreen.autoDrink && (int) (now / 1000L) - WorldScreen.nextTick >= 0) {
            WorldScreen.nextTick = (int) (now / 1000L) + 1;
            // Template 93 is tried only when using 94 returns false.
            if (world.player.hitPoints < hp && !world.useItemOfTemplate(94)) {
                world.useItemOfTemplate(93);
            }
        }
        if (!WorldScreen.autoFight || (int) (now / 100L) - deadline < 0) {
            return;
        }
        // 10 tenths: at most one fight step a second.
        deadline = (int) (now / 100L) + 10;
        if (!(world.target instanceof Enemy) || ((Enemy) world.target).hitPoints <= 0) {
            world.target = null;
            world.nextTarget();
        }
        MapObject target = world.target;
        if (target == null) {
            return;
        }
        // Beyond 48 pixels the character walks toward the target instead of attacking.
        if (MathUtil.distance(world.player.posX, world.player.posY, target.posX, target.posY) > 48) {
            world.setTarget(target.posX, target.posY);
        } else {
            world.trigger(true);
        }
    }
}
