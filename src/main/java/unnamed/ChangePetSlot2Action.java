/*
 * Same as the slot 1 action, but for the pet stored in slot 2. An unset ID (-1) only shows a
 * message.
 */
package unnamed;

final class ChangePetSlot2Action implements Task {

    public final void execute() {
        if (PlayerStats.pet2Id == -1) {
            GameCanvas.showMessage("Bạn chưa lấy ID Pet này");
        } else {
            PacketSender.getInstance().sendPetSelect(PlayerStats.pet2Id, (byte) 1);
            PlayerStats.say((new StringBuilder("Đã thay pet ")).append(PlayerStats.pet2Name).append("  - 2").toString());
        }
    }
}
