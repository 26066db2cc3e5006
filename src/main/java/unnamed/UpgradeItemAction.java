package unnamed;

import java.util.Vector;

/**
 * "Đập" / "Khóa" of the upgrade screen (ItemSlotScreen's centre key): with an item in slot 0 and,
 * to upgrade (mode 1), at least one stone in the other slots, sends the item with the stacks in
 * the slots (SendCardsAction, op -69: each stack's code and one of it; the screen's mode says what
 * is done). The server's answer (Session, -69) shows the result and updates the item.
 */
final class UpgradeItemAction implements Task {
    /**
     * The screen whose mode is sent with the stones; execute reads the placed slots from
     * ItemSlotScreen's static fields.
     */
    final ItemSlotScreen screen;

    UpgradeItemAction(ItemSlotScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (ItemSlotScreen.selectedItem == null) {
            GameCanvas.showMessage("Bạn chưa bỏ trang bị vào");
            return;
        }
        Vector codes = new Vector();
        Vector values = new Vector();
        // The three stone slots are scanned in a fixed order and empty ones are skipped, so codes
        // holds only placed stones, each paired with a count of "1".
        ItemSlot[] placed = {ItemSlotScreen.primaryEntry, ItemSlotScreen.secondaryEntry, ItemSlotScreen.tertiaryEntry};
        for (int i = 0; i < placed.length; ++i) {
            if (placed[i] != null) {
                codes.addElement(String.valueOf(placed[i].code));
                values.addElement("1");
            }
        }
        // Only mode 1 needs a stone. Other modes send the item with empty lists.
        if (this.screen.mode == 1 && codes.size() == 0) {
            GameCanvas.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
            return;
        }
        new SendCardsAction(this, codes, this.screen.mode, values).execute();
    }
}
