package unnamed;

import java.util.Vector;

final class ActionMenuCommand implements Task {

    final Market job;

    ActionMenuCommand(Market job) {
        this.job = job;
    }

    public final void execute() {
        this.job.menuOpen = false;
        // The first entry uses BuyCommand and the second uses BidCommand; index 0 is passed to
        // show.
        Vector items = new Vector();
        items.addElement(new MenuItem("Mua", new BuyCommand(this)));
        items.addElement(new MenuItem("Bid", new BidCommand(this)));
        GameCanvas.menu.show(items, 0);
    }

}
