/*
 * Task whose constructor-chosen code selects its effect on each run: an empty menu, a flag flip,
 * the break form's screen on the MIDlet display, or a new menu mode.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class AltScreenSwitchAction
  implements Task
{
  private int code = 4;
  /**
   * Static, so a flip made through any instance is seen by every other instance.
   */
  private static boolean toggled;
  
  public AltScreenSwitchAction(int code)
  {
    this.code = code;
  }
  
  /**
   * Code 2 opens a menu, 3 flips toggled, 4 shows the break form's screen, others set menu.mode.
   */
  public final void execute()
  {
    if (code == 2)
    {
      Vector menuItems = new Vector();
      GameCanvas.menu.show(menuItems, 3);
    }
    else if (code == 3)
    {
      toggled = !toggled;
    }
    else if (code == 4)
    {
      CardBreakForm breakForm = CardToggleForms.breakForm;
      Display.getDisplay(GameMidlet.instance).setCurrent(breakForm.screen);
    }
    else
    {
      GameCanvas.menu.mode = code;
    }
  }
}
