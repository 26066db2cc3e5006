package unnamed;

import java.util.Vector;

final class SelectCurrentCommand implements Task {

    private Job job;

    SelectCurrentCommand(Job job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        // Returns when nothing is selected; otherwise the selected item from the current category
        // gets action 0.
        if (this.job.selectedIndex < 0) {
            return;
        }
        Item item = (Item) ((Vector) Job.categories.elementAt(Job.getCategoryIndex(this.job))).elementAt(this.job.selectedIndex);
        this.job.handleItem(0, item);
    }
}
