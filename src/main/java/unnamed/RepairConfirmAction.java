/*
 * First step of a repair with argument 2: with gold below repairCost(2) it shows a message and
 * stops, otherwise asks for confirmation showing the fee, paying through RepairPayAction.
 */
package unnamed;

final class RepairConfirmAction
  implements Task
{
  final ShowRepairMenuAction owner;
  
  RepairConfirmAction(ShowRepairMenuAction owner)
  {
    this.owner = owner;
  }
  
  public final void execute()
  {
    if (owner.world.player.gold < owner.world.player.repairCost(2))
    {
      GameCanvas.showMessage("Hết tiền");
      return;
    }
    GameCanvas.showConfirm(new StringBuffer("Phí sửa chữa là ").append(owner.world.player.repairCost(2)).append(" ").append(Assets.currencyName).toString(), new RepairPayAction(this), new ClearDialogCommand());
  }
}
