/*
 * Shows a menu of the three slots a pet or mount record from the server's list can be saved into,
 * each entry labelled with the slot's current name and running a Set action that carries the
 * record.
 */
package unnamed;

import java.util.Vector;

final class PetSlotMenuAction
  implements Task
{
  private final RecordData record;
  private final SlotPanel player;
  
  PetSlotMenuAction(SlotPanel player, RecordData record)
  {
    this.record = record;
    this.player = player;
  }
  
  public final void execute()
  {
    Vector menuItems;
    // Kind 1 offers the three pet slots; every other kind offers the three mount slots instead.
    if (record.kind == 1)
    {
      (menuItems = new Vector()).addElement(new MenuItem(String.valueOf(PlayerStats.pet1Name) + " - 1", new SetPetId1Action(record)));
      menuItems.addElement(new MenuItem(String.valueOf(PlayerStats.pet2Name) + " - 2", new SetPetId2Action(record)));
      // Unlike the two entries above, this one has no slot number suffix; the mount entries below
      // have none either.
      menuItems.addElement(new MenuItem(PlayerStats.pet3Name, new SetPetId3Action(record)));
      GameCanvas.menu.show(menuItems, 2);
    }
    else
    {
      (menuItems = new Vector()).addElement(new MenuItem(PlayerStats.mount1Name, new SetMountId1Action(record)));
      menuItems.addElement(new MenuItem(PlayerStats.mount2Name, new SetMountId2Action(record)));
      menuItems.addElement(new MenuItem(PlayerStats.mount3Name, new SetMountId3Action(record)));
      GameCanvas.menu.show(menuItems, 2);
    }
  }
}
