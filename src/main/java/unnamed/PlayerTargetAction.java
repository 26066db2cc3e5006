package unnamed;

/**
 * The world menu's entries for another player as the target (WorldScreen.updatePlayerItems):
 * kind 0 "Nhắn tin" opens the text box with the player's name, whose "Ok" sends the line to that
 * player (SendPrivateMessageAction, op -31); kind 1 "Giao dịch" asks that player for a trade (op 66 b 4).
 */
final class PlayerTargetAction implements Task {
    private final WorldScreen world;
    private final MapObject player;
    /**
     * 0 sends a private message; any other value asks for a trade.
     */
    private final int kind;

    PlayerTargetAction(WorldScreen world, MapObject player, int kind) {
        this.world = world;
        this.player = player;
        this.kind = kind;
    }

    public final void execute() {
        if (this.kind == 0) {
            GameCanvas.inputDialog.open(this.player.getName(), new SendPrivateMessageAction(this.world, this.player.id, (byte) 0), 0, 100, false);
            // Set after open, so the dialog shown is the box just prepared.
            GameCanvas.dialog = GameCanvas.inputDialog;
        } else {
            // This kind sends the request at once, with no dialog.
            this.world.sender.sendOp66Four(this.player.id);
        }
    }
}
