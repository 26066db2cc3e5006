package unnamed;

/**
 * Task that does nothing, used where a task is required.
 */
final class EmptyTask implements Task {
	public final void execute() {

	}
}
