package unnamed;

final class ShowHelpCommand implements Task {
	private Player player;

	ShowHelpCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player.showHelp(player);
	}
}
