package unnamed;

final class FlushTask implements Task {
	private CharacterCreateScreen context;

	FlushTask(CharacterCreateScreen context) {
		this.context = context;
	}

	/**
	 * Counts down the chat input box's multi-tap wait when the task runs.
	 */
	public final void execute() {
		this.context.nameBox.update();
	}
}
