package unnamed;

final class PlaceUnitAction implements Task {

    private final byte slot;
	private GameConstants game;
	private final int tileX;
    private final int level;

    /**
     * Only stores the arguments. Nothing goes out until execute runs.
     */
    PlaceUnitAction(GameConstants game, int tileX, byte slot, int level) {
    	this.game = game;
        this.tileX = tileX;
        this.slot = slot;
        this.level = level;
    }

    /**
     * Sends tileX, slot and level, in that order.
     */
    public final void execute() {
        game.sender.sendOpShortByteInt(tileX, slot, level);
    }
}
