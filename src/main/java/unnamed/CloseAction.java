/*
 * A task that, when executed, calls onClose on the screen it was given.
 */
package unnamed;

final class CloseAction implements Task
{

    private Screen screen;

	CloseAction(Screen screen) {
		this.screen = screen;
	}

	/**
	 * Closes the screen.
	 */
	public final void execute() {
        screen.onClose();
    }
}
