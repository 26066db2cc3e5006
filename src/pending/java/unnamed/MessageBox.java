/*
 * Fills the message box with text and one OK button that clears the dialog; a nonzero notification
 * toggle also makes it the active popup.
 */
package unnamed;

public final class MessageBox
{
  public static void show(String text, boolean flag)
  {
    if (NotificationToggle.enabled == 0)
    {
      GameCanvas.messageBox.flag = flag;
      GameCanvas.messageBox.show(text, new MenuItem("OK", new ClearDialogCommand()), null, null);
    }
    else
    {
      GameCanvas.messageBox.flag = flag;
      GameCanvas.messageBox.show(text, new MenuItem("OK", new ClearDialogCommand()), null, null);
      GameCanvas.activePopup = GameCanvas.messageBox;
    }
  }
}
