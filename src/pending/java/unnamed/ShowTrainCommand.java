package unnamed;

final class ShowTrainCommand implements Task {
	private Player player;

	ShowTrainCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player.showTrain(player);
	}
}
