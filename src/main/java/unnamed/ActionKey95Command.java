package unnamed;

/**
 * Allowed only in the listed states; elsewhere the user is asked to return to the village.
 */
final class ActionKey95Command implements Task {
  public final void execute() {
    if (MapGrid.mapId != 0 && MapGrid.mapId != 70 && MapGrid.mapId != 95 && MapGrid.mapId != 94 && MapGrid.mapId != 97 && MapGrid.mapId != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(95, 10, 4);
  }
}
