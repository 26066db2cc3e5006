package unnamed;

final class ShowStackInfoAction implements Task {

    private Player player;
    private final short code;
    private final int x;
    private final int y;

    public final void execute() {
        // Modes 0 and 2 show the stack's info at the cell; other modes move the cursor to it first.
        if (Player.mergeMode == 0 || Player.mergeMode == 2) {
            this.player.placeItemAt(this.code, this.x, this.y);
            return;
        }
        this.player.moveItem(this.code, this.x, this.y);
    }

    ShowStackInfoAction(Player player, short code, int x, int y) {
        this.player = player;
        this.code = code;
        this.x = x;
        this.y = y;
    }
}
