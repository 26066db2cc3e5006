/*
 * Sends the op-items packet with 0 and no ids, then closes the menu.
 */
package unnamed;

final class ClearSelectionAction3
  implements Task
{
  public final void execute()
  {
    PacketSender.getInstance().sendOpItemIds(0, null);
    GameCanvas.closeMenu();
  }
}
