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
    GameCanvas.showBusy("Xin chờ..", true);
    PacketSender.instance().sendIntAndByte(action.list.entries[action.list.selectedIndex].stepLimit, 3);
  }
}
