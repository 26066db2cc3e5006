package unnamed;

final class ClearPopupAction
  implements Task
{
  public final void run()
  {
    // Dismisses whatever popup is showing.
    GameCanvas.activePopup = null;
  }
}
