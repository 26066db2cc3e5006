/*
 * Sends op 23 carrying the world player's iconId.
 */
package unnamed;

final class ShowHelpAction implements Task {

    private WorldScreen world;

    public final void execute() {
        PacketSender.getInstance().sendOp23Byte(world.player.iconId);
    }

    ShowHelpAction(WorldScreen world) {
        this.world = world;
    }
}
