/*
 * Lists each palette code by item name in a menu, each opening BuyItemAction2 with its index and
 * code; a null palette shows nothing.
 */
package unnamed;

import java.util.Vector;

final class ShowTargetMenuAction
  implements Task
{
    final WorldScreen world;
  
  ShowTargetMenuAction(WorldScreen world)
  {
    this.world = world;
  }
  
  public final void execute()
  {
    Palette palette;
    if ((palette = Assets.palette()) != null)
    {
      Vector menuItems = new Vector();
      for (int i = 0; i < palette.codes.length; i++)
      {
        // Fresh locals on each pass give each task its own index and code.
        int index = i;
        int code = palette.codes[index];
        menuItems.addElement(new MenuItem(Assets.itemNames[palette.codes[index]], new BuyItemAction2(this, palette, index, code)));
      }
      GameCanvas.menu.show(menuItems, 3);
    }
  }
}
