/*
 * Runs three startup steps in order; an exception stops the remaining steps silently.
 */
package unnamed;

public final class Initializer
  implements Runnable
{
  public final void run()
  {
    try
    {
      SaveManager.initActionBarA();
      GameCanvas.refresh();
      GameCanvas.loader.load();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
