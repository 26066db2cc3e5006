package unnamed;

/**
 * Same state gate as the other action-key commands, sending 94 instead.
 */
final class ActionKey94Command implements Task {
  public final void execute() {
    if (Collision.state != 0 && Collision.state != 70 && Collision.state != 95 && Collision.state != 94 && Collision.state != 97 && Collision.state != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(94, 10, 4);
  }
}
