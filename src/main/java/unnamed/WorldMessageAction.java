package unnamed;

/**
 * The world menu's "Nhắn thế giới": opens the text-entry dialog; its "Ok" sends the line to every
 * player in the world (SendMessageAction, op -28).
 */
final class WorldMessageAction implements Task {
    private final WorldScreen world;

    WorldMessageAction(WorldScreen world) {
        this.world = world;
    }

    public final void execute() {
        GameCanvas.inputDialog.open("Nhắn thế giới", new SendMessageAction(this.world, GameCanvas.inputDialog.inputBox), 0, 100, false);
        // Making it GameCanvas.dialog puts it over the world. The world's handleKeys and
        // combatKeys return while a dialog is set.
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
