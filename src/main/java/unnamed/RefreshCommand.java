package unnamed;

final class RefreshCommand implements Task {
	private Player player;

	RefreshCommand(Player player) {
		this.player = player;
	}

	public final void execute() {
		Player.refresh(player);
	}
}
