package unnamed;

import java.util.Vector;

/**
 * The upgrade screen (ItemSlotScreen) from the world menu. With mode -1 ("Cộng thuộc tính" of the
 * world menu) a menu of what the screen does: "Đập" (mode 1, an item with stones), "Cộng thuộc
 * tính" (mode 4, an item with the two attribute kinds), "Khóa" (mode 5, an item with a lock
 * stone), and "Nghiền" (the grind screen, CraftScreen mode 5: OpenGrindScreenAction); with a mode, opens
 * the screen over the world in that mode.
 */
final class OpenUpgradeAction implements Task {
    private final int mode;

    OpenUpgradeAction(int mode) {
        this.mode = mode;
    }

    public final void execute() {
        // Any negative mode shows the choice menu, not only -1. The menu stays open so that an
        // entry can be picked.
        if (this.mode < 0) {
            Vector v = new Vector();
            v.addElement(new MenuItem("Đập", new OpenUpgradeAction(1)));
            v.addElement(new MenuItem("Cộng thuộc tính", new OpenUpgradeAction(4)));
            v.addElement(new MenuItem("Khóa", new OpenUpgradeAction(5)));
            v.addElement(new MenuItem("Nghiền", new OpenGrindScreenAction(GameCanvas.world)));
            GameCanvas.menu.show(v, 3);
            return;
        }
        // Choosing Đập, Cộng thuộc tính or Khóa runs execute again with mode 1, 4 or 5, which
        // closes the menu here.
        GameCanvas.closeMenu();
        ItemSlotScreen screen = ItemSlotScreen.getInstance();
        // canSelect is static, so it changes the shared screen and is set before the mode.
        ItemSlotScreen.canSelect = true;
        screen.setMode((byte) this.mode, true);
        screen.setOverlay(GameCanvas.world);
        // Mode and overlay are set first, so the screen shows in the chosen mode over the world.
        screen.onShow();
    }
}
