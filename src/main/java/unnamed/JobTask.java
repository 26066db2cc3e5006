package unnamed;

/**
 * Adapts a Job to Task so it runs when execute is called.
 */
final class JobTask
implements Task {
	
	private Job job;
	
	JobTask(Job job) {
		this.job = job;
	}

	public final void execute() {
		this.job.run();
	}
	
}
