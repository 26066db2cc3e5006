/*
 * Sets the stored option to the given value for one category index through the world's options,
 * then calls GameCanvas.repaintAll.
 */
package unnamed;

final class SetValueAction
        implements Task {

    SetValueAction(WorldScreen world, int optionId, int value, short categoryId) {
        this.world = world;
        this.optionId = optionId;
        this.value = value;
        this.index = categoryId;
    }

    @Override
    public final void execute() {
        world.options.setValue(this.optionId, this.value, this.index);
        GameCanvas.repaintAll();
    }
    private WorldScreen world;
    private final int optionId;
    private final int value;
    private final short index;
}
