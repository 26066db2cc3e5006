/*
 * Second step of the target menu: checks the chosen palette entry's cost against the player's
 * gold, finds the skill group listing the entry's code, and opens a menu of that group's
 * sub-names, each sending its choice through SendByteTask.
 */
package unnamed;

import java.util.Vector;

final class BuyItemAction2
  implements Task
{
    private ShowTargetMenuAction owner;
  private final Palette palette;
  private final int index;
  private final int code;
  
  BuyItemAction2(ShowTargetMenuAction owner, Palette palette, int index, int code)
  {
    this.owner = owner;
    this.palette = palette;
    this.index = index;
    this.code = code;
  }
  
  public final void execute()
  {
    // The entry's alphas value serves as its cost; more than the player's gold aborts with an
    // alert.
    if (palette.alphas[this.index] > owner.world.playerData.gold)
    {
      GameCanvas.alert("Không còn đủ tiền");
      return;
    }
    WorldScreen world = owner.world;
    int key = code;
    int length = WorldScreen.skillGroups.length;
    int row = 0;
    short group;
    // find the group whose code list contains the key, -1 if none
    search:
    while (true)
    {
      if (row >= length)
      {
        group = -1;
        break;
      }
      
      int col = 0;
      while (true)
      {
        if (col >= WorldScreen.skillGroups[row].length)
        {
          row++;
          continue search;
        }
        if (key == WorldScreen.skillGroups[row][col])
        {
          // Stores groupCodes[row] rather than the row itself, and that value then indexes
          // subNames and subCodes.
          group = WorldScreen.groupCodes[row];
          break;
        }
        col++;
      }
      break;
    }
    
    // A code in no group has no sub-names to choose from: no menu.
    if (group < 0)
    {
      return;
    }
    String[] names = Assets.subNames[group];
    short[] codes = Assets.subCodes[group];
    Vector menuItems = new Vector();
    for (int i = 0; i < names.length; i++) {
      // Each item keeps its own position i along with the shared names and codes arrays.
      menuItems.addElement(new MenuItem(names[i], new SendByteTask(world, index, codes, i, names)));
    }
    GameCanvas.menu.show(menuItems, 3);
    GameCanvas.menu.refresh();
  }
}
