/*
 * Subtracts repairCost(0) from the player's gold, runs inventory repair(0), then closes the menu;
 * the world is reached through the owning repair action.
 */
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
    owner.owner.world.player.gold -= owner.owner.world.player.repairCost(0);
    owner.owner.world.inventory.repair(0);
    GameCanvas.closeMenu();
  }
}
