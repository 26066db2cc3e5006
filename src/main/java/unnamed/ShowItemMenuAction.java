package unnamed;

import java.util.Vector;

final class ShowItemMenuAction implements Task {

    ShowItemMenuAction(CraftScreen s) {
        inventory = s;
    }

    @Override
    public final void execute() {
        // The info entry is added only outside the touch layout; there the menu has a single entry.
        Vector v = new Vector();
        v.addElement(new MenuItem("Bỏ vào", new PutInSlotAction(this)));
        if (!GameCanvas.largeLayout) {
            v.addElement(new MenuItem("Thông tin", new ShowItemInfoTask(this)));
        }
        GameCanvas.menu.show(v, 3);
        // Clearing the dialog hands input over to the menu panel just shown.
        GameCanvas.dialog = null;
    }

    final CraftScreen inventory;
}
