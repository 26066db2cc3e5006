/*
 * Swaps in the stored mount. An unset ID (-1) only shows a message; otherwise it sends a clear,
 * closes the dialog, selects the mount with kind 0 and announces its name.
 */
package unnamed;

final class ChangeMountAction implements Task {

    public final void execute() {
        if (PlayerStats.mount1Id == -1) {
            GameCanvas.showMessage("Bạn chưa lấy ID Thu cuoi này");
        } else {
            PacketSender.getInstance().sendClear((byte) 0);
            GameCanvas.dialog = null;
            PacketSender.getInstance().sendPetSelect(PlayerStats.mount1Id, (byte) 0);
            PlayerStats.say((new StringBuilder("Đã thay ")).append(PlayerStats.mount1Name).toString());
        }
    }
}
