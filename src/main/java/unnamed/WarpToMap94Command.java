package unnamed;

/**
 * Same map gate as the other warp commands, warping to map 94 instead.
 */
final class WarpToMap94Command implements Task {
  public final void execute() {
    if (Collision.state != 0 && Collision.state != 70 && Collision.state != 95 && Collision.state != 94 && Collision.state != 97 && Collision.state != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(94, 10, 4);
  }
}
