package unnamed;

final class RefreshPanelAction
        implements Task {

    RefreshPanelAction(Job job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        // Delegates entirely to the job.
        this.job.refresh();
    }
    private Job job;
}
