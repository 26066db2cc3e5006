package unnamed;

final class ScrollToItemAction
  implements Task
{
    private WorldScreen context;
  private final int code;
  
  ScrollToItemAction(WorldScreen context, int code)
  {
    this.context = context;
    this.code = code;
  }
  
  public final void execute()
  {
    // Scrolls the list box to the definition for code, using the value 500.
    WorldScreen.scrollList(context.listBox, Assets.findDef(code), 500);
  }
}
