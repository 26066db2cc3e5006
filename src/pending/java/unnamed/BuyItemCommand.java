package unnamed;

final class BuyItemCommand implements Task {
	private ItemInfo info;

	BuyItemCommand(ItemInfo info) {
		this.info = info;
	}

	public final void execute() {
		if (GameCanvas.world.hero.gold < (long) this.info.item.price) {
			GameCanvas.showMessage("Không đủ tiền");
			return;
		}
		GameCanvas.world.hero.gold -= (long) this.info.item.price;
		if (Player.itemTypes[Player.terrainIndex] == 21) {
			PacketSender.getInstance().sendFlushedOpByte(1);
		} else {
			PacketSender.getInstance().sendOp35Byte(1);
		}
		GameCanvas.redraw();
	}
}
