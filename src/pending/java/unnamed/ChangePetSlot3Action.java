package unnamed;

/**
 * Slot 3 variant; sends the same select flag 1 as the others.
 */
final class ChangePetSlot3Action implements Task {

    public final void execute() {
        if (PlayerData.pet3Id == -1) {
            GameConstants.showMessage("Bạn chưa lấy ID Pet này");
        } else {
            PacketSender.getInstance().sendPetSelect(PlayerData.pet3Id, (byte) 1);
            PlayerData.showMessage((new StringBuilder("Đã thay pet ")).append(PlayerData.pet3Name).toString());
        }
    }
}
