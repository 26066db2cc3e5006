package unnamed;

final class RestoreCharacterAction
  implements Task
{
  private CharacterDeleteRestoreAction action;
  
  RestoreCharacterAction(CharacterDeleteRestoreAction action)
  {
    this.action = action;
  }
  
  public final void execute()
  {
    // Shows the busy message before sending the selected entry's slotId with the byte 3 (restore).
    GameCanvas.showMessage("Xin chờ..", true);
    // selected must index panel.slots. An out-of-range selection throws after the busy message and
    // before anything is sent.
    PacketSender.getInstance().sendIntAndByte(action.panel.slots[action.panel.selected].slotId, 3);
  }
}
