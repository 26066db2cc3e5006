package unnamed;

final class ConfirmLoadAction
  implements Task
{
  private CharacterDeleteRestoreAction action;
  
  ConfirmLoadAction(CharacterDeleteRestoreAction action)
  {
    this.action = action;
  }
  
  public final void execute()
  {
    // Shows the busy message before sending the selected entry's stepLimit with the byte 3.
    GameCanvas.showMessage("Xin chờ..", true);
    PacketSender.getInstance().sendIntAndByte(action.panel.slots[action.panel.selected].slotId, 3);
  }
}
