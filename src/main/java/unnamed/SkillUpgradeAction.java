/*
 * Stops with a message when the player has no skill points or is below the level SkillCalc
 * requires for the selected skill at its current level. Otherwise it sends the upgrade request and
 * shows a waiting message.
 */
package unnamed;

final class SkillUpgradeAction implements Task {
    private SlotPanel panel;

    SkillUpgradeAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        if (GameCanvas.world.player.skillPoints == 0) {
            GameCanvas.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.");
            return;
        }

        if (GameCanvas.world.player.level < SkillCalc.requiredLevel(panel.selectedIndex, MapCharacter.skillLevels[panel.selectedIndex])) {
            GameCanvas.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.");
            return;
        }

        // Nothing is changed locally here; only the request is sent.
        PacketSender.getInstance().sendOp36Byte(panel.selectedIndex);
        GameCanvas.showMessage("Xin chờ..", true);
    }
}
