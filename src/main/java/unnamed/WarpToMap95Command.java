package unnamed;

/**
 * Warps to map 95 (op 12), allowed only on the listed maps; elsewhere the user is asked to return
 * to the village.
 */
final class WarpToMap95Command implements Task {
  public final void execute() {
    if (MapGrid.mapId != 0 && MapGrid.mapId != 70 && MapGrid.mapId != 95 && MapGrid.mapId != 94 && MapGrid.mapId != 97 && MapGrid.mapId != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    // Only the map id differs from the other warp commands; 10 and 4 are sent unchanged.
    PacketSender.getInstance().sendThreeShorts(95, 10, 4);
  }
}
