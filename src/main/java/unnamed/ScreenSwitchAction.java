/*
 * Same branches as the break-form switch but shows the give form; this class keeps its own static
 * toggled flag.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class ScreenSwitchAction
  implements Task
{
  private int code = 4;
  private static boolean toggled;
  
  public ScreenSwitchAction(int code)
  {
    this.code = code;
  }
  
  public final void execute()
  {
    // Code 2 opens a menu, 3 flips toggled, 4 shows the give form's screen, others set menu.mode.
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
      CardGiveForm giveForm = CardToggleForms.giveForm;
      Display.getDisplay(GameMidlet.instance).setCurrent(giveForm.screen);
    }
    else
    {
      // Any code other than 2, 3 or 4, including 0 or negatives, is stored as the menu mode.
      GameCanvas.menu.mode = code;
    }
  }
}
