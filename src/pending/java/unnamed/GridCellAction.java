/*
 * Moves an item to a grid cell in the panel's current bag by turning cellIndex into 18 px offsets;
 * with 5 columns, cell 7 becomes (36, 18).
 */
package unnamed;

final class GridCellAction implements Task {

	private SlotPanel player;
	private final Item item;
	private final int cellIndex;
	
	GridCellAction(SlotPanel player, Item item, int cellIndex) {
		this.player = player;
		this.item = item;
		this.cellIndex = cellIndex;
	}

	public final void execute() {
		SlotPanel.moveItem(player, item, player.bagIndex, (cellIndex % player.columns) * 18, (cellIndex / player.columns) * 18);
	}

}
