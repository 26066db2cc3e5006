package unnamed;

final class ChargeFeeAction
  implements Task
{
  private RepairEquipAction owner;
  
  ChargeFeeAction(RepairEquipAction owner)
  {
    this.owner = owner;
  }
  
  public final void execute()
  {
    owner.owner.context.player.gold -= owner.owner.context.player.repairCost(0);
    owner.owner.context.inventory.repair(0);
    GameCanvas.closeMenu();
  }
}
