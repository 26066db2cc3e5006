package unnamed;

/**
 * Mount variant: clears the current selection on the server and locally, then selects with flag 0.
 */
final class ChangeCostumeAction implements Task {

    public final void execute() {
        if (PlayerData.thu1Id == -1) {
            GameConstants.showMessage("Bạn chưa lấy ID Thu cuoi này");
        } else {
            // The clear is sent before the select.
            PacketSender.getInstance().sendClear((byte) 0);
            GameCanvas.selectedPets = null;
            PacketSender.getInstance().sendPetSelect(PlayerData.thu1Id, (byte) 0);
            PlayerData.showMessage((new StringBuilder("Đã thay ")).append(PlayerData.thu1Name).toString());
        }
    }
}
