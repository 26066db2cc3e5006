package unnamed;

final class PlaceUnitAction implements Task {

    private final byte slot;
	private WorldScreen game;
	private final int tileX;
    private final int level;

    /**
     * Only stores the arguments. Nothing goes out until execute runs.
     */
    PlaceUnitAction(WorldScreen game, int xPos, byte levelIndex, int amulet) {
    	this.game = game;
        tileX = xPos;
        slot = levelIndex;
        level = amulet;
    }

    /**
     * Sends tileX, slot and level, in that order.
     */
    public final void execute() {
        game.sender.sendOpShortByteInt(tileX, slot, level);
    }
}
