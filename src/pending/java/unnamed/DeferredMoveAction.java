package unnamed;

/**
 * Like PlaceItemAction but keyed on stockMode, using the slot's row as the item id.
 */
final class DeferredMoveAction implements Task {

    private Player player;
    private final ItemSlot slot;
    private final int col;
    private final int row;

    public final void execute() {
        // Modes 0 and 2 place at the cell; other modes move.
        if (Player.stockMode == 0 || Player.stockMode == 2) {
            this.player.placeItemAt(this.slot.cellRow, this.col, this.row);
            return;
        }
        this.player.moveItem(this.slot.cellRow, this.col, this.row);
    }

    DeferredMoveAction(Player player, ItemSlot itemSlot, int col, int row) {
        this.player = player;
        this.slot = itemSlot;
        this.col = col;
        this.row = row;
    }
}
