/*
 * Empties the screen's job, then passes the emptied job to Market.select with 0.
 */
package unnamed;

final class ClearSelectionAction
  implements Task
{
  private GameScreen screen;

  ClearSelectionAction(GameScreen screen)
  {
    this.screen = screen;
  }

  public final void execute()
  {
    screen.job.clear();
    Market.select(screen.job, (byte)0);
  }
}
