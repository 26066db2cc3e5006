package unnamed;

/**
 * An item's "Khảm ngọc" entries (the bag's item menu): sets the mode (InlayModeAction inlays gems,
 * DrillModeAction drills sockets), names the work (Player.saveType: 1 inlay, 0 drill;
 * Player.saveId: the item's id) and asks the server for its recipes (op -52: b type, s id), whose
 * answer opens the recipe view (Player.openRecipes).
 */
final class RequestRecipesAction implements Task {
    private final Task mode;
    private final short uid;

    RequestRecipesAction(Task mode, short uid) {
        this.mode = mode;
        this.uid = uid;
    }

    public final void execute() {
        GameCanvas.closeMenu();
        this.mode.execute();
        Player.saveType = (byte) (Player.gemMode ? 1 : 0);
        Player.saveId = this.uid;
        PacketSender.getInstance().sendOpByteShort(Player.saveType, Player.saveId);
    }
}
