/*
 * Spends a skill point on the selected skill. It first checks locally that points remain and that
 * the player meets SkillCalc's required level for the skill's current level. Only then does it
 * send the request and show a waiting message.
 */
package unnamed;

final class LearnSkillCommand implements Task {
	private SlotPanel player;

	LearnSkillCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		if (GameCanvas.world.player.skillPoints == 0) {
			GameCanvas.showMessage("Đã hết điểm kỹ năng để cộng. Xin đánh lên level để có điểm kỹ năng.");
			return;
		}
		if (GameCanvas.world.player.level < SkillCalc.requiredLevel(this.player.selectedIndex, MapCharacter.skillLevels[this.player.selectedIndex])) {
			GameCanvas.showMessage("Chưa đủ cấp độ để cộng. Xin đánh lên level yêu cầu để có thể cộng.");
			return;
		}
		PacketSender.getInstance().sendOp36Byte(this.player.selectedIndex);
		GameCanvas.showMessage("Xin chờ..", true);
	}
}
