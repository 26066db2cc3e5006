/*
 * Shows a two-entry menu: the item passed in at construction, then an entry whose action opens the
 * connection-type menu.
 */
package unnamed;

import java.util.Vector;

final class ConnectionStatusMenuAction
  implements Task
{
  private final MenuItem item;

  ConnectionStatusMenuAction(MenuItem item)
  {
    this.item = item;
  }

  public final void execute()
  {
    Vector items = new Vector();
    items.addElement(item);
    items.addElement(new MenuItem("Tr\u1ea1ng th\u00e1i k\u1ebft n\u1ed1i", new ConnectionTypeMenuAction()));
    GameCanvas.menu.show(items, 0);
  }
}
