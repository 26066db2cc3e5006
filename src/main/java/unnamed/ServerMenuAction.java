/*
 * Shows a two-entry menu: the item passed in at construction, then an entry that runs
 * RestartGameAction when chosen.
 */
package unnamed;

import java.util.Vector;

final class ServerMenuAction
  implements Task
{
  private final MenuItem item;

  ServerMenuAction(MenuItem item)
  {
    this.item = item;
  }

  public final void execute()
  {
    Vector items = new Vector();
    items.addElement(item);
    items.addElement(new MenuItem("Ch\u1ecdn m\u00e1y ch\u1ee7", new RestartGameAction()));
    GameCanvas.menu.show(items, 0);
  }
}
