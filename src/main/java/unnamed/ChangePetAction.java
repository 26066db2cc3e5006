/*
 * Selects the pet stored in slot 1. An unset ID (-1) only shows a message; otherwise it sends
 * pet-select kind 1 and announces the name.
 */
package unnamed;

final class ChangePetAction implements Task {

    public final void execute() {
        if (PlayerStats.pet1Id == -1) {
            GameCanvas.showMessage("Bạn chưa lấy ID Pet này");
        } else {
            PacketSender.getInstance().sendPetSelect(PlayerStats.pet1Id, (byte) 1);
            PlayerStats.say((new StringBuilder("Đã thay pet ")).append(PlayerStats.pet1Name).append(
                    "- 1").toString());
        }
    }
}
