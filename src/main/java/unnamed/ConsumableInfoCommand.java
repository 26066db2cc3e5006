package unnamed;

/**
 * The trade grid's "Thông tin" on a consumable of the bag's row (TradeItemMenuAction): puts the
 * consumable's name and the count carried up under the grid, at the cell of its position.
 */
final class ConsumableInfoCommand implements Task {
    private final SlotPanel player;
    /**
     * slot indexes both ItemTables.consumables and the character's consumableCounts.
     */
    private final int slot;
    private final int position;

    ConsumableInfoCommand(SlotPanel player, int slot, int position) {
        this.player = player;
        this.slot = slot;
        this.position = position;
    }

    public final void execute() {
        // Cells are 18 pixels square. Position 7 with 5 columns gives x 36 and y 18.
        SlotPanel.drawText(this.player, ItemTables.consumables[this.slot].name + " x" + GameCanvas.world.player.consumableCounts[this.slot],
                this.position % this.player.columns * 18, this.position / this.player.columns * 18);
    }
}
