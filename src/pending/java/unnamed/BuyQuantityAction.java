package unnamed;

final class BuyQuantityAction
  implements Task
{
  private final int slot;
  
  BuyQuantityAction(int slot)
  {
    this.slot = slot;
  }
  
  public final void execute()
  {
    try
    {
      ChatInputBox input;
      int quantity;
      // Rejects zero, negatives and anything above the free capacity; unparsable text throws and
      // is silently ignored by the catch.
      if ((quantity = Integer.parseInt((input = GameCanvas.numberDialog.input).text)) <= 0 || quantity > SkillTable.entries[slot].capacity - SkillTable.entries[slot].count) {
        return;
      }
      GameCanvas.world.inventory.requestAction((short)slot, 1, quantity);
      GameCanvas.refresh();
      return;
    }
    catch (Exception e) {}
  }
}
