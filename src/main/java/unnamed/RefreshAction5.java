package unnamed;

final class RefreshAction5
  implements Task
{
  /**
   * Runs a GameCanvas refresh when executed.
   */
  public final void execute()
  {
    GameCanvas.refreshScreen();
  }
}
