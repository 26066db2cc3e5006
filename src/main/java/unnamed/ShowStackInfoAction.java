package unnamed;

final class ShowStackInfoAction implements Task {

    private Player player;
    private final short itemId;
    private final int col;
    private final int row;

    public final void execute() {
        // Modes 0 and 2 place the item at the cell; any other mode moves it instead.
        if (Player.mergeMode == 0 || Player.mergeMode == 2) {
            this.player.placeItemAt(this.itemId, this.col, this.row);
            return;
        }
        this.player.moveItem(this.itemId, this.col, this.row);
    }

    ShowStackInfoAction(Player player, short itemId, int col, int row) {
        this.player = player;
        this.itemId = itemId;
        this.col = col;
        this.row = row;
    }
}
