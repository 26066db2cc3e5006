package unnamed;

/**
 * Sends the grind request for the item held in CraftScreen.
 */
final class GrindItemAction
        implements Task {

    GrindItemAction(CraftScreen s) {
        inventory = s;
    }

    @Override
    public final void execute() {
        // Nothing is sent until an item is put in; a grind already playing also blocks the request
        // silently.
        if (CraftScreen.heldItem == null) {
            GameCanvas.showMessage("Bạn chưa bỏ trang bị vào");
            return;
        }
        if (!this.inventory.started) {
            // The held item is sent by uid; the message after it has an OK key, as
            // showMessage(String) is not a wait message.
            PacketSender.getInstance().sendOpShortInts(CraftScreen.heldItem.uid, 4, 0, 0);
            GameCanvas.showMessage("Xin chờ");
        }
    }

    private CraftScreen inventory;
}
