package unnamed;

/**
 * An item's "Khảm ngọc" entries (the bag's item menu): sets the mode (InlayModeAction inlays gems,
 * DrillModeAction drills sockets), names the work (SlotPanel.saveType: 1 inlay, 0 drill;
 * SlotPanel.saveId: the item's id) and asks the server for its recipes (op -52: b type, s id), whose
 * answer opens the recipe view (SlotPanel.openRecipes).
 */
final class RequestRecipesAction implements Task {
    private final Task mode;
    private final short uid;

    RequestRecipesAction(Task mode, short uid) {
        this.mode = mode;
        this.uid = uid;
    }

    public final void execute() {
        // The mode task runs before saveType is read, because it sets SlotPanel.gemMode; in the
        // other order the previous type would be sent.
        GameCanvas.closeMenu();
        this.mode.execute();
        SlotPanel.saveType = (byte) (SlotPanel.gemMode ? 1 : 0);
        SlotPanel.saveId = this.uid;
        PacketSender.getInstance().sendOpByteShort(SlotPanel.saveType, SlotPanel.saveId);
    }
}
