package unnamed;

final class ConfirmSelectCommand implements Task {
	private Player player;

	ConfirmSelectCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		if (Player.target != null && (Player.target.zIndex != -1 || ((MapCharacter) Player.target).effectId >= 0))
			Player.confirmSelect(player);
	}
}
