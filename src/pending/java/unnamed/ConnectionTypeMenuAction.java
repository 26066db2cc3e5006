package unnamed;

import java.util.Vector;

final class ConnectionTypeMenuAction
  implements Task
{
  /**
   * Builds the GPRS and Wifi choices but never shows them, so this action has no visible effect.
   */
  public final void execute()
  {
    Vector items = new Vector();
    items.addElement(new MenuItem("GPRS", new SetGprsAction()));
    items.addElement(new MenuItem("Wifi", new SetWifiAction()));
  }
}
