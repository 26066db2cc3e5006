package unnamed;

/**
 * Acts on one stack cell of a SlotPanel. mergeMode is read when the task runs, not when it is
 * built.
 */
final class ShowStackInfoAction implements Task {

    private SlotPanel player;
    private final short code;
    private final int x;
    private final int y;

    public final void execute() {
        // Modes 0 and 2 show the stack's info at the cell; other modes move the cursor to it first.
        if (SlotPanel.mergeMode == 0 || SlotPanel.mergeMode == 2) {
            this.player.showStackInfo(this.code, this.x, this.y);
            return;
        }
        this.player.selectCellAt(this.code, this.x, this.y);
    }

    ShowStackInfoAction(SlotPanel player, short code, int x, int y) {
        this.player = player;
        this.code = code;
        this.x = x;
        this.y = y;
    }
}
