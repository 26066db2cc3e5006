package unnamed;

/**
 * Slot 2 variant; sends the same select flag 1 as slot 1.
 */
final class ChangePetSlot2Action implements Task {

    public final void execute() {
        if (PlayerData.pet2Id == -1) {
            GameConstants.showMessage("Bạn chưa lấy ID Pet này");
        } else {
            PacketSender.getInstance().sendPetSelect(PlayerData.pet2Id, (byte) 1);
            PlayerData.showMessage((new StringBuilder("Đã thay pet ")).append(PlayerData.pet2Name).append("  - 2").toString());
        }
    }
}
