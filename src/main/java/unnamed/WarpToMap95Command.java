package unnamed;

/**
 * Warps to map 95 (op 12), allowed only on the listed maps; elsewhere the user is asked to return
 * to the village.
 */
final class WarpToMap95Command implements Task {
  public final void execute() {
    if (Collision.state != 0 && Collision.state != 70 && Collision.state != 95 && Collision.state != 94 && Collision.state != 97 && Collision.state != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(95, 10, 4);
  }
}
