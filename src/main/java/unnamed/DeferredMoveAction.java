package unnamed;

/**
 * Like ShowStackInfoAction but given the slot, using the slot's code as the item id.
 */
final class DeferredMoveAction implements Task {

    private SlotPanel player;
    private final ItemSlot slot;
    private final int col;
    private final int row;

    public final void execute() {
        // Modes 0 and 2 place at the cell; other modes move.
        if (SlotPanel.mergeMode == 0 || SlotPanel.mergeMode == 2) {
            this.player.showStackInfo(this.slot.code, this.col, this.row);
            return;
        }
        this.player.selectCellAt(this.slot.code, this.col, this.row);
    }

    DeferredMoveAction(SlotPanel player, ItemSlot itemSlot, int col, int row) {
        this.player = player;
        this.slot = itemSlot;
        this.col = col;
        this.row = row;
    }
}
