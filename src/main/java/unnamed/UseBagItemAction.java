/*
 * Sends the op-23 byte packet with the slot index narrowed to short.
 */
package unnamed;

final class UseBagItemAction
  implements Task
{
  private final int slot;
  
  UseBagItemAction(int slot)
  {
    this.slot = slot;
  }
  
  public final void execute()
  {
    PacketSender.getInstance().sendOp23Byte((short)slot);
  }
}
