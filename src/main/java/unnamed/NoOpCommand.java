package unnamed;

/**
 * Action that does nothing, used as a blank menu handler.
 */
final class NoOpCommand implements Task {
	private Player player;

	NoOpCommand() {
	}

	NoOpCommand(Player player) {
		this.player = player;
	}

    public final void execute() {
    }
}
