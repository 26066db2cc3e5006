package unnamed;

final class NoOpCommand implements Task {
	private Player player;

	NoOpCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player player = this.player;
	}
}
