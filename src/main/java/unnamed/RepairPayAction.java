/*
 * Confirm step from RepairConfirmAction: subtracts repairCost(2) from the player's gold, runs
 * inventory repair(2) and closes the menu.
 */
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
    owner.owner.world.player.gold -= owner.owner.world.player.repairCost(2);
    owner.owner.world.inventory.repair(2);
    GameCanvas.closeMenu();
  }
}
