package unnamed;

final class SelectIndexAction
  implements Task
{
  private final int index;
  private final int value;
  
  SelectIndexAction(int index, int value)
  {
    this.index = index;
    this.value = value;
  }
  
  public final void execute()
  {
    // The index is narrowed to short before sending, and the item grid's pickedLevel is set
    // right away to the same value.
    PacketSender.getInstance().sendOp23BytePair((short)index, value);
    SlotPanel.getInstance().pickedLevel = value;
  }
}
