/*
 * Builds a two-entry menu for the selected slot of a SlotPanel: a move action and an info action
 * placed at the slot's on-screen cell. Nothing is shown when the selection points past the end of
 * its list.
 */
package unnamed;

import java.util.Vector;

final class ItemSlotMenuAction implements Task {
    private SlotPanel panel;

    ItemSlotMenuAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        SlotPanel current = this.panel;
        // Indexes in the first two rows address items directly, while later rows use only the
        // column, so with 4 columns index 9 picks skills element 1.
        boolean storage = current.selectedIndex / current.columns < 2;
        ItemSlot slot = null;
        if (storage) {
            if (current.selectedIndex < current.items.size()) {
                slot = (ItemSlot) current.items.elementAt(current.selectedIndex);
            }
        } else if (current.selectedIndex % current.columns < current.skills.size()) {
            slot = (ItemSlot) current.skills.elementAt(current.selectedIndex % current.columns);
        }
        if (slot != null) {
            ItemSlot selected = slot;
            int x = current.selectedIndex % current.columns * current.cellSize - SlotPanel.scrollX;
            int y = current.selectedIndex / current.columns * current.cellSize;
            short id = selected.itemCode;
            Vector menu = new Vector();
            // The move label and the MoveItemAction direction both depend on which area the slot
            // is in.
            menu.addElement(new MenuItem(!storage ? "Bỏ vào" : "Lấy ra",  new MoveItemAction(current, storage, selected)));
            menu.addElement(new MenuItem("Thông tin", new ItemInfoAction(current, id, x, y)));
            GameCanvas.menu.showMenu(menu, 2);
        }
    }
}
