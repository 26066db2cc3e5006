package unnamed;

/**
 * Sends the character's icon id via op 23.
 */
final class ShowHelpAction implements Task {

    private GameConstants constants;

    public final void execute() {
        PacketSender.getInstance().sendOp23Byte(((MapCharacter) constants.player).iconId);
    }

    ShowHelpAction(GameConstants constants) {
        this.constants = constants;
    }
}
