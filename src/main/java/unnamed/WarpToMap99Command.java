package unnamed;

/**
 * Same map gate as the other warp commands, warping to map 99 instead.
 */
final class WarpToMap99Command implements Task {
  public final void execute() {
    if (MapGrid.mapId != 0 && MapGrid.mapId != 70 && MapGrid.mapId != 95 && MapGrid.mapId != 94 && MapGrid.mapId != 97 && MapGrid.mapId != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    // The map id goes first. The other two shorts are the same in every warp command.
    PacketSender.getInstance().sendThreeShorts(99, 10, 4);
  }
}
