package unnamed;

final class CheckEquipAction
        implements Task {

    CheckEquipAction(InventoryScreen s) {
        inventory = s;
    }

    @Override
    public final void execute() {
        // Nothing is sent until an item is equipped; a busy inventory also blocks the request
        // silently.
        if (InventoryScreen.equippedItem == null) {
            GameCanvas.showMessage("Bạn chưa bỏ trang bị vào");
            return;
        }
        if (!this.inventory.busy) {
            PacketSender.instance().sendEquip(InventoryScreen.equippedItem.itemId, 4, 0, 0);
            GameCanvas.showMessage("Xin chờ");
        }
    }

    private InventoryScreen inventory;
}
