/*
 * Same as the slot 1 action for the pet in slot 3, but its announcement carries no slot suffix.
 */
package unnamed;

final class ChangePetSlot3Action implements Task {

    public final void execute() {
        if (PlayerStats.pet3Id == -1) {
            GameCanvas.showMessage("Bạn chưa lấy ID Pet này");
        } else {
            PacketSender.getInstance().sendPetSelect(PlayerStats.pet3Id, (byte) 1);
            PlayerStats.say((new StringBuilder("Đã thay pet ")).append(PlayerStats.pet3Name).toString());
        }
    }
}
