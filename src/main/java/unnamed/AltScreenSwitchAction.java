package unnamed;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class AltScreenSwitchAction
  implements Task
{
  private int code = 4;
  private static boolean toggled;
  
  public AltScreenSwitchAction(int code)
  {
    
  }
  
  /**
   * The constructor ignores its argument, so code is always 4 and run always shows the break
   * form's screen.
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
      CardBreakForm breakForm = MenuBuilder2.breakForm;
      Display.getDisplay(GameMidlet.instance).setCurrent(breakForm.screen);
    }
    else
    {
      GameCanvas.menu.mode = code;
    }
  }
}
