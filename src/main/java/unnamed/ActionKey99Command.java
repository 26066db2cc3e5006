package unnamed;

/**
 * Same state gate as the other action-key commands, sending 99 instead.
 */
final class ActionKey99Command implements Task {
  public final void execute() {
    if (Collision.state != 0 && Collision.state != 70 && Collision.state != 95 && Collision.state != 94 && Collision.state != 97 && Collision.state != 99) {
      GameCanvas.showMessage("Vui lòng về làng và thực hiện chức năng này");
      return;
    } 
    PacketSender.getInstance().sendThreeShorts(99, 10, 4);
  }
}
