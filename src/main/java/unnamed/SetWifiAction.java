/*
 * Sets GameCanvas.wifiOn and stores 1 under the "wifi" key through Packer.
 */
package unnamed;

final class SetWifiAction
  implements Task
{
  public final void execute()
  {
    GameCanvas.wifiOn = true;
    Packer.saveByte("wifi", 1);
  }
}
