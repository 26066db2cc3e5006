/*
 * Shows a confirm dialog whose accept action, DiscardItemAction, sends the slot to the server and
 * removes the selected item locally.
 */
package unnamed;

final class DiscardConfirmAction implements Task {

    final SlotPanel player;
    private final int slot;

    DiscardConfirmAction(SlotPanel pl, int slot) {
        player = pl;
        this.slot = slot;
    }

    public final void execute() {
        GameCanvas.showConfirm("Bạn muốn bỏ vật phẩm này không ?", new DiscardItemAction(this, slot), new ClearDialogCommand());
    }
}
