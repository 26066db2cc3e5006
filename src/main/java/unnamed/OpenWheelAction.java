package unnamed;

/**
 * The world menu's "Vòng quay": asks the server for the items on the lucky wheel (op 104, b -1);
 * the answer opens the wheel (ItemWheel).
 */
final class OpenWheelAction implements Task {
   public final void execute() {
      GameCanvas.closeMenu();
      PacketSender.getInstance().sendOp104Byte(-1);
   }
}
