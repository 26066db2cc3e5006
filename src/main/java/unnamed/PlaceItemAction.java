package unnamed;

final class PlaceItemAction implements Task {

    private SlotPanel player;
    private final short itemId;
    private final int col;
    private final int row;

    public final void execute() {
        // Modes 0 and 2 place the item at the cell; any other mode moves it instead.
        if (SlotPanel.mergeMode == 0 || SlotPanel.mergeMode == 2) {
            this.player.showStackInfo(this.itemId, this.col, this.row);
            return;
        }
        this.player.selectCellAt(this.itemId, this.col, this.row);
    }

    PlaceItemAction(SlotPanel player, short itemId, int col, int row) {
        this.player = player;
        this.itemId = itemId;
        this.col = col;
        this.row = row;
    }
}
