/*
 * Adds one to the Market counter at the index that Market.findIndex returns for the screen's job.
 */
package unnamed;

final class IncrementCounterAction
  implements Task
{
  private GameScreen screen;

  IncrementCounterAction(GameScreen screen)
  {
    this.screen = screen;
  }

  public final void execute()
  {
    Market.counts[Market.findIndex(screen.job)] += 1;
  }
}
