package unnamed;

final class ApplyOptionAction
        implements Task {

    ApplyOptionAction(WorldScreen constants, int optionType) {
        this.constants = constants;
        optionId = optionType;
    }

    @Override
    public final void execute() {
        // Applies the option with value 1 and closes the active panel so input returns to the
        // game.
        constants.options.applyOption(this.optionId, 1);
        GameCanvas.activePanel = null;
    }
    private final int optionId;
    private WorldScreen constants;
}
