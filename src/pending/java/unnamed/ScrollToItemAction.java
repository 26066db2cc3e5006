/*
 * Scrolls the world's list box to the definition found for the code, passing 500 to scrollList.
 */
package unnamed;

final class ScrollToItemAction
  implements Task
{
    private WorldScreen world;
  private final int code;
  
  ScrollToItemAction(WorldScreen world, int code)
  {
    this.world = world;
    this.code = code;
  }
  
  public final void execute()
  {
    WorldScreen.scrollList(world.listBox, Assets.findDef(code), 500);
  }
}
