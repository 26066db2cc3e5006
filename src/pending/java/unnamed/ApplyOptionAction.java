/*
 * Applies the stored option with value 1 through the world's options, then clears
 * GameCanvas.activePanel.
 */
package unnamed;

final class ApplyOptionAction
        implements Task {

    ApplyOptionAction(WorldScreen world, int optionType) {
        this.world = world;
        optionId = optionType;
    }

    @Override
    public final void execute() {
        world.options.applyOption(this.optionId, 1);
        GameCanvas.activePanel = null;
    }
    private final int optionId;
    private WorldScreen world;
}
