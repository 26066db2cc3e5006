/*
 * Resets the screen's job through Market, sets its selection to -1, then refreshes it.
 */
package unnamed;

final class ResetJobAction
  implements Task
{
  private GameScreen screen;

  ResetJobAction(GameScreen screen)
  {
    this.screen = screen;
  }

  public final void execute()
  {
    Market.reset(screen.job);
    screen.job.selection = -1;
    screen.job.refresh();
  }
}
