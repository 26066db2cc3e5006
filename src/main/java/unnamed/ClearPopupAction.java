package unnamed;

final class ClearPopupAction
  implements Task
{
  public final void execute()
  {
    // Dismisses whatever popup is showing.
    GameCanvas.dialog = null;
  }
}
