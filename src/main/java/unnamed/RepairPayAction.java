package unnamed;

final class RepairPayAction
  implements Task
{
  private RepairConfirmAction owner;
  
  RepairPayAction(RepairConfirmAction owner)
  {
    this.owner = owner;
  }
  
  public final void execute()
  {
    // The cost is computed again at payment time, after the confirm, before repair(2) runs.
    owner.owner.context.player.gold -= owner.owner.context.player.repairCost(2);
    owner.owner.context.inventory.repair(2);
    GameCanvas.closeMenu();
  }
}
