package unnamed;

final class NoOpAction3 implements Task {

	/**
	 * Does nothing when run.
	 */
	public final void execute()
	{
	}
}
