package unnamed;

/**
 * "Bỏ vào" of the grind / forge screen's item menu (ShowItemMenuAction): puts the item selected
 * in the row into the screen's slot. Grinding (mode 5) takes it as the held item in the centre
 * slot; forging (mode 6) puts it into the active slot (slot 2 takes the weapon stack, slot 5 the
 * held item), unless it already sits in another slot. Nothing changes while an animation runs.
 */
final class PutInSlotAction implements Task {
    final ShowItemMenuAction action;

    PutInSlotAction(ShowItemMenuAction action) {
        this.action = action;
    }

    public final void execute() {
        CraftScreen screen = this.action.inventory;
        // On the large layout the cooldown of 5 is set even when the put is then refused below.
        if (GameCanvas.largeLayout) {
            screen.cooldown = 5;
        }
        // a grind (mode 5) or forge (resetPending, mode 6) that is playing keeps its slots
        if (screen.mode == 5 ? screen.started : screen.resetPending) {
            return;
        }
        // Forge slot 2 never takes the row's item. It only marks slotChecked[1], and only when a
        // weapon stack is already set.
        if (screen.mode == 6 && screen.activeSlot == 2) {
            if (CraftScreen.weaponSlot != null) {
                screen.slotChecked[1] = true;
            }
            return;
        }
        // A selection outside the list does nothing, and that includes any selection on an empty
        // list.
        if (screen.selectedSlot < 0 || screen.selectedSlot > CraftScreen.itemList.size() - 1) {
            return;
        }
        Item item = (Item) CraftScreen.itemList.elementAt(screen.selectedSlot);
        if (screen.mode == 5) {
            CraftScreen.heldItem = item;
            return;
        }
        if (screen.mode != 6 || CraftScreen.conflictsWithSlot(screen, item)) {
            return;
        }
        // Slot 2 is handled above, and any other slot number takes nothing.
        switch (screen.activeSlot) {
            case 1:
                screen.slot1Item = item;
                break;
            case 3:
                screen.slot3Item = item;
                break;
            case 4:
                screen.slot4Item = item;
                break;
            case 5:
                CraftScreen.heldItem = item;
                break;
            case 6:
                screen.slot6Item = item;
                break;
            default:
                break;
        }
    }
}
