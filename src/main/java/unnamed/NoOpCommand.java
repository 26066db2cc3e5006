/*
 * Task whose execute does nothing, for places needing a callback.
 */
package unnamed;

final class NoOpCommand implements Task {
	private SlotPanel player;

	NoOpCommand() {
	}

	NoOpCommand(SlotPanel player) {
		this.player = player;
	}

    public final void execute() {
    }
}
