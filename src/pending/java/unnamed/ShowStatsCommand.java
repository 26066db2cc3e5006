package unnamed;

final class ShowStatsCommand implements Task {
	private Player player;

	ShowStatsCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player.showStats(player);
	}
}
