package unnamed;

final class UseItemAction2
  implements Task
{
  private final int slot;
  
  UseItemAction2(int slot)
  {
    this.slot = slot;
  }
  
  public final void execute()
  {
    // Sends only the slot, narrowed to short.
    PacketSender.getInstance().sendOp23Byte((short)slot);
  }
}
