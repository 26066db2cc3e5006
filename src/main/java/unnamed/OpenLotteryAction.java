package unnamed;

/**
 * The world menu's "Xổ số": asks the server for the lottery numbers still on offer (op 85,
 * b -1); the answer opens the number picker (LotteryScreen) over the world.
 */
final class OpenLotteryAction implements Task {
   public final void execute() {
      GameCanvas.closeMenu();
      // The menu closes at once; the picker appears only if the server answers.
      PacketSender.getInstance().sendOp85Byte(-1);
   }
}
