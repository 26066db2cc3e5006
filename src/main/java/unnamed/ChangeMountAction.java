package unnamed;

/**
 * Mount variant: clears the current selection on the server and locally, then selects with flag 0.
 */
final class ChangeMountAction implements Task {

    public final void execute() {
        if (PlayerStats.thu1Id == -1) {
            GameCanvas.showMessage("Bạn chưa lấy ID Thu cuoi này");
        } else {
            // The clear is sent before the select.
            PacketSender.getInstance().sendClear((byte) 0);
            GameCanvas.dialog = null;
            PacketSender.getInstance().sendPetSelect(PlayerStats.thu1Id, (byte) 0);
            PlayerStats.showName((new StringBuilder("Đã thay ")).append(PlayerStats.thu1Name).toString());
        }
    }
}
