package unnamed;

/**
 * Adapts a Market to Task so it runs when execute is called.
 */
final class JobTask
implements Task {
	
	private Market job;
	
	JobTask(Market job) {
		this.job = job;
	}

	public final void execute() {
		this.job.run();
	}
	
}
