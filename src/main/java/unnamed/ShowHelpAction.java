package unnamed;

/**
 * Sends the character's icon id via op 23.
 */
final class ShowHelpAction implements Task {

    private WorldScreen constants;

    public final void execute() {
        PacketSender.getInstance().sendOp23Byte(((MapCharacter) constants.player).iconId);
    }

    ShowHelpAction(WorldScreen constants) {
        this.constants = constants;
    }
}
