/*
 * Requests an inventory action for a list entry: type 0 with the item id, or type 2 with the owner
 * id.
 */
package unnamed;

import java.util.Vector;

final class SelectItemAction2
  implements Task
{
  private final Vector items;
  private final int index;
  private final Object entry;
  
  SelectItemAction2(Vector items, int index, Object entry)
  {
    this.items = items;
    this.index = index;
    this.entry = entry;
  }
  
  public final void execute()
  {
    // Tests the vector element at index but casts entry, so both must be the same kind.
    if (items.elementAt(index) instanceof Item) {
      GameCanvas.world.inventory.requestAction(((Item)entry).id, 0, 0);
    } else {
      GameCanvas.world.inventory.requestAction(((PlayerData)entry).ownerId, 2, 0);
    }
  }
}
