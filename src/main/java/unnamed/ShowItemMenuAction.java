package unnamed;

import java.util.Vector;

final class ShowItemMenuAction implements Task {

    ShowItemMenuAction(CraftScreen s) {
        inventory = s;
    }

    @Override
    public final void execute() {
        // The info entry is added only offline; online the menu has a single entry.
        Vector v = new Vector();
        v.addElement(new MenuItem("Bỏ vào", new TaskHost(this)));
        if (!GameCanvas.largeLayout) {
            v.addElement(new MenuItem("Thông tin", new AutoAdvanceTask(this)));
        }
        GameCanvas.menu.show(v, 3);
        // Clearing activePanel hands input over to the menu panel just shown.
        GameCanvas.dialog = null;
    }

    final CraftScreen inventory;
}
