package unnamed;

final class ResetInventoryAction
        implements Task {

    ResetInventoryAction(InventoryScreen inventory) {
        this.inventory = inventory;
    }

    @Override
    public final void execute() {
        // A pending change only restores the saved mode and labels, then may jump to the back or
        // sell screen; otherwise the whole inventory state is cleared and reloaded.
        if (this.inventory.pendingChange) {
            this.inventory.pendingChange = false;
            ((SessionHolder) this.inventory).mode = this.inventory.savedMode;
            this.inventory.slotScroll.reset();
            this.inventory.labels = new String[1];
            this.inventory.labels[0] = "";
            if (this.inventory.menuMode == 5) {
                ((SessionHolder) this.inventory).nextScreen = this.inventory.backScreen;
                return;
            } else if (this.inventory.menuMode == 6) {
                ((SessionHolder) this.inventory).nextScreen = this.inventory.sellScreen;
                return;
            }
        } else {
            InventoryScreen array = this.inventory;
            array.selector.reset();
            array.cellItems.removeAllElements();
            array.pageScroll.reset();
            array.slotScroll.reset();
            array.effects.removeAllElements();
            array.arrows.removeAllElements();
            array.projectiles.removeAllElements();
            InventoryScreen.allItems.removeAllElements();
            array.selectedSlot = 0;
            array.pageIndex = 0;
            array.dirty = false;
            array.animating = false;
            array.focusIndex = 0;
            array.hoverIndex = 0;
            array.hoverRow = 0;
            // Online mode uses -1 to mean no focus or hover, offline uses 0.
            if (GameCanvas.isOnline) {
                array.focusIndex = -1;
                array.hoverIndex = -1;
                array.hoverRow = -1;
            }
            // hoverRow is assigned again with the same result as the block above, so the net state
            // is unchanged.
            array.hoverRow = 0;
            if (GameCanvas.isOnline) {
                array.hoverRow = -1;
            }
            this.inventory.lister.reload();
        }
    }

    private InventoryScreen inventory;
}
