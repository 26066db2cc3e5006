package unnamed;

final class FlushTask implements Task {
	private CharacterCreateScreen context;

	FlushTask(CharacterCreateScreen context) {
		this.context = context;
	}

	/**
	 * Empties the chat input field when the task runs.
	 */
	public final void execute() {
		this.context.nameBox.clear();
	}
}
