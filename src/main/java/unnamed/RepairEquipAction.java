package unnamed;

/**
 * The repair of the worn items (ShowRepairMenuAction): "Hết tiền" when the gold is below the
 * fee, else the fee with the keys to pay it (ChargeFeeAction) or not.
 */
final class RepairEquipAction implements Task {
    final ShowRepairMenuAction owner;

    RepairEquipAction(ShowRepairMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The same repairCost(0) value drives both the gold check and the fee text, so the two
        // always agree.
        int cost = owner.world.player.repairCost(0);
        // Gold equal to the fee is enough, and only strictly less is refused.
        if (owner.world.player.gold < cost) {
            GameCanvas.showMessage("H\u1ebft ti\u1ec1n");
            return;
        }
        GameCanvas.showConfirm(new StringBuffer("Ph\u00ed s\u1eeda ch\u1eefa l\u00e0 ").append(cost).append(" ").append(Assets.currencyName).toString(), new ChargeFeeAction(this), new ClearDialogCommand());
    }
}
