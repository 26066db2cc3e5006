/*
 * Guards the merge: fewer than three pending items shows a refusal; otherwise a confirm dialog
 * quotes the fee and runs MergeAction on yes.
 */
package unnamed;

final class MergeConfirmAction implements Task {

    final SlotPanel player;

    public final void execute() {
        if (this.player.pendingItems.size() < 3) {
            GameCanvas.showMessage("Bạn phải ép ít nhất 3 vật phẩm.");
            return;
        }
        GameCanvas.showConfirm(new StringBuffer("Bạn phải mất ").append(GameCanvas.formatMoney((long) this.player.mergeFee)).append("Xu để hợp.").toString(), new MergeAction(this), new ClearDialogCommand());
    }

    MergeConfirmAction(SlotPanel player) {
        this.player = player;
    }
}
