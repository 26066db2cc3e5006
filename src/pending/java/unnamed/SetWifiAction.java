package unnamed;

final class SetWifiAction
  implements Task
{
  /**
   * Selects Wifi and saves the wifi option as 1.
   */
  public final void execute()
  {
    GameCanvas.wifiOn = true;
    Packer.setOption("wifi", 1);
  }
}
