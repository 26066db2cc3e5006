package unnamed;

import java.util.Vector;

/**
 * The item menu of the upgrade screen (ItemSlotScreen's left key, also run when a list cell is
 * tapped): "Bỏ vào" puts the selected item or stack into its slot (SlotClickHandler).
 */
final class ShowUpgradeItemMenuAction implements Task {
    final ItemSlotScreen panel;

    ShowUpgradeItemMenuAction(ItemSlotScreen panel) {
        this.panel = panel;
    }

    public final void execute() {
        Vector v = new Vector();
        // The handler receives this action rather than the panel, and reaches the panel through
        // its panel field.
        v.addElement(new MenuItem("Bỏ vào", new SlotClickHandler(this)));
        GameCanvas.menu.show(v, 3);
    }
}
