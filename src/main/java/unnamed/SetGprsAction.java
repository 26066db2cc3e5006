/*
 * Switches GameCanvas to the non-Wifi path and stores 0 under the "wifi" key.
 */
package unnamed;

final class SetGprsAction
  implements Task
{
  public final void execute()
  {
    GameCanvas.wifiOn = false;
    Packer.saveByte("wifi", 0);
  }
}
