/*
 * Uses the same lookup as the buy path but without a menu: it resolves the selected item in the
 * job's current category and passes it to handleItem with action 0, and it skips a negative index.
 */
package unnamed;

import java.util.Vector;

final class SelectCurrentCommand implements Task {

    private Market job;

    SelectCurrentCommand(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        if (this.job.selectedIndex < 0) {
            return;
        }
        Item item = (Item) ((Vector) Market.categories.elementAt(Market.getCategoryIndex(this.job))).elementAt(this.job.selectedIndex);
        this.job.handleItem(0, item);
    }
}
