package unnamed;

final class AddUnitCommand implements Task {
	private final Item item;

	AddUnitCommand(Item item) {
		this.item = item;
	}

	public final void execute() {
		if (GameCanvas.world.hero.items.size() >= 12) {
			GameCanvas.showMessage("Không thể thêm.");
			return;
		}
		if (item.pending) return;
		GameCanvas.world.unitManager.addUnit(item.unit, 0, 0);
	}
}
