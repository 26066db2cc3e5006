package unnamed;

/**
 * Sends the character's icon id via op 23.
 */
final class ShowHelpAction implements Task {

    private GameConstants world;

    public final void execute() {
        PacketSender.getInstance().sendOp23Byte(world.player.iconId);
    }

    ShowHelpAction(GameConstants world) {
        this.world = world;
    }
}
