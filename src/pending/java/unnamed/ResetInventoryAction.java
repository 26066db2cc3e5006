/*
 * Resets the craft screen in one of two ways. With a change pending, it clears that flag, restores
 * the saved mode and blanks the labels; for menu mode 5 or 6 it then sets the next screen to the
 * back or sell screen. Otherwise it empties the screen's lists, including the static allItems,
 * zeroes paging and selection, and asks the lister to reload.
 */
package unnamed;

final class ResetInventoryAction
        implements Task {

    ResetInventoryAction(CraftScreen inventory) {
        this.inventory = inventory;
    }

    @Override
    public final void execute() {
        if (this.inventory.pendingChange) {
            this.inventory.pendingChange = false;
            ((SoftKeyView) this.inventory).mode = this.inventory.savedMode;
            this.inventory.textScroll.reset();
            // The labels become a new one-element array holding an empty string, replacing the old
            // array rather than clearing it.
            this.inventory.labels = new String[1];
            this.inventory.labels[0] = "";
            if (this.inventory.menuMode == 5) {
                ((SoftKeyView) this.inventory).nextScreen = this.inventory.backScreen;
                return;
            } else if (this.inventory.menuMode == 6) {
                ((SoftKeyView) this.inventory).nextScreen = this.inventory.sellScreen;
                return;
            }
        } else {
            CraftScreen screen = this.inventory;
            screen.selector.reset();
            screen.cellItems.removeAllElements();
            screen.pageScroll.reset();
            screen.textScroll.reset();
            screen.effects.removeAllElements();
            screen.arrows.removeAllElements();
            screen.projectiles.removeAllElements();
            CraftScreen.allItems.removeAllElements();
            screen.selectedSlot = 0;
            screen.pageIndex = 0;
            screen.dirty = false;
            screen.animating = false;
            screen.focusIndex = 0;
            screen.hoverIndex = 0;
            screen.hoverRow = 0;
            // When online, focus, hover index and hover row become -1 instead of 0.
            if (GameCanvas.isOnline) {
                screen.focusIndex = -1;
                screen.hoverIndex = -1;
                screen.hoverRow = -1;
            }
            screen.hoverRow = 0;
            if (GameCanvas.isOnline) {
                screen.hoverRow = -1;
            }
            this.inventory.lister.reload();
        }
    }

    private CraftScreen inventory;
}
