package unnamed;

/**
 * Task that does nothing when executed.
 */
final class NoOpTask
implements Task {

	public void execute() {}
	
}
