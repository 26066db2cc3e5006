/*
 * Task that calls refresh on the market it was built with.
 */
package unnamed;

final class RefreshPanelAction
        implements Task {

    RefreshPanelAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        this.job.refresh();
    }
    private Market job;
}
