/*
 * A task that sends the stored tile x, slot and level through the world's sender using
 * sendOpShortByteInt.
 */
package unnamed;

final class PlaceUnitAction implements Task {

    private final byte slot;
	private WorldScreen world;
	private final int tileX;
    private final int level;

    PlaceUnitAction(WorldScreen world, int tileX, byte slot, int level) {
    	this.world = world;
        this.tileX = tileX;
        this.slot = slot;
        this.level = level;
    }

    public final void execute() {
        world.sender.sendOpShortByteInt(tileX, slot, level);
    }
}
